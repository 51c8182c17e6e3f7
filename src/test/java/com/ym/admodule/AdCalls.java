package com.ym.admodule;

import com.ym.admodule.config.ZXADCallback;
import com.ym.admodule.listener.ZXADFullVideoListener;

import java.util.ArrayList;
import java.util.List;

/** Records, in order, the calls an ad platform's util makes on the player's listener and on the waterfall callback. */
public class AdCalls implements ZXADFullVideoListener, ZXADCallback {
    public final List<String> calls = new ArrayList<>();

    public void onAdShow() { calls.add("show"); }
    public void onAdVideoBarClick() { calls.add("click"); }
    public void onAdClose() { calls.add("close"); }
    public void onAdClose(boolean isSkippedVideo) { calls.add("close"); }
    public void onSuccess() { calls.add("reward"); }
    public void onError(String error) { calls.add("error"); }
    public void onADDismissed() { }
    public void onAdSuccess() { calls.add("loaded"); }
    public void onAdFail() { calls.add("fail"); }
}
