package standin;

import com.hcl.voltmx.mobilefabric.cache.FabricCache;
import com.hcl.voltmx.mobilefabric.cache.director.CacheDirector;
import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * STAND-IN for the integration server's cache director and its cache (the server's Ehcache or Redis
 * cache is not part of this project). It keeps entries in memory until their expiry, and
 * compresses a value by gzipping its Java serialization; decompressing a value that was stored
 * uncompressed fails with MobileFabricRuntimeException.
 */
public class InMemoryCache implements CacheDirector, FabricCache<String, Object> {

    private static final class Entry {
        private final Object value;
        private final boolean compressed;
        private final long expiresAtMillis;

        private Entry(Object value, boolean compressed, int expiryInSeconds) {
            this.value = value;
            this.compressed = compressed;
            this.expiresAtMillis = expiryInSeconds > 0 ? System.currentTimeMillis() + expiryInSeconds * 1000L : Long.MAX_VALUE;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    @Override
    public FabricCache<String, Object> getCache() {
        return this;
    }

    @Override
    public void insertIntoCache(String key, Object value) {
        insertIntoCache(key, value, 0);
    }

    @Override
    public void insertIntoCache(String key, Object value, int cacheExpiryInSeconds) {
        entries.put(key, new Entry(value, false, cacheExpiryInSeconds));
    }

    @Override
    public void compressAndInsertIntoCache(String key, Object value) {
        compressAndInsertIntoCache(key, value, 0);
    }

    @Override
    public void compressAndInsertIntoCache(String key, Object value, int cacheExpiryInSeconds) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        entries.put(key, new Entry(bytes.toByteArray(), true, cacheExpiryInSeconds));
    }

    @Override
    public Object retrieveFromCache(String key) {
        Entry entry = liveEntry(key);
        return entry == null ? null : entry.value;
    }

    @Override
    public Object retrieveFromCacheAndDecompress(String key) {
        Entry entry = liveEntry(key);
        if (entry == null) {
            return null;
        }
        if (!entry.compressed) {
            throw new MobileFabricRuntimeException("Value under " + key + " is not compressed", null, null);
        }
        try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream((byte[]) entry.value)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new MobileFabricRuntimeException("Value under " + key + " cannot be decompressed", null, e);
        }
    }

    @Override
    public void removeFromCache(String key) {
        entries.remove(key);
    }

    private Entry liveEntry(String key) {
        Entry entry = entries.get(key);
        if (entry != null && System.currentTimeMillis() >= entry.expiresAtMillis) {
            entries.remove(key, entry);
            return null;
        }
        return entry;
    }
}
