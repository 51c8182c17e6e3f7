/*
 * Plain data holder for currency amounts (coins, ore, cents), a coinsStr text, an imgUrl, and
 * counters for popup, lottery, accelerators, videos, clocks, boxes and cloud values. Every getter
 * returns its field and every setter overwrites it, with no validation or derived values, so int
 * fields read 0 and String fields null until set.
 */
package com.ym.library.module;

public class HomeInfoEntity {

    /**
     * Text kept alongside coins; nothing in this class keeps the two in step, so setting one
     * leaves the other as it was.
     */
    private String coinsStr;
    /**
     * Stored as an int, not a boolean; the class attaches no meaning to particular values.
     */
    private int isPopup;
    private int lotteryNum;
    private int acceleratorsVideoNum;
    /**
     * Separate from acceleratorsVideoNum, not computed from it; each sub-prefixed field is set on
     * its own.
     */
    private int subAcceleratorsVideoNum;
    private int subSeedVideoNum;
    /**
     * No check ties currentClockNum to maxClockNum, so a current count above the maximum is stored
     * as given.
     */
    private int currentClockNum;
    private int maxClockNum;
    private int plantBoxNum;
    private int acceleratorsNum;
    /**
     * coins, ore and cents are independent ints; each setter takes any int value, negatives
     * included.
     */
    private int coins;
    private int ore;
    private int cents;
    private String imgUrl;
    private int boxNum;
    private int subClockNum;
    /**
     * cloudSecond and cloudNum are likewise plain values with no link between them here.
     */
    private int cloudSecond;
    private int cloudNum;

    public String getCoinsStr() {
        return coinsStr;
    }

    public void setCoinsStr(String coinsStr) {
        this.coinsStr = coinsStr;
    }

    public int getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }

    public int getLotteryNum() {
        return lotteryNum;
    }

    public void setLotteryNum(int lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public int getAcceleratorsVideoNum() {
        return acceleratorsVideoNum;
    }

    public void setAcceleratorsVideoNum(int acceleratorsVideoNum) {
        this.acceleratorsVideoNum = acceleratorsVideoNum;
    }

    public int getSubAcceleratorsVideoNum() {
        return subAcceleratorsVideoNum;
    }

    public void setSubAcceleratorsVideoNum(int subAcceleratorsVideoNum) {
        this.subAcceleratorsVideoNum = subAcceleratorsVideoNum;
    }

    public int getSubSeedVideoNum() {
        return subSeedVideoNum;
    }

    public void setSubSeedVideoNum(int subSeedVideoNum) {
        this.subSeedVideoNum = subSeedVideoNum;
    }

    public int getCurrentClockNum() {
        return currentClockNum;
    }

    public void setCurrentClockNum(int currentClockNum) {
        this.currentClockNum = currentClockNum;
    }

    public int getMaxClockNum() {
        return maxClockNum;
    }

    public void setMaxClockNum(int maxClockNum) {
        this.maxClockNum = maxClockNum;
    }

    public int getPlantBoxNum() {
        return plantBoxNum;
    }

    public void setPlantBoxNum(int plantBoxNum) {
        this.plantBoxNum = plantBoxNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(int boxNum) {
        this.boxNum = boxNum;
    }


    public int getAcceleratorsNum() {
        return acceleratorsNum;
    }

    public void setAcceleratorsNum(int acceleratorsNum) {
        this.acceleratorsNum = acceleratorsNum;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getOre() {
        return ore;
    }

    public void setOre(int ore) {
        this.ore = ore;
    }

    public int getCents() {
        return cents;
    }

    public void setCents(int cents) {
        this.cents = cents;
    }


    public int getSubClockNum() {
        return subClockNum;
    }

    public void setSubClockNum(int subClockNum) {
        this.subClockNum = subClockNum;
    }

    public int getCloudSecond() {
        return cloudSecond;
    }

    public void setCloudSecond(int cloudSecond) {
        this.cloudSecond = cloudSecond;
    }

    public int getCloudNum() {
        return cloudNum;
    }

    public void setCloudNum(int cloudNum) {
        this.cloudNum = cloudNum;
    }
}
