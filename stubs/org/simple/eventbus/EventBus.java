// Stand-in for AndroidEventBus 1.0.x (not served here): delivers posted events to the registered
// @Subscriber methods whose tag and parameter type match, plus sticky events kept for later subscribers.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    /** Subscriber object -> its @Subscriber methods. */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    /** Sticky events as {event, tag}, latest per event class and tag. */
    private final List<Object[]> stickyEvents = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        synchronized (this) {
            subscribers.put(subscriber, methods);
        }
    }

    /** Registers and then hands the subscriber the sticky events it accepts. */
    public void registerSticky(Object subscriber) {
        register(subscriber);
        List<Object[]> sticky;
        synchronized (this) {
            sticky = new ArrayList<>(stickyEvents);
        }
        for (Object[] entry : sticky) {
            dispatch(subscriber, entry[0], (String) entry[1]);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers.keySet());
        }
        for (Object subscriber : targets) {
            dispatch(subscriber, event, tag);
        }
    }

    public void postSticky(Object event) {
        postSticky(event, DEFAULT_TAG);
    }

    public void postSticky(Object event, String tag) {
        synchronized (this) {
            removeSticky(event.getClass(), tag);
            stickyEvents.add(new Object[]{event, tag});
        }
        post(event, tag);
    }

    public void removeStickyEvent(Class<?> eventClass) {
        removeStickyEvent(eventClass, DEFAULT_TAG);
    }

    public synchronized void removeStickyEvent(Class<?> eventClass, String tag) {
        removeSticky(eventClass, tag);
    }

    private void removeSticky(Class<?> eventClass, String tag) {
        Iterator<Object[]> it = stickyEvents.iterator();
        while (it.hasNext()) {
            Object[] entry = it.next();
            if (entry[0].getClass().equals(eventClass) && entry[1].equals(tag)) {
                it.remove();
            }
        }
    }

    private void dispatch(Object subscriber, Object event, String tag) {
        List<Method> methods;
        synchronized (this) {
            methods = subscribers.get(subscriber);
        }
        if (methods == null) {
            return;
        }
        for (Method method : methods) {
            Subscriber annotation = method.getAnnotation(Subscriber.class);
            if (!annotation.tag().equals(tag) || !boxed(method.getParameterTypes()[0]).isInstance(event)) {
                continue;
            }
            Runnable call = () -> {
                if (isRegistered(subscriber)) {
                    invoke(subscriber, method, event);
                }
            };
            switch (annotation.mode()) {
                case POST:
                    call.run();
                    break;
                case ASYNC:
                    // ASYNC calls go to a cached pool here, so they may run at once and out of
                    // order; the library hands them to one dispatcher thread, which runs them in
                    // turn.
                    asyncExecutor.execute(call);
                    break;
                default:
                    mainHandler.post(call);
                    break;
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + method, e);
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        }
        return Character.class;
    }
}
