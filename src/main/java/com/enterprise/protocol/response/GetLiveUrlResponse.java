/*
 * Adds a url string to BaseResponse; the field has package access rather than private.
 */
package com.enterprise.protocol.response;

public class GetLiveUrlResponse extends BaseResponse {
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
