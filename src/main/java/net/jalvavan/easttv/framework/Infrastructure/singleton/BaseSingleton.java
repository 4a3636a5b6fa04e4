/*
 * Gives each concrete subclass one lazily built instance, stored in a static map shared by all
 * subclasses. Lookup and creation both happen inside one synchronized block on that map, so the
 * first call builds the instance and later calls return it. Instances are never removed from the
 * map.
 */
package net.jalvavan.easttv.framework.Infrastructure.singleton;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for classes that live as one shared instance per class.
 * <p>
 * {@link #obtain(Class)} creates the instance of the requested class on first use, through its
 * no-argument constructor (which may be private), and returns that same instance afterwards. The
 * instance is keyed by the exact class passed in, so {@code obtain(Sub.class)} and
 * {@code obtain(Base.class)} are two different instances.
 */
public abstract class BaseSingleton {

    /**
     * One instance per class, guarded by itself.
     */
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

    /**
     * Returns the shared instance of the class, creating it on the first call.
     *
     * @param type a concrete class with a no-argument constructor
     * @return the one instance of that class
     * @throws IllegalStateException if the class cannot be instantiated (for example, it is
     *                               abstract or has no no-argument constructor)
     */
    public static <T> T obtain(Class<T> type) {
        // The map is a plain HashMap, so every access must go through this lock.
        synchronized (INSTANCES) {
            Object instance = INSTANCES.get(type);
            // Null means the instance was never built; newInstance either returns an object or
            // throws, so a failure stores nothing and a later call tries again.
            if (instance == null) {
                // Created under the lock, so two threads never build two instances. The lock is
                // reentrant, so a constructor may obtain other singletons.
                instance = newInstance(type);
                INSTANCES.put(type, instance);
            }
            // Class.cast checks the type at run time; the stored value always came from this same
            // class.
            return type.cast(instance);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            // Only the no-argument constructor is used; setAccessible on the next line allows a
            // private one.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Reflection errors and exceptions thrown by the constructor are all wrapped, with the
            // cause kept.
            throw new IllegalStateException("Cannot create the singleton " + type.getName(), e);
        }
    }
}
