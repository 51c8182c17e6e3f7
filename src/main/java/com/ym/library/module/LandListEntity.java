/*
 * Describes one land entry: identity and name, prices and profit, several second-based timers,
 * accelerator and fruit counts, video progress, status values and an array of grow stages.
 * Accessors only read and write fields and nothing is computed or checked, so ints read 0 and
 * objects null until set. NewLandListEntity carries a list of these records.
 */
package com.ym.library.module;

/**
 * 土地列表
 */
public class LandListEntity {
    private int id;
    private String name;//土地名称

    /**
     * A count with no bound and no relation to unlockPrice enforced here.
     */
    private int ownNum;
    private int unlockPrice;
    private int seedPrice;//种子价格
    private int profit;
    /**
     * second, stopSecond, acceleratorsSecond, cloudSecond and countDownSecond are each stored as
     * given. None is derived from another, so a caller that changes one must update related ones
     * itself.
     */
    private int second;

    private int stopSecond;
    private int acceleratorsSecond;
    private int cloudSecond;

    private int acceleratorsNum;
    private int fruitNum;

    /**
     * getGrowList hands back this same array, not a copy, so writing into it changes this entity;
     * it is null until setGrowList runs.
     */
    private LandConfigList[] growList;
    /**
     * No rule keeps currentVideoNum at or below targetVideoNum; for example, values of 5 and 3 are
     * stored as they are.
     */
    private int currentVideoNum;
    private int targetVideoNum;

    private int countDownSecond;
    /**
     * status and guideStatus are raw ints; this class defines no constants or checks for their
     * values.
     */
    private int status;

    private int guideStatus;

    private int seedNum;

    public int getStopSecond() {
        return stopSecond;
    }

    public void setStopSecond(int stopSecond) {
        this.stopSecond = stopSecond;
    }

    public int getTargetVideoNum() {
        return targetVideoNum;
    }

    public void setTargetVideoNum(int targetVideoNum) {
        this.targetVideoNum = targetVideoNum;
    }

    public int getCurrentVideoNum() {
        return currentVideoNum;
    }

    public void setCurrentVideoNum(int currentVideoNum) {
        this.currentVideoNum = currentVideoNum;
    }

    public LandConfigList[] getGrowList() {
        return growList;
    }

    public void setGrowList(LandConfigList[] growList) {
        this.growList = growList;
    }

    public int getFruitNum() {
        return fruitNum;
    }

    public void setFruitNum(int fruitNum) {
        this.fruitNum = fruitNum;
    }

    public int getAcceleratorsNum() {
        return acceleratorsNum;
    }

    public void setAcceleratorsNum(int acceleratorsNum) {
        this.acceleratorsNum = acceleratorsNum;
    }

    public int getGuideStatus() {
        return guideStatus;
    }

    public void setGuideStatus(int guideStatus) {
        this.guideStatus = guideStatus;
    }

    public int getCloudSecond() {
        return cloudSecond;
    }

    public void setCloudSecond(int cloudSecond) {
        this.cloudSecond = cloudSecond;
    }

    public int getAcceleratorsSecond() {
        return acceleratorsSecond;
    }

    public void setAcceleratorsSecond(int acceleratorsSecond) {
        this.acceleratorsSecond = acceleratorsSecond;
    }


    public int getOwnNum() {
        return ownNum;
    }

    public void setOwnNum(int ownNum) {
        this.ownNum = ownNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public void setUnlockPrice(int unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    public int getSeedPrice() {
        return seedPrice;
    }

    public void setSeedPrice(int seedPrice) {
        this.seedPrice = seedPrice;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSeedNum() {
        return seedNum;
    }

    public void setSeedNum(int seedNum) {
        this.seedNum = seedNum;
    }

    /**
     * A grow-stage element pairing a start value with a countdown value, both plain ints with no
     * ordering enforced between entries.
     */
    private class LandConfigList {
        private int start;
        private int countdown;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getCountdown() {
            return countdown;
        }

        public void setCountdown(int countdown) {
            this.countdown = countdown;
        }
    }
}
