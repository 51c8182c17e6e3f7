/*
 * Plain data holder for profile strings, a bind flag, coin values and two Long ids. Other fields
 * are read through getters; only nickname, headimgurl and isBind have setters.
 */
package com.ym.wdxz;

/**
 * 用户信息（user/info、isBindWithdrawWx、gs_page_info、gs/mind 共用）。
 * SettingPreference.saveUserInfo stores it as JSON, so every field survives a round trip.
 */
public class UserInfoEntity {
    private String uid;
    private String age;
    private String sex;
    private String weight;
    private String height;
    private String nickname;
    private String headimgurl;
    /**
     * A primitive, so it reads false when never set, unlike the boxed fields below.
     */
    private boolean isBind;//是否绑定提现微信
    /**
     * The boxed Integer and Long fields stay null when not set. Unboxing getAvailCoins or the id
     * getters into primitives therefore needs a null check.
     */
    private Integer availCoins;
    private String avaYuan;
    private Long gaodeTrackId;
    private Long gaodeTerminalId;
    private String title;
    private String mind;

    public String getUid() {
        return uid;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public Integer getAvailCoins() {
        return availCoins;
    }

    public String getAvaYuan() {
        return avaYuan;
    }

    public Long getGaodeTrackId() {
        return gaodeTrackId;
    }

    public Long getGaodeTerminalId() {
        return gaodeTerminalId;
    }

    public String getTitle() {
        return title;
    }

    public String getMind() {
        return mind;
    }
}
