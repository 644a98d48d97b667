/*
 * Stand-in for the app engine's page storage (the engine is not part of this project): one
 * key-value store per process, shared by the storage APIs and localStorage.
 */
package com.uzmap.pkg.uzcore.storage;

import java.util.HashMap;
import java.util.Map;

public class StorageManager {

	private static final StorageManager instance = new StorageManager();

	private final Map<String, String> items = new HashMap<String, String>();

	public static StorageManager getInstance() {
		return instance;
	}

	public synchronized void setItem(String key, String value) {
		items.put(key, value);
	}

	/** null when the key is missing. */
	public synchronized String getItem(String key) {
		return items.get(key);
	}

	public synchronized String optItem(String key, String fallback) {
		return items.containsKey(key) ? items.get(key) : fallback;
	}

	public synchronized void removeItem(String key) {
		items.remove(key);
	}

	public synchronized void clear() {
		items.clear();
	}
}
