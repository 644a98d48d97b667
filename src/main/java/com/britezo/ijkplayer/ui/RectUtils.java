/*
 * Reads a module call's "fixedOn", "fixed" and "rect" options and turns the rect's position, size
 * and margins into pixel ints, then into RelativeLayout params. The constructor parses each rect
 * string with UZUtility.parseCssPixel, filling empty x, y and margins with "0" and empty w, h with
 * "auto". getRlpByCache then builds layout params from those stored fields.
 */
package com.britezo.ijkplayer.ui;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

public class RectUtils {

	public String fixedOn;
	public boolean fixed;
	public int x;
	public int y;
	public int w;
	public int h;

	public int tm;
	public int lm;
	public int rm;
	public int bm;

    public RectUtils(UZModuleContext moduleContext) {
		fixedOn = moduleContext.optString("fixedOn");
		fixed = moduleContext.optBoolean("fixed", true);
		JSONObject rect = moduleContext.optJSONObject("rect");
		String xs = null, ys = null, ws = null, hs = null, tms = null, lms = null, rms = null, bms = null;
		if (rect != null) {
			xs = rect.optString("x");
			if (TextUtils.isEmpty(xs)) {
				xs = "0";
			}
			ys = rect.optString("y");
			if (TextUtils.isEmpty(ys)) {
				ys = "0";
			}
			ws = rect.optString("w");
			if (TextUtils.isEmpty(ws)) {
				ws = "auto";
			}
			hs = rect.optString("h");
			if (TextUtils.isEmpty(hs)) {
				hs = "auto";
			}

			tms = rect.optString("marginTop");
			if (TextUtils.isEmpty(tms)) {
				tms = "0";
			}
			lms = rect.optString("marginLeft");
			if (TextUtils.isEmpty(lms)) {
				lms = "0";
			}
			rms = rect.optString("marginRight");
			if (TextUtils.isEmpty(rms)) {
				rms = "0";
			}

			bms = rect.optString("marginBottom");
			if (TextUtils.isEmpty(bms)) {
				bms = "0";
			}
		}
		
		// When "rect" is absent, size still defaults to "auto" here, while position and margin
		// strings stay null.
		if (TextUtils.isEmpty(ws)) {
			ws = "auto";
		}
		if (TextUtils.isEmpty(hs)) {
			hs = "auto";
		}

		x = UZUtility.parseCssPixel(xs);
		y = UZUtility.parseCssPixel(ys);
		w = UZUtility.parseCssPixel(ws);
		h = UZUtility.parseCssPixel(hs);
		tm = UZUtility.parseCssPixel(tms);
		lm = UZUtility.parseCssPixel(lms);
		rm = UZUtility.parseCssPixel(rms);
		bm = UZUtility.parseCssPixel(bms);
		
		// plain numbers that the CSS parser yields 0 for are parsed directly
		if(x == 0 && !TextUtils.isEmpty(xs)){
			x = parseStringInt(xs);
		}
		if(y == 0 && !TextUtils.isEmpty(ys)){
			y = parseStringInt(ys);
		}
		// A non-empty value that parsed to 0 is retried as a plain float; "auto" makes
		// parseStringInt throw and catch, so w stays 0.
		if(w == 0 && !TextUtils.isEmpty(ws)){
			w = parseStringInt(ws);
		}
		if(h == 0 && !TextUtils.isEmpty(hs)){
			h = parseStringInt(hs);
		}
		if(tm == 0 && !TextUtils.isEmpty(tms)){
			tm = parseStringInt(tms);
		}
		if(lm == 0 && !TextUtils.isEmpty(lms)){
			lm = parseStringInt(lms);
		}
		if(rm == 0 && !TextUtils.isEmpty(rms)){
			rm = parseStringInt(rms);
		}
		if(bm == 0 && !TextUtils.isEmpty(bms)){
			bm = parseStringInt(bms);
		}
	}


	/**
	 * Builds a new LayoutParams of size w by h on each call, using only the fields set in the
	 * constructor.
	 */
	public RelativeLayout.LayoutParams getRlpByCache() {
		RelativeLayout.LayoutParams rlp = null;
			rlp = new RelativeLayout.LayoutParams(w, h);
			rlp.rightMargin = 0;
			rlp.rightMargin += rm;
			rlp.bottomMargin = 0;
			rlp.bottomMargin += bm;
			// Position and margin add up, so x=10 with marginLeft=5 gives leftMargin 15.
			rlp.leftMargin = x;
			rlp.topMargin = y;
			rlp.leftMargin += lm;
			rlp.topMargin += tm;
		return rlp;
	}

	public String getFixedOn() {
		return fixedOn;
	}

	public boolean isFixed() {
		return fixed;
	}

	private int parseStringInt(String v) {
		int result = 0;
		try {
			float fv = Float.parseFloat(v);
			// intValue truncates toward zero, so "12.7" gives 12 and "-3.9" gives -3.
			result = Float.valueOf(fv).intValue();
		} catch (Exception e) {
			// unparseable values fall back to 0
		}
		return result;
	}

}
