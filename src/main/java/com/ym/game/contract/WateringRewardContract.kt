/*
 * The presenter completes a task by sid and loads daily and sign-in tasks, and the view gets each
 * result.
 */
package com.ym.game.contract

import com.ym.library.module.SinginEntity
import com.ym.library.module.TaskListEntity
import com.ym.library.module.WateringTaskEntity

class WateringRewardContract {
    interface Presenter {
        fun getTaskComplete(sid: Int)
        fun getRrchardDailyTask()
        fun getOrchardSignTask()
    }

    interface View {
        fun taskListResult(result: TaskListEntity?)
        /**
         * Unlike taskListResult, the sign-in and daily task results are non-null.
         */
        fun rchardSignTaskResult(datas: SinginEntity)
        fun rchardDailyTaskResult(datas: MutableList<WateringTaskEntity>)
    }
}
