// Stand-in for AndroidEventBus's EventBus: delivers posted events to @Subscriber methods on the main thread, matched by tag and parameter type.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object target) {
        if (target == null) {
            return;
        }
        for (Subscription s : subscriptions) {
            if (s.target == target) {
                return;
            }
        }
        Set<String> seen = new HashSet<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1
                        || !seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    continue;
                }
                m.setAccessible(true);
                subscriptions.add(new Subscription(target, m, annotation.tag()));
            }
        }
    }

    public synchronized void unregister(Object target) {
        subscriptions.removeIf(s -> s.target == target);
    }

    public void post(Object event) {
        post(event, Subscriber.DEFAULT_TAG);
    }

    public void post(final Object event, String tag) {
        if (event == null) {
            return;
        }
        final List<Subscription> matches = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.type.isAssignableFrom(event.getClass())) {
                    matches.add(s);
                }
            }
        }
        if (matches.isEmpty()) {
            return;
        }
        Runnable delivery = () -> {
            for (Subscription s : matches) {
                if (isRegistered(s)) {
                    s.invoke(event);
                }
            }
        };
        // Every subscriber runs on the main thread here, unlike AndroidEventBus, where each
        // @Subscriber can pick a thread mode such as the posting thread or async.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
    }

    private synchronized boolean isRegistered(Subscription s) {
        return subscriptions.contains(s);
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final Class<?> type;

        Subscription(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.type = MethodType.methodType(method.getParameterTypes()[0]).wrap().returnType();
        }

        void invoke(Object event) {
            try {
                method.invoke(target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
