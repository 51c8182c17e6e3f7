/*
 * Groups a list of LandListEntity records with shared numbers: rate, configNum, stopConfigNum,
 * currentWormNum, videoRate and timeRate. Accessors are plain; getLandList returns the stored list
 * itself, so a caller's changes show here, and it is null until set.
 */
package com.ym.library.module;

import java.util.List;

public class NewLandListEntity {
    private int rate;
    private int configNum;
    private List<LandListEntity> landList;
    private int currentWormNum;
    private int stopConfigNum;
    /**
     * The only float field, so it can keep a fractional value such as 1.5, which the int fields
     * here cannot.
     */
    private float timeRate;
    private int videoRate;

    public int getCurrentWormNum() {
        return currentWormNum;
    }

    public void setCurrentWormNum(int currentWormNum) {
        this.currentWormNum = currentWormNum;
    }

    public int getStopConfigNum() {
        return stopConfigNum;
    }

    public void setStopConfigNum(int stopConfigNum) {
        this.stopConfigNum = stopConfigNum;
    }


    public int getVideoRate() {
        return videoRate;
    }

    public void setVideoRate(int videoRate) {
        this.videoRate = videoRate;
    }

    public float getTimeRate() {
        return timeRate;
    }

    public void setTimeRate(float timeRate) {
        this.timeRate = timeRate;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getConfigNum() {
        return configNum;
    }

    public void setConfigNum(int configNum) {
        this.configNum = configNum;
    }

    public List<LandListEntity> getLandList() {
        return landList;
    }

    public void setLandList(List<LandListEntity> landList) {
        this.landList = landList;
    }
}
