/*
 * Holds one table record as int and String fields behind setter and getter pairs that store values
 * unchanged. The int fields read 0 until set, and the String fields read null.
 */
package com.garsavo.zheshian.bean;

public class ZtBean {

    private int id;
    private String tableNumber;
    private int tableType;
    /**
     * dinnerMin and dinnerMax are independent. No setter checks that the minimum stays at or below
     * the maximum.
     */
    private int dinnerMin;
    private int dinnerMax;
    /**
     * This area id is a String while id and organizationId are ints, so ids in this class do not
     * all share one type.
     */
    private String restaurantAreaId;
    private String restaurantAreaName;
    /**
     * Primitive int, so 0 is indistinguishable from "never set".
     */
    private int organizationId;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public int getTableType() {
        return tableType;
    }

    public void setDinnerMin(int dinnerMin) {
        this.dinnerMin = dinnerMin;
    }

    public int getDinnerMin() {
        return dinnerMin;
    }

    public void setDinnerMax(int dinnerMax) {
        this.dinnerMax = dinnerMax;
    }

    public int getDinnerMax() {
        return dinnerMax;
    }

    public void setRestaurantAreaId(String restaurantAreaId) {
        this.restaurantAreaId = restaurantAreaId;
    }

    public String getRestaurantAreaId() {
        return restaurantAreaId;
    }

    public void setRestaurantAreaName(String restaurantAreaName) {
        this.restaurantAreaName = restaurantAreaName;
    }

    public String getRestaurantAreaName() {
        return restaurantAreaName;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public int getOrganizationId() {
        return organizationId;
    }
}
