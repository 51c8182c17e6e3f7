/*
 * Defines the three stages of an ad request, each carrying a Chinese label string.
 */
package com.ym.admodule.loadstate;

/*广告加载状态
 * */
public enum AdRequestState {
    StartLoading("开始加载"),//开始加载
    Loading("加载中"),//加载中
    Loaded("加载结束");
    //加载完成
    private String state;
    AdRequestState(String state) {
        this.state=state;
    }
}
