/*
 * Holds coin and cent totals plus a nested DoubleBean with multipleSid and buttonText strings, all
 * through plain accessors.
 */
package com.ym.library.module;

import com.google.gson.annotations.SerializedName;

public class RedPackReceiveEntity {

    private int totalCoins;
    private int totalCents;
    /**
     * Gson maps the JSON key double to this field, since double is a Java keyword and cannot be a
     * field name.
     */
    @SerializedName("double")
    private DoubleBean doubleX;

    public int getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(int totalCoins) {
        this.totalCoins = totalCoins;
    }

    public int getTotalCents() {
        return totalCents;
    }

    public void setTotalCents(int totalCents) {
        this.totalCents = totalCents;
    }

    public DoubleBean getDoubleX() {
        return doubleX;
    }

    public void setDoubleX(DoubleBean doubleX) {
        this.doubleX = doubleX;
    }

    /**
     * Static nested, so a DoubleBean can exist without an outer instance; both strings stay null
     * until set.
     */
    public static class DoubleBean {

        private String multipleSid;
        private String buttonText;

        public String getMultipleSid() {
            return multipleSid;
        }

        public void setMultipleSid(String multipleSid) {
            this.multipleSid = multipleSid;
        }

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }
    }
}
