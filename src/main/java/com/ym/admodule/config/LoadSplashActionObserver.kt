/*
 * Shows a splash ad for an action by walking the returned waterfall. The first entry is shown
 * through AdManager.loadSplashAd. Each failure reported to the callback tries the head entry's
 * first backup and then drops that head. When no backup is left, or the request fails, the splash
 * listener gets an error.
 */
package com.ym.admodule.config

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.BaseObserver

class LoadSplashActionObserver(val actionName: String, val activity: Activity, val container: FrameLayout, val zxadListener: ZXADSplashListener, val skipview: TextView?) :
    BaseObserver<List<NewsEntity>>() {
    override fun onSuccess(result: List<NewsEntity>) {
        if (!result.isEmpty()) {
            // Requires an ArrayList, since heads are removed from it during fallback; any other
            // List type makes the cast throw.
            val entityList = result as ArrayList<NewsEntity>
            var entity = entityList[0]
            entity.actionName = actionName

            val mZXADCallback: ZXADCallback = object : ZXADCallback {
                override fun onAdSuccess() {
                }

                override fun onAdFail() {
                    //广告返回失败，开始判断轮询是否还有下一条广告
                    if (entityList.size > 0) {
                        if (entityList[0].backups != null && entityList[0].backups.size > 0) {
                            entity = entityList[0].backups[0]
                            entity.actionName = actionName
                            // Example: for [A with backups B1, B2; C], a failed A loads B1 and
                            // removes A. If B1 then fails, C's first backup is tried next.
                            AdManager.loadSplashAd(entity, activity, container as ViewGroup, zxadListener, skipview, this)
                            entityList.remove(entityList[0])
                        } else {
                            zxadListener.onError("拉取广告失败")
                        }
                    } else {
                        zxadListener.onError("拉取广告失败")
                    }
                }

            }
            AdManager.loadSplashAd(entity, activity, container as ViewGroup, zxadListener, skipview, mZXADCallback)
        } else {
            zxadListener.onError("请求服务器失败")
        }
    }

    override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
        zxadListener.onError("请求服务器失败")
    }

}
