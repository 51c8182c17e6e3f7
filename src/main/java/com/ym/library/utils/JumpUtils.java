/*
 * Static helpers that open app screens and steer taps on feed or task items. Most launchers get an
 * Intent from RounterBus.getRounter(RounterApi.class), add FLAG_ACTIVITY_NEW_TASK and start it
 * from AppliContext.get(); the older ones show an update-version toast when that fails, while the
 * jump* ones drop the error silently. adJump picks a screen from a NewsEntity's opentype,
 * incentive level, sid and appmodel_id. isLogin checks the stored token, uid and user info
 * together. jumpPage turns a fragment name into a tab index and posts RX_MAIN_ACTIVITY_TAB on the
 * RxBus.
 */
package com.ym.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ym.library.listener.IAdVideoListener;
import com.ym.library.module.NewsEntity;
import com.ym.library.module.ShaveListEntity;
import com.ym.library.net.NetConfig;
import com.ym.library.router.RounterApi;
import com.ym.library.router.RounterBus;
import com.ym.library.rxbus.BusData;
import com.ym.library.rxbus.RxBusConstant;
import com.ym.library.rxbus.RxBusUtil;
import com.ym.modulecommon.AppliContext;
import com.ym.modulecommon.utils.AdPreference;
import com.ym.wdxz.UserInfoEntity;

public class JumpUtils {

    /**
     * Starts a ready-made Intent from the application context, which needs FLAG_ACTIVITY_NEW_TASK
     * because it is not an Activity; any exception, including from a null intent, is dropped with
     * no toast.
     */
    public static void activityJump(Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Starts only when activity is non-null; with a null activity nothing happens and no toast is
     * shown. Any exception from the router or the launch shows the update-version toast instead.
     */
    public static void h5Jump(String title, String url, boolean showToolbar, Activity activity) {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentActivityWeb(title, url, showToolbar);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Utils.showToast(AppliContext.get(), "该版本暂不支持，请更新版本！");
        }
    }

    /**
     * Same flow as h5Jump but with the router's getIntentNomalActivityWeb page; adJump uses it for
     * the sid 2516 game.
     */
    public static void h5NormalJump(String title, String url, boolean showToolbar, Activity activity) {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentNomalActivityWeb(title, url, showToolbar);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activity != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Utils.showToast(AppliContext.get(), "该版本暂不支持，请更新版本！");
        }
    }

    /**
     * All thirteen arguments go to the router unchanged and in the same order, so the parameter
     * order here must match getIntentActivityGather.
     */
    public static void gatherJump(String url, String title, String slotId, String sid, String num, String dialog,
                                  String dialogType, String dialogTimer, String popdelay,
                                  String deeplinkRe, boolean isNewUser, String key, String value) {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentActivityGather(url, title, slotId,
                    sid, num, dialog, dialogType, dialogTimer, popdelay, deeplinkRe, isNewUser, key, value);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
            Utils.showToast(AppliContext.get(), "该版本暂不支持，请更新版本！");
        }
    }

    /**
     * Same flow as gatherJump with only the url, title, slot and sid arguments.
     */
    public static void starlistJump(String url, String title, String slotId, String sid) {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentActivityStarList(url, title, slotId, sid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
            Utils.showToast(AppliContext.get(), "该版本暂不支持，请更新版本！");
        }
    }

    public static void baiduVideoJump(String url) {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentBaiduVideo(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
            Utils.showToast(AppliContext.get(), "该版本暂不支持，请更新版本！");
        }
    }

    /**
     * Opens the router's cash-withdrawal screen; adJump calls this for task appmodel_id 27.
     */
    public static void withdrawCash() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getWithDrawCash();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
            Utils.showToast(AppliContext.get(), "该版本暂不支持，请更新版本！");
        }
    }

    /**
     * Unlike the other helpers this starts from the given Activity with startActivityForResult, so
     * the dialog's result comes back to that Activity's onActivityResult under requestCode. Adding
     * FLAG_ACTIVITY_NEW_TASK here would make Android return RESULT_CANCELED at once. A null
     * context throws inside the try and shows the toast.
     */
    public static void dialogPermissionSettings(Activity context, int requestCode,
                                                String text1, String text2, boolean isNewUser) {
        try {
            Intent dialogIntent = RounterBus.getRounter(RounterApi.class).getDialogPermission();
            dialogIntent.putExtra("text1", text1);
            dialogIntent.putExtra("text2", text2);
            dialogIntent.putExtra("isNewUser", isNewUser);
            context.startActivityForResult(dialogIntent, requestCode);
        } catch (Exception e) {
            Utils.showToast(AppliContext.get(), "该版本暂不支持，请更新版本！");
        }

    }

    /**
     * 判断用户是否登入
     */
    public static boolean isLogin(Boolean isFast) {
        // The log reports only whether the token is present. The result also needs a non-empty uid
        // and saved user info.
        String token = AdPreference.getToken();
        Log.i("TAG", "isLogin: " + !TextUtils.isEmpty(token));
        String uid = AdPreference.getUid();
        UserInfoEntity userInfo = SettingPreference.getUserInfoData();
        // If any one of the three is missing, all three are cleared, so a half-saved login is
        // wiped. For example, a token with an empty uid returns false and also erases the token,
        // and later calls stay false until all three are saved again.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid) || userInfo == null) {
            AdPreference.setUid("");
            AdPreference.setToken("");
            SettingPreference.saveUserInfo(null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 跳转个人信息页面
     */
    public static void jumpUserInfoActivity() {
        // From here on the jump* helpers swallow any exception without a toast, so a missing route
        // only shows up as nothing happening.
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentUserInfo();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转设置页面
     */
    public static void jumpSettingActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentSetting();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转提现记录页面
     */
    public static void jumpWithdrawalsRecordActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentSWithdrawalsRecord();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转钻石页面
     */
    public static void jumpDiamonCrashActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentDimoneCrash();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转积分页面
     */
    public static void jumpTaskCrashActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentTaskCrash();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转金币页面
     */
    public static void jumpCoinCrashActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentCoinCrash();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转抽奖页面
     */
    public static void jumpLuckDrawActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentLuckyDraw();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转老虎机页面
     */
    public static void jumpSlotMachineActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentSlotMachine();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转刮刮卡
     */
    public static void jumpShaveActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentShave();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转任务列表
     */
    public static void jumpTaskActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentTask();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * 跳转阅读H5页面
     */
    public static void jumpReadH5Activity(String url, String title, String sloid, String sid) {
        try {
            // The router gets the arguments, and they are also written again as url, title,
            // slot_id and sid extras. putExtra overwrites any value the router stored under the
            // same key.
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentReadH5(url, title, sloid, sid);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("slot_id", sloid);
            intent.putExtra("sid", sid);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转广告阅读页面
     */
    public static void jumpAdWebActivity(String url, String title, String sloid, String sid, String num,
                                         String dialog, String dialogType, String dialogTimer, String popdelay, String deeplinkRe) {
        try {
            // The router takes num through deeplinkRe first and url, title, sloid, sid last, which
            // is the reverse of this method's order. The extras below map popdelay to delay,
            // dialogTimer to timeTrigger, dialogType to alertRenderType, dialog to alert and num
            // to incentive_level.
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentAdWeb(num, dialog, dialogType, dialogTimer, popdelay, deeplinkRe, url, title, sloid, sid);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("slot_id", sloid);
            intent.putExtra("sid", sid);
            intent.putExtra("deep_url_re", deeplinkRe);
            intent.putExtra("delay", popdelay);
            intent.putExtra("timeTrigger", dialogTimer);
            intent.putExtra("alertRenderType", dialogType);
            intent.putExtra("alert", dialog);
            intent.putExtra("incentive_level", num);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转刮刮卡
     */
    public static void jumpScratchCardActivity(ShaveListEntity.ShaveEntity entity) {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentScratchCard();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The whole entity travels as the json extra.
            intent.putExtra("json", entity);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转双色球
     */
    public static void jumpDoubleColorActivity(Boolean ifnex) {
        try {
            // ifnex goes both to the router and into the intent as the ifnex extra.
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentDoubleColor(ifnex);
            intent.putExtra("ifnex", ifnex);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转开奖页面
     */
    public static void jumpRunLotteryActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentRunLottery();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转虚拟娱乐记录
     */
    public static void jumpSlotMachineRecordActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentSlotMachineRecord();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转黄金
     */
    public static void jumpGoldDetailsActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentGoldDetails();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转小满专区
     */
    public static void jumpXiaomanActivity(String items) {
        try {
            // items is handed only to the router; no extra is added here.
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentXiaoMan(items);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转福利专区
     */
    public static void jumpWelfareActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentWelfare();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 跳转打卡提款红包详情
     */
    public static void jumpClockInWithdrawActivity() {
        try {
            Intent intent = RounterBus.getRounter(RounterApi.class).getIntentClockInWithdraw();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppliContext.get().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 广告跳转
     */
    public static void adJump(NewsEntity data, Activity activity) {
        Log.d("JumpUtils", "data.title =" + data.getTitle());
        Log.d("JumpUtils", "data.openType =" + data.getOpentype());
        Log.d("JumpUtils", "data.sid =" + data.getSid());
        Log.d("JumpUtils", "data.appmodel_id =" + data.getAppmodel_id());
        // sid becomes its decimal text, so every sid check below compares strings such as "2504".
        String sid = String.valueOf(data.getSid());
        int iIncentive = data.getIncentive_level();
        int appmodel_id = data.getAppmodel_id();
        // opentype 2 covers normal ads. Read-type incentive levels are checked before any sid, so
        // sid 2079 with level 3 still opens the reading page.
        if (data.getOpentype() == 2) {//普通广告
            if (iIncentive == 9 ||
                    iIncentive == 3||
                    iIncentive == 7||
                    iIncentive == 8) {//阅读广告
                jumpReadH5Activity(data.getUrl(), data.getTitle(), data.getSlot_id(), sid);
            } else {
                // These three sids do nothing at all.
                if (TextUtils.equals(sid, "2079") || TextUtils.equals(sid, "2152") || TextUtils.equals("2080", sid + "")) {
                    return;
                } else if (TextUtils.equals("2516", sid + "")) {//大富翁游戏
                    // The game URL is CONFIRMURL followed by ?is_popup1= and
                    // NetConfig.H5.mDFWType, opened in the normal web page with no toolbar.
                    h5NormalJump("大富翁", NetConfig.H5.CONFIRMURL + "?is_popup1=" + NetConfig.H5.mDFWType, false, activity);
                    return;
                } else if (TextUtils.equals("2504", sid + "")) {//刮刮卡游戏
                    h5Jump("幸运刮卡", NetConfig.H5.guaguakaurl, false, activity);
                    return;
                }else {
                    // Any positive level other than 3, 7, 8 or 9 opens the ad web page, while zero
                    // or a negative level opens a plain web page. For example, level 5 with sid
                    // 2325 logs the medal event and then calls jumpAdWebActivity with "5".
                    if (iIncentive > 0) {//激励广告
                        // Only sids 2325 and 2326 log an event before the jump; 2290 adds nothing.
                        if (sid.equals("2325")){
                            EventUtils.INSTANCE.onEvent("task_daily_goto_medal","日常任务-成就殿堂入口");
                        }else if (sid.equals("2326")){
                            EventUtils.INSTANCE.onEvent("task_daily_goto_10w","日常任务-10万任务入口");
                        }else if (sid.equals("2290")){

                        }
                        // The level and delay are turned into text with + "", so a delay of 3
                        // arrives as "3".
                        jumpAdWebActivity(data.getUrl(), data.getTitle(), data.getSlot_id(), sid + "", iIncentive + "", data.getAlert(),
                                data.getAlertRenderType(), data.getTimeTrigger(), data.getDelay() + "", data.getDeep_url_re());
                    } else {
                        h5Jump(data.getTitle(), data.getUrl(), false, activity);
                    }
                    return;
                }
            }
        } else if (data.getOpentype() == 7) {//新任务接口
            // opentype 7 covers task items, and an item with status 2 (finished) ignores the tap.
            if (data.getStatus() == 2) {//状态为已完成,点击无响应
                return;
            }
            // These appmodel ids and sid 2151 take no action.
            if (appmodel_id == 59 ||
                    appmodel_id == 60 ||
                    appmodel_id == 36 ||
                    TextUtils.equals(sid, "2151")) {
                return;
            } else if (appmodel_id == 27) {
                EventUtils.INSTANCE.onEvent("task_new_goto_money_unfinish", "新手任务-第一次提现-去完成");
                withdrawCash();
            } else if (appmodel_id == 54) {
                // For 54, 37 and 33 the screen is started before the event is logged, while for 27
                // the event is logged first.
                activityJump(RounterBus.getRounter(RounterApi.class).getIntentActivityRedPackage());
                EventUtils.INSTANCE.onEvent("task_daily_active_game_3","日常任务-互动游戏位3");
            } else if (appmodel_id == 37) {
                jumpShaveActivity();
                EventUtils.INSTANCE.onEvent("task_daily_active_game_1","日常任务-互动游戏位1");
            } else if (appmodel_id == 33 || TextUtils.equals(sid, "2004")) {
                jumpLuckDrawActivity();
                EventUtils.INSTANCE.onEvent("task_daily_active_game_2","日常任务-互动游戏位2");
            } else if (appmodel_id == 46) {
                // 46 logs no event, and any other appmodel_id falls through with no action.
                jumpSlotMachineActivity();
            }
            return;
        }else if (data.getOpentype() == 1){
            if (TextUtils.equals(sid, "2077")){

            }
            // opentype 1 plays a reward ad, and any other opentype does nothing.
            showAd(activity,data);
        }
    }

    public static void showAd(Activity activity,NewsEntity data) {
        // Plays a rewarded ad tagged box_click. Both listener callbacks are empty, so closing the
        // ad or an error has no further effect here.
        AdUtils.INSTANCE.playRewardAd(activity,"box_click",new IAdVideoListener() {
            @Override
            public void onAdClose() {

            }

            @Override
            public void onError(String s) {

            }
        });
    }

    /**
     * 跳转首页
     */
    public static void jumpPage(String activity) {
        // index stays -1 for an unknown name, so the second switch sends nothing. A null name
        // throws NullPointerException, since Java's switch on a String does so.
        int index = -1;
        switch (activity) {
            case "GuessFragment":
                index = 0;
                break;
            case "RewardFragment":
                index = 1;
                break;
            case "TaskFragment":
                index = 2;
                break;
            case "MineFragment":
                index = 3;
                break;
            case "CampaignFragment":
                index = 4;
                break;
        }
        // BusData carries the tab index as text and the fragment name. For example, "TaskFragment"
        // becomes index 2 and sends BusData("2", "TaskFragment").
        switch (index) {

            case 0:
                RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_ACTIVITY_TAB, new BusData("0", "GuessFragment"));
                break;
            case 1:
                RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_ACTIVITY_TAB, new BusData("1", "RewardFragment"));
                break;
            case 2:
                RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_ACTIVITY_TAB, new BusData("2", "TaskFragment"));
                break;
            case 3:
                RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_ACTIVITY_TAB, new BusData("3", "MineFragment"));
                break;
            case 4:
                RxBusUtil.getDefault().send(RxBusConstant.RX_MAIN_ACTIVITY_TAB, new BusData("4", "CampaignFragment"));
                break;
        }

    }

}
