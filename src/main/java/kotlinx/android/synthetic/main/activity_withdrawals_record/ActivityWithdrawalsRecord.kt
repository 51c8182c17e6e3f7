package kotlinx.android.synthetic.main.activity_withdrawals_record

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ym.wdxz.R

// View accessors of layout activity_withdrawals_record, in place of the ones the retired Kotlin Android Extensions
// plugin generated: the ids WithdrawalsRecordActivity uses, each found in the Activity's content view.

val Activity.iv_welfare_close: View get() = findViewById(R.id.iv_welfare_close)
val Activity.recycler_record: RecyclerView get() = findViewById(R.id.recycler_record)
val Activity.tv_record_no_history: View get() = findViewById(R.id.tv_record_no_history)
