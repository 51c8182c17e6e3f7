/*
 * Delivers integer-coded events to annotated methods of registered objects by reflection. register
 * scans an object's class chain once and stores the matches in a map guarded by the instance lock.
 * send copies the matching methods under that lock and passes each to deliver outside it. deliver
 * runs the call on the annotation's thread and logs failures instead of passing them to the
 * sender.
 */
package com.ym.library.rxbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Code-based event bus. {@link #register(Object)} collects the object's {@link Subscribe} methods;
 * {@link #send(int)} / {@link #send(int, Object)} call every registered method subscribed to that
 * code on its {@link ThreadMode}. A method with one parameter gets the data (it is skipped when the
 * data is missing or of another type); a method without parameters is just called.
 */
public class RxBusUtil {
    private static final String TAG = "RxBusUtil";
    /**
     * volatile lets the double-checked getDefault see a fully built instance without locking on
     * every call.
     */
    private static volatile RxBusUtil sInstance;

    /**
     * LinkedHashMap keeps registration order, so subscribers are called in the order they
     * registered.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBusUtil getDefault() {
        if (sInstance == null) {
            synchronized (RxBusUtil.class) {
                if (sInstance == null) {
                    sInstance = new RxBusUtil();
                }
            }
        }
        return sInstance;
    }

    public synchronized void register(Object subscriber) {
        // A second registration of the same object is ignored, so its methods never run twice for
        // one send.
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // Stops before Object, so annotated methods of superclasses count too.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length <= 1) {
                    // Lets private subscriber methods be invoked.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void send(int code) {
        send(code, null);
    }

    public void send(int code, Object data) {
        // Parallel lists: index i pairs targets.get(i) with calls.get(i).
        List<Object> targets = new ArrayList<>();
        List<Method> calls = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    if (method.getAnnotation(Subscribe.class).code() == code) {
                        targets.add(entry.getKey());
                        calls.add(method);
                    }
                }
            }
        }
        // Calls run outside the lock, so a subscriber may register or unregister during delivery;
        // an object unregistered after the copy still gets this event.
        for (int i = 0; i < calls.size(); i++) {
            deliver(targets.get(i), calls.get(i), data);
        }
    }

    private void deliver(final Object target, final Method method, final Object data) {
        Class<?>[] params = method.getParameterTypes();
        // For example, send(5) reaches only those code-5 methods that take no parameter.
        if (params.length == 1 && !accepts(params[0], data)) {
            return;
        }
        Runnable call = () -> {
            try {
                if (params.length == 0) {
                    method.invoke(target);
                } else {
                    method.invoke(target, data);
                }
            } catch (Exception e) {
                Log.e(TAG, "calling " + method.getName() + " failed", e);
            }
        };
        switch (method.getAnnotation(Subscribe.class).threadMode()) {
            case MAIN:
                // On the main thread the call runs before send returns; from elsewhere it is
                // queued.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mainHandler.post(call);
                }
                break;
            case NEW_THREAD:
                new Thread(call).start();
                break;
            default:
                call.run();
                break;
        }
    }

    private static boolean accepts(Class<?> type, Object data) {
        if (data == null) {
            return false;
        }
        if (type.isPrimitive()) {
            // An int parameter accepts Integer data; Long data is skipped for it.
            type = box(type);
        }
        return type.isInstance(data);
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // Only char remains here, as a parameter type is never void.
        return Character.class;
    }
}
