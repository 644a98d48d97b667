/*
 * Exposes storage operations and a click sound effect to WebView JavaScript through
 * @JavascriptInterface methods, backed by StorageManager.getInstance(), the same accessor
 * StorageHandler uses. One instance is created lazily, and the storage manager and effect helper
 * are fetched on first use.
 */
package com.uzmap.pkg.uzcore.uzmodule.bridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.deepe.common.util.TextUtil;
import com.uzmap.pkg.base.ui.ClickEffectHelper;
import com.uzmap.pkg.uzcore.JavascriptObject;
import com.uzmap.pkg.uzcore.storage.StorageManager;

public class LocalStorageInterface extends JavascriptObject {

	private static LocalStorageInterface instance;

	/**
	 * The context is read only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static LocalStorageInterface getInstance(Context context) {
		if (instance == null) {
			instance = new LocalStorageInterface(context);
		}
		return instance;
	}

	private LocalStorageInterface(Context context) {
		appContext = context.getApplicationContext();
	}

	private Context appContext;
	private StorageManager storageManager;
	private ClickEffectHelper clickEffectHelper;

	private void initStorageManager() {
		if (storageManager == null) {
			storageManager = StorageManager.getInstance();
		}
	}

	private void initClickEffectHelper() {
		if (clickEffectHelper == null) {
			clickEffectHelper = ClickEffectHelper.getInstance(appContext);
		}
	}

	@JavascriptInterface
	public Object localStorage() {
		return this;
	}

	@JavascriptInterface
	public void setItem(String key, String value) {
		// Only setItem rejects an empty key; the other methods pass the key on as given.
		if (!TextUtil.isEmpty(key)) {
			initStorageManager();
			storageManager.setItem(key, value);
		}
	}

	@JavascriptInterface
	public String getItem(String key) {
		initStorageManager();
		return storageManager.getItem(key);
	}

	@JavascriptInterface
	public void removeItem(String key) {
		initStorageManager();
		storageManager.removeItem(key);
	}

	@JavascriptInterface
	public void clear() {
		initStorageManager();
		storageManager.clear();
	}

	/**
	 * The string argument is not used; each call just plays the effect.
	 */
	@JavascriptInterface
	public void clickEffect(String str) {
		initClickEffectHelper();
		clickEffectHelper.play();
	}

	@Override
	public String toString() {
		return "undefine";
	}
}
