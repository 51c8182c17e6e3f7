/*
 * Drives a WeChat login or authorization through the UMeng share SDK, then binds the returned
 * account on the app server. onWxLogin and onAuth both call init to store the callback and
 * activity and to create a hidden loading dialog. Each then shows the dialog with its own message
 * and requests platform info with this object as the listener. The SDK answers through onComplete,
 * onError or onCancel. onComplete sends the openid and token to the bind API and, on success,
 * stores the returned token and updates the cached user info before reporting through
 * IWxLoginCallback. init must therefore run before any listener method fires, since every result
 * path uses mCallback and mLoading.
 */
package com.ym.library.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ym.library.MyConstant;
import com.ym.library.R;
import com.ym.library.module.WxBindEntity;
import com.ym.library.net.ApiClient;
import com.ym.library.net.BaseObserver;
import com.ym.library.net.RxSchedulers;
import com.ym.library.widget.LoadingDialog;
import com.ym.modulecommon.AppliContext;
import com.ym.modulecommon.utils.AdPreference;
import com.ym.wdxz.UserInfoEntity;

import java.util.Map;

public class WxImplUtils implements UMAuthListener {
    private IWxLoginCallback mCallback;


    private static final String TAG = "WxImplUtils";
    private UMShareAPI mShareAPI;
    /**
     * Taken from AppliContext.get() when the object is built; used for string lookups and the
     * RxSchedulers transformer, so those calls do not depend on the stored activity.
     */
    private Context mContext = AppliContext.get();
    private LoadingDialog mLoading;
    private Activity activity;

    public void init(IWxLoginCallback callback, Activity activity) {
        mCallback = callback;
        this.activity = activity;
        mShareAPI = UMShareAPI.get(activity);
        // The dialog is created and dismissed at once, so it exists but stays hidden until a
        // caller sets a message and shows it.
        mLoading = LoadingDialog.getLoadingDialog(activity, mContext.getString(R.string.wait_ing), true,
                true);
        mLoading.dismiss();
    }

    public void onWxLogin(Activity activity, IWxLoginCallback callback) {
        init(callback, activity);
        mLoading.setLoading(mContext.getString(R.string.login_ing));
        mLoading.show();

        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to run the authorization step as part of fetching user info.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);

        // The result arrives asynchronously on the UMAuthListener methods below.
        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this);
    }

    public void onAuth(Activity activity, IWxLoginCallback callback) {
        init(callback, activity);
        mLoading.setLoading(mContext.getString(R.string.auth_ing));
        mLoading.show();

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);

        // Same request as onWxLogin; only the dialog message differs.
        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, this);
    }


    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.i(TAG, "onStart: ");
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        Log.i(TAG, "onComplete: ");
        // Dismisses only if the activity is still alive.
        dismissDialog();

        // The bind request reads the token under the key accessToken, while onWxSuccess later
        // passes the value stored under access_token; both come from the SDK's data map.
        ApiClient.INSTANCE.getUserApi().bindWx(data.get("openid"), data.get("accessToken"))
                .compose(RxSchedulers.observableIO2Main(mContext))
                .subscribe(new BaseObserver<WxBindEntity>() {
                    @Override
                    public void onSuccess(WxBindEntity wxBindEntity) {
                        Log.i(TAG, "onSuccess: " + wxBindEntity.getFlushToken());
                        // A null or empty flush token is treated as a failed bind, and nothing is
                        // stored.
                        if (wxBindEntity.getFlushToken() == null || "".equals(wxBindEntity.getFlushToken())) {
                            mCallback.onWxFail("绑定失败");
                            return;
                        }

                        AdPreference.setToken(wxBindEntity.getFlushToken());
                        //修改绑定状态
                        UserInfoEntity userInfo = SettingPreference.getUserInfoData();
                        // When no user info is cached, null is saved back below, while the screen
                        // name is still saved separately.
                        if (userInfo != null) {
                            userInfo.setBind(true);
                            userInfo.setHeadimgurl(data.get("iconurl"));
                            userInfo.setNickname(data.get("screen_name"));
                        }

                        SettingPreference.saveUserInfo(userInfo);
                        SettingPreference.saveUserInfoName(data.get("screen_name"));
                        mCallback.onWxSuccess(data.get("access_token"), data.get("openid"));
                    }

                    @Override
                    public void onFailure(Throwable e, String errorCode, String msg) {
                        // Codes 105 and 106 show the message in the dialog. Code 106 also clears
                        // the uid, the tokens and the stored user info, which signs the user out
                        // locally. Any other code leaves the dialog untouched.
                        if (TextUtils.equals("105", errorCode)) {
                            mLoading.setResult(false, msg, 1000);
                            mLoading.dismiss();
                        } else if (TextUtils.equals("106", errorCode)) {
                            MyConstant.Param.uid = "";
                            MyConstant.Param.token = "";
                            AdPreference.setToken("");
                            SettingPreference.saveUserInfo(null);
                            mLoading.setResult(false, msg, 1000);
                            mLoading.dismiss();
                        }
                        // Runs for every failure code, including those not handled above.
                        mCallback.onWxFail(msg);
                    }
                });

    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        Log.i(TAG, "onError: ");
        // Every SDK error is reported as WeChat not being installed, with the action code attached
        // to the event.
        EventUtils.INSTANCE.onEvent("login_fail", "onError:没有安装微信:" + action);
        mLoading.setResult(false, "没有安装微信", 1000);
        mCallback.onWxFail("没有安装微信");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        Log.i(TAG, "onCancel: ");
        EventUtils.INSTANCE.onEvent("login_fail", "onCancel:授权取消:" + action);
        mLoading.setResult(false, "授权取消", 1000);
        mCallback.onWxFail("授权取消");
    }

    /**
     * Both the dialog and a live, non-finishing activity are required before dismissing.
     */
    public void dismissDialog() {
        if (mLoading != null) {
            if (activity != null && !activity.isFinishing()) {
                mLoading.dismiss();
            }

        }
    }

    public interface IWxLoginCallback {
        void onWxFail(String msg);

        void onWxSuccess(String access_token, String openid);
    }


}
