/*
 * Stand-in for the app engine's module base class (the engine is not part of this project): a
 * module is created with the page's UZWebView and reaches the window through it.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.widget.WidgetInfo;

public class UZModule {

	private final UZWebView webView;

	public UZModule(UZWebView webView) {
		this.webView = webView;
	}

	public Context context() {
		return webView.getActivity();
	}

	public Context getContext() {
		return webView.getActivity();
	}

	public Activity activity() {
		return webView.getActivity();
	}

	public WidgetInfo getWidgetInfo() {
		return webView.getWidgetInfo();
	}

	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
		webView.addView(view, params);
	}

	/** The stand-in has one window: every frame name is the page's own window. */
	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
		webView.addView(view, params);
	}

	public void removeViewFromCurWindow(View view) {
		webView.removeView(view);
	}

	public String makeRealPath(String path) {
		return webView.makeRealPath(path);
	}
}
