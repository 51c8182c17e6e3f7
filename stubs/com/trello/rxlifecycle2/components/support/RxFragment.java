// Stand-in for RxLifecycle 2 (com.trello.rxlifecycle2, lifecycle-bound RxJava library): its support RxFragment,
// mapped onto RxLifecycle 3's androidx RxFragment (same lifecycle API, RxJava 2), since RxLifecycle 2's extends the
// old support-library Fragment while the app uses androidx.
package com.trello.rxlifecycle2.components.support;

public class RxFragment extends com.trello.rxlifecycle3.components.support.RxFragment {
}
