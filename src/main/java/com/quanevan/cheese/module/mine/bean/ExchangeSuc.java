package com.quanevan.cheese.module.mine.bean;

/**
 * One item won with an exchange code. type: 1 VIP days, 2 and 3 coupons, 4 courses; time holds
 * the days, the minutes or the course names (comma separated); count is the number of coupons.
 */
public class ExchangeSuc {
    private int type;
    private String time;
    private int count;
    private String typeStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
