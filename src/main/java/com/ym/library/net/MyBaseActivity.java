/*
 * Activity base that registers itself with the default RxBusUtil bus after creation and
 * unregisters on destruction, tying bus registration to the activity lifecycle.
 */
package com.ym.library.net;

import android.os.Bundle;

import com.ym.library.rxbus.RxBusUtil;
import com.ym.modulecommon.base.BaseActivity;

public abstract class MyBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBusUtil.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBusUtil.getDefault().unregister(this);
    }
}
