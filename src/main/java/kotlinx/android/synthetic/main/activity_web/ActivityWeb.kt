package kotlinx.android.synthetic.main.activity_web

import android.app.Activity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.ym.library.widget.ScrollWebView
import com.ym.library.widget.TimerProgressView
import com.ym.wdxz.R

// View accessors of layout activity_web, in place of the ones the retired Kotlin Android Extensions
// plugin generated: the ids WebActivity uses, each found in the Activity's content view.

val Activity.webview: ScrollWebView get() = findViewById(R.id.webview)
val Activity.id_activity_web_title: TextView get() = findViewById(R.id.id_activity_web_title)
val Activity.id_activity_web_back_layout: View get() = findViewById(R.id.id_activity_web_back_layout)
val Activity.id_activity_web_close: View get() = findViewById(R.id.id_activity_web_close)
val Activity.id_activity_web_progress: ProgressBar get() = findViewById(R.id.id_activity_web_progress)
val Activity.id_activity_web_timer_layout: View get() = findViewById(R.id.id_activity_web_timer_layout)
val Activity.id_activity_web_timer_desc: TextView get() = findViewById(R.id.id_activity_web_timer_desc)
val Activity.id_activity_web_timer_progress: TimerProgressView get() = findViewById(R.id.id_activity_web_timer_progress)
val Activity.id_activity_web_top_tips: TextView get() = findViewById(R.id.id_activity_web_top_tips)
val Activity.id_activity_web_titlebar: View get() = findViewById(R.id.id_activity_web_titlebar)
val Activity.id_activity_web_parent: View get() = findViewById(R.id.id_activity_web_parent)
