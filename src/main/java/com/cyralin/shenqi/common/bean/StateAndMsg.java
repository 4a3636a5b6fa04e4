/*
 * Two public fields, filled by name from the JSON reply.
 */
package com.cyralin.shenqi.common.bean;

/**
 * Reply of the statistics server (install, open and page reports), read by Gson.
 */
public class StateAndMsg {
    /** Result code, as text. */
    public String code;
    /**
     * Text that comes with code.
     */
    public String msg;
}
