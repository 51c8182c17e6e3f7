package com.ym.library.listener;

public interface AdCallback<T> {

    /**
     * 广告结果回调
     *
     * @param resultState 结果状态
     * @param data        附带数据
     */
    void onResult(int resultState, T data);
}
