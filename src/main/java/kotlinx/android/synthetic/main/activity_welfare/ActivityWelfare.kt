package kotlinx.android.synthetic.main.activity_welfare

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ym.wdxz.R

// View accessors of layout activity_welfare, in place of the ones the retired Kotlin Android Extensions
// plugin generated: the ids WelfareActivity uses, each found in the Activity's content view.

val Activity.iv_welfare_close: View get() = findViewById(R.id.iv_welfare_close)
val Activity.iv_welfare_reward_box: ImageView get() = findViewById(R.id.iv_welfare_reward_box)
val Activity.iv_welfare_reward_red_pg: View get() = findViewById(R.id.iv_welfare_reward_red_pg)
val Activity.recycler_welfare_task: RecyclerView get() = findViewById(R.id.recycler_welfare_task)
val Activity.tv_welfare_diamond_progress: TextView get() = findViewById(R.id.tv_welfare_diamond_progress)
val Activity.tv_welfare_diamond_conut: TextView get() = findViewById(R.id.tv_welfare_diamond_conut)
val Activity.progess_watering_bar: ProgressBar get() = findViewById(R.id.progess_watering_bar)
