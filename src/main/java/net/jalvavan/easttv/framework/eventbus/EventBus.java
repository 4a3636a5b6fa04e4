/*
 * Routes events from posters to handler methods found by reflection. register scans the
 * subscriber's class once, caches the result per class and appends a Registration. post walks the
 * registrations in order and hands each matching method to deliver, which runs it at once or
 * queues it on the main Looper, the single background thread or the async pool. invoke makes the
 * final call. Each Registration's active flag is shared between unregister and every queued
 * delivery, which is how an unregistered object misses events already in flight.
 */
package net.jalvavan.easttv.framework.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Publish/subscribe bus between presenters, activities and services.
 * <p>
 * Objects {@link #register(Object)} themselves; every {@link #post(Object) posted} event then goes
 * to each of their {@link Subscribe} methods whose parameter type the event's class is assignable
 * to, on the thread the method's {@link ThreadMode} names. Subscribers get events in the order they
 * registered. An object stops getting events as soon as it is unregistered, including deliveries
 * already queued for the main or a background thread. An exception thrown by a handler is logged
 * and does not reach the poster or the other handlers.
 */
public class EventBus {

    private static final String TAG = EventBus.class.getSimpleName();

    private static volatile EventBus defaultInstance;

    /**
     * Handler methods per subscriber class, found once.
     */
    private static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE =
            new ConcurrentHashMap<Class<?>, List<SubscriberMethod>>();

    /**
     * Copy-on-write, so post can iterate without the lock: a post sees the registrations as they
     * were when its loop began. register and unregister still serialise on this list's monitor.
     */
    private final List<Registration> registrations = new CopyOnWriteArrayList<Registration>();
    /**
     * One thread, so BACKGROUND deliveries queued from the main thread run one at a time in post
     * order.
     */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor(new BusThreadFactory("background"));
    /**
     * Adds a thread for each concurrent ASYNC delivery and reuses idle ones, so ASYNC handlers may
     * run in parallel.
     */
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool(new BusThreadFactory("async"));

    /**
     * Creates a bus of its own, separate from {@link #getDefault()}.
     */
    public EventBus() {
    }

    /**
     * Returns the bus shared by the whole process.
     */
    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Starts delivering events to the subscriber's {@link Subscribe} methods, including those it
     * inherits. Registering an object that is already registered does nothing; an object without
     * handler methods is registered but gets nothing.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            throw new NullPointerException("subscriber can't be null");
        }
        // Scanned outside the lock because reflection can be slow. A bad handler signature throws
        // here, before anything is registered.
        List<SubscriberMethod> methods = findSubscriberMethods(subscriber.getClass());
        synchronized (registrations) {
            if (find(subscriber) == null) {
                registrations.add(new Registration(subscriber, methods));
            }
        }
    }

    /**
     * Returns whether the object is registered (compared by identity).
     */
    public boolean isRegistered(Object subscriber) {
        synchronized (registrations) {
            return find(subscriber) != null;
        }
    }

    /**
     * Stops delivering events to the subscriber, including those already queued for it. Does
     * nothing if it is not registered.
     */
    public void unregister(Object subscriber) {
        synchronized (registrations) {
            Registration registration = find(subscriber);
            if (registration != null) {
                // Cleared before removal so that a delivery already queued, which holds the
                // Registration, sees it in invoke and stops.
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    /**
     * Delivers the event to every matching handler of the registered objects, see
     * {@link ThreadMode} for when each handler runs.
     */
    public void post(Object event) {
        if (event == null) {
            throw new NullPointerException("event can't be null");
        }
        Class<?> eventClass = event.getClass();
        // Decided once per post; it chooses direct or queued delivery for MAIN and BACKGROUND
        // handlers.
        boolean onMainThread = Looper.getMainLooper() != null && Looper.myLooper() == Looper.getMainLooper();
        for (Registration registration : registrations) {
            for (SubscriberMethod method : registration.methods) {
                // active is rechecked for each method, so an object unregistered by one of its own
                // handlers gets no further events from this post. Example: a String event matches
                // handlers taking String, CharSequence or Object, but not Integer.
                if (registration.active && method.eventType.isAssignableFrom(eventClass)) {
                    deliver(registration, method, event, onMainThread);
                }
            }
        }
    }

    private void deliver(final Registration registration, final SubscriberMethod method,
                         final Object event, boolean onMainThread) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                invoke(registration, method, event);
            }
        };
        switch (method.threadMode) {
            case MAIN:
                if (onMainThread) {
                    delivery.run();
                } else {
                    // A new Handler on the main Looper each time; the delivery runs after post has
                    // returned.
                    new Handler(Looper.getMainLooper()).post(delivery);
                }
                break;
            case BACKGROUND:
                if (onMainThread) {
                    backgroundExecutor.execute(delivery);
                } else {
                    delivery.run();
                }
                break;
            case ASYNC:
                // Queued even when posted from a pool thread, so the poster never runs an ASYNC
                // handler itself.
                asyncExecutor.execute(delivery);
                break;
            case POSTING:
            default:
                delivery.run();
                break;
        }
    }

    private void invoke(Registration registration, SubscriberMethod method, Object event) {
        // Checked again here: a queued delivery must not reach an object unregistered meanwhile.
        if (!registration.active) {
            return;
        }
        try {
            method.method.invoke(registration.subscriber, event);
        } catch (InvocationTargetException e) {
            // Only the cause is logged, so the trace points into the handler rather than into
            // reflection.
            Log.e(TAG, "Could not deliver " + event.getClass().getName() + " to "
                    + registration.subscriber.getClass().getName() + "." + method.method.getName(), e.getCause());
        } catch (IllegalAccessException e) {
            // setAccessible in findSubscriberMethods lets access checks pass. Reaching this branch
            // is therefore raised as an error on whichever thread ran the delivery, not logged.
            throw new IllegalStateException("Cannot call " + method.method, e);
        }
    }

    /**
     * Must be called with the registrations lock held.
     */
    private Registration find(Object subscriber) {
        for (Registration registration : registrations) {
            // Identity, not equals, so two equal but distinct objects register separately.
            if (registration.subscriber == subscriber) {
                return registration;
            }
        }
        return null;
    }

    /**
     * Collects the annotated one-parameter instance methods of the class and its superclasses,
     * stopping at platform classes. A method overridden lower in the hierarchy is taken once, with
     * the annotation found lowest; invoking it still runs the override.
     */
    private static List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        // Two threads scanning the same class at once both compute the same list; the later put
        // just replaces an equal one.
        List<SubscriberMethod> cached = METHOD_CACHE.get(subscriberClass);
        if (cached != null) {
            return cached;
        }
        List<SubscriberMethod> methods = new ArrayList<SubscriberMethod>();
        Set<String> signatures = new HashSet<String>();
        // The walk starts at the subscriber's own class, so for each name-and-parameter signature
        // the lowest declaration is seen first and wins.
        for (Class<?> type = subscriberClass; type != null && !isPlatformClass(type); type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // Bridge methods are skipped because they repeat a generic handler with erased
                // types and would be added as a second entry. Static methods are ignored silently.
                if (subscribe == null || Modifier.isStatic(method.getModifiers()) || method.isBridge()) {
                    continue;
                }
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length != 1) {
                    throw new IllegalArgumentException("@Subscribe method " + method
                            + " must have exactly one parameter");
                }
                // The key is the name plus the parameter class name, for example
                // onEvent(java.lang.String), so an overload with another parameter type is a
                // separate handler.
                if (signatures.add(method.getName() + "(" + parameterTypes[0].getName() + ")")) {
                    method.setAccessible(true);
                    methods.add(new SubscriberMethod(method, parameterTypes[0], subscribe.threadMode()));
                }
            }
        }
        // Unmodifiable because the same list is shared by the cache and by every Registration of
        // this class.
        methods = Collections.unmodifiableList(methods);
        METHOD_CACHE.put(subscriberClass, methods);
        return methods;
    }

    private static boolean isPlatformClass(Class<?> type) {
        String name = type.getName();
        // Stops the walk at framework superclasses such as Activity, whose many methods would be
        // scanned for nothing.
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static final class SubscriberMethod {
        final Method method;
        final Class<?> eventType;
        final ThreadMode threadMode;

        SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode) {
            this.method = method;
            this.eventType = eventType;
            this.threadMode = threadMode;
        }
    }

    private static final class Registration {
        final Object subscriber;
        final List<SubscriberMethod> methods;
        /**
         * Volatile because unregister writes it on one thread while queued deliveries read it on
         * others.
         */
        volatile boolean active = true;

        Registration(Object subscriber, List<SubscriberMethod> methods) {
            this.subscriber = subscriber;
            this.methods = methods;
        }
    }

    private static final class BusThreadFactory implements ThreadFactory {
        private final String kind;
        private final AtomicInteger count = new AtomicInteger();

        BusThreadFactory(String kind) {
            this.kind = kind;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names read, for example, EventBus-async-1 and EventBus-async-2, numbered per
            // factory.
            Thread thread = new Thread(runnable, "EventBus-" + kind + "-" + count.incrementAndGet());
            // Daemon threads, so an idle bus never keeps the process alive.
            thread.setDaemon(true);
            return thread;
        }
    }
}
