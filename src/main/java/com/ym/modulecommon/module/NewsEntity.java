package com.ym.modulecommon.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of an ad waterfall as the server returns it for a slot (v4/ads): the platform and code
 * id to load, its fallback chain (backups) and the B-group head (bgroup) with its own backups.
 * Gson fills the fields by these names. actionName and timeOut are set by the app: actionName is
 * the reporting event name, timeOut the time (ms) the entry was put into a cache.
 * Written in Java so Kotlin callers may use both the property and the getX()/setX() forms.
 */
public class NewsEntity implements Serializable {

    private String reqId;
    private String slotName;
    private String adPlatform;
    /** 7 = reward video, 8 = full-screen video. */
    private int adType;
    private String codeId;
    /** Mintegral placement id. */
    private String codeCategory;
    /** Bid of this entry; between the A and B group the higher one is shown. */
    private double codePrice;
    /** "A" or "B". */
    private String codeGroup;
    private int weight;
    private long timeOut;
    private String actionName;
    private List<NewsEntity> backups = new ArrayList<>();
    private NewsEntity bgroup;

    private List<String> pullsucc_tracking = new ArrayList<>();
    private List<String> imp_tracking = new ArrayList<>();
    private List<String> clk_tracking = new ArrayList<>();
    private List<String> showfail_tracking = new ArrayList<>();
    private List<String> playcomplete_trackings = new ArrayList<>();

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeCategory() {
        return codeCategory;
    }

    public void setCodeCategory(String codeCategory) {
        this.codeCategory = codeCategory;
    }

    public double getCodePrice() {
        return codePrice;
    }

    public void setCodePrice(double codePrice) {
        this.codePrice = codePrice;
    }

    public String getCodeGroup() {
        return codeGroup;
    }

    public void setCodeGroup(String codeGroup) {
        this.codeGroup = codeGroup;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /** Never null: Gson leaves the default list when the key is missing, a JSON null gives an empty list. */
    public List<NewsEntity> getBackups() {
        if (backups == null) {
            backups = new ArrayList<>();
        }
        return backups;
    }

    public void setBackups(List<NewsEntity> backups) {
        this.backups = backups;
    }

    public NewsEntity getBgroup() {
        return bgroup;
    }

    public void setBgroup(NewsEntity bgroup) {
        this.bgroup = bgroup;
    }

    public List<String> getPullsucc_tracking() {
        return pullsucc_tracking;
    }

    public void setPullsucc_tracking(List<String> pullsucc_tracking) {
        this.pullsucc_tracking = pullsucc_tracking;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public void setImp_tracking(List<String> imp_tracking) {
        this.imp_tracking = imp_tracking;
    }

    public List<String> getClk_tracking() {
        return clk_tracking;
    }

    public void setClk_tracking(List<String> clk_tracking) {
        this.clk_tracking = clk_tracking;
    }

    public List<String> getShowfail_tracking() {
        return showfail_tracking;
    }

    public void setShowfail_tracking(List<String> showfail_tracking) {
        this.showfail_tracking = showfail_tracking;
    }

    public List<String> getPlaycomplete_trackings() {
        return playcomplete_trackings;
    }

    public void setPlaycomplete_trackings(List<String> playcomplete_trackings) {
        this.playcomplete_trackings = playcomplete_trackings;
    }

    @Override
    public String toString() {
        return "NewsEntity{adPlatform=" + adPlatform + ", adType=" + adType + ", codeId=" + codeId
                + ", codeGroup=" + codeGroup + ", codePrice=" + codePrice + ", slotName=" + slotName
                + ", timeOut=" + timeOut + ", backups=" + (backups == null ? 0 : backups.size())
                + ", bgroup=" + (bgroup != null) + "}";
    }
}
