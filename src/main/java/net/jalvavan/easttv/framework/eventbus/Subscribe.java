/*
 * Runtime retention is what lets EventBus read this annotation through getAnnotation while
 * scanning a subscriber class, and the method target limits it to methods.
 */
package net.jalvavan.easttv.framework.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an instance method with exactly one parameter as an event handler. Once its object is
 * registered with {@link EventBus#register(Object)}, the method receives every posted event whose
 * class is assignable to the parameter type, on the thread {@link #threadMode()} names.
 * <p>
 * An override of an annotated method stays a handler even without the annotation, with the
 * settings of the overridden method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {

    /**
     * Read once per class, when EventBus first scans it, and cached with the method, so it stays
     * fixed for the life of the process.
     */
    ThreadMode threadMode() default ThreadMode.POSTING;

    /**
     * Accepted for source compatibility. This bus does not keep posted events, so a sticky handler
     * gets only the events posted while it is registered, like any other.
     */
    boolean sticky() default false;
}
