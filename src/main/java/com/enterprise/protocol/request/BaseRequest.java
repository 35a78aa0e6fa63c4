/*
 * Supplies a token id to requests that extend it.
 */
package com.enterprise.protocol.request;

import com.enterprise.application.XtApplication;

public class BaseRequest {
    private String tokenid;

    /**
     * Returns the XtApplication instance's current token on every call, rather than the stored
     * field.
     */
    public String getTokenid() {
        return XtApplication.getInstance().getTokenid();
    }

    public void setTokenid(String tokenid) {
        this.tokenid = tokenid;
    }
}
