/*
 * Stand-in for the app engine's page view (the engine is not part of this project): it holds the
 * Activity and the window's view container that modules insert their views into.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.widget.WidgetInfo;

import java.io.File;
import java.util.concurrent.FutureTask;

public class UZWebView {

	private final Activity activity;
	private final RelativeLayout container;
	private final WidgetInfo widgetInfo = new WidgetInfo();

	public UZWebView(Activity activity) {
		this.activity = activity;
		RuntimeInfo.init(activity);
		container = new RelativeLayout(activity);
		activity.setContentView(container);
	}

	public Activity getActivity() {
		return activity;
	}

	public RelativeLayout getContainer() {
		return container;
	}

	public WidgetInfo getWidgetInfo() {
		return widgetInfo;
	}

	/** Runs on the main thread and waits for it, as the engine does for view changes. */
	public void runOnUi(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
			return;
		}
		FutureTask<Void> task = new FutureTask<Void>(r, null);
		new Handler(Looper.getMainLooper()).post(task);
		try {
			task.get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void addView(final View view, final RelativeLayout.LayoutParams params) {
		runOnUi(new Runnable() {
			public void run() {
				container.addView(view, params);
			}
		});
	}

	public void removeView(final View view) {
		runOnUi(new Runnable() {
			public void run() {
				if (view != null && view.getParent() != null) {
					((android.view.ViewGroup) view.getParent()).removeView(view);
				}
			}
		});
	}

	/** fs:// is the app's files folder, cache:// its cache folder, widget:// the app's widget
	 * folder inside files; file:// and plain paths are kept. */
	public String makeRealPath(String path) {
		if (path == null) {
			return null;
		}
		if (path.startsWith("fs://")) {
			return new File(activity.getFilesDir(), path.substring(5)).getPath();
		}
		if (path.startsWith("cache://")) {
			return new File(activity.getCacheDir(), path.substring(8)).getPath();
		}
		if (path.startsWith("widget://")) {
			return new File(new File(activity.getFilesDir(), "widget"), path.substring(9)).getPath();
		}
		if (path.startsWith("file://")) {
			return path.substring(7);
		}
		return path;
	}
}
