/*
 * Carries a detail reading as String fields plus a list of nested rows. The outer getters return
 * fields exactly as stored, so unset values come back null, and that includes the list itself. The
 * nested row's getters instead turn null into an empty string, so code reading rows can show or
 * join their values without null checks.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

public class WifiOutLetDetailBean {

    private String stockStatus;
    private String electricity;
    private String sumTime;
    private String useTimeStr;
    private String startTime;
    private String newPower;
    private String ratedPower;
    /**
     * Null until setList is called. The getter returns the same list reference the setter
     * received, so changes made through either side are shared.
     */
    private List<WifiOutLetDetailListBean> list;


    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getSumTime() {
        return sumTime;
    }

    public void setSumTime(String sumTime) {
        this.sumTime = sumTime;
    }

    public String getUseTimeStr() {
        return useTimeStr;
    }

    public void setUseTimeStr(String useTimeStr) {
        this.useTimeStr = useTimeStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getNewPower() {
        return newPower;
    }

    public void setNewPower(String newPower) {
        this.newPower = newPower;
    }

    public List<WifiOutLetDetailListBean> getList() {
        return list;
    }

    public void setList(List<WifiOutLetDetailListBean> list) {
        this.list = list;
    }

    public String getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(String ratedPower) {
        this.ratedPower = ratedPower;
    }

    /**
     * Declared as a non-static inner class, so creating one directly needs an enclosing
     * WifiOutLetDetailBean instance, as in outer.new WifiOutLetDetailListBean().
     */
    public class WifiOutLetDetailListBean {

        private String startTime;
        private String endTime;
        private String useTime;
        private String avgPower;


        public String getStartTime() {
            // Null maps to "" here and in the other three getters of this class. The setters still
            // store null as given, so the field itself can be null even though no getter ever
            // returns it.
            return startTime == null ? "" : startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime == null ? "" : endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUseTime() {
            return useTime == null ? "" : useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getAvgPower() {
            return avgPower == null ? "" : avgPower;
        }

        public void setAvgPower(String avgPower) {
            this.avgPower = avgPower;
        }
    }
}
