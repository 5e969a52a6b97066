/*
 * Typed, named configuration entry with a default, read on demand from ConfigUtility and converted
 * with TypeConverter. Subclasses declare constants through the protected constructor. Callers read
 * with getFromConfig (optionally range-checked), check raw values with validateConfig, and push
 * runtime changes through applyUpdateFromMap. Under JUnit a per-instance override replaces the
 * config lookup.
 */
package com.hcl.voltmx.middleware.config;

import com.hcl.voltmx.middleware.utilities.ConfigUtility;
import com.hcl.voltmx.mobilefabric.util.TypeConverter;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class ConfigProperty<T extends Comparable<T>> {

    private static final Logger LOGGER = LogManager.getLogger(ConfigProperty.class);

    /**
     * Computed once, at class load, from the loading thread's stack; true only if some frame's
     * class name starts with "org.junit.".
     */
    private static final boolean IS_UNIT_TEST =
            Arrays.stream(Thread.currentThread().getStackTrace())
                    .anyMatch(ste -> ste.getClassName().startsWith("org.junit."));

    private final String name;
    private final Class<? extends T> type;
    private final T defaultValue;
    /**
     * A null value means "no override", so the override itself can never be null.
     */
    private T valueForUnitTest;

    protected ConfigProperty(String name, Class<? extends T> type, T defaultValue) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public Class<? extends T> getType() {
        return type;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public boolean nameEquals(String propName) {
        return name.equalsIgnoreCase(propName);
    }

    public void setValueForUnitTest(T valueForUnitTest) {
        // Outside JUnit this throws IllegalAccessError; clearValueForUnitTest goes through here
        // too, so it also throws outside tests.
        if (!IS_UNIT_TEST) {
            throw new IllegalAccessError("ConfigProperty.setValueForUnitTest() method can be called only from unit tests.");
        }
        this.valueForUnitTest = valueForUnitTest;
    }

    public void clearValueForUnitTest() {
        setValueForUnitTest(null);
    }

    /**
     * Each call re-reads ConfigUtility, so changes made there show up on the next read unless a
     * unit-test override is set.
     */
    public T getFromConfig() {
        if (valueForUnitTest != null) {
            return valueForUnitTest;
        }

        String value = ConfigUtility.getProperty(name);
        return getTypeCastedValue(TypeConverter.toType(value, type, defaultValue));
    }

    public T getFromConfig(T lowerBound, T upperBound) {
        T value = getFromConfig();
        // Both bounds are inclusive. For example, with bounds 1 and 100, a configured 100 is
        // returned, while 0 or 101 gives the default.
        return ((value.compareTo(lowerBound) >= 0) && (value.compareTo(upperBound) <= 0)) ? value : defaultValue;
    }

    /**
     * @param updatedValues map storing the properties and their values.
     * @param updateFunc callback function receiving the updated value.
     * @return updated value of the property.
     */
    public T applyUpdateFromMap(Map<String, Object> updatedValues, Consumer<T> updateFunc) {
        T updatedValue = null;
        // The lookup is exact and case-sensitive, unlike nameEquals. When the key is absent,
        // updateFunc is not called and null is returned.
        if (updatedValues.containsKey(name)) {
            // The map value must be a String or null; any other type throws ClassCastException.
            String value = (String) updatedValues.get(name);
            LOGGER.debug("Updating property {} with value {}", name, value);
            updatedValue = getTypeCastedValue(TypeConverter.toType(value, type, defaultValue));
            updateFunc.accept(updatedValue);
        }
        return updatedValue;
    }

    public boolean validateConfig() {
        return validate(ConfigUtility.getProperty(name));
    }

    /**
     * Returns false for a null or blank value. For non-String types, it returns false only when
     * the conversion throws NumberFormatException. It only logs and never changes what
     * getFromConfig returns.
     */
    protected boolean validate(String propValue) {
        LOGGER.debug("Looking up for {} property in config.", name);
        if (StringUtils.isBlank(propValue)) {
            LOGGER.warn("Unable to find value for property: {}, using default: {}", name, defaultValue);
            return false;
        }

        if (type != String.class) {
            // Checking the format which will validate the value as well.
            // For all the non-string property types we do not expect value
            // as string so as to avoid TypeCastException we are causing the
            // conversion beforehand and validating it.
            // If it's successful then we can safely say it is a valid number.
            try {
                TypeConverter.toType(propValue, type);
            } catch(NumberFormatException e) {
                LOGGER.error("Invalid value {} for {}", propValue, name, e);
                return false;
            }
        }

        LOGGER.debug("Successfully validated property: {}, value: {}", name, propValue);
        return true;
    }

    @SuppressWarnings("unchecked")
    private T getTypeCastedValue(Object value) {
        return (T) value;
    }
}
