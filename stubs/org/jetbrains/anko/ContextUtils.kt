// Stand-in for Anko Commons (org.jetbrains.anko, Kotlin helper library): `act` (an Activity as itself) and
// Context.runOnUiThread (runs the block now on the main thread, else posts it to the main looper).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

val Activity.act: Activity
    get() = this

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) {
        f()
    } else {
        Handler(Looper.getMainLooper()).post { f() }
    }
}
