@file:JvmName("NewWithDrawAdapterKt")

package com.ym.game.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

//添加点击缩放动画
fun View.addClickScale(scale: Float = 0.9f, duration: Long = 150): Unit {
    // Setting this replaces any touch listener already on the view, so calling it on every bind
    // keeps only one.
    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                this.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
            MotionEvent.ACTION_MOVE -> {
            }
            MotionEvent.ACTION_UP ->
                this.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
            // Cancel also restores the scale, so the view does not stay shrunk when a parent takes
            // over the gesture.
            MotionEvent.ACTION_CANCEL ->
                this.animate().scaleX(1f).scaleY(1f).setDuration(duration).start()
        }
        // Forwarding to onTouchEvent keeps the view's normal click handling, so click listeners
        // still fire.
        this.onTouchEvent(event)
    }
}

var animatorSet: AnimatorSet? = null


private fun initShotAnim(iv: ImageView) {
    animatorSet = AnimatorSet()

    val objectAnimatorX = ObjectAnimator.ofFloat(iv, "scaleX", 1f, 0.8f, 1f)

    val objectAnimatorY = ObjectAnimator.ofFloat(iv, "scaleY", 1f, 0.8f, 1f)

    //循环执行
    objectAnimatorX.setRepeatCount(-1);
    // A repeat count of -1 (ValueAnimator.INFINITE) loops the 1 → 0.8 → 1 pulse until it is
    // cancelled.
    objectAnimatorY.setRepeatCount(-1);

    animatorSet?.play(objectAnimatorX)?.with(objectAnimatorY)
    // The set's duration applies to each child, so one pulse takes 600 ms.
    animatorSet?.duration = 600
    animatorSet?.start()
}
