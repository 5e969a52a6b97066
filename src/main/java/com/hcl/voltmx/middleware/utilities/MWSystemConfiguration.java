/*
 * Serves commons-configuration lookups, writes, removals and key listings straight from the live
 * JVM system properties through System calls, so changes made elsewhere in the process show up at
 * once.
 */
package com.hcl.voltmx.middleware.utilities;

import java.util.Iterator;
import java.util.Properties;

import org.apache.commons.configuration.SystemConfiguration;

/**
 * The Class MWSystemConfiguration.
 *
 */
public class MWSystemConfiguration extends SystemConfiguration {
	
	@Override
    public Object getProperty(String key) {
        return System.getProperty(key);
    }
    
    @Override
    public void clearPropertyDirect(String key) {
        System.clearProperty(key);
    }
    
    @Override
    public boolean isEmpty() {
        return System.getProperties().isEmpty();
    }

    @Override
    public boolean containsKey(String key) {
        return System.getProperties().containsKey(key);
    }
    
    @Override
    protected void addPropertyDirect(String key, Object value) {
        // A null value throws NullPointerException from toString.
        System.setProperty(key, value.toString());
    }
    
    @Override
    public Iterator<String> getKeys() {
        // Iterates over a clone, so properties changed during iteration cannot disturb it.
        return ((Properties) System.getProperties().clone()).stringPropertyNames().iterator();
    }

}
