/*
 * Loads java.util.Properties from files, classpath resources or streams without throwing checked
 * exceptions. The file and resource paths both funnel into loadQuietlyAndCloseStream, which wraps
 * loadQuietly and closes the stream. Failures are logged, and the caller gets an empty or partly
 * filled Properties.
 */
package com.hcl.voltmx.middleware.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class PropertiesHelper {

    private static final Logger LOGGER = LogManager.getLogger(PropertiesHelper.class);

    public static Properties loadQuietlyFromFile(String propertyFile) {
        return loadQuietlyFromFile(new File(propertyFile));
    }

    public static Properties loadQuietlyFromFile(File propertyFile) {
        try {
            // The FileInputStream constructor throws FileNotFoundException for a missing or
            // unreadable file, so that case is logged at debug level and never reaches the loader.
            return loadQuietlyAndCloseStream(new FileInputStream(propertyFile));
        } catch (FileNotFoundException e) {
            LOGGER.debug("Properties file {} not found", propertyFile, e);
            return new Properties();
        }
    }

    /**
     * A resource that is not found gives an empty Properties, as a missing file does.
     */
    public static Properties loadQuietlyFromResource(Class<?> clazz, String resourceName) {
        // A name starting with "/" is resolved from the classpath root; otherwise it is relative
        // to the package of clazz.
        InputStream in = clazz.getResourceAsStream(resourceName);
        return in != null ? loadQuietlyAndCloseStream(in) : new Properties();
    }


    public static Properties loadQuietlyAndCloseStream(InputStream in) {
        try {
            return loadQuietly(in);
        } finally {
            // Runs even if loading throws an unchecked exception, so the stream is closed on every
            // path.
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Does not close the stream; the caller keeps ownership of it.
     */
    public static Properties loadQuietly(InputStream in) {
        Properties props = new Properties();
        try {
            // If reading fails midway, the entries read before the error stay in props and are
            // returned.
            props.load(in);
        } catch (IOException e) {
            LOGGER.error("Failed to load properties", e);
        }
        return props;
    }


    private PropertiesHelper() {
    }

}
