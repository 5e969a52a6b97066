/*
 * Holds a message body and a backend URL in memory. The update methods overwrite the values that
 * the getters later return, so any code sharing this instance sees the latest replacement and
 * never the earlier value.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.hcl.voltmx.middleware.api.processor.ContentHandler;

public class ContentHandlerImpl implements ContentHandler {
    private String content;
    private String backendURL;

    public ContentHandlerImpl(String content, String backendURL) {
        this.content = content;
        this.backendURL = backendURL;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public void updateContent(String message) {
        this.content = message;
    }

    @Override
    public String getBackendURL() {
        return this.backendURL;
    }

    @Override
    public void updateBackendURL(String url) {
        this.backendURL = url;
    }
}
