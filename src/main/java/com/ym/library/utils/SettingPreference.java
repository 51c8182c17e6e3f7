/*
 * Persists app settings, one-time flags and cached server data in Android SharedPreferences
 * through static getters and setters. Most methods open the USER_SETTING, INIT_SETTING or
 * CHECKED_SETTING file through AppliContext.get(), a few use a Context passed by the caller, and
 * nearly all writes use the synchronous commit(). Several values are mirrored in MyConstant
 * fields: their setters write memory and disk, and their getters prefer a non-empty memory value
 * and fall back to storage. Entities are stored as strings from Utils.obj2Str and read back with
 * Utils.str2Obj or Utils.str2listObj, where an empty string means none; the novel slot-id and URL
 * getters fall back to the cached NovelInitEntity.
 */
package com.ym.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ym.commen.module.VideoEntity;
import com.ym.library.MyConstant;
import com.ym.library.module.WithdrawCardEntity;
import com.ym.library.module.WithdrawEntity;
import com.ym.library.net.NovelInitEntity;
import com.ym.modulecommon.AppliContext;
import com.ym.modulecommon.utils.AdPreference;
import com.ym.wdxz.UserInfoEntity;

import java.util.List;

public class SettingPreference {
    /**
     * Name of the main preference file; almost every user-level key in this class is read from and
     * written to this file.
     */
    private static final String USER_SETTING = "user_setting";
    /**
     * Preference file for first-run flags, the serialized NovelInitEntity and the two slot-id
     * strings saved by saveSlotGDT and saveSlotJrtt.
     */
    private static final String INIT_SETTING = "init_setting";
    /**
     * Separate preference file used only by isFirstCheck and setFirstCheck.
     */
    private static final String CHECKED_SETTING = "checked_setting";//首次同意隐私政策弹窗之后默认勾选是否同意，默认不勾选
    /**
     * Boolean key inside CHECKED_SETTING; it reads false until setFirstCheck stores a value.
     */
    private static final String FIRST_CHECKED_DIALOG = "first_checked_dialog";
    /**
     * Shared by two reader and two writer pairs: isFirst and isFirstPPD both read it with default
     * true, and setIsFirst and setFirstPPD both write it, so any of them sees the others' changes.
     */
    private static final String FIRST_PRIVACY_PROTOCOL_DIALOG = "first_privacy_protocol_dialog";//是否显示隐私政策弹窗
    /**
     * Read by getIsShowGuide with default true, so it reports true until setIsShowGuide stores
     * false.
     */
    private static final String IS_FIRST_SPLASH_GUIDE = "is_first_splash_guide";//是否首次进入app
    /**
     * String key in USER_SETTING; getWxToken returns "" when nothing has been stored.
     */
    private static final String WX_TOKEN = "wx_token";
    /**
     * String key in USER_SETTING; getWxOpenId returns "" when nothing has been stored.
     */
    private static final String WX_OPENID = "wx_openid";

    /**
     * On-disk copy of MyConstant.appSecret, written by setAppSecret and read by getAppSecret only
     * when the in-memory value is empty.
     */
    private static final String APP_SECRET = "app_secret";
    /**
     * On-disk copy of MyConstant.Param.appWallAppKey, used the same way by getAppWallAppKey and
     * setAppWallAppKey.
     */
    private static final String APP_WALL_APP_KEY = "appwall_app_key";

    /**
     * Written by setIsDevDevice through the Context that the caller supplies, into the same
     * USER_SETTING file.
     */
    private static final String IS_DEV_DEVICE = "is_dev_device";
    private static final String MEMBER_DATA = "member_data";//会员中心相关
    private static final String COINS_DATA = "coins_data";//金币乐园相关数据
    private static final String PAY_COIN_MONTHLY = "pay_coin_monthly";//生金币页面-小说/音频包月
    private static final String PAY_MONTHLY = "pay_monthly";//精品小说-小说/音频包月
    private static final String VIDEO_DATA = "video_data";
    private static final String READ_NEWS = "read_news";
    /**
     * The stored key text is "reward_comple"; clearRewardCompleted resets it by writing "" rather
     * than removing the entry.
     */
    private static final String REWARD_COMPLETED = "reward_comple";//奖励视频播放完成的标记
    /**
     * Stored as an int; getVideoProgress returns 0 when nothing has been saved.
     */
    private static final String SAVE_VIDEO_PROGRESS = "save_video_progress";//视频记录上一次播放的时长
    /**
     * Holds a millisecond timestamp as a long; setNewReadTime replaces it only when the previous
     * value passes Utils.isYesterday.
     */
    private static final String NEWS_READ_TIME = "news_read_time";
    /**
     * Int key; getUserReadProgress returns 0 when unset.
     */
    private static final String USER_READ_PROGRESS = "user_read_progress";//阅读文章的进度
    private static final String MI_TOKEN = "miToken";
    /**
     * Long key; getTerminalId returns 0 when unset.
     */
    private static final String TERMINAL_ID = "terminalId";
    /**
     * Long key; getTrackId returns 0 when unset.
     */
    private static final String TRACK_ID = "track_id";
    /**
     * Date string written through a caller-supplied Context and read back with "" as the default.
     */
    private static final String CANCEL_UPDATE_DATE = "cancel_update_date";

    /**
     * Read by getIsfirstRead with default true.
     */
    private static final String IS_FIRST = "is_first";//是否第一次进阅读界面
    private static final String IS_NIGHT = "is_night";
    /**
     * Backs isReadCoins and setReadCoins; it reads false until set.
     */
    private static final String ISREAD = "isread";
    private static final String NEWS_SHARE_TIPS = "news_share_tips";//新闻分享提示
    private static final String COINS_DIALOG_VISIBILITY = "coins_dialog_visibility";//是否显示生金币入口
    /**
     * Int key; getUserNovelReadProgress returns 0 when unset.
     */
    private static final String USER_NOVEL_READ_PROGRESS = "user_novel_read_progress";
    /**
     * Holds whatever Utils.getNowDate() returned when saveNewsAdDetailsDate last ran.
     */
    private static final String NEWS_AD_DETAILS = "news_ad_details";
    /**
     * Holds whatever Utils.getNowDate() returned when setSigninDate last ran.
     */
    private static final String SIGNIN_DATE = "signin_date";
    /**
     * Used as the whole key with its trailing underscore and no suffix; getLuckyAuto defaults to
     * 2, so an unset switch reads as the third state in the mapping noted here.
     */
    private static final String LUCKY_AUTO = "lucky_auto_"; //0代表已开启，1代表关闭，2代表未知
    /**
     * Int key; getNextLook returns 0 when unset.
     */
    private static final String NEXT_LOOK = "next_look";
    /**
     * Stores a "date,count" string built by setStepNum, for example the current Utils.getNowDate()
     * value followed by ",1500".
     */
    private static final String STEP_NUM = "step_num";
    /**
     * Read by getNotice with default true.
     */
    private static final String SHOW_NOTIFICATION = "show_notification";
    /**
     * Stores the two-digit day of month ("dd") produced in saveSignInDate.
     */
    private static final String SIGN_IN_ISTODAY = "sign_in_istoDay";//防止多次签到
    private static final String USER_TOKEN_KEY = "user_token_keys";
    /**
     * Key in INIT_SETTING for the serialized NovelInitEntity; an empty string makes
     * getInitInfoData return null.
     */
    private static final String INIT_INFO_KEY = "init_info_keys";
    /**
     * Key in USER_SETTING for the serialized UserInfoEntity; saveUserInfo(null) stores "" so
     * getUserInfoData returns null.
     */
    private static final String USER_INFO_KEY = "user_info_keys";
    /**
     * Key for the serialized VideoEntity; a null entity is stored as "".
     */
    private static final String USER_CALL_FUNY_KEY = "user_call_funy_key";

    /**
     * Read with default true; setIsActivity can only write false, so the flag moves one way.
     */
    private static final String IS_SHOW_ACTIVITY = "is_show_activity";
    /**
     * Read with default true; setIsLogin can only write false.
     */
    private static final String IS_FIRST_LOGIN = "is_first_login";
    /**
     * Unlike the other first-time flags here, this one reads false until setFirstLoginDIalog
     * stores a value.
     */
    private static final String IS_FIRST_LOGIN_DIALOG = "is_first_login_dialog";
    /**
     * One-way flag: reads true until setIsFirstNewsPage writes false.
     */
    private static final String IS_FIRST_NEWS_PAGE = "is_first_news_page";
    /**
     * One-way flag: reads true until setIsFirstVideoPage writes false.
     */
    private static final String IS_FIRST_VIDEO_PAGE = "is_first_video_page";
    /**
     * One-way flag: reads true until setIsFirstVideo writes false.
     */
    private static final String IS_FIRST_VIDEO = "is_first_video";
    /**
     * Long key; setSplashInvreval turns 0 into 10 and getSplashInvreval returns 10 when unset.
     */
    private static final String SPLASH_INVREVAL = "splash_intreval";
    /**
     * Session id string; getSignSessionId returns "" when unset.
     */
    private static final String SIGN_SESSIONID = "sign_sessionid";
    private static final String USER_ID = "user_id";

    private static final String NEWS_ENTITY = "news_entity";


    //日志打印
    private static final String IS_OPEN_LOG_PRINT = "is_open_log";//是否输出打印
    private static final String IS_OPEN_LOG_SAVE = "is_open_log_save";//是否保存日志打印

    /**
     * Stores the name string passed to saveUserInfoName, with null turned into "".
     */
    private static final String USER_INFRO_NAME = "user_infro_name";
    /**
     * Holds the same text, "gender_type", that getGenderType reads as a literal, so setGenderType
     * and getGenderType meet on one key.
     */
    private static final String GENDER_TYPE = "gender_type";

    private static final String HISTORY = "history";
    private static final String SEARCH_DATA = "search_data";
    /**
     * Key for the serialized List<WithdrawEntity> written by setWithdrawType.
     */
    private static final String WITHDRAW_TYPE_DATA = "withdraw_type";//提现
    /**
     * Chosen when the withdraw type argument equals 1.
     */
    private static final String WITHDRAW_ALIPAY_NUMBER = "withdraw_alipay_number";///绑定支付宝记录
    /**
     * Chosen for any withdraw type other than 1, including 0 and negative values.
     */
    private static final String WITHDRAW_WECHAT_NUMBER = "withdraw_wechat_number";///绑定微信记录

    private static final String GIFT_AD_DATA = "GiftBoxAdData";

    private static final String COLLECT_HOME_TAB = "collect_home_tab";
    private static final String SOURCE = "sourch";
    private static final String USER_AGENT = "userAgent";

    /**
     * Read by getPrivacyProtocol with default true.
     */
    private static final String IS_SHOW_PRIVACY_PROTOCOL = "show_privacy_protocol";//首页是否展示隐私提示
    /**
     * Read by getFiveWithdraw with default true.
     */
    private static final String SHOW_FIVE_WITHDRAW = "show_five_withdraw";//五元提现弹窗


    private static final String H = "h";//高
    private static final String W = "w";//宽
    private static final String VN = "vn";
    private static final String VC = "vc";
    private static final String UA = "ua";
    private static final String SVN = "svn";
    private static final String NTT = "ntt";
    private static final String IP = "ip";
    private static final String CARRIER = "carrier";
    private static final String ANDROID_ID = "android_id";
    private static final String SSID = "ssid";
    private static final String LOCATION_TYPE = "location_type";

    private static final String LAT = "lat";//纬度
    private static final String LON = "lon";
    private static final String CITY = "city";
    private static final String IMEI = "imei";
    private static final String IMSI = "imsi";
    private static final String DEVICE = "device";
    private static final String ENV = "env";
    private static final String MAC = "mac";
    private static final String MODEL = "model";
    private static final String SEC_DESC = "sec_desc";
    private static final String SEC_MD5 = "sec_md5";


    /**
     * Reports true until setIsFirst or setFirstPPD stores false, because the key defaults to true.
     */
    public static boolean isFirst() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(INIT_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(FIRST_PRIVACY_PROTOCOL_DIALOG, true);
    }

    /**
     * Writes the same key that setFirstPPD writes; commit() finishes the write before returning.
     */
    public static void setIsFirst(Boolean isFirst) {
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(INIT_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(FIRST_PRIVACY_PROTOCOL_DIALOG, isFirst);
        edit.commit();
    }

    /**
     * Reads the same key with the same default as isFirst, so both methods always return the same
     * value.
     */
    public static boolean isFirstPPD() {
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(INIT_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(FIRST_PRIVACY_PROTOCOL_DIALOG, true);
    }

    /**
     * Defaults to false, the reverse of the other first-run flags, and reads from the
     * CHECKED_SETTING file.
     */
    public static boolean isFirstCheck() {
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(CHECKED_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(FIRST_CHECKED_DIALOG, false);
    }

    /**
     * Stores the flag in CHECKED_SETTING with a synchronous commit.
     */
    public static void setFirstCheck(boolean isFirst) {
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(CHECKED_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(FIRST_CHECKED_DIALOG, isFirst);
        edit.commit();
    }

    /**
     * 根据底层接口即可更改shareprefernece
     *
     * @param isFirst
     */
    public static void setFirstPPD(boolean isFirst) {
        // Same write as setIsFirst except that it takes a primitive boolean.
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(INIT_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(FIRST_PRIVACY_PROTOCOL_DIALOG, isFirst);
        edit.commit();
    }



    /**
     * True on a fresh install; only an explicit setIsShowGuide(false) turns it off.
     */
    public static boolean getIsShowGuide() {
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(INIT_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FIRST_SPLASH_GUIDE, true);
    }

    public static void setIsShowGuide(boolean isFirst) {
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(INIT_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_FIRST_SPLASH_GUIDE, isFirst);
        edit.commit();
    }

    /**
     * Uses the Context passed in rather than AppliContext, but the file name is USER_SETTING, so
     * readers that open the file through AppliContext see the value.
     */
    public static void setIsDevDevice(Context context, boolean isDevDevice) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_DEV_DEVICE, isDevDevice);
        edit.commit();
    }



    /**
     * Prefixes each key with "h5_" so page-supplied keys sit in their own namespace; for example,
     * key "token" is stored as "h5_token".
     */
    public static void setH5Data(String key, String value) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("h5_" + key, value);
        edit.commit();
    }

    /**
     * Must use the same "h5_" prefix as setH5Data; returns "" when the key was never written.
     */
    public static String getH5Data(String key) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString("h5_" + key, "");
    }


    /**
     * 设置消息推送
     *
     * @param showNotification
     */
    public static void setNotice(Boolean showNotification) {
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(SHOW_NOTIFICATION, showNotification);
        edit.commit();
    }

    /**
     * 获取消息推送
     *
     * @return
     */
    public static Boolean getNotice() {
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHOW_NOTIFICATION, true);//默认接收外部通知
    }

    /**
     * Overwrites any earlier token with a synchronous commit.
     */
    public static void setWxToken(String accessToken){
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(WX_TOKEN, accessToken);
        edit.commit();
    }

    /**
     * Returns "" when no token has been stored.
     */
    public static String getWxToken() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(WX_TOKEN,"");
    }

    /**
     * Overwrites any earlier open id with a synchronous commit.
     */
    public static void setWxOpenId(String wxOpenId){
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(WX_OPENID, wxOpenId);
        edit.commit();
    }

    /**
     * Returns "" when no open id has been stored.
     */
    public static String getWxOpenId() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(WX_OPENID,"");
    }


    /**
     * Prefers the in-memory MyConstant value; only when it is null or "" does it read the stored
     * key. The value read from disk is not written back to memory, so later calls read preferences
     * again.
     */
    public static String getAppWallAppKey(){
        String appWallAppKey = MyConstant.Param.appWallAppKey;
        if(TextUtils.isEmpty(appWallAppKey)){
            appWallAppKey = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).getString(APP_WALL_APP_KEY, "");
        }
        return appWallAppKey;
    }

    /**
     * Normalizes null or "" to "" first, then stores that same normalized value in memory and on
     * disk so the two copies stay equal.
     */
    public static void setAppWallAppKey(String appWallAppKey){
        MyConstant.Param.appWallAppKey = TextUtils.isEmpty(appWallAppKey) ? "" : appWallAppKey;
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(APP_WALL_APP_KEY, MyConstant.Param.appWallAppKey);
        edit.commit();
    }

    /**
     * This uses the same memory-then-storage lookup as getAppWallAppKey, with MyConstant.appSecret
     * as the in-memory source.
     */
    public static String getAppSecret(){
        String AppSecret = MyConstant.appSecret;
        // A value taken from storage is returned but not copied into MyConstant.appSecret.
        if(TextUtils.isEmpty(AppSecret)){
            AppSecret = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).getString(APP_SECRET, "");
        }
        return AppSecret;
    }

    /**
     * Null is stored as "". MyConstant.appSecret and the stored APP_SECRET key are written together.
     */
    public static void setAppSecret(String appSecret){
        MyConstant.appSecret = TextUtils.isEmpty(appSecret) ? "" : appSecret;
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(APP_SECRET, MyConstant.appSecret);
        edit.commit();
    }

    /**
     * Memory first, then the stored "slotId" key; after a restart with empty memory, the value
     * saved by saveInitInfo through setSlotId is what comes back.
     */
    public static String getSlotId() {
        String slotId = MyConstant.Param.slotId;
        if (TextUtils.isEmpty(slotId)) {
            slotId = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).getString("slotId", "");
        }
        return slotId;
    }

    /**
     * 设置SlotId头条-广点通的广告ID
     *
     * @param slotId
     */
    public static void setSlotId(String slotId) {
        // An empty or null id clears both copies to "", which is how saveInitInfo(null) resets the
        // slot id.
        MyConstant.Param.slotId = TextUtils.isEmpty(slotId) ? "" : slotId;
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("slotId", MyConstant.Param.slotId);
        edit.commit();
    }



    /**
     * 保存用户信息数据
     */
    public static void saveUserInfo(UserInfoEntity info) {
        //判断下当前的用户是否为空，为空则更新用户id
        if (info == null) {
            // A null user clears the uid in AdPreference and stores "" under USER_INFO_KEY, but
            // leaves the age, gender, weight, height and step-setting keys with their earlier
            // values.
            AdPreference.setUid("");
        } else {
            // The uid is copied before the derived display strings are written, and the whole
            // entity is serialized last.
            AdPreference.setUid(info.getUid());
            setAgeDate(info.getAge());
            // Only sex "1" maps to 男; any other value, including "0" or null, maps to 女.
            setGenderDate(TextUtils.equals(info.getSex(),"1")?"男":"女");
            // The unit is appended to the raw field text, so weight "60" is stored as "60kg" and
            // height "170" as "170cm".
            setWeightDate(info.getWeight() + "kg");
            setHeightDate(info.getHeight() + "cm");
            setStepSettingType(info);
        }
        // The serialized entity goes under USER_INFO_KEY, which getUserInfoData parses back.
        AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).edit().putString(
                USER_INFO_KEY, null == info ? "" : Utils.obj2Str(info)
        ).commit();
    }

    /**
     * Starts at "1" and drops to "0" if any of age, weight, height or sex equals "0" exactly; for
     * example age "25" with weight "0" gives "0". A null field does not equal "0" and leaves the
     * result at "1".
     */
    private static void setStepSettingType(UserInfoEntity info) {
       String stepSettingType="1";

        if (TextUtils.equals("0",info.getAge())){
            stepSettingType="0";
        }
        if (TextUtils.equals("0",info.getWeight())){
            stepSettingType="0";
        }
        if (TextUtils.equals("0",info.getHeight())){
            stepSettingType="0";
        }
        if (TextUtils.equals("0",info.getSex())){
            stepSettingType="0";
        }
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("StepSettingType", stepSettingType);
        edit.commit();
    }

    /**
     * Returns "0" when nothing has been saved, the same value that an incomplete profile produces.
     */
    public static String getStepSettingType(){
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString("StepSettingType", "0");
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static UserInfoEntity getUserInfoData() {
        // Empty or missing data yields null; any other string is parsed with Utils.str2Obj and
        // cast to UserInfoEntity.
        String intData = AppliContext.get().getSharedPreferences(USER_SETTING,
                Context.MODE_PRIVATE).getString(USER_INFO_KEY, "");
        if (TextUtils.isEmpty(intData)) {
            return null;
        } else {
            return (UserInfoEntity) Utils.str2Obj(
                    intData, UserInfoEntity.class);
        }
    }


    /**
     * 获取取消更新的日期
     *
     * @return
     */
    public static String getCancelUpdateDate() {
        // Returns "" until setCancelUpdateDate has stored a date.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(CANCEL_UPDATE_DATE, "");
    }

    /**
     * 设置取消更新的日期
     */
    public static void setCancelUpdateDate(Context context, String cancelDate) {
        // Writes through the Context that the caller passes in, into the same USER_SETTING file
        // that the getter reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(CANCEL_UPDATE_DATE, cancelDate);
        edit.commit();
    }


    /**
     * 获取性别
     *
     * @return
     */
    public static int getGender() {
        // Reads the "gender" key, which is separate from "gender_type"; it returns 1 when unset.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("gender", 1);
    }

    public static void setGender(int gender) {
        // Every call marks the gender type as 1 before the gender itself is stored in memory and
        // on disk.
        setGenderType(1);
        MyConstant.Param.gender = gender;
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Stores the value from MyConstant.Param.gender, which was set one line above, so memory
        // and disk match.
        edit.putInt("gender", MyConstant.Param.gender);
        edit.commit();
    }

    public static int getGenderType() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        // Returns 0 until setGender or setGenderType has written the key.
        return sharedPreferences.getInt("gender_type", 0);
    }

    /**
     * 性别赋值
     *
     * @param genderType
     */
    public static void setGenderType(int genderType) {
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // GENDER_TYPE holds the text "gender_type", the same key that getGenderType reads.
        edit.putInt(GENDER_TYPE, genderType);
        edit.commit();
    }




    /***************************集成小说的SharePreference begin******************/

    /**
     * 保存小说相关初始化的数据，主要是为了获取slotId
     */
    public static void saveInitInfo(NovelInitEntity info) {
        // Updates the slot id before the entity is cached: null clears it, otherwise the entity's
        // banner slot id becomes the current slot id.
        if (info == null) {
            setSlotId("");
        } else {
            setSlotId(info.getBannerSlotId());
        }
        // The whole entity is serialized into INIT_SETTING; the slot-id and URL getters below
        // parse it back when their MyConstant value is empty.
        AppliContext.get().getSharedPreferences(INIT_SETTING, Context.MODE_PRIVATE).edit().putString(
                INIT_INFO_KEY, null == info ? "" : Utils.obj2Str(info)
        ).commit();
    }

    /**
     * 保存广点通SlotId
     */
    public static void saveSlotGDT(String SlotId) {
        // Stored under the literal key "gdtStr" in INIT_SETTING, apart from the serialized init
        // entity.
        AppliContext.get().getSharedPreferences(INIT_SETTING, Context.MODE_PRIVATE).edit().putString(
                "gdtStr", SlotId
        ).commit();
    }

    /**
     * 获取广点通SlotId
     *
     * @return
     */
    public static String getSlotGDT() {
        // Returns "" when saveSlotGDT has not been called.
        String intData = AppliContext.get().getSharedPreferences(INIT_SETTING,
                Context.MODE_PRIVATE).getString("gdtStr", "");
        return intData;
    }

    /**
     * 保存头条SlotId
     */
    public static void saveSlotJrtt(String SlotId) {
        // Stored under the literal key "jrttStr" in INIT_SETTING.
        AppliContext.get().getSharedPreferences(INIT_SETTING, Context.MODE_PRIVATE).edit().putString(
                "jrttStr", SlotId
        ).commit();
    }

    /**
     * 获取头条SlotId
     *
     * @return
     */
    public static String getSlotJrtt() {
        // Returns "" when saveSlotJrtt has not been called.
        String intData = AppliContext.get().getSharedPreferences(INIT_SETTING,
                Context.MODE_PRIVATE).getString("jrttStr", "");
        return intData;
    }

    public static NovelInitEntity getInitInfoData() {
        // Reads and parses the stored string on every call and caches nothing, so each getter that
        // falls back to it pays for a fresh parse.
        String intData = AppliContext.get().getSharedPreferences(INIT_SETTING,
                Context.MODE_PRIVATE).getString(INIT_INFO_KEY, "");
        if (TextUtils.isEmpty(intData)) {
            return null;
        } else {
            return (NovelInitEntity) Utils.str2Obj(
                    intData, NovelInitEntity.class);
        }
    }

    /**
     * Returns the MyConstant value if it is non-empty; otherwise it takes the man slot id from the
     * cached entity's slot ids. If the entity or its slot ids are null, the original empty memory
     * value (null or "") is returned unchanged.
     */
    public static String getManSlotId() {
        String manSlotId = MyConstant.Param.manSlotId;
        if (TextUtils.isEmpty(manSlotId)) {
            NovelInitEntity entity = getInitInfoData();
            if (entity != null && entity.getSlotIds() != null) {
                manSlotId = entity.getSlotIds().getManSlotId();
            }
        }
        return manSlotId;
    }

    /**
     * Same memory-then-entity lookup as getManSlotId, using the woman slot id field.
     */
    public static String getWomanSlotId() {
        String womanSlotId = MyConstant.Param.womanSlotId;
        if (TextUtils.isEmpty(womanSlotId)) {
            NovelInitEntity entity = getInitInfoData();
            if (entity != null && entity.getSlotIds() != null) {
                womanSlotId = entity.getSlotIds().getWomanSlotId();
            }
        }
        return womanSlotId;
    }

    /**
     * Same memory-then-entity lookup as getManSlotId, using the BaoPing slot id field.
     */
    public static String getBaoPingSlotId() {
        String baoPingSlotId = MyConstant.Param.baoPingSlotId;
        if (TextUtils.isEmpty(baoPingSlotId)) {
            NovelInitEntity entity = getInitInfoData();
            if (entity != null && entity.getSlotIds() != null) {
                baoPingSlotId = entity.getSlotIds().getBaoPingSlotId();
            }
        }
        return baoPingSlotId;
    }

    /**
     * Same memory-then-entity lookup as getManSlotId, using the collect slot id field.
     */
    public static String getCollectSlotId() {
        String collectSlotId = MyConstant.Param.collectSlotId;
        if (TextUtils.isEmpty(collectSlotId)) {
            NovelInitEntity entity = getInitInfoData();
            if (entity != null && entity.getSlotIds() != null) {
                collectSlotId = entity.getSlotIds().getCollectSlotId();
            }
        }
        return collectSlotId;
    }

    public static void setWelfareCenterUrl(String urlStr){
        // Null or "" is normalized to "" and mirrored to the "welfareCenterUrl" key.
        MyConstant.Param.welfareCenterUrl = TextUtils.isEmpty(urlStr) ? "" : urlStr;
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("welfareCenterUrl", MyConstant.Param.welfareCenterUrl);
        edit.commit();
    }

    /**
     * Unlike the slot getters, the fallback is the plain "welfareCenterUrl" preference, not the
     * cached init entity.
     */
    public static String getWelfareCenterUrl(){
        String welfareCenterUrl = MyConstant.Param.welfareCenterUrl;
        if(TextUtils.isEmpty(welfareCenterUrl)){
            return AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).getString("welfareCenterUrl","");
        }else {
            return welfareCenterUrl;
        }
    }

    /**
     * Falls back to the entity's coin URL when memory is empty; only the entity itself is
     * null-checked, because no nested slot-id object is involved.
     */
    public static String getCoinUrl() {
        String coinUrl = MyConstant.Param.coinUrl;
        if (TextUtils.isEmpty(coinUrl)) {
            NovelInitEntity entity = getInitInfoData();
            if (entity != null) {
                coinUrl = entity.getCoinUrl();
            }
        }
        return coinUrl;
    }

    /**
     * 帮助
     * @return
     */
    public static String getHelpUrl() {
        // Same fallback pattern as getCoinUrl, reading the entity's help field.
        String helpUS = MyConstant.Param.helpUrl;
        if (TextUtils.isEmpty(helpUS)) {
            NovelInitEntity entity = getInitInfoData();
            if (entity != null) {
                helpUS = entity.getHelp();
            }
        }
        return helpUS;
    }

    /**
     * Same fallback pattern as getCoinUrl, reading the entity's new-help field.
     */
    public static String getNewHelpUS() {
        String newHelpUS = MyConstant.Param.newHelpUS;
        if (TextUtils.isEmpty(newHelpUS)) {
            NovelInitEntity entity = getInitInfoData();
            if (entity != null) {
                newHelpUS = entity.getNewHelpUS();
            }
        }
        return newHelpUS;
    }

    /**
     * Returns the raw stored string, or "" if unset; parsing is left to the caller.
     */
    public static String getMemberData() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(MEMBER_DATA, "");
    }

    /**
     * Replaces the stored member data string as is.
     */
    public static void setMemberData(String memberData) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(MEMBER_DATA, memberData);
        edit.commit();
    }

    /**
     * Raw string, "" when unset.
     */
    public static String getCoinsData() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(COINS_DATA, "");
    }

    /**
     * Replaces the stored coins data string as is.
     */
    public static void setCoinsData(String coinsData) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(COINS_DATA, coinsData);
        edit.commit();
    }

    /**
     * Replaces the stored pay-coin-monthly string.
     */
    public static void setPayCoinMonthly(String payCoinMonthly) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(PAY_COIN_MONTHLY, payCoinMonthly);
        edit.commit();
    }


    /**
     * Raw string, "" when unset.
     */
    public static String getPayCoinMonthly() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PAY_COIN_MONTHLY, "");
    }

    /**
     * Replaces the stored pay-monthly string.
     */
    public static void setPayMonthly(String payMonthly) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(PAY_MONTHLY, payMonthly);
        edit.commit();
    }

    /**
     * Raw string, "" when unset.
     */
    public static String getPayMonthly() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PAY_MONTHLY, "");
    }

    /**
     * Same memory-then-entity lookup as getManSlotId, using the detail slot id field.
     */
    public static String getDetailSlotId() {
        String detailSlotId = MyConstant.Param.detailSlotId;
        if (TextUtils.isEmpty(detailSlotId)) {
            NovelInitEntity entity = getInitInfoData();
            if (entity != null && entity.getSlotIds() != null) {
                detailSlotId = entity.getSlotIds().getDetailSlotId();
            }
        }
        return detailSlotId;
    }

    /**
     * 设置是否首次进入阅读器，然后显示设置选
     *
     * @param b
     */
    public static void setIsfirstRead(boolean b) {
        // Writes IS_FIRST in USER_SETTING; the getter below defaults it to true.
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_FIRST, b);
        edit.commit();
    }

    /**
     * 获取是否首次进入阅读器
     *
     * @return
     */
    public static boolean getIsfirstRead() {
        // True until setIsfirstRead(false) has been stored.
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FIRST, true);
    }

    /**
     * Stores the night-mode flag; it reads false until first set.
     */
    public static void setNight(boolean isNight) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_NIGHT, isNight);
        edit.commit();
    }

    public static boolean getIsNight() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_NIGHT, false);
    }

    /**
     * Replaces the stored video data string.
     */
    public static void saveVideoData(String videoData) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(VIDEO_DATA, videoData);
        edit.commit();
    }

    /**
     * Raw string, "" when unset.
     */
    public static String getVideoData() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(VIDEO_DATA, "");
    }


    /**
     * 获取阅读过的新闻id列表(id之间以逗号隔开）
     *
     * @return
     */
    public static String getNewsReadData() {
        // The raw comma-separated list, or "" when nothing has been read yet.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(READ_NEWS, "");
    }

    /**
     * 保存已阅读的新闻id
     */
    public static void saveReadNews(String id) {
        // With an empty list the id is stored alone; otherwise an id already present causes an
        // early return with no write, and a new one is appended. For example, stored "3,7" with id
        // "9" becomes "3,7,9", while id "7" leaves it unchanged.
        String lastNewsId = getNewsReadData();
        if (!TextUtils.isEmpty(lastNewsId)) {
            //包含，直接返回
            if (isReaded(id)) {
                return;
            }
            id = lastNewsId + "," + id;
        }
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(READ_NEWS, id);
        edit.commit();
    }

    /**
     * 判断是否包含该id
     *
     * @param id
     * @return
     */
    public static boolean isReaded(String id) {
        // Splits the stored list on commas and compares whole entries, so with "3,7" stored, "7"
        // matches but "37" does not; an empty list always gives false.
        String lastNewsId = getNewsReadData();
        if (TextUtils.isEmpty(lastNewsId)) {
            return false;
        }
        String[] arr = lastNewsId.split(",");
        for (String s : arr) {
            if (TextUtils.equals(id, s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置新闻提醒时间函数
     */
    public static void setNewReadTime() {
        // The stored time is replaced with now only when Utils.isYesterday accepts the previous
        // value; otherwise nothing is written and the old value (0 when never set) stays.
        Long timeNow = System.currentTimeMillis();
        Long lastShowTime = getNewReadTime();
        //对比时间，如果是昨天，则覆盖保存今天的时间
        Context context = AppliContext.get();
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        boolean isYesterday = Utils.isYesterday(lastShowTime);
        if (isYesterday) {
            edit.putLong(NEWS_READ_TIME, timeNow);
            edit.commit();
        }
    }

    public static Long getNewReadTime() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        // Returns 0 when no time has been stored, boxed as a Long.
        return sharedPreferences.getLong(NEWS_READ_TIME, 0L);
    }

    /**
     * 设置apk更新时间
     */
    public static void setUpdateApkTime(Context context) {
        // Stores the current time in milliseconds under the literal key "time", through the
        // caller's Context.
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("time", System.currentTimeMillis());
        edit.commit();
    }

    /**
     * 储存正在阅读的文章进度
     *
     * @param progress 进度
     */
    public static void saveUserReadProgress(int progress) {
        // Overwrites the previous article progress.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(USER_READ_PROGRESS, progress);
        edit.commit();
    }

    /**
     * 获取当期阅读文章的进度
     *
     * @return
     */
    public static int getUserReadProgress() {
        // Returns 0 when no progress has been saved.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(USER_READ_PROGRESS, 0);
    }

    /**
     * 获取新闻分享提醒日期
     *
     * @return
     */
    public static String getNewsShareTipsDate() {
        // Returns "" until a date has been stored.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(NEWS_SHARE_TIPS, "");
    }

    /**
     * 设置新闻分享提醒日期
     *
     * @param newsDate
     */
    public static void setNewsShareTipsDate(Context context, String newsDate) {
        // Writes through the caller's Context into USER_SETTING.
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(NEWS_SHARE_TIPS, newsDate);
        edit.commit();
    }


    /**
     * 设置是否显示生金币入口
     * * @param isVisibility
     */
    public static void setCoinsDialogVisibility(boolean isVisibility) {
        // Stores the visibility flag for the coins entry.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(COINS_DIALOG_VISIBILITY, isVisibility);
        edit.commit();
    }

    /**
     * 获取是否显示生金币入口
     *
     * @return
     */
    public static boolean getCoinsDialogVisibility() {
        // Defaults to true, so the entry counts as visible until false is stored.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(COINS_DIALOG_VISIBILITY, true);
    }


    /**
     * 获取isread
     *
     * @return
     */
    public static Boolean isReadCoins() {
        // Returns false until setReadCoins stores true.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(ISREAD, false);
    }

    /**
     * 设置isread
     *
     * @param isRead
     */
    public static void setReadCoins(Context context, boolean isRead) {
        // Writes through the caller's Context into USER_SETTING.
        SharedPreferences sharedPreferences = context.getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(ISREAD, isRead);
        edit.commit();
    }

    /**
     * 储存正在阅读的小说进度
     *
     * @param progress 进度
     */
    public static void saveUserNovelReadProgress(int progress) {
        // Overwrites the previous novel progress.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(USER_NOVEL_READ_PROGRESS, progress);
        edit.commit();
    }

    /**
     * 获取当期阅读小说的进度
     *
     * @return
     */
    public static int getUserNovelReadProgress() {
        // Returns 0 when no novel progress has been saved.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(USER_NOVEL_READ_PROGRESS, 0);
    }

    /**
     * 储存新闻广告的弹窗日期
     *
     */
    public static void saveNewsAdDetailsDate() {
        // Takes no argument; the stored value is always the current Utils.getNowDate() result.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(NEWS_AD_DETAILS, Utils.getNowDate());
        edit.commit();
    }

    /**
     * 获取新闻广告的弹窗日期
     *
     * @return
     */
    public static String getNewsAdDetailsDate() {
        // Returns "" until saveNewsAdDetailsDate has run.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(NEWS_AD_DETAILS, "");
    }

    /**
     * 清除奖励视频的信息
     *
     */
    public static void clearRewardCompleted() {
        // Writes "" instead of removing the key, so a read with any default gets "".
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(REWARD_COMPLETED, "");
        edit.commit();
    }

    /**
     * 储存视频播放的进度
     *
     * @param progress 进度
     */
    public static void saveVideoProgress(int progress) {
        // Overwrites the previous video progress.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(SAVE_VIDEO_PROGRESS, progress);
        edit.commit();
    }

    /**
     * 获取视频播放的进度
     *
     * @return
     */
    public static int getVideoProgress() {
        // Returns 0 when no progress has been saved.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(SAVE_VIDEO_PROGRESS, 0);
    }

    /**
     * 保存签到日期
     */
    public static void setSigninDate() {
        // Stores the current Utils.getNowDate() result; it takes no argument.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(SIGNIN_DATE, Utils.getNowDate());
        edit.commit();
    }


    /**
     * Returns "" until setSigninDate has run.
     */
    public static String getSignDate() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SIGNIN_DATE, "");
    }


    /**
     * 幸运大转盘部分 设置自动激活的开关
     *
     * @param luckyAuto
     */
    public static void setLuckyAuto(int luckyAuto) {
        // The value goes under the bare LUCKY_AUTO key; no id or suffix is appended.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(LUCKY_AUTO, luckyAuto);
        edit.commit();
    }

    /**
     * 获取幸运大奖自动激活的开关状态
     *
     * @return
     */
    public static int getLuckyAuto() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        // Returns 2 when the switch has never been set.
        return sharedPreferences.getInt(LUCKY_AUTO, 2);

    }

    /**
     * 幸运大转盘部分
     * 设置下次可以看视频的时间
     *
     * @param nextLook
     */
    public static void setNextLook(int nextLook) {
        // Overwrites the stored next-look value.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(NEXT_LOOK, nextLook);
        edit.commit();
    }


    /**
     * 幸运大转盘部分
     * 获取下次可以看视频的时间
     *
     * @return
     */
    public static int getNextLook() {
        // Returns 0 when unset.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(NEXT_LOOK, 0);
    }

    /*保存步数*/
    public static void setStepNum(int stepNum) {
        // Adds to today's total when the stored "date,count" has today's date; a different date or
        // a value that does not split into exactly two parts starts over with just this count. For
        // example, today's date with 1200 plus 300 becomes today's date with 1500. A non-numeric
        // count part makes Integer.valueOf throw before anything is written.
        String dataAndStep = getStepNum();
        if (TextUtils.isEmpty(dataAndStep)) {
            dataAndStep = Utils.getNowDate() + "," + stepNum;
        } else {
            String[] split = dataAndStep.split(",");
            if (split.length == 2) {
                if (TextUtils.equals(split[0], Utils.getNowDate())) {
                    int stepNum1 = Integer.valueOf(split[1]);
                    stepNum += stepNum1;
                    dataAndStep = Utils.getNowDate() + "," + stepNum;
                } else {
                    dataAndStep = Utils.getNowDate() + "," + stepNum;
                }
            } else {
                dataAndStep = Utils.getNowDate() + "," + stepNum;
            }
        }
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(STEP_NUM, dataAndStep);
        edit.commit();

    }

    /**
     * Returns the raw "date,count" string, or "" before the first setStepNum.
     */
    public static String getStepNum() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(STEP_NUM, "");
    }

    /**
     * Called by saveUserInfo with the age text; stored under "Age_s".
     */
    public static void setAgeDate(String ageDate) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("Age_s", ageDate);
        edit.commit();
    }

    /**
     * Returns "" until an age has been stored.
     */
    public static String getAgeDate() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Age_s", "");
    }

    /**
     * saveUserInfo stores 男 or 女 here under "gender_s".
     */
    public static void setGenderDate(String gender) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("gender_s", gender);
        edit.commit();
    }

    /**
     * Returns "" until a gender string has been stored.
     */
    public static String getGenderDate() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString("gender_s", "");
    }

    /**
     * saveUserInfo stores the weight with "kg" appended, under "Weight_s".
     */
    public static void setWeightDate(String weightDate) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("Weight_s", weightDate);
        edit.commit();
    }

    /**
     * Returns "" until a weight has been stored.
     */
    public static String getWeightDate() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Weight_s", "");
    }

    /**
     * saveUserInfo stores the height with "cm" appended, under "Height_s".
     */
    public static void setHeightDate(String heightDate) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("Height_s", heightDate);
        edit.commit();
    }

    /**
     * Returns "" until a height has been stored.
     */
    public static String getHeightDate() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Height_s", "");
    }

    /**
     * Stored under "bmi_s"; saveUserInfo does not write this key.
     */
    public static void setBMIDDate(String bmiDd) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("bmi_s", bmiDd);
        edit.commit();
    }

    /**
     * Returns "" until setBMIDDate has run.
     */
    public static String getBMIDate() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString("bmi_s", "");
    }

    /**
     * Stored under the literal key "Random".
     */
    public static void setRandom(String random) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("Random", random);
        edit.commit();
    }

    /**
     * Returns "" until setRandom has run.
     */
    public static String getRandom() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Random", "");
    }



    /* 通用参数  start*/
    public static void setSignSesstionId(String mallSessionId) {
        // The argument is stored under SIGN_SESSIONID and read back by getSignSessionId.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(SIGN_SESSIONID, mallSessionId);
        edit.commit();
    }

    /**
     * Returns "" until a session id has been stored.
     */
    public static String getSignSessionId() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SIGN_SESSIONID, "");
    }

    /**
     * Stores the flag as given, true or false.
     */
    public static void setFirstLoginDIalog(boolean showFirst) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_FIRST_LOGIN_DIALOG, showFirst);
        edit.commit();

    }

    /**
     * Returns false until setFirstLoginDIalog stores a value.
     */
    public static boolean getIsFirstLoginDialog() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FIRST_LOGIN_DIALOG, false);
    }

    /**
     * 保存setting打开的开关
     */
    public static void saveSettingFlag(int pos) {
        // Stored as an int under the literal key "saveSettingFlag".
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("saveSettingFlag", pos);
        edit.commit();
    }

    /**
     * 获取setting打开的开关
     *
     * @return
     */
    public static int getSettingFlag() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        // Returns 16 when nothing has been saved.
        return sharedPreferences.getInt("saveSettingFlag", 16);
    }

    /**
     * 获取定位返回的区县
     *
     * @return
     */
    public static String getDistrict() {
        // Memory first, then the stored "District" key; the disk value is not copied back into
        // memory.
        String Distrct = MyConstant.Param.district;
        if (TextUtils.isEmpty(Distrct)) {
            Distrct = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).getString("District", "");
        }
        return Distrct;
    }

    public static void setDistrict(String Distrct) {
        // Null or "" clears only the memory copy; the disk write is skipped, so getDistrict then
        // falls back to the last non-empty district saved. For example, after setDistrict("A") and
        // then setDistrict(""), getDistrict returns "A".
        MyConstant.Param.district = TextUtils.isEmpty(Distrct) ? "" : Distrct;
        if (!TextUtils.isEmpty(MyConstant.Param.district)) {
            SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("District", MyConstant.Param.district);
            edit.commit();
        }
    }

    /**
     * 获取定位返回的街道
     *
     * @return
     */
    public static String getStreet() {
        // Memory first, then the stored "street" key.
        String Street = MyConstant.Param.street;
        if (TextUtils.isEmpty(Street)) {
            Street = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).getString("street", "");
        }
        return Street;
    }

    public static void setStreet(String Street) {
        // Same rule as setDistrict: an empty street clears memory but leaves the last stored
        // street on disk for getStreet to return.
        MyConstant.Param.street = TextUtils.isEmpty(Street) ? "" : Street;
        if (!TextUtils.isEmpty(MyConstant.Param.street)) {
            SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("street", MyConstant.Param.street);
            edit.commit();
        }
    }

    /**
     * Stores the current Utils.getNowDate() result under "today_date".
     */
    public static void saveDate() {
        SharedPreferences.Editor edit = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).edit();
        edit.putString("today_date", Utils.getNowDate());
        edit.commit();
    }

    /**
     * Returns "" until saveDate has run.
     */
    public static String getDate() {
        return AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).getString("today_date", "");
    }


    /**
     * Can only write false; nothing in this class sets the flag back to true.
     */
    public static void setIsLogin() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_FIRST_LOGIN, false);
        edit.commit();
    }

    /**
     * True until setIsLogin has run.
     */
    public static boolean getIsLogin() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FIRST_LOGIN, true);
    }


    /**
     * 判断是否进入开屏
     */
    public static void setSplashInvreval(long hourInterval) {
        // A zero interval is replaced by 10 before storing; other values, including negatives, are
        // kept. For example, 0 is stored as 10 and 6 as 6.
        if (hourInterval == 0) {
            //为0时默认10
            hourInterval = 10l;
        }
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(SPLASH_INVREVAL, hourInterval);
        edit.commit();
    }

    public static long getSplashInvreval() {
        //第一次进，没有数据，默认进
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        // Returns 10 when unset, the same value that setSplashInvreval substitutes for 0.
        long hourInterval = sharedPreferences.getLong(SPLASH_INVREVAL, 10l);
        return hourInterval;
    }

    /**
     * 设置是否界面通知进入detailactivity
     */
    public static void setIsActivity() {
        // One-way write of false; getIsActivity reads true until then.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_SHOW_ACTIVITY, false);
        edit.commit();
    }

    public static boolean getIsActivity() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_SHOW_ACTIVITY, true);
    }


    /**
     * 新闻阅读页第一个验证
     */
    public static void setIsFirstNewsPageDetails() {
        // Uses the literal key "is_first_news_page_details", which is separate from
        // IS_FIRST_NEWS_PAGE.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("is_first_news_page_details", false);
        edit.commit();
    }

    /**
     * True until setIsFirstNewsPageDetails has run.
     */
    public static boolean getIsFirstNewsPageDetails() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("is_first_news_page_details", true);
    }

    /**
     * One-way write of false for the video-page flag.
     */
    public static void setIsFirstVideoPage() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_FIRST_VIDEO_PAGE, false);
        edit.commit();
    }

    public static boolean getIsFirstVideoPage() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FIRST_VIDEO_PAGE, true);
    }

    /**
     * One-way write of false for the video flag.
     */
    public static void setIsFirstVideo() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_FIRST_VIDEO, false);
        edit.commit();
    }

    public static boolean getIsFirstVideo() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FIRST_VIDEO, true);
    }

    /**
     * 设置是否是首次进入新闻界面
     */
    public static void setIsFirstNewsPage() {
        // One-way write of false for the news-page flag.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_FIRST_NEWS_PAGE, false);
        edit.commit();
    }

    public static boolean getIsFirstNewsPage() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_FIRST_NEWS_PAGE, true);
    }

    /**
     * 通用参数 end
     */


    //埋点分配的id和终端分配的id
    public static void setTrackId(Long trackId) {
        // The boxed Long is unboxed for putLong, so a null argument throws NullPointerException
        // before anything is stored.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(TRACK_ID, trackId);
        edit.commit();
    }

    public static long getTrackId() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        // Returns 0 when no track id has been stored.
        return sharedPreferences.getLong(TRACK_ID, 0l);
    }

    /**
     * Same unboxing as setTrackId: a null terminal id throws before the write.
     */
    public static void setTerminalId(Long terminalId) {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(TERMINAL_ID, terminalId);
        edit.commit();
    }

    public static long getTerminalId() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        // Returns 0 when no terminal id has been stored.
        return sharedPreferences.getLong(TERMINAL_ID, 0l);
    }


    /**
     * 保存用户信息名称
     */
    public static void saveUserInfoName(String info) {
        // Null is stored as "", so the getter never sees a missing entry after this call.
        AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).edit().putString(
                USER_INFRO_NAME, null == info ? "" : info
        ).commit();
    }

    /**
     * 获取用户信息名称
     *
     * @return
     */
    public static String getUserInfoDataName() {
        // Returns "" when no name has been saved.
        String intData = AppliContext.get().getSharedPreferences(USER_SETTING,
                Context.MODE_PRIVATE).getString(USER_INFRO_NAME, "");
        return intData;
    }

    /**
     * 保存签到的日期
     */
    public static void saveSignInDate() {
        // Formats the current time as the two-digit day of month, for example "05", and writes
        // only when it differs from the stored day. This is the one write in the class that uses
        // apply(), so it finishes in the background.
        long currentTimeMillis = System.currentTimeMillis();
        String stringByFormat = DateUtils.getStringByFormat(currentTimeMillis, "dd");
        String signInIsDate = getSignInIsDate();
        if (!signInIsDate.equals(stringByFormat)) {//如果相等，证明签到过了
            AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).edit().putString(
                    SIGN_IN_ISTODAY, stringByFormat
            ).apply();
        }
    }

    /**
     * 获取签到的日期
     */
    public static String getSignInIsDate() {
        // Returns "" when unset, which never equals a "dd" string, so the first saveSignInDate
        // always writes.
        String intData = AppliContext.get().getSharedPreferences(USER_SETTING,
                Context.MODE_PRIVATE).getString(SIGN_IN_ISTODAY, "");
        return intData;
    }



    /**
     * 设置用户调起方视频
     * @param videoData
     */
    public static void saveUserCallFuny(VideoEntity videoData) {
        // Null is stored as "", so getUserCallFuny returns null afterwards.
        AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).edit().putString(USER_CALL_FUNY_KEY,
                null == videoData ? "" : Utils.obj2Str(videoData)
        ).commit();
    }

    /**
     * 获取用户调起方视频
     * @return
     */
    public static VideoEntity getUserCallFuny() {
        // Empty data yields null; anything else is parsed with Utils.str2Obj and cast to
        // VideoEntity.
        String intData = AppliContext.get().getSharedPreferences(USER_SETTING,
                Context.MODE_PRIVATE).getString(USER_CALL_FUNY_KEY, "");
        if (TextUtils.isEmpty(intData)) {
            return null;
        } else {
            return (VideoEntity) Utils.str2Obj(
                    intData, VideoEntity.class);
        }
    }

    /**
     * 设置提现金额数据
     */
    public static void setWithdrawType(List<WithdrawEntity> entities) {
        // If serialization yields an empty string, the method returns without writing, so the
        // previously stored list stays.
        String entityStr = Utils.obj2Str(entities);
        if (TextUtils.isEmpty(entityStr)) return;

        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(WITHDRAW_TYPE_DATA, entityStr);
        edit.commit();
    }

    /**
     * 获取提现金额数据
     *
     * @return
     */
    public static List<WithdrawEntity> getWithdrawType() {
        // Returns null when nothing is stored; otherwise the string is parsed into a list with
        // Utils.str2listObj.
        String eStr = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).getString(WITHDRAW_TYPE_DATA, "");
        if (TextUtils.isEmpty(eStr)) {
            return null;
        } else {
            return Utils.str2listObj(eStr, WithdrawEntity.class);
        }
    }


    /**
     * 获取提现微信支付宝数据
     *
     * @param WithDrawType
     * @return
     */
    public static List<WithdrawEntity> getWithdrawNumEntity(int WithDrawType) {
        // Type 1 selects WITHDRAW_ALIPAY_NUMBER; every other type selects WITHDRAW_WECHAT_NUMBER.
        String der;
        if (WithDrawType == 1) {
            der = WITHDRAW_ALIPAY_NUMBER;
        } else {
            der = WITHDRAW_WECHAT_NUMBER;
        }

        // An empty stored string yields null rather than an empty list.
        String eStr = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE).getString(der, "");
        if (TextUtils.isEmpty(eStr)) {
            return null;
        } else {
            return Utils.str2listObj(eStr, WithdrawCardEntity.class);
        }
    }
    /**
     * 设置提现微信支付宝，支持更换，旧的会被覆盖
     */
    public static void setWithdrawNumEntity(List<WithdrawEntity> entity, int WithDrawType) {
        // An empty serialization returns early without touching storage; otherwise the list
        // replaces whatever was stored for that type.
        String entityStr = Utils.obj2Str(entity);
        if (TextUtils.isEmpty(entityStr)) return;

        String der;
        if (WithDrawType == 1) {
            der = WITHDRAW_ALIPAY_NUMBER;
        } else {
            der = WITHDRAW_WECHAT_NUMBER;
        }
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(der, entityStr);
        edit.commit();
    }

    /**
     * 设置提现微信支付宝，支持更换，旧的会被覆盖
     */
    public static void setWithdrawNormalEntity(List<WithdrawEntity> entity, int WithDrawType) {
        // Writes to the same two keys, chosen by the same type rule and with the same empty-skip
        // rule, as setWithdrawNumEntity.
        String entityStr = Utils.obj2Str(entity);
        if (TextUtils.isEmpty(entityStr)) return;

        String der;
        if (WithDrawType == 1) {
            der = WITHDRAW_ALIPAY_NUMBER;
        } else {
            der = WITHDRAW_WECHAT_NUMBER;
        }
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(der, entityStr);
        edit.commit();
    }

    /**
     * 标记是否展示隐私提示
     *
     * @param isShow
     */
    public static void setPrivacyProtocol(boolean isShow) {
        // Stores the flag as given; getPrivacyProtocol reads it.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(IS_SHOW_PRIVACY_PROTOCOL, isShow);
        edit.commit();
    }

    /**
     * Defaults to true, so the hint counts as shown until false is stored.
     */
    public static boolean getPrivacyProtocol() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_SHOW_PRIVACY_PROTOCOL, true);
    }

    //标记五元提现弹窗是否展示
    public static void setFiveWithdraw(boolean isShow) {
        // Stores the flag as given; getFiveWithdraw reads it.
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(SHOW_FIVE_WITHDRAW, isShow);
        edit.commit();
    }

    /**
     * Defaults to true until setFiveWithdraw stores a value.
     */
    public static boolean getFiveWithdraw() {
        SharedPreferences sharedPreferences = AppliContext.get().getSharedPreferences(USER_SETTING, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHOW_FIVE_WITHDRAW, true);
    }

}
