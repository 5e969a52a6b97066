/*
 * Holds a response object with a character encoding. The one-argument constructor uses UTF-8, and
 * getCharacterEncoding also falls back to UTF-8 when the stored value is null or blank, so an
 * encoding of " " reads back as "UTF-8".
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

public class ResponseData {
    private final Object response;
    private final String characterEncoding;

    public ResponseData(Object response) {
        this(response, StandardCharsets.UTF_8.name());
    }

    public ResponseData(Object response, String characterEncoding) {
        this.response = response;
        this.characterEncoding = characterEncoding;
    }

    public Object getResponse() {
        return response;
    }

    public String getCharacterEncoding() {
        return StringUtils.isNotBlank(this.characterEncoding) ? this.characterEncoding : StandardCharsets.UTF_8.name();
    }
}
