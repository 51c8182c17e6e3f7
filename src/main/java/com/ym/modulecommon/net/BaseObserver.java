/*
 * Turns each server Response into one callback: status "200" hands result.data (null when result
 * is absent) to onSuccess, and other codes go to onFailure. A stream error reaches onFailure with
 * code "250". The Disposable from onSubscribe is disposed in onComplete.
 */
package com.ym.modulecommon.net;

import android.text.TextUtils;

import com.ym.modulecommon.utils.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<Response<T>> {

    private Disposable disposable;

    @Override
    public void onNext(Response<T> tResponse) {
        if (TextUtils.equals(tResponse.status, "200")) {
            if (tResponse.result != null) {
                onSuccess(tResponse.result.data);
            } else {
                onSuccess(null);
            }
        } else if (TextUtils.equals(tResponse.status, "101")) {
            // For status 101 neither onSuccess nor onFailure runs; callers learn of it only
            // through the "refresh_login" event.
            RxBus.get().post("refresh_login", "not_login");
        } else if (TextUtils.equals(tResponse.status, "160")) {
            onFailure(null, "160", "请重试");
        } else {
            // A null msg becomes "" for the message argument.
            onFailure(new Exception(tResponse.msg), tResponse.status, tResponse.msg == null ? "" : tResponse.msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, "250", e.getMessage() == null ? "" : e.getMessage());
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable t, String errorCode, String message);

    @Override
    public void onComplete() {
        if (this.disposable != null && !this.disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }
}
