/*
 * Holds the process-wide MVP configuration in static fields: the application and two optional
 * providers. Activities and fragments call the create methods during their onCreate. Those methods
 * turn the providers into per-activity delegates and turn a view's annotation into a presenter by
 * reflection. No call order is enforced, so a provider registered after an activity was created
 * only affects activities created later.
 */
package net.jalvavan.easttv.framework.Infrastructure;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Constructor;

import net.jalvavan.easttv.framework.Infrastructure.bijection.ActivityDelegate;
import net.jalvavan.easttv.framework.Infrastructure.bijection.ActivityDelegateProvider;
import net.jalvavan.easttv.framework.Infrastructure.bijection.Presenter;
import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;
import net.jalvavan.easttv.framework.Infrastructure.expansion.delegate.ViewExpansionDelegate;
import net.jalvavan.easttv.framework.Infrastructure.expansion.delegate.ViewExpansionDelegateProvider;

/**
 * Entry point of the MVP layer.
 * <p>
 * The application calls {@link #init(Application)} once and may register the providers that build
 * the per-activity {@link ActivityDelegate} and {@link ViewExpansionDelegate}. Framework activities
 * and fragments read them back through the {@code create...} methods.
 */
public final class Bootstrap {

    /**
     * Volatile so a value set on one thread is seen by activities created on another.
     */
    private static volatile Application application;
    private static volatile ActivityDelegateProvider activityDelegateProvider;
    private static volatile ViewExpansionDelegateProvider viewExpansionDelegateProvider;

    private Bootstrap() {
    }

    /**
     * Keeps the application. Calling it again replaces the stored application; the providers are
     * left as they are.
     */
    public static void init(Application app) {
        // No check is made, so null is stored as given.
        application = app;
    }

    /**
     * Returns the application given to {@link #init(Application)}, or null before that.
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * Sets the provider asked for the {@link ViewExpansionDelegate} of every activity created from
     * now on; null removes it.
     */
    public static void setViewExpansionDelegateProvider(ViewExpansionDelegateProvider provider) {
        viewExpansionDelegateProvider = provider;
    }

    /**
     * Sets the provider asked for the {@link ActivityDelegate} of every activity created from now
     * on; null removes it.
     */
    public static void setActivityDelegateProvider(ActivityDelegateProvider provider) {
        activityDelegateProvider = provider;
    }

    /**
     * Builds the delegate of one activity with the registered provider. Without a provider, or if
     * it returns null, the activity gets a delegate that does nothing.
     */
    public static ActivityDelegate createActivityDelegate(Activity activity) {
        // Read once into a local, so the null check and the call use the same provider even if
        // another thread replaces it in between.
        ActivityDelegateProvider provider = activityDelegateProvider;
        ActivityDelegate delegate = provider == null ? null : provider.createActivityDelegate(activity);
        if (delegate == null) {
            // An empty anonymous subclass of the abstract delegate: every hook is a no-op, and
            // callers never see null from this method.
            delegate = new ActivityDelegate(activity) {
            };
        }
        return delegate;
    }

    /**
     * Builds the view expansion of one activity with the registered provider, or returns null when
     * no provider is set.
     */
    public static ViewExpansionDelegate createViewExpansionDelegate(BeamBaseActivity<?> activity) {
        ViewExpansionDelegateProvider provider = viewExpansionDelegateProvider;
        // Unlike the activity delegate, there is no fallback here, so callers must handle null.
        return provider == null ? null : provider.createViewExpansionDelegate(activity);
    }

    /**
     * Creates the presenter named by the {@link RequiresPresenter} annotation of the view class,
     * through the presenter's no-argument constructor. A view class without the annotation gets a
     * plain {@link Presenter}, whose hooks do nothing.
     *
     * @param viewClass class of the activity or fragment
     * @throws IllegalStateException if the presenter class cannot be instantiated
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <P extends Presenter> P createPresenter(Class<?> viewClass) {
        // RequiresPresenter is @Inherited, so a subclass of an annotated view finds its parent's
        // annotation here unless it declares its own.
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        Class<? extends Presenter> type = annotation == null ? Presenter.class : annotation.value();
        try {
            // Only a no-argument constructor is looked up, and it may be private because
            // setAccessible is called next.
            Constructor<? extends Presenter> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            // Because of erasure the cast to P is not checked here; a mismatch only surfaces where
            // the caller uses the result as P.
            return (P) constructor.newInstance();
        } catch (Exception e) {
            // Reflection failures and exceptions thrown by the presenter's constructor are all
            // wrapped here, with the cause kept.
            throw new IllegalStateException("Cannot create the presenter " + type.getName()
                    + " of " + viewClass.getName(), e);
        }
    }
}
