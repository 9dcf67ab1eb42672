/*
 * Summarises rewards: two int counts (times and people), reward totals in diamonds and in money,
 * and the individual entries in array.
 */
package com.quanevan.cheese.module.mine.bean;

import java.util.List;

public class RewardedBean {

    private int times;
    /**
     * The diamond and money totals are doubles, while times and people are whole-number counts.
     */
    private double rewardDiamond;
    private double rewardMoney;
    private int people;
    /**
     * Reuses the nested RewardBean type from RewardListBean, so entries here have the same shape
     * as that list's items; null until set.
     */
    private List<RewardListBean.RewardBean> array;

    public List<RewardListBean.RewardBean> getArray() {
        return array;
    }

    public void setArray(List<RewardListBean.RewardBean> array) {
        this.array = array;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public double getRewardDiamond() {
        return rewardDiamond;
    }

    public void setRewardDiamond(double rewardDiamond) {
        this.rewardDiamond = rewardDiamond;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }
}
