/*
 * Write-only holder: the three reply fields are set through setters, and the class offers no
 * getters for them.
 */
package com.cyralin.shenqi.common.bean;

/**
 * Result of an account request (cookie, SMS code, name check), built from a ServerLogin.
 */
public class Login {

    private String code;
    private String msg;
    /**
     * Kept as text, not parsed.
     */
    private String timestamp;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
