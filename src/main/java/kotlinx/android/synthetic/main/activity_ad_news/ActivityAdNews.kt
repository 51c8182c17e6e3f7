package kotlinx.android.synthetic.main.activity_ad_news

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.ym.modulecommon.weiget.ScrollWebView
import com.ym.wdxz.R

// View accessors of layout activity_ad_news, in place of the ones the retired Kotlin Android Extensions
// plugin generated: the ids AdNewsActivity uses, each found in the Activity's content view.

val Activity.news_webview: ScrollWebView get() = findViewById(R.id.news_webview)
val Activity.id_ad_news_close: ImageView get() = findViewById(R.id.id_ad_news_close)
val Activity.id_ad_news_time: TextView get() = findViewById(R.id.id_ad_news_time)
val Activity.id_ad_news_back: View get() = findViewById(R.id.id_ad_news_back)
val Activity.id_ad_news_tile: TextView get() = findViewById(R.id.id_ad_news_tile)
val Activity.id_ad_news_bootom_tile: TextView get() = findViewById(R.id.id_ad_news_bootom_tile)
val Activity.id_ad_news_bootom_progress: TextView get() = findViewById(R.id.id_ad_news_bootom_progress)
val Activity.id_layout_ad_news_title: View get() = findViewById(R.id.id_layout_ad_news_title)
val Activity.id_layout_ad_news_bottom: View get() = findViewById(R.id.id_layout_ad_news_bottom)
val Activity.id_activity_web_progress: ProgressBar get() = findViewById(R.id.id_activity_web_progress)
