package com.hcl.voltmx.mobilefabric.util;

/**
 * Converts configuration text to String, Integer, Long, Double or Boolean.
 */
public final class TypeConverter {

    /**
     * @param value the text to convert
     * @param type  String, Integer, Long, Double or Boolean
     * @return the converted value
     * @throws NumberFormatException    when a number type is asked for and the text is no such number
     * @throws IllegalArgumentException when the type is none of the above
     */
    public static <T> T toType(String value, Class<? extends T> type) {
        final Object converted;
        // Only these exact classes are supported. Primitive classes such as int.class fall through
        // to the exception.
        if (type == String.class) {
            converted = value;
        } else if (type == Integer.class) {
            // Integer.valueOf and Long.valueOf throw NumberFormatException for null text.
            converted = Integer.valueOf(value);
        } else if (type == Long.class) {
            converted = Long.valueOf(value);
        } else if (type == Double.class) {
            // Double.valueOf throws NullPointerException for null text.
            converted = Double.valueOf(value);
        } else if (type == Boolean.class) {
            // Never throws: any text other than "true", in any case, gives false, so "yes" gives
            // false.
            converted = Boolean.valueOf(value);
        } else {
            // A null type also lands here.
            throw new IllegalArgumentException("Unsupported type: " + type);
        }
        return type.cast(converted);
    }

    /**
     * @param value        the text to convert
     * @param type         String, Integer, Long, Double or Boolean
     * @param defaultValue the value given for a null or unconvertible text
     * @return the converted value, or the default
     */
    public static <T> T toType(String value, Class<? extends T> type, T defaultValue) {
        // Null is handled first, so no conversion ever sees null text.
        if (value == null) {
            return defaultValue;
        }
        try {
            return toType(value, type);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    private TypeConverter() {
    }
}
