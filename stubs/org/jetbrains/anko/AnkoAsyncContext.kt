// Stand-in for Anko Commons (org.jetbrains.anko, Kotlin helper library): the receiver of a doAsync body. It holds
// the object doAsync was called on weakly; uiThread runs only while that object is still alive.
package org.jetbrains.anko

import java.lang.ref.WeakReference

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)
