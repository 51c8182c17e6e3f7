/*
 * A welfare contract: the presenter fetches tasks, task completion by sid, diamonds and box data,
 * and reports again by sid after a video.
 */
package com.ym.game.contract

import com.ym.library.module.DiamondEntity
import com.ym.library.module.ExchangeEntity
import com.ym.library.module.FlyBoxEntity
import com.ym.library.module.TaskCompleteEntity
import com.ym.library.module.TaskListEntity

class WelfareContract {
    interface Presenter {
        //获取广告和签到信息
        fun getTaskList()

        //获取任务完成列表
        fun getTaskReceiveList(sid:Int)

        fun getDiamondList()

        //获取福利里面的广宝箱数据
        fun getWelfareTaskBox()

        //失败之后的看广告后重新计算
        fun getWelfareVideoReport(sid: Int)
    }

    /**
     * Every parameter of these callbacks is nullable, including taskTimeCd's Int, so
     * implementations must handle null for each one.
     */
    interface View {
        fun taskListResult(result: TaskListEntity?)
        fun taskReceiveListResult(result: TaskCompleteEntity?)
        fun taskTimeCd(time: Int?)
        fun diamondListResult(result: DiamondEntity?)
        fun taskCashResult(result: List<FlyBoxEntity>?)
        fun welfareTaskCashResult(result: ExchangeEntity?)
    }
}
