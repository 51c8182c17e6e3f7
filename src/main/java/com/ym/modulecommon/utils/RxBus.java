/*
 * Keeps one process-wide bus that fans events out by tag. A tag maps to a list of subjects.
 * register adds a serialized PublishSubject to that list and returns it. post pushes an event to
 * every subject in the list. unregister removes one subject, completes it, and drops the tag once
 * its list is empty.
 */
package com.ym.modulecommon.utils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tag-based event bus: post(tag, event) goes to every Observable registered under that tag. The
 * class given to register only types the Observable; events are not filtered by it.
 */
public class RxBus {

    /**
     * Volatile, so the double-checked locking in get publishes a fully built instance to other
     * threads.
     */
    private static volatile RxBus instance;

    private final ConcurrentHashMap<Object, List<Subject<Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // putIfAbsent settles a race: if another thread stored a list for this tag first, that
            // list is used and no registration is lost.
            List<Subject<Object>> old = subjects.putIfAbsent(tag, list);
            if (old != null) {
                list = old;
            }
        }
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        return (Observable<T>) (Observable<?>) subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        list.remove(observable);
        if (observable instanceof Subject) {
            ((Subject<?>) observable).onComplete();
        }
        if (list.isEmpty()) {
            subjects.remove(tag, list);
        }
    }

    public void post(Object tag, Object content) {
        List<Subject<Object>> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        // CopyOnWriteArrayList iterates a snapshot, so a register or unregister that runs during
        // this loop does not disturb the post.
        for (Subject<Object> subject : list) {
            subject.onNext(content);
        }
    }
}
