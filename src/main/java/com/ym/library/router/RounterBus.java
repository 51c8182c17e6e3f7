package com.ym.library.router;

import android.content.Intent;
import android.net.Uri;

import com.ym.commen.router.RounterParam;
import com.ym.commen.router.RounterUri;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Builds the Intents that a route interface (RounterApi) describes. A method annotated with
 * {@link RounterUri} returns an ACTION_VIEW Intent for that URI; each argument annotated with
 * {@link RounterParam} is appended to the URI as a query parameter and also put as an extra under
 * the same key (String, Boolean, ... keep their type). The screen behind the route declares an
 * intent-filter for its scheme and host.
 */
public class RounterBus {

    @SuppressWarnings("unchecked")
    public static <T> T getRounter(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, new RounterHandler());
    }

    private static class RounterHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            RounterUri rounterUri = method.getAnnotation(RounterUri.class);
            if (rounterUri == null) {
                throw new IllegalArgumentException("no @RounterUri on " + method.getName());
            }
            Uri.Builder uriBuilder = Uri.parse(rounterUri.value()).buildUpon();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Annotation[][] paramAnnotations = method.getParameterAnnotations();
            for (int i = 0; i < paramAnnotations.length; i++) {
                String key = null;
                for (Annotation annotation : paramAnnotations[i]) {
                    if (annotation instanceof RounterParam) {
                        key = ((RounterParam) annotation).value();
                    }
                }
                if (key == null) {
                    continue;
                }
                Object value = args[i];
                if (value != null) {
                    uriBuilder.appendQueryParameter(key, String.valueOf(value));
                }
                putExtra(intent, key, value);
            }
            intent.setData(uriBuilder.build());
            return intent;
        }

        private static void putExtra(Intent intent, String key, Object value) {
            if (value == null || value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
    }
}
