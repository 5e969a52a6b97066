/*
 * Keeps elements in insertion order in a list and indexes them by the string key from the key
 * generator in a map. The list holds the full contents, and the map can lack keys that getByKey
 * restores by scanning the list. Elements with the same key all stay in the list, but the map
 * holds one element per key.
 */
package com.hcl.voltmx.middleware.dataobject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

class ListMap<T> implements Serializable {

	private static final long serialVersionUID = -3149299564148705325L;

	private ArrayList<T> list;
	final private Map<String, T> map;
	private KeyGenerator<T> keyGenerator;

	ListMap() {
		list = new ArrayList<>();
		map = new HashMap<>();

	}

	ListMap(KeyGenerator<T> keyGenerator) {
		this();
		this.keyGenerator = keyGenerator;
	}

	public ArrayList<T> getList() {
		return list;
	}

	public Set<String> getAllKeys() {
		return map.keySet();
	}

	public T getByKey(String key) {

        // A map hit returns the element last added or cached under this key. On a miss, the list
        // is scanned from the start and the first match is cached. Example: if removeByKey drops
        // the first of two elements keyed "a", the next lookup finds and caches the second.
        if (map.containsKey(key)) {
            return map.get(key);
        } else {

            for (T t : list) {

                if (StringUtils.equals(keyGenerator.getKey(t), key)) {
                    map.put(key, t);
                    return t;
                }
            }
        }
        return null;
    }

	public void setList(ArrayList<T> newList) {
		Validate.notNull(newList, "newList cannot be null");
		map.clear();
		list = newList;

		for (T t : list) {
			map.put(keyGenerator.getKey(t), t);
		}
	}

	public void addAll(Collection<T> ts) {
        Validate.notNull(ts, "elements cannot be null");
		for (T t : ts) {
			this.add(t);
		}
	}

	public void add(T t) {
		Validate.notNull(t, "element cannot be null");
		map.put(keyGenerator.getKey(t), t);
		list.add(t);
	}

	public void clear() {
		map.clear();
		list.clear();
	}

	public boolean remove(T t) {
		Validate.notNull(t, "element cannot be null");
		map.remove(keyGenerator.getKey(t));
		if (list.contains(t)) {
			list.remove(t);
			return true;
		}
		return false;
	}

    public boolean removeByKey(String key) {

        // The map entry is dropped even when another element with this key remains, so the next
        // getByKey rescans the list and caches that element.
        map.remove(key);
		boolean isRemoved = false;
        /* Removes only the first element matching the given key */
        for (int i = 0; i < list.size(); i++) {

            T t = list.get(i);

            if (StringUtils.equals(keyGenerator.getKey(t), key)) {
                isRemoved = true;
                list.remove(i);//Removing ith record
                break;
            }
        }
        return isRemoved;
    }

	public int size() {
		return list.size();
	}
}
