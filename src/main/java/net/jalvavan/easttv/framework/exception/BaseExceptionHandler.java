package net.jalvavan.easttv.framework.exception;

/**
 * Base for an app's exception handler: a subclass decides what happens to the text of an
 * exception.
 */
public abstract class BaseExceptionHandler {

    /**
     * Receives the exception text.
     */
    protected abstract void handleException(String exString);
}
