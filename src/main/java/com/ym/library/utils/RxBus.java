/*
 * Passes values between components by string tag through RxJava subjects. Each register call adds
 * a new PublishSubject with its wanted type to the tag's list, in a map guarded by the instance
 * lock. post copies that list and pushes the value to every subject whose type accepts it.
 * unregister completes and removes a subject.
 */
package com.ym.library.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tag-based event bus: {@link #register(String, Class)} gives an Observable of the values later
 * posted under that tag (values of another type are not delivered to it);
 * {@link #unregister(String, Observable)} ends it.
 */
public class RxBus {
    private static volatile RxBus sInstance;

    private final Map<String, List<Entry>> subjects = new HashMap<>();

    private static class Entry {
        final Class<?> type;
        final Subject<Object> subject;

        Entry(Class<?> type, Subject<Object> subject) {
            this.type = type;
            this.subject = subject;
        }
    }

    public static RxBus get() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(String tag, Class<T> type) {
        // toSerialized lets post call onNext from several threads at once; a PublishSubject passes
        // on only values posted after subscription.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        List<Entry> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        list.add(new Entry(type, subject));
        // The subject itself is returned, so unregister can find it by identity.
        return (Observable<T>) (Observable<?>) subject;
    }

    public synchronized void unregister(String tag, Observable<?> observable) {
        List<Entry> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            Entry entry = list.get(i);
            // Matched by reference: only the exact Observable from register is removed.
            if (entry.subject == observable) {
                list.remove(i);
                entry.subject.onComplete();
            }
        }
        if (list.isEmpty()) {
            subjects.remove(tag);
        }
    }

    public void post(String tag, Object content) {
        List<Entry> targets;
        synchronized (this) {
            List<Entry> list = subjects.get(tag);
            // Null content is dropped, as RxJava subjects refuse null values.
            if (list == null || content == null) {
                return;
            }
            // The copy lets subscribers register or unregister from onNext without disturbing this
            // loop.
            targets = new ArrayList<>(list);
        }
        for (Entry entry : targets) {
            // register(tag, Integer.class) receives post(tag, 5) but not post(tag, 5L).
            if (entry.type.isInstance(content)) {
                entry.subject.onNext(content);
            }
        }
    }
}
