/*
 * Drives module code from a text script inside a Robolectric test: run reads the script, skips
 * blank and # lines, splits each line into at most three words and hands them to call, which picks
 * an action by the first word. Engine API calls go through ApiDispatcher, module calls reach a
 * jsmethod_ method found by reflection on an instance cached in modules, and storage calls reach
 * LocalStorageInterface by name. Each of these runs through onScriptThread, which keeps idling the
 * main looper so that what the call posts there is delivered before the next script line. Views
 * are found by id name and driven with clicks, synthetic touches and typed text, and callbacks,
 * return values, toasts and failures are printed indented under their script line.
 */
package com.tortavio.douta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzcore.uzmodule.api.ApiDispatcher;
import com.uzmap.pkg.uzcore.uzmodule.bridge.LocalStorageInterface;
import com.uzmap.pkg.uzcore.uzmodule.invoke.ApiCallContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Does the app engine's part for the modules and no more: reads the call script named by
 * -Dcalls=FILE (one call a line, see the README), creates each module class once with one
 * Activity and one UZWebView, runs each call on a script thread while the main looper runs, and
 * prints every callback. Run with: mvn -q test -Dtest=ModuleHost -Dcalls=examples/bridge.calls
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHost {

	/** Where a simple module class name is looked up. */
	static final String[] MODULE_PACKAGES = { "com.garviren.tencenttrtc.", "com.dorrobex.faceidlivedetect.",
			"com.britezo.ijkplayer.ui." };

	Activity activity;
	UZWebView webView;
	ApiDispatcher dispatcher;
	/**
	 * Module instances keyed by the class name exactly as the script wrote it, so a simple name
	 * and its fully qualified name give two separate instances.
	 */
	final Map<String, Object> modules = new HashMap<>();
	/** Like the engine's script thread, it has a Looper, so a jsmethod can show a toast. */
	final ExecutorService scriptThread = Executors.newSingleThreadExecutor(r -> new Thread(() -> {
		// Each thread the factory makes prepares its Looper once and then runs the executor's
		// worker loop; submit keeps a task's exception in its Future, so the one thread lives on
		// and serves every call.
		Looper.prepare();
		r.run();
	}));
	/**
	 * How many toasts had been shown at the last check, so onScriptThread prints only a toast
	 * newer than that.
	 */
	int toasts;

	@Test
	public void run() throws Exception {
		String calls = System.getProperty("calls");
		if (calls == null) {
			System.out.println("ModuleHost: give the call script with -Dcalls=FILE");
			return;
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new UZWebView(activity);
		dispatcher = new ApiDispatcher(new UZModule(webView), webView.getWidgetInfo());
		List<String> lines = Files.readAllLines(new File(calls).toPath(), StandardCharsets.UTF_8);
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println(line);
			try {
				// The limit of 3 keeps a JSON argument whole even when it holds spaces: api
				// setStorage {"key": "k", "data": "v"} splits into api, setStorage and the whole
				// JSON.
				call(line.split("\\s+", 3));
			} catch (Throwable t) {
				// Only a bare InvocationTargetException, as a module constructor throws from
				// module(), is unwrapped; a failure on the script thread comes as an
				// ExecutionException and prints whole. Either way the script goes on with the next
				// line.
				Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
				print("throws " + cause);
			}
		}
		scriptThread.shutdownNow();
	}

	void call(String[] words) throws Exception {
		// A two-word line gets an empty argument, which context and moduleCall turn into an empty
		// JSON object; a line missing a word that its case reads throws and is printed like any
		// other failure.
		String arg = words.length > 2 ? words[2] : "";
		switch (words[0]) {
		case "api":
			onScriptThread(() -> {
				dispatcher.dispatch(context(words[1], arg));
				return null;
			});
			break;
		case "apiSync":
			Object result = onScriptThread(() -> dispatcher.dispatchForResult(context(words[1], arg)));
			print("return " + result);
			break;
		case "localStorage":
			localStorage(words[1], arg);
			break;
		case "wait":
			pass(Long.parseLong(words[1]));
			break;
		case "dump":
			dump(activity.findViewById(android.R.id.content), "");
			break;
		case "media":
			// the device can play this URL: it prepares in 500 ms and shows its first frame once playing
			ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(Integer.parseInt(arg), 500);
			// The first-frame info is scheduled 1 ms into playback, so it arrives only after start
			// and once looper time passes; the script's third word is the media length in ms, so
			// media URL 60000 gives a 60 s media.
			media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
			// Registered by data source, so it applies only to a player later given exactly this
			// URL.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(words[1]), media);
			break;
		case "click":
			view(words[1]).performClick();
			// Idling runs whatever the click posted to the main looper before the next script
			// line.
			shadowOf(Looper.getMainLooper()).idle();
			break;
		case "tap":
			drag(view(words[1]), 0, 0);
			break;
		case "swipe":
			String[] d = arg.split("\\s+");
			drag(view(words[1]), Float.parseFloat(d[0]), Float.parseFloat(d[1]));
			break;
		case "type":
			TextView field = (TextView) view(words[1]);
			field.setText(arg);
			// Sends the field's own IME action, as the keyboard's action key would: imeOptions of
			// IME_ACTION_SEARCH with IME_FLAG_NO_EXTRACT_UI give actionId 3, and default options
			// give IME_ACTION_UNSPECIFIED (0).
			field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
			shadowOf(Looper.getMainLooper()).idle();
			break;
		default:
			moduleCall(words[0], words[1], arg);
		}
	}

	ApiCallContext context(String apiName, String arg) throws Exception {
		JSONObject args = arg.isEmpty() ? new JSONObject() : new JSONObject(arg);
		// The API name travels inside the argument object under apiMethodName, replacing one the
		// script gave.
		args.put("apiMethodName", apiName);
		return new ApiCallContext(args) {
			@Override
			protected void callback(String kind, JSONObject json, boolean end) {
				// Prints the kind and JSON, or the kind alone when JSON is null; end is ignored,
				// so a callback that keeps the call open prints like any other.
				print(kind + (json == null ? "" : " " + json));
			}
		};
	}

	void moduleCall(String className, String method, String arg) throws Exception {
		final Object module = module(className);
		// Only a public method named jsmethod_ plus the script's name, taking exactly one
		// UZModuleContext, is found; anything else prints a NoSuchMethodException.
		final Method m = module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class);
		final UZModuleContext ctx = new UZModuleContext(arg.isEmpty() ? new JSONObject() : new JSONObject(arg),
				webView) {
			@Override
			protected void callback(String kind, JSONObject json, boolean end) {
				print(kind + (json == null ? "" : " " + json));
			}
		};
		onScriptThread(() -> m.invoke(module, ctx));
	}

	/** Modules are created on the main thread, once per script. */
	Object module(String className) throws Exception {
		Object module = modules.get(className);
		if (module == null) {
			Class<?> type = null;
			// A name with a dot is taken as fully qualified; others are tried in MODULE_PACKAGES
			// order and the first that loads wins.
			if (className.contains(".")) {
				type = Class.forName(className);
			} else {
				for (String pkg : MODULE_PACKAGES) {
					try {
						type = Class.forName(pkg + className);
						break;
					} catch (ClassNotFoundException e) {
						// look in the next package
					}
				}
			}
			if (type == null) {
				throw new ClassNotFoundException(className);
			}
			// A module class needs a public constructor taking a UZWebView; every module shares
			// the one webView.
			Constructor<?> constructor = type.getConstructor(UZWebView.class);
			module = constructor.newInstance(webView);
			modules.put(className, module);
		}
		return module;
	}

	void localStorage(String method, String arg) throws Exception {
		final LocalStorageInterface storage = LocalStorageInterface.getInstance(activity);
		// The argument is a JSON array with one element per parameter, for example ["k","v"] for
		// setItem; JSON null becomes Java null and other values are passed as their text.
		JSONArray array = arg.isEmpty() ? new JSONArray() : new JSONArray(arg);
		final Object[] args = new Object[array.length()];
		for (int i = 0; i < args.length; i++) {
			args[i] = array.isNull(i) ? null : array.getString(i);
		}
		Method found = null;
		for (Method m : LocalStorageInterface.class.getMethods()) {
			// Methods match by name and argument count only; when several match, the last in
			// getMethods order is used, and that order is unspecified.
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				found = m;
			}
		}
		if (found == null) {
			throw new NoSuchMethodException(method);
		}
		final Method m = found;
		Object result = onScriptThread(() -> m.invoke(storage, args));
		// A void method prints nothing, so a script can tell it apart from one returning null.
		if (m.getReturnType() != void.class) {
			print("return " + result);
		}
	}

	/** Runs the call on the script thread; the main looper runs until it returns and has idled. */
	<T> T onScriptThread(Callable<T> call) throws Exception {
		Future<T> future = scriptThread.submit(call);
		while (!future.isDone()) {
			shadowOf(Looper.getMainLooper()).idle();
			// Idling on every pass delivers what the script thread posts to the main looper, so a
			// call that waits on the main thread still completes; the 1 ms sleep keeps the loop
			// from spinning.
			Thread.sleep(1);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Only the newest toast is printed, even if the call showed several.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			print("toast " + ShadowToast.getTextOfLatestToast());
		}
		// Rethrows a failure of the call as an ExecutionException, which run prints.
		return future.get();
	}

	/** Lets the time pass for both the main looper and the threads that run in real time. */
	void pass(long millis) throws InterruptedException {
		long start = System.nanoTime();
		long passed = 0;
		while (passed < millis) {
			Thread.sleep(Math.min(20, millis - passed));
			long now = Math.min(millis, (System.nanoTime() - start) / 1000000);
			// Wakes at least every 20 ms and advances the looper clock by the real time passed,
			// capped so the total is exactly millis: wait 50 idles about 20, 20 and 10 ms, so
			// timers on the main looper and threads running in real time see the same time pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed));
			passed = now;
		}
	}

	View view(String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		View view = activity.findViewById(id);
		if (view == null) {
			throw new IllegalArgumentException("no view #" + idName + " in the window");
		}
		return view;
	}

	/** A finger put down at the centre of view, moved by dx, dy in ten steps, and lifted; the window routes it. */
	void drag(View view, float dx, float dy) throws InterruptedException {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Window coordinates match the decor view the events go to, so the window routes them to
		// whatever view lies under that point.
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		View window = activity.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// A tap (dx and dy both 0) sends no moves, only down and up 50 ms apart; a swipe sends ten
		// moves 10 ms apart, the i-th at i/10 of the distance.
		int steps = dx == 0 && dy == 0 ? 0 : 10;
		for (int i = 1; i <= steps; i++) {
			pass(10);
			window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x + dx * i / 10, y + dy * i / 10, 0));
		}
		pass(50);
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		pass(50);
	}

	void dump(View view, String indent) {
		StringBuilder sb = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				sb.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Exception e) {
				// An id with no resource entry makes getResourceEntryName throw and is printed as
				// its number.
				sb.append(" #").append(view.getId());
			}
		}
		// Any visibility other than VISIBLE or GONE is printed as invisible.
		sb.append(view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible");
		sb.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
				.append(view.getWidth()).append('x').append(view.getHeight()).append(']');
		if (view instanceof TextView) {
			sb.append(" \"").append(((TextView) view).getText()).append('"');
		}
		print(sb.toString());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), indent + "  ");
			}
		}
	}

	/**
	 * Callbacks may print from the main thread, the script thread or a module's own threads;
	 * synchronizing keeps each line whole.
	 */
	static synchronized void print(String line) {
		System.out.println("  " + line);
	}
}
