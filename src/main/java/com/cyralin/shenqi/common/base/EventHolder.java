/*
 * Holds one lazily created, process-wide event object; each sender overwrites its public fields
 * before posting, so a subscriber sees whatever values the last sender set.
 */
package com.cyralin.shenqi.common.base;

import com.cyralin.shenqi.common.enumparams.EventEnum;

/**
 * The app's event, posted on the framework EventBus. One shared instance is used: a sender sets
 * the fields and posts it, and the subscribers switch on eventType.
 */
public class EventHolder {

    /**
     * Created by the first getInstance call, not when the class loads.
     */
    private static EventHolder instance;

    /** What happened. */
    public EventEnum eventType;

    /**
     * Data that goes with the event, e.g. the UpdateInfo of UPDATE_APP_VERSION or a pay message.
     */
    public Object tag;

    /** Result code of the WeChat pay response. */
    public int code;

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance; the lock covers only creation, not the public fields.
     */
    public static synchronized EventHolder getInstance() {
        if (instance == null) {
            instance = new EventHolder();
        }
        return instance;
    }
}
