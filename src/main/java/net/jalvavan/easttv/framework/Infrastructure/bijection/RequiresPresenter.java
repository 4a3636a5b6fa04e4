package net.jalvavan.easttv.framework.Infrastructure.bijection;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter class of an activity or fragment.
 * <p>
 * The framework reads it at run time when the view is created, instantiates the presenter through
 * its no-argument constructor and binds it to the view. Subclasses of an annotated view inherit the
 * annotation unless they declare their own.
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresPresenter {

    /**
     * The presenter class to create for the annotated view.
     */
    @SuppressWarnings("rawtypes")
    Class<? extends Presenter> value();
}
