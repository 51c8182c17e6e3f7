/*
 * Each property calls findViewById on every read and caches nothing. A view is found only once the
 * Activity's content view holds that id.
 */
package kotlinx.android.synthetic.main.activity_new_web

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.ym.library.widget.ScrollWebView
import com.ym.wdxz.R

// View accessors of layout activity_new_web, in place of the ones the retired Kotlin Android Extensions
// plugin generated: the ids NewWebActivity uses, each found in the Activity's content view.

val Activity.app_bar_layout: View get() = findViewById(R.id.app_bar_layout)
/**
 * Typed as com.ym.library.widget.ScrollWebView, not the modulecommon ScrollWebView used by the
 * ad-news accessors; the two are distinct types.
 */
val Activity.webview: ScrollWebView get() = findViewById(R.id.webview)
val Activity.id_activity_new_web_guide_layout: View get() = findViewById(R.id.id_activity_new_web_guide_layout)
val Activity.id_activity_new_web_guide_img: ImageView get() = findViewById(R.id.id_activity_new_web_guide_img)
val Activity.id_activity_web_titlebar: View get() = findViewById(R.id.id_activity_web_titlebar)
val Activity.id_activity_web_close: View get() = findViewById(R.id.id_activity_web_close)
val Activity.id_activity_web_back_layout: View get() = findViewById(R.id.id_activity_web_back_layout)
/**
 * Each read walks the view tree again, so code that touches a view often can keep the result in a
 * local.
 */
val Activity.id_activity_web_progress: ProgressBar get() = findViewById(R.id.id_activity_web_progress)
val Activity.id_activity_web_timer_layout: View get() = findViewById(R.id.id_activity_web_timer_layout)
val Activity.id_activity_web_timer_desc: TextView get() = findViewById(R.id.id_activity_web_timer_desc)
val Activity.id_activity_web_top_tips: TextView get() = findViewById(R.id.id_activity_web_top_tips)
val Activity.id_activity_web_bottom_tips: TextView get() = findViewById(R.id.id_activity_web_bottom_tips)
val Activity.id_activity_web_bottom_progress_layout: View get() = findViewById(R.id.id_activity_web_bottom_progress_layout)
val Activity.id_activity_web_bottom_progress: ProgressBar get() = findViewById(R.id.id_activity_web_bottom_progress)
val Activity.tv_newweb_title: TextView get() = findViewById(R.id.tv_newweb_title)
/**
 * The four round views and three line views are separate ids, each with its own property. There is
 * no indexed lookup, so code stepping through them must name each one.
 */
val Activity.id_read_round_1: View get() = findViewById(R.id.id_read_round_1)
val Activity.id_read_round_2: View get() = findViewById(R.id.id_read_round_2)
val Activity.id_read_round_3: View get() = findViewById(R.id.id_read_round_3)
val Activity.id_read_round_4: View get() = findViewById(R.id.id_read_round_4)
val Activity.id_read_line_1: View get() = findViewById(R.id.id_read_line_1)
val Activity.id_read_line_2: View get() = findViewById(R.id.id_read_line_2)
val Activity.id_read_line_3: View get() = findViewById(R.id.id_read_line_3)
