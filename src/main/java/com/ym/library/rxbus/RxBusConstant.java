/*
 * Integer codes that tag messages sent through RxBusUtil's send; JumpUtils.jumpPage, for example,
 * sends RX_MAIN_ACTIVITY_TAB with a BusData, so every code needs its own value.
 */
package com.ym.library.rxbus;

public class RxBusConstant {
    public static final int RX_SOUND_TASK_PAGE_TASK_COUNT = 10001;
    public static final int RX_MAIN_TURNTABLE_LOTTERYED = 10002;
    /**
     * Values are not in declaration order: 10006 and 10008 sit among the 1000x codes, so check the
     * whole list before picking a new number.
     */
    public static final int RX_MAIN_PAUSE_MUSIC = 10006;
    public static final int RX_MAIN_STATRT_MUSIC = 10003;
    public static final int RX_MAIN_HIGH_WATER_DROP_UPDATE = 10004;
    public static final int RX_MAIN_UPDATE_HOME_INFO = 10005;
    public static final int RX_WITH_DRAW_LIST = 30001;
    public static final int RX_SPEED_WATER_TASK_LIST = 30002;
    public static final int RX_MAIN_DIALY_UPDATE = 30009;
    public static final int RX_MAIN_WATER_DROP_UPDATE = 10008;

    //首页
    public static final int RX_MAIN_ACTIVITY_TITLE = 20001;
    //转到指定的主页
    public static final int RX_MAIN_ACTIVITY_TAB = 20002;
    //是否可以提现
    public static final int RX_MAIN_ACTIVITY_CAN_WITHDRAW = 20003;
    //变身飞金币成功
    public static final int RX_MAIN_ACTIVITY_FLY_COIN = 20004;
    //抽奖页面中奖了
    public static final int RX_USER_LOTTERYED = 20005;
    /**
     * Highest code in the 2000x group; the next unused number there is 20007.
     */
    public static final int RX_USER_COIN2CASH = 20006;


}
