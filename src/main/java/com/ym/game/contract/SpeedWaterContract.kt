/*
 * The presenter completes a task by sid and loads accelerator tasks; the view gets a nullable task
 * list result and a mutable list of watering tasks.
 */
package com.ym.game.contract

import com.ym.library.module.TaskListEntity
import com.ym.library.module.WateringTaskEntity

class SpeedWaterContract {
    interface Presenter {
        fun getTaskComplete(sid: Int)
        fun getAcceleratorsTask()
    }

    interface View {
        fun taskListResult(result: TaskListEntity?)
        fun AcceleratorsTaskResult(result: MutableList<WateringTaskEntity>)
    }
}
