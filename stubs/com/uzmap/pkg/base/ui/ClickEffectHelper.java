/*
 * Stand-in for the app engine's click feedback (the engine is not part of this project): plays
 * the system click sound.
 */
package com.uzmap.pkg.base.ui;

import android.content.Context;
import android.media.AudioManager;

public class ClickEffectHelper {

	private static ClickEffectHelper instance;

	private final AudioManager audioManager;

	private ClickEffectHelper(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static synchronized ClickEffectHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ClickEffectHelper(context.getApplicationContext());
		}
		return instance;
	}

	public void play() {
		audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}
}
