/*
 * Holds a recode number, a msg text, a list of RewardContentListBean reward entries and eight
 * fields typed as Object whose shape this class leaves open. Accessors are plain get/set with no
 * checks, so every field is 0 or null until set.
 */
package com.ym.library.module;

import java.util.List;

public class RedPackDoubleReceiveEntity {

    private int recode;
    private String msg;
    /**
     * Object fields accept any value, so a reader must test with instanceof before casting,
     * because a cast to the wrong type throws ClassCastException.
     */
    private Object overRewardContentList;
    private Object ore;
    private Object cents;
    private Object taskId;
    private Object centTemp;
    private Object oreTemp;
    private Object doublingRpk;
    private Object ext;
    /**
     * Null until set; the getter returns this same list, so a caller's edits change the entity.
     */
    private List<RewardContentListBean> rewardContentList;

    public int getRecode() {
        return recode;
    }

    public void setRecode(int recode) {
        this.recode = recode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getOverRewardContentList() {
        return overRewardContentList;
    }

    public void setOverRewardContentList(Object overRewardContentList) {
        this.overRewardContentList = overRewardContentList;
    }

    public Object getOre() {
        return ore;
    }

    public void setOre(Object ore) {
        this.ore = ore;
    }

    public Object getCents() {
        return cents;
    }

    public void setCents(Object cents) {
        this.cents = cents;
    }

    public Object getTaskId() {
        return taskId;
    }

    public void setTaskId(Object taskId) {
        this.taskId = taskId;
    }

    public Object getCentTemp() {
        return centTemp;
    }

    public void setCentTemp(Object centTemp) {
        this.centTemp = centTemp;
    }

    public Object getOreTemp() {
        return oreTemp;
    }

    public void setOreTemp(Object oreTemp) {
        this.oreTemp = oreTemp;
    }

    public Object getDoublingRpk() {
        return doublingRpk;
    }

    public void setDoublingRpk(Object doublingRpk) {
        this.doublingRpk = doublingRpk;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public List<RewardContentListBean> getRewardContentList() {
        return rewardContentList;
    }

    public void setRewardContentList(List<RewardContentListBean> rewardContentList) {
        this.rewardContentList = rewardContentList;
    }

    /**
     * Static nested, so entries can be created without an enclosing RedPackDoubleReceiveEntity;
     * each entry is a plain holder with no checks.
     */
    public static class RewardContentListBean {

        private int rewardNum;
        /**
         * Stored independently of rewardNum; nothing here checks that the total is at least the
         * single reward.
         */
        private int totalRewardNum;
        /**
         * currencyTypeEnum text and the currencyType number are kept separately, so nothing makes
         * them agree.
         */
        private String currencyTypeEnum;
        private int currencyType;
        /**
         * rate is an Object like the outer fields, so its type must be checked before use.
         */
        private Object rate;
        private int cash;

        public int getRewardNum() {
            return rewardNum;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public int getTotalRewardNum() {
            return totalRewardNum;
        }

        public void setTotalRewardNum(int totalRewardNum) {
            this.totalRewardNum = totalRewardNum;
        }

        public String getCurrencyTypeEnum() {
            return currencyTypeEnum;
        }

        public void setCurrencyTypeEnum(String currencyTypeEnum) {
            this.currencyTypeEnum = currencyTypeEnum;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }

        public Object getRate() {
            return rate;
        }

        public void setRate(Object rate) {
            this.rate = rate;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }


    }
}
