/*
 * Getter-only order holder that mixes numbers and strings. id and deadline are long, num and the
 * two counts are int, and unset numbers read as 0.
 */
package com.garsavo.zheshian.bean;

/** An order (kbOrder/selectOrderList rows) and the unread counts of kbOrder/selectOrderRead (orderWait, orderOff). */
public class OrderDetailBean {
    private long id;
    private int num;
    private String orderNo;
    private String customerName;
    private String phone;
    private String arrivalTime;
    private String tableNumber;
    private String createTime;
    /**
     * deadline is a number, unlike createTime and arrivalTime, so it can be compared without
     * parsing any text.
     */
    private long deadline;
    /**
     * One class serves both responses. Whichever response filled an object, the fields of the
     * other keep their defaults: 0 for numbers and null for strings.
     */
    private int orderWait;
    private int orderOff;

    public long getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getOrderWait() {
        return orderWait;
    }

    public int getOrderOff() {
        return orderOff;
    }
}
