/*
 * Final config property for encoding settings; its one constant reads "dontEscapeXMLSpecialChars"
 * as a String, and the private constructor keeps instances to constants declared here.
 */
package com.hcl.voltmx.middleware.config;

public final class EncodingProperties<T extends Comparable<T>> extends ConfigProperty<T> {

    public static final EncodingProperties<String> DONT_ESCAPE_XML_SPECIAL_CHARS_LIST =
            new EncodingProperties<>("dontEscapeXMLSpecialChars", String.class, "");

    private EncodingProperties(String name, Class<T> type, T defaultValue) {
        super(name, type, defaultValue);
    }
}
