/*
 * Stand-in for the real-time room SDK's beauty filter manager (the SDK and its video filters are
 * not part of this project): it keeps the style, levels and filter it is told.
 */
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public class TXBeautyManager {

	private int beautyStyle;
	private float beautyLevel;
	private float whitenessLevel;
	private float ruddyLevel;
	private boolean sharpness;
	private Bitmap filter;
	private float filterStrength;

	public void setBeautyStyle(int beautyStyle) {
		this.beautyStyle = beautyStyle;
	}

	public void setBeautyLevel(float beautyLevel) {
		this.beautyLevel = beautyLevel;
	}

	public void setWhitenessLevel(float whitenessLevel) {
		this.whitenessLevel = whitenessLevel;
	}

	public void setRuddyLevel(float ruddyLevel) {
		this.ruddyLevel = ruddyLevel;
	}

	public void enableSharpnessEnhancement(boolean enable) {
		sharpness = enable;
	}

	public void setFilter(Bitmap image) {
		filter = image;
	}

	public void setFilterStrength(float strength) {
		filterStrength = strength;
	}
}
