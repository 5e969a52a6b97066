package com.hcl.voltmx.middleware.classloader.resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds server and client-app properties in two separate maps guarded by one read-write lock, so
 * readers may overlap while any add, remove or clear excludes them all.
 */
public class ConfigurationProperties {

    /**
     * Plain HashMaps are used only under the lock; every access in this class takes the read or
     * write lock first.
     */
    private final Map<String, String> serverProperties = new HashMap<>();
    private final Map<String, String> clientAppProperties = new HashMap<>();

    /**
     * One lock covers both maps, so clearAllProperties empties them as a single step that no
     * reader can see half done.
     */
    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * Returns the value corresponding to provided server property key
     *
     * @param key system property key
     * @return system property value
     */
    public String getServerProperty(String key) {
        // If lock() itself throws, the finally still calls unlock on a lock not held and throws
        // IllegalMonitorStateException.
        try {
            acquireReadLock();
            return serverProperties.get(key);
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns the value corresponding to provided client param key
     *
     * @param key client param key
     * @return client param value
     */
    public String getClientAppProperty(String key) {
        try {
            acquireReadLock();
            return clientAppProperties.get(key);
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns a copy of the map containing all client configuration params
     *
     * @return map of client configuration names to their corresponding values
     */
    public Map<String, String> getAllClientAppProperties() {
        try {
            // The copy is built under the read lock, so callers can change or iterate it without
            // holding the lock or seeing later writes.
            Map<String, String> clientConfigParamsCopy = new HashMap<>();
            acquireReadLock();
            clientConfigParamsCopy.putAll(clientAppProperties);
            return clientConfigParamsCopy;
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns a copy of the map containing all system properties
     *
     * @return map of system property key to the corresponding values
     */
    public Map<String, String> getAllServerProperties() {
        try {
            Map<String, String> serverConfigParamsCopy = new HashMap<>();
            acquireReadLock();
            serverConfigParamsCopy.putAll(serverProperties);
            return serverConfigParamsCopy;
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns list of names all the system configuration parameters
     *
     * @return List of the system configuration keys
     */
    List<String> getAllServerPropertyNames() {
        try {
            acquireReadLock();
            return new ArrayList<>(serverProperties.keySet());
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Returns list of names all the client configuration parameters
     *
     * @return List of the client configuration keys
     */
    List<String> getAllClientAppPropertyNames() {
        try {
            acquireReadLock();
            return new ArrayList<>(clientAppProperties.keySet());
        } finally {
            releaseReadLock();
        }
    }

    /**
     * Adds or updates set of new system properties
     *
     * @param serverConfigParams list of name-value pairs of system properties
     */
    void addOrUpdateServerProperties(Map<String, String> serverConfigParams) {
        try {
            acquireWriteLock();
            // A null map is a no-op; existing keys are overwritten by the incoming values.
            if (serverConfigParams != null) {
                serverProperties.putAll(serverConfigParams);
            }
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Adds or updates set of new client configuration params
     *
     * @param clientConfigParams list of name-value pairs of client config params
     */
    void addOrUpdateClientAppProperties(Map<String, String> clientConfigParams) {
        try {
            acquireWriteLock();
            if (clientConfigParams != null) {
                clientAppProperties.putAll(clientConfigParams);
            }
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Removes the system property value for given key
     *
     * @param key system property key
     */
    void removeServerProperty(String key) {
        try {
            acquireWriteLock();
            serverProperties.remove(key);
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Removes client property value for the given key
     *
     * @param key client config param key
     */
    void removeClientAppProperty(String key) {
        try {
            acquireWriteLock();
            clientAppProperties.remove(key);
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Removes given system properties
     *
     * @param keys list of server config param keys
     */
    void removeServerProperties(List<String> keys) {
        try {
            acquireWriteLock();
            // A null list removes nothing; keys that are absent or repeated are ignored.
            if (keys != null) {
                for (String key : keys) {
                    serverProperties.remove(key);
                }
            }
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Removes given client config params
     *
     * @param keys list of client config param keys
     */
    void removeClientAppProperties(List<String> keys) {
        try {
            acquireWriteLock();
            if (keys != null) {
                for (String key : keys) {
                    clientAppProperties.remove(key);
                }
            }
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * Clears all the system properties and client properties
     */
    void clearAllProperties() {
        try {
            // Both maps are cleared under one write lock, so readers see either all properties or
            // none.
            acquireWriteLock();
            clientAppProperties.clear();
            serverProperties.clear();
        } finally {
            releaseWriteLock();
        }
    }

    /**
     * These helpers exist so every method pairs lock and unlock the same way; a read lock must not
     * be upgraded to the write lock, since ReentrantReadWriteLock would block forever.
     */
    private void acquireReadLock() {
        readWriteLock.readLock().lock();
    }

    private void releaseReadLock() {
        readWriteLock.readLock().unlock();
    }

    private void acquireWriteLock() {
        readWriteLock.writeLock().lock();
    }

    private void releaseWriteLock() {
        readWriteLock.writeLock().unlock();
    }
}
