/*
 * Hosts a video player inside a FrameLayout. It inflates one of three layouts, takes the
 * IjkplayerKernel surface from it, wires the on-screen controls, and forwards kernel events and
 * button clicks to an IControlPLayer object, tagging each with index. videoViewInit, playUrl and
 * selectVrView each add a freshly inflated layout and then call viewPublic, which starts the entry
 * at mKey in mUrlDatas; isStoping rejects a new setup call until viewPublic finishes. Kernel
 * progress arrives through the IjkKernelListener callbacks, while mHandler on the main looper
 * drives progress refresh, gesture seeks, rotation follow-up and the network speed label.
 * operatorPanl alone decides which bars and buttons show, and AutoHideRunnable calls it again
 * after a delay to hide the panel.
 */
package com.britezo.ijkplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzkit.UZUtility;
import com.britezo.ijkplayer.kernel.IjkKernelListener;
import com.britezo.ijkplayer.kernel.IjkSnapshotListener;
import com.britezo.ijkplayer.kernel.IjkplayerKernel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts both as the control surface that the controller drives and as the kernel's event listener;
 * viewPublic registers this object with setCustomListener, so the on* callbacks below arrive here.
 */
public class IjkPlayerService extends FrameLayout implements PlayerviceInterface, IjkKernelListener {
	private Activity mActivity;
	private IjkplayerKernel playerKernel;
    private PlayUIConfig uiConfig;
	private TCVideoLoaddingLayout loaddingLayout;
	private LinearLayout llbg;
	private RelativeLayout topBar;
	private LinearLayout bottomBar;
	private LinearLayout processPanBar1;
	private RelativeLayout processPanBar2;
	private TextView speedBtn;
	private TextView qingxiduBtn;
	private TextView endTime1;
	private TextView endTime2;
	private ImageView videoPlay;
	private ImageView videoPre;
	private ImageView videoNext;

	private SeekBar seekBar1;
	private SeekBar seekBar2;
	private TextView currentTime1;
	private TextView currentTime2;

	private LinearLayout qingxudBox;
	private ImageView backBtn;
	private TextView backBtnCopy;
	private ImageView fullBtn;
	private ImageView fengxiangBtn;
	private ImageView moreBtn;
	private ImageView toupingBtn;
	private ImageView videoLock;
	private TextView xuanjiBtn;
	/**
	 * Passed back unchanged in every IControlPLayer callback so the controller can tell which
	 * player raised the event; only the constructor sets it.
	 */
	private int index = 0;
	/**
	 * Each element is a JSON object read for "name" (used as a label) and "url" (passed to
	 * startVideo); mKey selects the element being played.
	 */
	private JSONArray mUrlDatas; 
	private String mTitle;
	private boolean isLock = false;
	private IControlPLayer mControl;
	/**
	 * Index into mUrlDatas of the loaded entry; playUrl and videoViewInit fall back to 0 when the
	 * requested key is out of range.
	 */
	private Integer mKey = 0;
	/**
	 * Message ids for mHandler. They must stay distinct from Surface.ROTATION_90 and
	 * Surface.ROTATION_270, which the same handler also receives as message ids.
	 */
	private static final int MESSAGE_SEEK_NEW_POSITION = 1003;
	private static final int MESSAGE_SHOW_PROGRESS = 1001;
	private static final int MESSAGE_START_DOWNLOAD_SPEED = 9999;
	/**
	 * Position saved by getCurrentTime before a reload; start() seeks to it once and resets it to
	 * 0, so 0 means there is nothing to restore.
	 */
	private int currentPosition;
	/**
	 * True while a seek bar is dragged or a seek gesture is in progress; syncProgress leaves the
	 * bars alone while it is set, so the preview is not overwritten.
	 */
	private boolean isDragging = false;
	/**
	 * Whether the control panel counts as shown; operatorPanl flips it on each call unless
	 * isLongShowCtrol forces it to true.
	 */
	private boolean isShowControlPanl = false;
	private boolean isScreenFull = false;
	/**
	 * Re-entry guard shared by the three setup methods: set on entry and cleared near the end of
	 * viewPublic.
	 */
	private boolean isStoping = false;
	/**
	 * Armed when playback passes, or a seek targets, the config's free-play limit; while it is
	 * set, start() reports code 5721 to the controller instead of playing.
	 */
	private boolean isVodFree = false;
	/**
	 * Target of the current seek gesture, with -1 meaning none; endGesture queues
	 * MESSAGE_SEEK_NEW_POSITION only for values of 0 or more, and the handler resets it to -1
	 * after seeking.
	 */
	private int newPosition = -1;

	private TCDanmuView mDanmuView;
	private ImageView danmuBtn;
	private EditText danmuTexteareUnfull;
	private EditText danmuTextearefull;
	/**
	 * Tracks whether danmaku is toggled on; operatorPanl uses it to choose the bottom bar height
	 * and whether the text input rows appear.
	 */
	private boolean isDanmuLayout = false;

	private AutoHideRunnable mAutoHideRunnable = new AutoHideRunnable();
	/**
	 * True only after selectVrView, so onPrepared calls start() at once and playback resumes
	 * without a tap.
	 */
	private boolean isSelectQingxidu = false;

	protected TCVolumeBrightnessProgressLayout mGestureVolumeBrightnessProgressLayout;
	protected TCVideoProgressLayout mGestureVideoProgressLayout;
	protected VideoGestureUtil mVideoGestureUtil;
	protected OrientationSensorUtils mOrientationSensorUtils;

    /**
     * The view starts black and swallows every touch; viewPublic later replaces this listener with
     * the gesture-driven one.
     */
    public IjkPlayerService(int index, PlayUIConfig uiConfig, Activity mActivity) {
        super(mActivity);
        this.index = index;
        this.uiConfig = uiConfig;
        this.mActivity = mActivity;

        setBackgroundColor(Color.BLACK);
        setOnTouchListener(new OnTouchListener() {
        	public boolean onTouch(View view, MotionEvent motion) {
          return true;
        }
      });
      isStoping = false;
    }
    
	@Override
	public boolean isScreenFull() {
		return isScreenFull;
	}

    public PlayUIConfig getConfig(){
        return uiConfig;
    }

    public void setConfig(PlayUIConfig uiConfig){
        this.uiConfig = uiConfig;
    }
    
	/**
	 * Reloads entry key of the stored mUrlDatas, always with the full-controls layout.
	 * getCurrentTime stores the current position first, and isSelectQingxidu makes onPrepared
	 * auto-start, so start() then seeks back to that position. Unlike playUrl, key is not
	 * range-checked here, so callers must pass an index within mUrlDatas.
	 */
	@Override
	public void selectVrView(int key, IControlPLayer impl) {
		if(isStoping) {
			return;
		}
		isStoping = true;

		mControl = impl; 
		// Cancels periodic progress updates and the pending auto-hide before the views and kernel
		// they touch are replaced.
		mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
		mAutoHideRunnable.stop();
		
		// Must run before stopPlayback, because it reads the old kernel's position into
		// currentPosition for the resume seek in start().
		getCurrentTime();
		if (playerKernel != null) {
			playerKernel.stopPlayback();
			playerKernel = null;
		} 
		
		mKey = key;
		isSelectQingxidu = true;
		isVodFree = false;
		// Drops the previous layout, so the findViewById lookups in viewPublic see only the newly
		// inflated views.
		removeAllViews();
		LayoutInflater lfi = LayoutInflater.from(mActivity);
		View rootView = lfi.inflate(R.layout.mo_playmodule_using_full_player, null);
		ViewGroup.LayoutParams viewlfontParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(rootView, viewlfontParams);

		viewPublic();
	}
	/**
	 * Replaces the playlist and title and starts entry key. Out-of-range keys fall back to 0: with
	 * three entries, key 2 plays the third entry, while key 3 or -1 plays the first. The layout
	 * follows the config: full controls when isDefaultBtn is set, otherwise the touch-enabled or
	 * the plain variant.
	 */
	public void playUrl(String title, JSONArray urlArray,int key, IControlPLayer impl) {
		if(isStoping) {
			return;
		}
		isStoping = true;

		if(key >=0 && key <= urlArray.length() - 1) {
			mKey = key;
		}else {
			mKey = 0;
		}
		mUrlDatas = urlArray;
		mTitle = title;
		mControl = impl; 
		mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
		mAutoHideRunnable.stop();
		
		if (playerKernel != null) {
			playerKernel.stopPlayback();
			playerKernel = null;
		} 
		
		// Cleared so that onPrepared waits for an explicit start() instead of auto-playing.
		isSelectQingxidu = false;
		isVodFree = false;
		removeAllViews();
		LayoutInflater lfi = LayoutInflater.from(mActivity);
		if(uiConfig.isDefaultBtn()) {
			View rootView = lfi.inflate(R.layout.mo_playmodule_using_full_player, null);
			ViewGroup.LayoutParams viewlfontParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addView(rootView, viewlfontParams);
		}else {
			if(uiConfig.isNoDefaultBtnTouch()) {
				View rootView = lfi.inflate(R.layout.mo_playmodule_using_noui_player_touch, null);
				ViewGroup.LayoutParams viewlfontParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				addView(rootView, viewlfontParams);
			}else {
				View rootView = lfi.inflate(R.layout.mo_playmodule_using_noui_player, null);
				ViewGroup.LayoutParams viewlfontParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				addView(rootView, viewlfontParams);
			}
		}

		viewPublic();
	}
	
	/**
	 * Swaps the list without reloading and keeps mKey, so the next reload through viewPublic reads
	 * entry mKey of the new list.
	 */
	public boolean updateUrlDatas(JSONArray urlArray) {
		mUrlDatas = urlArray;
		return true;
	}

	/**
	 * First-time setup. Unlike playUrl, it does not stop a previous kernel or clear old child
	 * views, so it expects an empty container. isStoping is set on entry, cleared before the layout
	 * is inflated, and cleared again by viewPublic.
	 */
	public void videoViewInit(String title, JSONArray urlDatas,int key, IControlPLayer impl) {
		if(isStoping) {
			return;
		}
		isStoping = true;

		isVodFree = false;
		if(key >=0 && key <= urlDatas.length() - 1) {
			mKey = key;
		}else {
			mKey = 0;
		}
		mControl = impl; 
		mUrlDatas = urlDatas;
		mTitle = title;
		isSelectQingxidu = false;
		isStoping = false;
		LayoutInflater lfi = LayoutInflater.from(mActivity);
		
		if(uiConfig.isDefaultBtn()) {
			View rootView = lfi.inflate(R.layout.mo_playmodule_using_full_player, null);
			ViewGroup.LayoutParams viewlfontParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			addView(rootView, viewlfontParams);
		}else {
			if(uiConfig.isNoDefaultBtnTouch()) {
				View rootView = lfi.inflate(R.layout.mo_playmodule_using_noui_player_touch, null);
				ViewGroup.LayoutParams viewlfontParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				addView(rootView, viewlfontParams);
			}else {
				View rootView = lfi.inflate(R.layout.mo_playmodule_using_noui_player, null);
				ViewGroup.LayoutParams viewlfontParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				addView(rootView, viewlfontParams);
			}
		}

		viewPublic();
	}

	/**
	 * Shared second half of every setup path. It binds the kernel from the new layout, starts the
	 * current entry from position 0, looks up each control (a layout may lack any of them, hence
	 * the null checks), applies the initial visibility and clears isStoping. mControl, mUrlDatas
	 * and uiConfig must be set, and mKey must index an object in mUrlDatas.
	 */
	public void viewPublic() {
		// Audio-only playback does not keep the screen on; onDestroy releases the flag under the
		// same condition.
		if(!uiConfig.isPlayMusic()) {
			mControl.keepScreenOn(true);
		}
		// Any sensor helper left from a previous setup is destroyed first, so only one posts
		// rotation messages to mHandler.
		if (mOrientationSensorUtils != null) {
			mOrientationSensorUtils.destory();
		}
		this.mOrientationSensorUtils = new OrientationSensorUtils(mActivity, mHandler);
		// Every layout must contain the kernel view with this id; it is used below without a null
		// check.
		playerKernel = (IjkplayerKernel) this.findViewById(R.id.surfaceView);
		playerKernel.setCustomListener(this);
		playerKernel.setKernelConfig(uiConfig.getKernelConfig());
		final GestureDetector gestureDetector = new GestureDetector(mActivity, new PlayerGestureListener());
		// Replaces the constructor's swallow-all listener. A finger down cancels auto-hide, the
		// gesture detector gets the first look, and an ACTION_UP the detector did not consume ends
		// any seek gesture through endGesture.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction(); 
				int event_type = action & MotionEvent.ACTION_MASK;
				if (event_type == MotionEvent.ACTION_DOWN) {
					mAutoHideRunnable.stop();
				}
				if (gestureDetector.onTouchEvent(event)) {
					return true;
				}

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					endGesture();
					break;
				}
				return true;
			}
		});

		// Reads the entry selected by mKey: its "name" labels the list button and its "url" is
		// played.
		JSONObject urlData = mUrlDatas.optJSONObject(mKey);
		String name = urlData.optString("name");

		String url = urlData.optString("url");
		videoLock = (ImageView) findViewById(R.id.app_video_lock);
		// Toggling the lock forces isShowControlPanl to false, so the operatorPanl call inside
		// syncScreenFullState flips it back to true. In lock mode that shows the lock icon;
		// unlocked, it shows the full panel. Outside full screen, syncScreenFullState clears
		// isLock again, so the lock only sticks in full screen.
		if (videoLock != null) {
			videoLock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isLock = !isLock;
					isShowControlPanl = false;
					if(isLock) {
						videoLock.setImageResource(R.drawable.mo_playmodule_player_landscape_screen_off_normal);
					}else {
						videoLock.setImageResource(R.drawable.mo_playmodule_player_landscape_screen_on_normal);
					}
					mAutoHideRunnable.start();
					syncScreenFullState(isScreenFull,true);
				}
			});
		}
		loaddingLayout = (TCVideoLoaddingLayout) findViewById(R.id.app_video_loading);
		// The loading overlay consumes touches so taps on it do not reach the player gestures; the
		// controller receives the view through onShowLoading.
		if(loaddingLayout != null) {
			loaddingLayout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			mControl.onShowLoading(loaddingLayout);
		}

		// Always starts at 0; any resume position is applied later by start() from
		// currentPosition.
		playerKernel.startVideo(url, 0);

		topBar = (RelativeLayout) this.findViewById(R.id.app_video_top_box);
		// The back buttons and the title are looked up only inside this block, so they are bound
		// only in layouts that have a top bar.
		if(topBar != null) {
			topBar.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		backBtn = (ImageView)this.findViewById(R.id.app_video_finish);
		backBtnCopy = (TextView)this.findViewById(R.id.app_video_finish_copy);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mControl.clickBackBtn(index, isScreenFull);
			}
		});
		
		TextView title = (TextView) this.findViewById(R.id.app_video_title);
		mControl.setTextStyle(title);
		if (!TextUtils.isEmpty(mTitle)) {
			title.setText(mTitle);
		}
		}
		
		// qingxudBox is a single popup that shows either the entry list (menu_view) or the speed
		// list (speed_view); the two buttons below switch between these contents.
		qingxudBox = (LinearLayout) this.findViewById(R.id.qingxud_box);
		bottomBar = (LinearLayout) this.findViewById(R.id.ll_bottom_bar);
		processPanBar1 = (LinearLayout) this.findViewById(R.id.app_video_process_panl);
		processPanBar2 = (RelativeLayout) this.findViewById(R.id.app_video_process_buttom);
		if (qingxudBox != null) {
			qingxudBox.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		if (bottomBar != null) {
			bottomBar.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		
		videoPlay = (ImageView) this.findViewById(R.id.app_video_play);
		// Chooses between start and pause from the kernel's own isPlaying state, not from a local
		// flag.
		if(videoPlay != null) {
			videoPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!playerKernel.isPlaying()) {
						start();
					}else {
						pause();
					}
				}
			});
		}
		
		videoPre = (ImageView) this.findViewById(R.id.app_video_pre);
		if(videoPre != null) {
			videoPre.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mControl.clickPreBtn(index);
				}
			});
		}

		videoNext = (ImageView) this.findViewById(R.id.app_video_next);
		if(videoNext != null) {
			videoNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mControl.clickNextBtn(index);
				}
			});
		}
		
		// Opens the popup in list mode, refills it from mUrlDatas, and shifts it by
		// UZCoreUtil.pixToDip(70) from the button's left edge inside its RelativeLayout.
		qingxiduBtn = (TextView) this.findViewById(R.id.app_video_qingxidu);
		if (qingxiduBtn != null) {
			mControl.setTextStyle(qingxiduBtn);
			qingxiduBtn.setText(name);
			qingxiduBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					findViewById(R.id.speed_view).setVisibility(View.GONE);
					findViewById(R.id.menu_view).setVisibility(View.VISIBLE);
					setQingXiDuList();
					qingxudBox.setVisibility(View.VISIBLE);
					
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qingxudBox.getLayoutParams();
					layoutParams.leftMargin = v.getLeft() + UZCoreUtil.pixToDip(70);
					qingxudBox.setLayoutParams(layoutParams);
				}
			});
		}
		speedBtn = (TextView) this.findViewById(R.id.app_video_speed);
		
		// The initial speed comes from the config's defaultSpeed object ("name", "speed"), or else
		// X1 at 1.0. It is applied to the kernel right away, so the label and the actual rate
		// agree from the first frame.
		if (speedBtn != null) {
			mControl.setTextStyle(speedBtn);
			Double s =1.0;
			String speedName = "X1";
			if(uiConfig.getDefaultSpeed() != null) {
				speedName = uiConfig.getDefaultSpeed().optString("name","X1");
				s = uiConfig.getDefaultSpeed().optDouble("speed",1);
			}
			playerKernel.setSpeed(s.floatValue());
			speedBtn.setText(speedName);
			speedBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					findViewById(R.id.speed_view).setVisibility(View.VISIBLE);
					findViewById(R.id.menu_view).setVisibility(View.GONE);
					qingxudBox.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qingxudBox.getLayoutParams();
					layoutParams.leftMargin = v.getLeft() + UZCoreUtil.pixToDip(70);
					qingxudBox.setLayoutParams(layoutParams);
				}
			});
		}

		// Danmaku is visible only when the config enables it; updateDanmuOpen and operatorPanl
		// change it later.
		mDanmuView = (TCDanmuView) findViewById(R.id.danmakuView);
		if(mDanmuView != null) {
			if(uiConfig.isShowDanmu()) {
				mDanmuView.setVisibility(View.VISIBLE);
			}else {
				mDanmuView.setVisibility(View.GONE);
			}
		}
		
		danmuBtn = (ImageView) this.findViewById(R.id.app_video_danmu);
		if(danmuBtn != null) {
			danmuBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateDanmuOpen();
				}
			});
		}

		toupingBtn = (ImageView)this.findViewById(R.id.app_video_touping);
		if (toupingBtn != null) {
			toupingBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						mControl.clickToupingBtn(index);
				}
			});
		}

		fengxiangBtn = (ImageView) this.findViewById(R.id.app_video_fengxiang);
		if (fengxiangBtn != null) {
			fengxiangBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 mControl.clickFenxiangBtn(index);
				}
			});
		}
		moreBtn = (ImageView) this.findViewById(R.id.app_video_more);
		if (moreBtn != null) {
			moreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mControl.clickMoreBtn(index);
				}
			});
		}
		
		// Both danmaku inputs are passed in even when a layout lacks them, because
		// setEditTextStyle returns early on null.
		danmuTexteareUnfull  = (EditText) this.findViewById(R.id.app_video_texterae_unfull);
		setEditTextStyle(danmuTexteareUnfull);
		danmuTextearefull  = (EditText) this.findViewById(R.id.app_video_texterae_full);
		setEditTextStyle(danmuTextearefull);
		xuanjiBtn = (TextView)this.findViewById(R.id.app_video_xuanji);
		if (xuanjiBtn != null) {
			xuanjiBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mControl.clickXuanJiBtn(index);
				}
			});
		}
		// Flips isScreenFull locally and clears the lock, then leaves the actual mode change to
		// the controller through clickFullBtn; no panel refresh happens here.
		fullBtn = (ImageView) this.findViewById(R.id.app_video_full);
		if(fullBtn != null) {
			fullBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isLock = false;
					isScreenFull = !isScreenFull;
					mControl.clickFullBtn(index,isScreenFull);
				}
			});
		}
	 
		// Two seek bars and two pairs of time labels exist for the two bottom-bar arrangements
		// that operatorPanl switches between. Both bars share mSeekListener, and syncProgress
		// always updates them together.
		seekBar1 = (SeekBar) this.findViewById(R.id.app_video_seekBar);
		seekBar2 = (SeekBar) this.findViewById(R.id.app_video_seekBar1);

		if (seekBar1 != null){
			seekBar1.setOnSeekBarChangeListener(mSeekListener);
		}
		if (seekBar2 != null){
			seekBar2.setOnSeekBarChangeListener(mSeekListener);
		}
		currentTime1 = (TextView) this.findViewById(R.id.app_video_currentTime_left);
		currentTime2 = (TextView) this.findViewById(R.id.app_video_currentTime_left1);
		mControl.setTextStyle(currentTime1);
		mControl.setTextStyle(currentTime2);

		endTime1 = (TextView) this.findViewById(R.id.app_video_endTime_left);
		endTime2 = (TextView) this.findViewById(R.id.app_video_endTime_left1);
  	mControl.setTextStyle(endTime1);
	  mControl.setTextStyle(endTime2);

	  // Each corner logo is filled from the shared PlayerPublicData instance; operatorPanl later
	  // resizes the logos from the logoStyle config.
	  ImageView logoLeft1 = (ImageView) findViewById(R.id.app_video_logoimage_left1);
    if(logoLeft1 != null) {
      mControl.onShowLogo(logoLeft1, PlayerPublicData.getInstance().logoleft1);
    }

	  ImageView logoRight1 = (ImageView) findViewById(R.id.app_video_logoimage_right1);
    if(logoRight1 != null) {
      mControl.onShowLogo(logoRight1, PlayerPublicData.getInstance().logoRight1);
    }

	  ImageView logoLeft2 = (ImageView) findViewById(R.id.app_video_logoimage_left2);
    if(logoLeft2 != null) {
      mControl.onShowLogo(logoLeft2, PlayerPublicData.getInstance().logoleft2);
    }

	  ImageView logoRight2 = (ImageView) findViewById(R.id.app_video_logoimage_right2);
    if(logoRight2 != null) {
      mControl.onShowLogo(logoRight2, PlayerPublicData.getInstance().logoRight2);
    }
		

		// llbg holds the thumbnail shown before the first frame. It is made visible below, and
		// onRenderingView, pause and start hide it again.
		llbg = (LinearLayout) findViewById(R.id.app_video_ll_bg);
		if (llbg != null) {
			GifImageView tumbImg = (GifImageView) findViewById(R.id.app_video_iv_trumb);
			mControl.onShowThumbnail(tumbImg,uiConfig);
		}
		
		// Fills up to five speed rows from the config's speedDatas, one row per index 0 to 4; the
		// loop breaks after index 4, so further entries are ignored. A missing name falls back to
		// "X" plus that row's default float, so index 0 shows "X1.0" and index 1 shows "X1.25".
		if(uiConfig.getSpeedDatas() != null && uiConfig.getSpeedDatas().length() > 0) {
			for(int i = 0; i < uiConfig.getSpeedDatas().length(); i++) {
				JSONObject speedData = uiConfig.getSpeedDatas().optJSONObject(i);
				if(i == 0) {
					TextView speed = (TextView) findViewById(R.id.speed_item0);
					if(speed != null) {
						float s =  Double.valueOf(1).floatValue();
						String name0 = speedData.optString("name", "X"+s);
						s = (float) speedData.optDouble("speed",1);
						showSpeedView(speed,name0,s,null);
					}
				}else if(i == 1) {
					 TextView speed1 = (TextView) findViewById(R.id.speed_item1);
					 if(speed1 != null) {
						 float s =  Double.valueOf(1.25).floatValue();
						 String name1 = speedData.optString("name", "X"+s);
						 s = (float) speedData.optDouble("speed",1.25);
						 View line1 = findViewById(R.id.speed_line1);
						 showSpeedView(speed1,name1,s,line1);
					 }
				}else if(i == 2) {
					 TextView speed2 = (TextView) findViewById(R.id.speed_item2);
					 if(speed2 != null) {
						 float s =  Double.valueOf(1.5).floatValue();
						 String name2 = speedData.optString("name", "X"+s);
						 s = (float) speedData.optDouble("speed",1.5);
						 View line2 = findViewById(R.id.speed_line2);
						 showSpeedView(speed2,name2,s,line2);
					 }
				}else if(i == 3) {
					 TextView speed3 = (TextView) findViewById(R.id.speed_item3);
					 if(speed3 != null) {
						 float s =  Double.valueOf(1.75).floatValue();
						 String name3 = speedData.optString("name", "X"+s);
						 s = (float) speedData.optDouble("speed",1.75);
						 View line3 = findViewById(R.id.speed_line3);
						 showSpeedView(speed3,name3,s,line3);
					 }
				}else if(i == 4) {
					 TextView speed4 = (TextView) findViewById(R.id.speed_item4);
					 if(speed4 != null) {
						 float s =  Double.valueOf(2).floatValue();
						 String name4 = speedData.optString("name", "X"+s);
						 s = (float) speedData.optDouble("speed",2);
						 View line4 = findViewById(R.id.speed_line4);
						 showSpeedView(speed4,name4,s,line4);
					 }
					break;
				}
			} 
		}else {
			TextView speed0 = (TextView) findViewById(R.id.speed_item0);
			if(speed0 != null) {
				float s =  Double.valueOf(1).floatValue();
				String name0 = "X1";
				showSpeedView(speed0,name0,s,null);
			}
			TextView speed1 = (TextView) findViewById(R.id.speed_item1);
			if(speed1 != null) {
				float s =  Double.valueOf(1.25).floatValue();
				View speedLine1 = findViewById(R.id.speed_line1);
				String name1 = "X1.25";
				showSpeedView(speed1,name1,s,speedLine1);
			}
			TextView speed2 = (TextView) findViewById(R.id.speed_item2);
			if(speed2 != null) {
				float s =  Double.valueOf(1.5).floatValue();
				View speedLine2 = findViewById(R.id.speed_line2);
				String name2 = "X1.5";
				showSpeedView(speed2,name2,s,speedLine2);
			}
			TextView speed3 = (TextView) findViewById(R.id.speed_item3);
			if(speed3 != null) {
				float s =  Double.valueOf(2.0).floatValue();
				View speedLine3 = findViewById(R.id.speed_line3);
				String name3 = "X2.0";
				showSpeedView(speed3,name3,s,speedLine3);
			}
		}
		
		if(llbg!=null){
			llbg.setVisibility(View.VISIBLE);
		}
	
		// Starts the spinner and the network speed loop; MESSAGE_START_DOWNLOAD_SPEED then reposts
		// itself every 500 ms until onRenderingView, onBufferEnd or onError removes it.
		if (loaddingLayout != null) {
			loaddingLayout.startLoading(uiConfig.isNetworkSpeed());
			mHandler.sendEmptyMessage(MESSAGE_START_DOWNLOAD_SPEED);
		}
		if (topBar != null) {
			topBar.setVisibility(View.GONE);
		}
	
		// Back button rule, repeated in several callbacks: shown when the config keeps it always
		// visible or when in full screen, otherwise only when isBackBtn is set.
		if (backBtn != null) {
				if(uiConfig.isLongShowBackBtn()) {
				 	backBtn.setVisibility(View.VISIBLE);
					backBtnCopy.setVisibility(View.VISIBLE);
				} else {
					if (isScreenFull) {
						backBtn.setVisibility(View.VISIBLE);
						backBtnCopy.setVisibility(View.VISIBLE);
					} else {
						if (uiConfig.isBackBtn()) {
							backBtn.setVisibility(View.VISIBLE);
							backBtnCopy.setVisibility(View.VISIBLE);
						} else {
							backBtn.setVisibility(View.GONE);
							backBtnCopy.setVisibility(View.GONE);
						}
					}
				}
		}
		if (bottomBar != null) {
			bottomBar.setVisibility(View.GONE);
		}

		// Sets the initial danmaku state. When danmaku is enabled, both branches unpin the panel,
		// reset it to hidden and refresh it through syncScreenFullState with isSyn true. Without
		// danmaku, isSyn is false, so no keyboard hiding is attempted.
		if(danmuBtn != null && mDanmuView != null) { 
			if(uiConfig.isShowDanmu()) {
				if (uiConfig.isOpenDanmu()) {
					danmuBtn.setImageResource(R.drawable.mo_playmodule_player_icon_danmu_open);
					isDanmuLayout = true;
					uiConfig.setLongShowCtrol(false);
					isShowControlPanl = false;
					syncScreenFullState(isScreenFull,true);
					mDanmuView.toggle(true);
				}else {
					danmuBtn.setImageResource(R.drawable.mo_playmodule_player_icon_danmu_close);
					isDanmuLayout = false;
					uiConfig.setLongShowCtrol(false);
					isShowControlPanl = false;
					syncScreenFullState(isScreenFull,true);
					mDanmuView.toggle(false);
				}
			}else {
				isDanmuLayout = false;
				syncScreenFullState(isScreenFull,false);
			}
		}else {
			isDanmuLayout = false;
			syncScreenFullState(isScreenFull,false);
		}

		// Sensor listening starts only once the layout is bound, and clearing isStoping here is
		// what lets the next setup call through.
		mOrientationSensorUtils.onResume();
		isStoping = false;

    mGestureVolumeBrightnessProgressLayout =  (TCVolumeBrightnessProgressLayout)this.findViewById(R.id.gesture_progress);
    mGestureVideoProgressLayout =  (TCVideoProgressLayout)this.findViewById(R.id.video_progress_layout);
		// Volume and brightness gestures drive the shared overlay. The seek gesture only previews
		// the new position, and the actual seek waits for endGesture.
		mVideoGestureUtil = new VideoGestureUtil(mActivity);
		mVideoGestureUtil.setVideoGestureListener(new VideoGestureUtil.VideoGestureListener() {
			@Override
			public void onBrightnessGesture(float percent) {
				if (mGestureVolumeBrightnessProgressLayout != null) {
					mGestureVolumeBrightnessProgressLayout.setProgress((int) (percent * 100));
					mGestureVolumeBrightnessProgressLayout.setImageResource(R.drawable.mo_playmodule_player_brightness_6_white_36dp);
					mGestureVolumeBrightnessProgressLayout.show();
				}
			}

			@Override
			public void onVolumeGesture(float volume) {
				if (mGestureVolumeBrightnessProgressLayout != null) {
					mGestureVolumeBrightnessProgressLayout.setImageResource(R.drawable.mo_playmodule_player_volume_up_white_36dp);
					mGestureVolumeBrightnessProgressLayout.setProgress((int) volume);
					mGestureVolumeBrightnessProgressLayout.show();
				}
			}
			// Clamps the target to 0..duration and stores it in newPosition. With a duration of
			// 120000, a value of 150000 becomes 120000, so the overlay shows 100 and "02:00 /
			// 02:00"; a value of 30000 shows 25. The clamp and newPosition happen only when the
			// overlay view exists; without it the bars still move, but no seek is queued.
			@Override
			public void onSeekGesture(int newVlue) {
				if(uiConfig.isUiLive()) {
					return;
				}
				// Setting isDragging stops the periodic syncProgress calls from overwriting the
				// preview positions.
				isDragging = true;

				if (mGestureVideoProgressLayout != null) {
					if (newVlue > playerKernel.getDuration()) {
						newVlue = playerKernel.getDuration();
					}
					if (newVlue < 0) {
						newVlue = 0;
					}
					newPosition = newVlue;
					float s = newVlue / (float) playerKernel.getDuration();
					mGestureVideoProgressLayout.setProgress((int) (100 * s));
					mGestureVideoProgressLayout.show();
					mGestureVideoProgressLayout.setTimeText(generateTime(newVlue) + " / " + generateTime(playerKernel.getDuration()));
				}
				if(seekBar1 != null) {
					seekBar1.setProgress(newVlue);
				}
				if(seekBar2 != null) {
					seekBar2.setProgress(newVlue);
				}
			}
		});
	}
	
	/**
	 * The duration becomes known here, so the seek bars get their range in the same units the
	 * kernel uses for positions. After a selectVrView reload, isSelectQingxidu makes playback
	 * start on its own, which also triggers the resume seek in start().
	 */
	@Override
	public void onPrepared(int what) {
		mControl.onPrepared(index);
		if (seekBar1 != null) {
			seekBar1.setMax(playerKernel.getDuration());
		}
		if (seekBar2 != null) {
			seekBar2.setMax(playerKernel.getDuration());
		}
		if (loaddingLayout != null) {
			loaddingLayout.stopLoading();
			mHandler.sendEmptyMessage(MESSAGE_START_DOWNLOAD_SPEED);
		}
		if (backBtn != null) {
			if (uiConfig.isLongShowBackBtn()) {
				backBtn.setVisibility(View.VISIBLE);
				backBtnCopy.setVisibility(View.VISIBLE);
			} else {
				if (isScreenFull) {
					backBtn.setVisibility(View.VISIBLE);
					backBtnCopy.setVisibility(View.VISIBLE);
				} else {
					if (uiConfig.isBackBtn()) {
						backBtn.setVisibility(View.VISIBLE);
						backBtnCopy.setVisibility(View.VISIBLE);
					} else {
						backBtn.setVisibility(View.GONE);
						backBtnCopy.setVisibility(View.GONE);
					}
				}
			}
		}
		if(isSelectQingxidu) {
			start();
		}
	}

	/**
	 * Shows the thumbnail again, resets the play icon and stops polling; a later start() sees
	 * isCompleted and reloads the list from entry 0.
	 */
	@Override
	public void onCompletion(int what) {
		if(llbg != null) {
			llbg.setVisibility(View.VISIBLE);
		}

		if(videoPlay != null) {
			videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_play);
		}
		mControl.playerCompletion(index);
		mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
		mAutoHideRunnable.stop();
	}

	/**
	 * Stops the spinner and its speed loop, then forces isShowControlPanl to false so operatorPanl
	 * lays the panel out again, before the controller receives the error code.
	 */
	@Override
	public void onError(int what, int arg1, int arg2) {

		if(llbg != null) {
			llbg.setVisibility(View.VISIBLE);
		}

		if (loaddingLayout != null) {
			loaddingLayout.stopLoading();
			mHandler.removeMessages(MESSAGE_START_DOWNLOAD_SPEED);
		}
		isShowControlPanl =false;
		operatorPanl();
		
		mControl.playerErrorEnd(index,what);
	}

	/**
	 * First rendered frame: hides the thumbnail and the spinner and stops the speed loop. The
	 * controller receives clickPlayBtn here as well as on a user start.
	 */
	@Override
	public void onRenderingView(int what) {
		if(llbg!=null){
			llbg.setVisibility(View.GONE);
		}
		mControl.clickPlayBtn(index);

		if (loaddingLayout != null) {
			loaddingLayout.stopLoading();
			mHandler.removeMessages(MESSAGE_START_DOWNLOAD_SPEED);
		}

	}
	
	/**
	 * Restarts the spinner and its speed loop while the kernel buffers, and reapplies the back
	 * button rule.
	 */
	@Override
	public void onBufferStart(int what) { 
		if (loaddingLayout != null) {
			loaddingLayout.startLoading(uiConfig.isNetworkSpeed());
			mHandler.sendEmptyMessage(MESSAGE_START_DOWNLOAD_SPEED);
		}
		if (backBtn != null) {
			if(uiConfig.isLongShowBackBtn()) {
				backBtn.setVisibility(View.VISIBLE);
				backBtnCopy.setVisibility(View.VISIBLE);
			} else {
				if (isScreenFull) {
					backBtn.setVisibility(View.VISIBLE);
					backBtnCopy.setVisibility(View.VISIBLE);
				} else {
					if (uiConfig.isBackBtn()) {
						backBtn.setVisibility(View.VISIBLE);
						backBtnCopy.setVisibility(View.VISIBLE);
					} else {
						backBtn.setVisibility(View.GONE);
						backBtnCopy.setVisibility(View.GONE);
					}
				}
			}
		}
			mControl.bufferingStart(index);
	}
	
	/**
	 * Stops the spinner and the speed loop when buffering ends and reapplies the back button rule.
	 */
	@Override
	public void onBufferEnd(int what) {
		if (loaddingLayout != null) {
			loaddingLayout.stopLoading();
			mHandler.removeMessages(MESSAGE_START_DOWNLOAD_SPEED);
		}
		if (backBtn != null) {
			if(uiConfig.isLongShowBackBtn()) {
				backBtn.setVisibility(View.VISIBLE);
				backBtnCopy.setVisibility(View.VISIBLE);
			} else {
				if (isScreenFull) {
					backBtn.setVisibility(View.VISIBLE);
					backBtnCopy.setVisibility(View.VISIBLE);
				} else {
					if (uiConfig.isBackBtn()) {
						backBtn.setVisibility(View.VISIBLE);
						backBtnCopy.setVisibility(View.VISIBLE);
					} else {
						backBtn.setVisibility(View.GONE);
						backBtnCopy.setVisibility(View.GONE);
					}
				}
			}
		}
			mControl.bufferingEnd(index);
	}
	
	/**
	 * Ends a seek: clears isDragging and schedules a refresh after 100 ms, so the bars jump to the
	 * new position instead of waiting for the next tick.
	 */
	@Override
	public void onSeekComplete(int what) {
		if (loaddingLayout != null) {
			loaddingLayout.stopLoading();
		}

		mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
		isDragging = false;
		mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 100); 
	}

	/**
	 * Forwards each progress tick, then enforces the free-play limit when freeProcess is above 0.
	 * Once process passes the limit, the controller gets code 5721 once per arming of isVodFree,
	 * and the kernel is paused on every later tick while it plays. For example, with freeProcess
	 * 60000 a tick at 60500 pauses playback; a seekTo below 60000 clears isVodFree again.
	 */
	@Override
	public void onVideoProcess(int process,int duration) {
    mControl.playerProcess(index,process);
    if(uiConfig.getFreeProcess() > 0) {
      if(uiConfig.getFreeProcess() < process) {
      	if(isVodFree == false) {
					isVodFree = true;
					mControl.playerErrorEnd(index,5721);
				}
		    if (playerKernel.isPlaying()) {
			    if(llbg != null) {
				    llbg.setVisibility(View.GONE);
			    }
			    if(videoPlay != null) {
      			videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_play);
				  }
				  playerKernel.pause();
		    }
      }
    }
  }

	/**
	 * Makes one speed row visible and binds its click, which sets the kernel speed, updates the
	 * speed button label and closes the popup. s and name are captured per row, so each row keeps
	 * its own values.
	 */
	private void showSpeedView(TextView speed, String name, float s,View speedLine) {
    if(speedLine != null) {
    	speedLine.setVisibility(View.VISIBLE);
		}
		speed.setVisibility(View.VISIBLE);
		speed.setText(name);
		speed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playerKernel.setSpeed(s);
				speedBtn.setText(name);
				qingxudBox.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * At most four quality entries are shown. Each entry's click reports its list index. Slots
	 * beyond the list length are hidden;
	 * for example, with 2 entries, items 2 and 3 and lines 2 and 3 are set to GONE.
	 */
	public void setQingXiDuList() {
		TextView quality0 = (TextView) findViewById(R.id.menu_item0);
		TextView quality1 = (TextView) findViewById(R.id.menu_item1);
		TextView quality2 = (TextView) findViewById(R.id.menu_item2);
		TextView quality3 = (TextView) findViewById(R.id.menu_item3);
		View menu_line1 = findViewById(R.id.menu_line1);
		View menu_line2 = findViewById(R.id.menu_line2);
		View menu_line3 = findViewById(R.id.menu_line3);

		// Rows past index 3 get no view, so entries beyond the fourth are not listed.
		for(int i = 0;i < mUrlDatas.length(); i++) {
			TextView tv = null;
			View line = null;
			JSONObject urlData = mUrlDatas.optJSONObject(i);
			String qxdname = urlData.optString("name");
			if(i == 0) {
				tv = quality0;
				line = null;
			}else if(i == 1) {
				tv = quality1;
				line = menu_line1;
			}else if(i == 2) {
				tv = quality2;
				line = menu_line2;
			}else if(i == 3) {
				tv = quality3;
				line = menu_line3;
			}

			if(tv != null) {
				mControl.setTextStyle(tv);
				tv.setText(qxdname);
				final int quality = i;
				tv.setVisibility(VISIBLE);
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						mControl.onSelectQingxidu(index,quality);
					}
				});
				if(line != null) {
					line.setVisibility(VISIBLE);
				}
			}
		}
		
		// len counts the unused slots; with four or more entries it is 0 or negative, and nothing
		// is hidden.
		int len = 4 - mUrlDatas.length();
		if(len > 0) {
			for(int i = mUrlDatas.length(); i < 4; i++) {
				TextView tv = null;
				View barLine = null;
				if(i == 0) {
					tv = quality0;
					barLine = null;
				}else if(i == 1) {
					tv = quality1;
					barLine = menu_line1;
				}else if(i == 2) {
					tv = quality2;
					barLine = menu_line2;
				}else if(i == 3) {
					tv = quality3;
					barLine = menu_line3;
				}
				if(tv != null) {
					tv.setVisibility(GONE);
				}
				if(barLine != null) {
					barLine.setVisibility(GONE);
				}
			}
		} 
	}

		/**
		 * Besides pausing the kernel, hides the thumbnail and shows the play icon; the controller
		 * hears clickPauseBtn after the kernel has paused.
		 */
		@Override
		public void pause() {
			if(playerKernel == null) return;
	
			if(llbg!=null){
				llbg.setVisibility(View.GONE);
			}
			
			if(videoPlay!=null){
				videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_play);
			}
	
			playerKernel.pause();
			mControl.clickPauseBtn(index);
		}
	
		/**
		 * Refuses while the free-play limit is armed, reloads from entry 0 through playUrl after
		 * completion, and otherwise resumes the kernel. After resuming, a saved currentPosition is
		 * applied once through seekTo and then cleared; live mode drops it without seeking.
		 */
		@Override
		public void start() {
			if(playerKernel == null) return;
			if(llbg!=null){
				llbg.setVisibility(View.GONE);
			}
			
			if(isVodFree) {
				mControl.playerErrorEnd(index,5721);
				return;
			}
			
			if (playerKernel.isCompleted()){
				playUrl(mTitle, mUrlDatas, 0, mControl);
				return;
			}else {
				playerKernel.start();
				if(videoPlay!=null){
					videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_pause);
					// Progress polling starts here only when a play button exists in the layout.
					mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
				}
				mControl.clickPlayBtn(index);
			}
			
			if (uiConfig.isUiLive()) {
				currentPosition = 0;
			} else { 
				if (currentPosition > 0) {
					seekTo(currentPosition);
					currentPosition = 0;
				}
			}
			// With the panel pinned, operatorPanl forces it visible, so starting playback lays out
			// the pinned panel.
			if(uiConfig.isLongShowCtrol()) {
				operatorPanl();
			}
		}
	
		/**
		 * Normalises the target: values past the duration, or below 1, become 0, so 130000 on a
		 * 120000 duration seeks to the start. With a free-play limit, a target at or above the
		 * limit is not sent to the kernel; instead it arms isVodFree, which blocks the next
		 * start().
		 */
		@Override
		public void seekTo(int mesc) {
			if(playerKernel == null) return;
			if (mesc > playerKernel.getDuration()) {
				mesc = 0;
			}
			if (mesc <=0) {
				mesc= 0;
			}
			if(uiConfig.getFreeProcess() > 0) {
			   if(mesc < uiConfig.getFreeProcess()) {
				 playerKernel.seekTo(mesc);
				 isVodFree = false;
			   }else {
				 isVodFree = true;
			   }
			}else {
				playerKernel.seekTo(mesc);
				isVodFree = false;
			}
		}
	  
		@Override
		public void setSpeed(float s) {
			if (playerKernel == null) return;
			playerKernel.setSpeed(s);
		}
		
		@Override
		public int getCurrentPosition() {
			if(playerKernel== null) return 0;
			return playerKernel.getCurrentPosition();
		}
		
		@Override
		public int getBufferPosition() {
			return playerKernel.getBufferPosition();
		}
		
		@Override
		public int getDuration() {
			if(playerKernel== null) return 0;
			return playerKernel.getDuration();
		}
		
		/**
		 * Recomputes control visibility and sizes, toggling the panel on each call. There are
		 * three paths: while the loading overlay is visible and the panel is not pinned,
		 * everything but the back buttons is hidden; in lock mode only the lock icon toggles;
		 * otherwise isShowControlPanl flips (or is forced true when pinned) and the bars are laid
		 * out again. Layouts without a loading view return immediately.
		 */
		public void operatorPanl() {
			if(loaddingLayout == null) {
				return;
			}
			// Logo sizes come from logoStyle keys chosen by mode, such as "leftTopFull" in full
			// screen and "leftTopUnFull" otherwise; a missing key leaves that logo's size
			// unchanged.
			JSONObject logoStyle = uiConfig.getLogoStyle();
			if(logoStyle != null) {
				if(isScreenFull) {
					JSONObject leftTopFull = logoStyle.optJSONObject("leftTopFull");
					JSONObject leftBottomFull = logoStyle.optJSONObject("leftBottomFull");
					JSONObject rightTopFull = logoStyle.optJSONObject("rightTopFull");
					JSONObject rightBottomFull = logoStyle.optJSONObject("rightBottomFull");
					showLogoWidth(R.id.app_video_logoimage_left1,leftTopFull);
					showLogoWidth(R.id.app_video_logoimage_left2,leftBottomFull);
					showLogoWidth(R.id.app_video_logoimage_right1,rightTopFull);
					showLogoWidth(R.id.app_video_logoimage_right2,rightBottomFull);
				}else {
					JSONObject leftTopUnFull = logoStyle.optJSONObject("leftTopUnFull");
					JSONObject leftBottomUnFull = logoStyle.optJSONObject("leftBottomUnFull");
					JSONObject rightTopUnFull = logoStyle.optJSONObject("rightTopUnFull");
					JSONObject rightBottomUnFull = logoStyle.optJSONObject("rightBottomUnFull");
					showLogoWidth(R.id.app_video_logoimage_left1,leftTopUnFull);
					showLogoWidth(R.id.app_video_logoimage_left2,leftBottomUnFull);
					showLogoWidth(R.id.app_video_logoimage_right1,rightTopUnFull);
					showLogoWidth(R.id.app_video_logoimage_right2,rightBottomUnFull);
				}
			}

			// The top box is 48 dp high in full screen and 38 dp otherwise. The system status bar
			// height is added when isStatusBar applies in full screen or isSmallImmerse is set,
			// and it stays 0 when the system dimen lookup finds nothing.
			int hight = 0;
			if((uiConfig.isStatusBar() && isScreenFull) || uiConfig.isSmallImmerse()) {
				int resourceId = mActivity.getResources().getIdentifier("status_bar_height","dimen", "android");
				if (resourceId > 0)
					hight = mActivity.getResources().getDimensionPixelSize(resourceId);
			}
			RelativeLayout topbox = (RelativeLayout) findViewById(R.id.app_video_top_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topbox.getLayoutParams();
			if (isScreenFull) {
				params.height = UZUtility.dipToPix(48) + hight;
			} else {
				params.height = UZUtility.dipToPix(38) + hight;
			}
			topbox.setLayoutParams(params);
	
			// Top bar text placeholders get fixed widths: 40 dp in full screen and 10 dp
			// otherwise.
			if (isScreenFull) {
				showTextAutoWidth((TextView) findViewById(R.id.app_video_topleft), 40);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_topleft1), 40);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_topright), 40);
			} else {
				showTextAutoWidth((TextView) findViewById(R.id.app_video_topleft), 10);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_topleft1), 10);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_topright), 10);
			}
	
			// Loading path: the panel is marked hidden and its timers stop, so a tap during
			// loading never opens the bars.
			if(loaddingLayout.getVisibility() == View.VISIBLE && !uiConfig.isLongShowCtrol()) {
				if (uiConfig.isLongShowBackBtn()) {
					backBtn.setVisibility(View.VISIBLE);
					backBtnCopy.setVisibility(View.VISIBLE);
				} else {
					if (isScreenFull) {
						backBtn.setVisibility(View.VISIBLE);
						backBtnCopy.setVisibility(View.VISIBLE);
					} else {
						if (uiConfig.isBackBtn()) {
							backBtn.setVisibility(View.VISIBLE);
							backBtnCopy.setVisibility(View.VISIBLE);
						} else {
							backBtn.setVisibility(View.GONE);
							backBtnCopy.setVisibility(View.GONE);
						}
					}
				}
				isShowControlPanl = false;
				topBar.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				qingxudBox.setVisibility(View.GONE);
				videoLock.setVisibility(View.GONE);
				mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
				mAutoHideRunnable.stop();
				if (isScreenFull) {
					mControl.onHideTopButton(index);
				}
	
				if (isScreenFull) {
					mControl.hideActionBar();
				}else {
					mControl.showActionBar();
				}
				if(mDanmuView != null) {
					if(uiConfig.isShowDanmu()) {
						mDanmuView.setVisibility(View.VISIBLE);
					}else {
						mDanmuView.setVisibility(View.GONE);
					}
				}
				mControl.isShowControlView(index,isShowControlPanl);
				return;
			}
	
			// In lock mode the panel flag drives only the lock icon. backBtnCopy stands in for the
			// back button, the bars stay hidden, and the auto-hide timer still runs so the icon
			// disappears again.
			if (isLock) {
				isShowControlPanl = !isShowControlPanl;
				if (isShowControlPanl) {
					videoLock.setVisibility(View.VISIBLE);
				} else {
					videoLock.setVisibility(View.INVISIBLE);
				}
				if (uiConfig.isLongShowBackBtn()) {
					backBtn.setVisibility(View.GONE);
					backBtnCopy.setVisibility(View.VISIBLE);
				} else {
					if (isScreenFull) {
						backBtn.setVisibility(View.GONE);
						backBtnCopy.setVisibility(View.VISIBLE);
					} else {
						if (uiConfig.isBackBtn()) {
							if(backBtn.getVisibility() == View.VISIBLE) {
								backBtn.setVisibility(View.GONE);
							}
							backBtnCopy.setVisibility(View.VISIBLE);
						} else {
							backBtn.setVisibility(View.GONE);
							backBtnCopy.setVisibility(View.GONE);
						}
					}
				}
	
				if (topBar.getVisibility() == View.VISIBLE) {
					topBar.setVisibility(View.GONE);
				}
				bottomBar.setVisibility(View.GONE);
				qingxudBox.setVisibility(View.GONE);
	
				mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
				mAutoHideRunnable.start();
				if (isScreenFull) {
					mControl.onHideTopButton(index);
				}
	
				if (isScreenFull) {
					mControl.hideActionBar();
				}else {
					mControl.showActionBar();
				}
				if(mDanmuView != null) {
					if(uiConfig.isShowDanmu()) {
						mDanmuView.setVisibility(View.VISIBLE);
					}else {
						mDanmuView.setVisibility(View.GONE);
					}
				}
				mControl.isShowControlView(index,isShowControlPanl);
				return;
			}
	
			// A pinned panel always shows; otherwise each call toggles, which is why callers that
			// want it shown set isShowControlPanl to false first.
			if (uiConfig.isLongShowCtrol()) {
				isShowControlPanl = true;
			} else {
				isShowControlPanl = !isShowControlPanl;
			}
			
			// Bottom bar height by mode: in full screen, 58 dp with danmaku (second progress row
			// plus the full-screen input) or 48 dp without it; in small screen, 76 dp when danmaku
			// is on and the rect is fixed (extra input row), otherwise 38 dp.
			RelativeLayout edittextBox = (RelativeLayout) findViewById(R.id.app_video_edittext_buttom);
			RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
			if (isScreenFull) {
				videoPre.setVisibility(View.VISIBLE);
				videoNext.setVisibility(View.VISIBLE);
				edittextBox.setVisibility(View.GONE);
				if(isDanmuLayout) {
					bottomParams.height = UZUtility.dipToPix(58);
					danmuTextearefull.setVisibility(View.VISIBLE);
					processPanBar1.setVisibility(View.GONE);
					processPanBar2.setVisibility(View.VISIBLE);
				}else {
					bottomParams.height = UZUtility.dipToPix(48);
					danmuTextearefull.setVisibility(View.GONE);
					processPanBar1.setVisibility(View.VISIBLE);
					processPanBar2.setVisibility(View.GONE);
				}
			} else {
				videoPre.setVisibility(View.GONE);
				videoNext.setVisibility(View.GONE);
				processPanBar2.setVisibility(View.GONE);
				danmuTextearefull.setVisibility(View.GONE);
				processPanBar1.setVisibility(View.VISIBLE);
				if(isDanmuLayout && uiConfig.getRectUtils().isFixed()) {
					bottomParams.height = UZUtility.dipToPix(76);
					edittextBox.setVisibility(View.VISIBLE);
				}else {
					bottomParams.height = UZUtility.dipToPix(38);
					edittextBox.setVisibility(View.GONE);
				}
			}
			bottomBar.setLayoutParams(bottomParams);
	
			// Bottom bar text placeholders get the same fixed widths as the top bar: 40 dp in full
			// screen and 10 dp otherwise.
			if (isScreenFull) {
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomleft1), 40);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomright1), 40);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomleft2), 40);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomright2), 40);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomleft3), 40);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomright3), 40);
			} else {
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomleft1), 10);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomright1), 10);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomleft2), 10);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomright2), 10);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomleft3), 10);
				showTextAutoWidth((TextView) findViewById(R.id.app_video_buttomright3), 10);
			}
	
			if (isShowControlPanl) {
				if (isScreenFull) {
					mControl.onShowTopButton(index);
				}
				if (uiConfig.isTopView()) {
					topBar.setVisibility(View.VISIBLE);
				} else {
					topBar.setVisibility(View.GONE);
				}
				
				if (isScreenFull) {
					backBtn.setVisibility(View.VISIBLE);
					backBtnCopy.setVisibility(View.VISIBLE);
		
					if (uiConfig.isShowLock()) {
						videoLock.setVisibility(View.VISIBLE);
					} else {
						videoLock.setVisibility(View.INVISIBLE);
					}
					if(uiConfig.isShowPre()) {
						videoPre.setVisibility(View.VISIBLE);
					} else {
						videoPre.setVisibility(View.GONE);
					}
					if(uiConfig.isShowNext()) {
						videoNext.setVisibility(View.VISIBLE);
					}else {
						videoNext.setVisibility(View.GONE);
					}
					
					// The entry button appears only when mUrlDatas has more than one entry to
					// choose from; the small-screen branch applies the same rule behind
					// isSmallShowQxd.
					if(mUrlDatas.length() == 1) {
						qingxiduBtn.setVisibility(View.GONE);
					} else {
						qingxiduBtn.setVisibility(View.VISIBLE);
					}
					
					if (uiConfig.isShowSpeed()) {
						speedBtn.setVisibility(View.VISIBLE);
					} else {
						speedBtn.setVisibility(View.GONE);
					}
					
					if(uiConfig.isShowFenxiang()) {
						fengxiangBtn.setVisibility(View.VISIBLE);
					} else {
						fengxiangBtn.setVisibility(View.GONE);
					}
					
					// In full screen the xuanji button takes the full button's place, so the two
					// are never both visible here.
					if(uiConfig.isShowXuanji()) {
						xuanjiBtn.setVisibility(View.VISIBLE);
						fullBtn.setVisibility(View.GONE);
					} else {
						xuanjiBtn.setVisibility(View.GONE);
						fullBtn.setVisibility(View.VISIBLE);
					}
					if(uiConfig.isShowMore()) {
						moreBtn.setVisibility(View.VISIBLE);
					} else {
						moreBtn.setVisibility(View.GONE);
					}

					if(uiConfig.isShowTouping()) {
						toupingBtn.setVisibility(View.VISIBLE);
					}else {
						toupingBtn.setVisibility(View.GONE);
					}
	
				} else {
					if (uiConfig.isLongShowBackBtn()) {
						backBtn.setVisibility(View.VISIBLE);
						backBtnCopy.setVisibility(View.VISIBLE);
					} else {
						if (uiConfig.isBackBtn()) {
							backBtn.setVisibility(View.VISIBLE);
							backBtnCopy.setVisibility(View.VISIBLE);
						} else {
							backBtn.setVisibility(View.GONE);
							backBtnCopy.setVisibility(View.GONE);
						}
					}

					videoLock.setVisibility(View.GONE);
					videoPre.setVisibility(View.GONE);
					videoNext.setVisibility(View.GONE);
					if(uiConfig.isSmallShowQxd()) {
						if(mUrlDatas.length() == 1) {
							qingxiduBtn.setVisibility(View.GONE);
						} else {
							qingxiduBtn.setVisibility(View.VISIBLE);
						}
					} else {
						qingxiduBtn.setVisibility(View.GONE);
					}
					
	
					if(uiConfig.isSmallShowSpeed()) {
						speedBtn.setVisibility(View.VISIBLE);
					} else {
						speedBtn.setVisibility(View.GONE);
					}
	
					if(uiConfig.isFullBtn()) {
						fullBtn.setVisibility(View.VISIBLE);
					} else {
						fullBtn.setVisibility(View.GONE);
					}
					
					if(uiConfig.isSmallShowFenxiang()) {
						fengxiangBtn.setVisibility(View.VISIBLE);
					} else {
						fengxiangBtn.setVisibility(View.GONE);
					}
					
					if(uiConfig.isSmallShowMore()) {
						moreBtn.setVisibility(View.VISIBLE);
					} else {
						moreBtn.setVisibility(View.GONE);
					}

					if(uiConfig.isSmallShowTouping()) {
						toupingBtn.setVisibility(View.VISIBLE);
					}else {
						toupingBtn.setVisibility(View.GONE);
					}
					
					xuanjiBtn.setVisibility(View.GONE);
				}
				
				// Live mode hides the seek row and the time label whatever the other flags say.
				if(uiConfig.isUiLive()) {
					findViewById(R.id.app_video_ll_seek).setVisibility(View.INVISIBLE);
					findViewById(R.id.app_video_lift).setVisibility(View.GONE);

				}else {
					if(uiConfig.isShowProcessView()) { 
						findViewById(R.id.app_video_ll_seek).setVisibility(View.VISIBLE);
					}else {
						findViewById(R.id.app_video_ll_seek).setVisibility(View.INVISIBLE);
					}

					if(uiConfig.isShowTimeLable()) {
						findViewById(R.id.app_video_lift).setVisibility(View.VISIBLE);
					}else {
						findViewById(R.id.app_video_lift).setVisibility(View.GONE);
					}
				}
				// Danmaku forces the seek row visible, overriding the live and showProcessView
				// choices above.
				if(uiConfig.isShowDanmu()) {
					findViewById(R.id.app_video_ll_seek).setVisibility(View.VISIBLE);
				}

				bottomBar.setVisibility(View.VISIBLE);
				qingxudBox.setVisibility(View.GONE);
				// Icons are refreshed, and progress polling and the auto-hide timer start, only
				// when the panel becomes visible; the hide branch below cancels both.
				updatePausePlay();
				mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
				mAutoHideRunnable.start();
			} else {
				if (isScreenFull) {
					mControl.onHideTopButton(index);
				}
				if (uiConfig.isLongShowBackBtn()) {
					backBtn.setVisibility(View.VISIBLE);
					backBtnCopy.setVisibility(View.VISIBLE);
				} else {
					if (isScreenFull) {
						backBtn.setVisibility(View.GONE);
						backBtnCopy.setVisibility(View.VISIBLE);
					} else {
						if (uiConfig.isBackBtn()) {
							backBtn.setVisibility(View.VISIBLE);
							backBtnCopy.setVisibility(View.VISIBLE);
						} else {
							backBtn.setVisibility(View.GONE);
							backBtnCopy.setVisibility(View.GONE);
						}
					}
				}
				
				topBar.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
				qingxudBox.setVisibility(View.GONE);
				videoLock.setVisibility(View.GONE);
		
				mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
				mAutoHideRunnable.stop();
			}
			
			// Danmaku visibility follows isDanmuLayout on every path that reaches here, whether
			// the panel was just shown or hidden.
			if(mDanmuView != null) {
				if(isDanmuLayout) {
					mDanmuView.setVisibility(View.VISIBLE);
				}else {
					mDanmuView.setVisibility(View.GONE);
				}
			}
			if(uiConfig.isShowDanmu()) {
				danmuBtn.setVisibility(View.VISIBLE);
			}else {
				danmuBtn.setVisibility(View.GONE);
			}
			
			if (isScreenFull) {
				mControl.hideActionBar();
			}else {
				mControl.showActionBar();
			}
			mControl.isShowControlView(index,isShowControlPanl);
		}
	
		/**
		 * Sets the play/pause icon from the kernel state and the full/small icon from
		 * isScreenFull. The progress loop calls it every second, so the icons follow the kernel
		 * while the panel is shown.
		 */
		private void updatePausePlay() {
			if (playerKernel == null) return;
			if (playerKernel.isPlaying()) {
				videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_pause);
			} else {
				videoPlay.setImageResource(R.drawable.mo_playmodule_player_icon_media_play);
			} 
			if (isScreenFull) {
				fullBtn.setImageResource(R.drawable.mo_playmodule_player_icon_media_small);
			} else {
				fullBtn.setImageResource(R.drawable.mo_playmodule_player_icon_media_max);
			} 
		}
		
		/**
		 * Tears down what viewPublic set up: timers, the sensor helper, the kernel, the screen-on
		 * flag and the danmaku view. It assumes viewPublic has run, because
		 * mOrientationSensorUtils is used without a check.
		 */
		public void onDestroy() {
			mControl.showActionBar();
			mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
			mAutoHideRunnable.stop();
			mOrientationSensorUtils.destory();
			if (playerKernel != null) {
				playerKernel.stopPlayback();
				playerKernel = null;
			}
			
			if(!uiConfig.isPlayMusic()) {
				mControl.keepScreenOn(false);
			}
			
			if (mDanmuView != null) {
				mDanmuView.release();
				mDanmuView = null;
			}
		}
		
		/**
		 * Unlike getCurrentPosition, also stores the value in currentPosition, which the next
		 * start() uses as a resume point.
		 */
		@Override
		public int getCurrentTime() {
			if (playerKernel == null) return 0;
			currentPosition = playerKernel.getCurrentPosition();
			return currentPosition;
		}
		
		/**
		 * Applies a full or small mode and refreshes the panel. With danmaku on, isSyn true hides
		 * the soft keyboard and false only clears focus from both inputs; without danmaku, the
		 * keyboard is hidden only when full screen and isSyn are both set. Leaving full screen
		 * always clears the lock, and the closing operatorPanl call toggles the panel like any
		 * other call.
		 */
		@Override
		public void syncScreenFullState(boolean isFull,boolean isSyn) {
			isScreenFull = isFull;
			if(uiConfig.isShowDanmu()) {
				if(isSyn) {
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0); 
				}else {
					if(danmuTextearefull != null) {
						danmuTextearefull.clearFocus();
					}
					if(danmuTexteareUnfull != null) {
						danmuTexteareUnfull.clearFocus();
					}
				}
			}else {
				if(isScreenFull && isSyn) {
					InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
				}
			}
			if (isScreenFull) {
				mControl.hideActionBar();
			} else {
				isLock = false;
				mControl.showActionBar();
			}
			operatorPanl();
		}
	
		/**
		 * Queues the gesture's seek through the handler instead of seeking inline; removing the
		 * message before sending keeps at most one seek pending. Auto-hide restarts after every
		 * finger lift.
		 */
		private void endGesture() {
			if (newPosition >= 0) {
				mHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
				mHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
			}
			mAutoHideRunnable.start();
		}

	/**
	 * Copies the kernel's position, duration and buffer into both bars and both label pairs,
	 * clamping position to duration. Returns the position for scheduling, or 0 while dragging or
	 * when any bar is missing.
	 */
	private int syncProgress() {
		if(!isDragging){
			if(playerKernel == null ||seekBar1 == null || seekBar2 == null) return 0;
			int position = playerKernel.getCurrentPosition();
			int duration = playerKernel.getDuration();
			int buffer = playerKernel.getBufferPosition();
			if (position > duration) {
				position = duration;
			}
			seekBar1.setMax(duration);
			seekBar2.setMax(duration);
			seekBar1.setProgress(position);
			seekBar1.setSecondaryProgress(buffer);
			seekBar2.setProgress(position);
			seekBar2.setSecondaryProgress(buffer);

			currentTime1.setText(generateTime(position));
			currentTime2.setText(generateTime(position));
			endTime1.setText(generateTime(duration));
			endTime2.setText(generateTime(duration));
			return position;
		}
		return 0;
	}

	/**
	 * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up, with minutes taken modulo
	 * 60: 65000 gives "01:05" and 3725000 gives "01:02:05".
	 */
	private String generateTime(int time) {
		int totalSeconds = time / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ?String.format("%02d:%02d:%02d",hours,minutes,seconds)
			:String.format("%02d:%02d",minutes,seconds);
	}

  /**
   * Both sendDanmu overloads do nothing when the layout has no danmaku view or onDestroy has
   * released it.
   */
  @Override
  public void sendDanmu(boolean open, boolean show, List<HashMap<String, String>> Danmulist) {
	if(mDanmuView == null) return;
	mDanmuView.sendDanmu(open,show,Danmulist);
  }
  
  @Override
  public void sendDanmu(String color, String text,float time) {
	if(mDanmuView == null) return;
    mDanmuView.addDanmaku(color, text, false,time);
  }
  
  /**
   * Flips danmaku based on the view's own state rather than isDanmuLayout. It then unpins the
   * panel and forces isShowControlPanl to false, so operatorPanl shows it again with the bottom
   * bar sized for the new state; the controller is told the new on/off value.
   */
  private void updateDanmuOpen() {
	if (mDanmuView == null) {
		isDanmuLayout = false;
		return;
	}

	if(mDanmuView.isShowDanmu()) {
		mDanmuView.toggle(false);
		danmuBtn.setImageResource(R.drawable.mo_playmodule_player_icon_danmu_close);
		isDanmuLayout = false;
		uiConfig.setLongShowCtrol(false);
		isShowControlPanl = false;
		mControl.danmuBtnClick(index,false);
		operatorPanl();
	}else {
		mDanmuView.toggle(true);
		danmuBtn.setImageResource(R.drawable.mo_playmodule_player_icon_danmu_open);
		isDanmuLayout = true;
		uiConfig.setLongShowCtrol(false);
		isShowControlPanl = false;
		mControl.danmuBtnClick(index,true);
		operatorPanl();
	}
  }
  
  /**
   * These delegates use the kernel without a null check, so call them only between viewPublic and
   * onDestroy.
   */
  @Override
  public Bundle getMediaMetaInfo() {
	  return playerKernel.getMediaMetaInfo();
  }

  @Override
  public int getAudioTrack() {
	  return playerKernel.getAudioTrack();
  }

  /**
   * Valid tracks run from 1 to the count returned by getAudioTrack; with fewer than two tracks
   * nothing changes. With a count of 3, track 2 pauses, switches, resumes after 400 ms and returns
   * true, while 0 or 4 return false. The Handler binds to the calling thread's looper, so the
   * calling thread must have one.
   */
  @Override 
  public boolean setAudioTrack(int track,final int option) {
	 int trakCount = playerKernel.getAudioTrack();
	 if(trakCount <=1) {
		 return false;
	 }else {
		if(track > 0 && track <= trakCount) {
			playerKernel.pause();
			playerKernel.setAudioTrack(track, option);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){
    			public void run() {
        			playerKernel.start();
    			}
			}, 400);
			return true;
		}else {
			return false;
		}
	}
  }

  @Override
  public void setIsMuteOff(boolean isMuteOff) {
	  playerKernel.setMute(isMuteOff);
  }

  @Override
  public float getCurrentSpeed() {
	  return playerKernel.getSpeed();
  }
 
  /**
   * Styles a danmaku input: a single line of at most 30 characters, with the config's placeholder
   * as hint or a built-in default. Focus pins the control panel so auto-hide leaves it up while
   * typing; losing focus unpins it and restarts the timer.
   */
  public void setEditTextStyle(EditText edittext) {
	  if(edittext == null) return;
		edittext.setInputType(InputType.TYPE_CLASS_TEXT);
		edittext.setGravity(Gravity.LEFT | Gravity.FILL_VERTICAL);
		edittext.setSingleLine(true);
		
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		edittext.setTextColor(Color.WHITE);
		edittext.setBackgroundColor(Color.TRANSPARENT);
		
		InputFilter[] filters = {new InputFilter.LengthFilter(30)};
		edittext.setFilters(filters);
		
		if(TextUtils.isEmpty(uiConfig.getPlaceholderText())) {
			edittext.setHint("我要吐槽...");
		}else {
			edittext.setHint(uiConfig.getPlaceholderText());
		}
		edittext.setHintTextColor(UZCoreUtil.parseColor("#D4D4D4"));
		// These later setGravity and setBackgroundResource calls replace the gravity and the plain
		// background set above.
		edittext.setGravity(Gravity.FILL_VERTICAL);
		edittext.setBackgroundResource(R.drawable.mo_playmodule_inputtext);
		
		edittext.setOnFocusChangeListener( new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					uiConfig.setLongShowCtrol(true);
				}else {
					uiConfig.setLongShowCtrol(false);
					mAutoHideRunnable.start();
				}
			}
		});
		// Any editor action sends non-empty text through the controller and always clears the
		// field; returning false lets the default IME handling run as well.
		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				String tmpStr = v.getText().toString();
				 if(!TextUtils.isEmpty(tmpStr)) {
			        	mControl.sendDanmuMessage(tmpStr);
			     }
				 v.setText("");
				 return false;
			}
		});
	}

  @Override
  public void takeSnapshot(IjkSnapshotListener listener) {
	  playerKernel.takeSnapshot(listener);
  }

	/**
	 * The view's parent must be a RelativeLayout, since its layout params are cast; width is given
	 * in dp.
	 */
	private void showTextAutoWidth(TextView textview, int width) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textview.getLayoutParams();
		params.width = UZUtility.dipToPix(width);
		textview.setLayoutParams(params);
	}
	
	/**
	 * A null style leaves the logo untouched; a missing width or height defaults to 60 dp.
	 */
	private void showLogoWidth(int id,JSONObject jsonObject){
		if(jsonObject == null) return;
		ImageView image =  (ImageView) findViewById(id);
		
		int w = jsonObject.optInt("width",60);
		int h = jsonObject.optInt("height",60);
		
		RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) image.getLayoutParams(); 
		params.width = UZUtility.dipToPix(w);
		params.height = UZUtility.dipToPix(h);
		image.setLayoutParams(params);
	}
    
	/**
	 * While the thumb moves, only the time labels follow it; the kernel seeks once, on release,
	 * and live mode ignores the bars entirely.
	 */
	private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
			if(uiConfig.isUiLive()) {
				return;
			}
    	
			if (!fromUser) return;
       	 
			currentTime1.setText(generateTime(progress));
			currentTime2.setText(generateTime(progress));

		}
    
		// Pauses periodic updates during the drag so syncProgress does not pull the thumb back.
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
    	  if(uiConfig.isUiLive()) {
   			 return;
   		  }
    	  isDragging = true;
    	  mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
		}

		// After the seek, polling resumes in 1000 ms; onSeekComplete may reschedule it sooner.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(uiConfig.isUiLive()) {
				return;
			}
			int position = seekBar.getProgress();
			seekTo(position);
			mHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
			isDragging = false;
			mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
		}
	};

	/**
	 * Main-looper handler that serves progress, gesture seeks, rotation and the speed label by
	 * message id; every message is ignored once the kernel has been released.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
			if(playerKernel == null) return;
			  switch (msg.what) {
				case MESSAGE_SHOW_PROGRESS:
					int pos = syncProgress();
					if (!isDragging && isShowControlPanl) {
						msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
						// Reschedules to the next whole second of playback: at position 12345 the
						// delay is 1000 - 345 = 655 ms. The loop continues only while the panel is
						// shown and no drag is active.
						sendMessageDelayed(msg, 1000 - (pos % 1000));
						updatePausePlay();
					}
					break;
				case MESSAGE_SEEK_NEW_POSITION:
					// Applies the seek queued by endGesture; live mode and the -1 sentinel skip
					// it.
					if(!uiConfig.isUiLive() && newPosition >= 0) {
						seekTo(newPosition);
						newPosition = -1;
						isDragging = false;
					}
					break;
				// orientation notifications posted by OrientationSensorUtils
				case Surface.ROTATION_90:
					// Rotation follow-up happens only in full screen with default controls and no
					// lock, so a locked player keeps its orientation.
					if (isScreenFull && uiConfig.isDefaultBtn() && !isLock) {
						mControl.landscapeRight();
					}
					break;
				case Surface.ROTATION_270:
					if (isScreenFull && uiConfig.isDefaultBtn() && !isLock) {
						mControl.landscapeLeft();
					}
					break;
        // The rate is read as a float; 2500000 shows "2.50 MB/s", 25000 shows "25.0 KB/s" and 500
        // shows "500.0  B/s". The label stays empty when the rate is 0 or speed display is off,
        // and the loop reposts itself every 500 ms while a loading view exists.
        case MESSAGE_START_DOWNLOAD_SPEED:
          if (loaddingLayout != null) {
            long speed = playerKernel.getTcpSpeed();
            String str="";
            if ((speed>0) && (uiConfig.isNetworkSpeed())) {
              str="";
              float kbs = speed * 1000 /1000;
              if (kbs >= 1000 * 1000) {
                float mb = kbs / 1000 / 1000;
                str = String.format("%.2f MB/s",mb);
              } else if (kbs >= 1000){
                kbs = kbs / 1000;
                str = String.format("%.1f KB/s",kbs);
              } else {
                str = kbs + "  B/s";
              }
            }
            loaddingLayout.updateLoading(str);
            sendEmptyMessageDelayed(MESSAGE_START_DOWNLOAD_SPEED, 500);
          }
          break;
        }
      }
    };

	/**
	 * Overrides View.getRootView to return this player rather than the window's root view.
	 */
	@Override
	public FrameLayout getRootView() {
		return this;
	}

	/**
	 * Auto-hides the control panel 5 s after start(). mShouldAutoHide ensures only one pending
	 * callback, so repeated start() calls do not extend the timer. stop() also closes the
	 * quality/speed popup.
	 */
	private class AutoHideRunnable implements Runnable {
		private final long AUTO_HIDE_INTERVAL = 5000;
		private boolean mShouldAutoHide = false;
		
		public AutoHideRunnable() {
		}
		
		public void start() {
			// Every start() also triggers a progress refresh, even when a hide timer is already
			// pending.
			mHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
			if (!mShouldAutoHide) {
				mShouldAutoHide = true;
				mHandler.removeCallbacks(this);
				mHandler.postDelayed(this, AUTO_HIDE_INTERVAL);
			}
		}
		
		public void stop() {
			if (qingxudBox != null) {
				qingxudBox.setVisibility(View.GONE); 
			}
			if (mShouldAutoHide) {
				mHandler.removeCallbacks(this);
				mShouldAutoHide = false;
			}
		}
		
		/**
		 * Firing leaves mShouldAutoHide set, so a later start() posts no new timer until stop()
		 * clears it. The panel is toggled only if it is currently shown; when it is pinned,
		 * operatorPanl keeps it shown.
		 */
		@Override
		public void run() {
			if (mShouldAutoHide) {
				mHandler.removeCallbacks(this);
				
				if(isShowControlPanl) {
					operatorPanl();
				}
			}
		}
	}

	/**
	 * Gestures are allowed only with default controls or the touch-enabled bare layout, never
	 * while locked, and in each mode only if isOpenGesture (full screen) or isSmallOpenGesture
	 * (small) is set. Returning false from onDown makes the detector ignore the rest of that
	 * gesture.
	 */
	public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
		  if(!uiConfig.isDefaultBtn()) {
			if(!uiConfig.isNoDefaultBtnTouch()) {
				return false;
			}
		  }
		  if(isLock){
			return false;
		  }
		  
		  if(isScreenFull) {
			if(!uiConfig.isOpenGesture()) {
				return false;
			}
		  }else {
			if (!uiConfig.isSmallOpenGesture()) {
				return false;
			}
		  }

		  
		  // Seeds the gesture helper with the view width and the current seek bar position as the
		  // seek baseline; seekBar1 must exist whenever gestures are enabled.
		  if(mVideoGestureUtil != null) {
			mVideoGestureUtil.reset(IjkPlayerService.this.getWidth(), seekBar1.getProgress());
		  }
		  return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX,	final float distanceY) {
		  if(!uiConfig.isDefaultBtn()) {
			if(!uiConfig.isNoDefaultBtnTouch()) {
				return false;
			}
		  }
		  if(isLock){
			return false;
		  }
		  if(isScreenFull) {
			if(!uiConfig.isOpenGesture()) {
				return false;
			}
		  }else {
			if (!uiConfig.isSmallOpenGesture()) {
				return false;
			}
		  }
			// Scroll distances go to the helper together with the overlay height, and the helper
			// reports back through the listener registered in viewPublic.
			if(mVideoGestureUtil != null && mGestureVolumeBrightnessProgressLayout != null) {
				mVideoGestureUtil.check(mGestureVolumeBrightnessProgressLayout .getHeight(),e1,e2,distanceX,distanceY);
			}
			return true;
		}
		
		/**
		 * Double taps go to the controller. With the panel pinned and danmaku on, clearing focus
		 * from the inputs also unpins the panel through their focus listener.
		 */
		public boolean onDoubleTap(MotionEvent e) { 
			if(isLock){
				return false;
			}
			
			mControl.onDoubleTap(index);
			
			if(uiConfig.isLongShowCtrol()) {
				if(uiConfig.isShowDanmu()) {
					if(danmuTextearefull != null) {
						danmuTextearefull.clearFocus();
					}
					if(danmuTexteareUnfull != null) {
						danmuTexteareUnfull.clearFocus();
					}
				}
			}
			return true;
		}

		/**
		 * The panel toggles before the lock check, so in lock mode a tap still shows or hides the
		 * lock icon, while the controller is not told about the tap.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			operatorPanl();
			if(isLock){
				return false;
			}
			
			mControl.onSingleTapUp(index);
			
			if(uiConfig.isLongShowCtrol() ) {
				if(uiConfig.isShowDanmu()) {
					if(danmuTextearefull != null) {
						danmuTextearefull.clearFocus();
					}
					if(danmuTexteareUnfull != null) {
						danmuTexteareUnfull.clearFocus();
					}
				}
			}
			return true;
		}
	}
}
