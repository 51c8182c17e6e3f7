package com.ym.library.module

/**
 * A task list (welfare, coin, daily or watering tasks); each task is a NewsEntity.
 */
class TaskListEntity {
    var userTask: MutableList<NewsEntity>? = null
}
