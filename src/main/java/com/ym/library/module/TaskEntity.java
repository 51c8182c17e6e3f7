package com.ym.library.module;

/**
 * Status of an incentive web task (api/v1/userTask/getAdStatus): the coins it pays, the seconds
 * the page must be read and the hint shown to the user.
 */
public class TaskEntity {
    private String coins;
    private int delay;
    private String alert;

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }
}
