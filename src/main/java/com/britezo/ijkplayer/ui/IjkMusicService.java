/*
 * Plays one entry of a JSON array of URLs through an IjkMusicKernel and relays the kernel's
 * callbacks to an IControlPLayer, tagged with this service's own index. playUrl or videoViewInit
 * must run first, because they set the control and build the kernel through viewPublic. The kernel
 * reports progress to onVideoProcess, and seekTo can also set isVodFree; once the free limit in
 * the config is passed, the flag is set and start() refuses to resume. getCurrentTime saves a
 * position that the next start() seeks back to.
 */
package com.britezo.ijkplayer.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.britezo.ijkplayer.kernel.IjkKernelListener;
import com.britezo.ijkplayer.kernel.IjkMusicKernel;
import com.britezo.ijkplayer.kernel.IjkSnapshotListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Ijk播放器播服务
 */
public class IjkMusicService implements PlayerviceInterface, IjkKernelListener {

    private IjkMusicKernel musicKernel = null;
    /**
     * Index into mUrlDatas, held at 0 whenever the key passed in is out of range.
     */
    private Integer mKey = 0;
    private IControlPLayer mControl;
    private int index = 0;
    private PlayUIConfig uiConfig;
    private JSONArray mUrlDatas;
    private Context mContext;
    /**
     * Becomes true once progress or a seek target passes the config's free limit; only a seek
     * below the limit clears it.
     */
    private boolean isVodFree = false;
    /**
     * Saved by getCurrentTime, then used and reset to 0 by the next start().
     */
    private int currentPosition = 0;
    /**
     * Kept so that a kernel built later in viewPublic starts at the last requested speed.
     */
    private float playSpeed = 1f;

    public IjkMusicService(int index, PlayUIConfig config, Context context) {
        this.index = index;
        uiConfig = config;
        mContext = context;
    }

    @Override
    public PlayUIConfig getConfig() {
        return uiConfig;
    }

    @Override
    public void setConfig(PlayUIConfig config) {
        uiConfig = config;
    }

    @Override
    public boolean updateUrlDatas(JSONArray urlDatas) {
        return false;
    }

    @Override
    public void playUrl(String title, JSONArray urlDatas, int key, IControlPLayer control) {
        // A key outside 0..length-1 falls back to the first entry; for example, key 3 with three
        // entries gives 0.
        if (key < 0 || key >= urlDatas.length()) {
            mKey = 0;
        } else {
            mKey = key;
        }
        mUrlDatas = urlDatas;
        mControl = control;
        // Stops and drops the current kernel before viewPublic builds a new one; videoViewInit
        // skips this step.
        if (musicKernel != null) {
            musicKernel.stopPlayback();
            musicKernel = null;
        }
        viewPublic();
    }

    @Override
    public void videoViewInit(String title, JSONArray urlDatas, int key, IControlPLayer control) {
        if (key < 0 || key >= urlDatas.length()) {
            mKey = 0;
        } else {
            mKey = key;
        }
        mControl = control;
        mUrlDatas = urlDatas;
        viewPublic();
    }

    public void viewPublic() {
        String url = mUrlDatas.optJSONObject(mKey).optString("url");

        // A new kernel is built on every call, with this class as its listener, so its callbacks
        // arrive at onPrepared, onVideoProcess and the other listener methods. Speed and config
        // are applied before startVideo begins at offset 0.
        musicKernel = new IjkMusicKernel(mContext);
        musicKernel.setCustomListener(this);
        musicKernel.setKernelConfig(getConfig().getKernelConfig());
        musicKernel.setSpeed(playSpeed);
        musicKernel.startVideo(url, 0);
    }

    @Override
    public void selectVrView(int index, IControlPLayer control) {
    }

    @Override
    public void setIsMuteOff(boolean isMuteOff) {
        musicKernel.setMute(isMuteOff);
    }

    @Override
    public void pause() {
        if (musicKernel == null) {
            return;
        }
        musicKernel.pause();
        mControl.clickPauseBtn(index);
    }

    @Override
    public void start() {
        if (musicKernel == null) {
            return;
        }
        // While the free flag is set, start reports 5721 instead of resuming, and it leaves the
        // saved position untouched.
        if (isVodFree) {
            // 5721: free preview time used up
            mControl.playerErrorEnd(index, 5721);
            return;
        }
        musicKernel.start();
        mControl.clickPlayBtn(index);
        // Restores the position saved by getCurrentTime once, then clears it so later starts do
        // not seek again.
        if (currentPosition > 0) {
            seekTo(currentPosition);
            currentPosition = 0;
        }
    }

    @Override
    public void seekTo(int time) {

        if (musicKernel == null) {
            return;
        }

        // Targets past the duration, and negative targets, both become 0; for example, 70000 with
        // a duration of 60000 seeks to 0.
        if (time > musicKernel.getDuration()) {
            time = 0;
        }

        if (time <= 0) {
            time = 0;
        }

        // With a free limit L > 0, the seek only happens below L. For example, with L = 30000 a
        // target of 40000 performs no seek and sets the flag, so the next start() is refused.
        if (uiConfig.getFreeProcess() > 0) {
            if (time < uiConfig.getFreeProcess()) {
                musicKernel.seekTo(time);
                isVodFree = false;
            } else {
                isVodFree = true;
            }
        } else {
            musicKernel.seekTo(time);
            isVodFree = false;
        }
    }

    @Override
    public void setSpeed(float mSpeed) {
        // The speed is stored even when no kernel exists, so that viewPublic can apply it.
        playSpeed = mSpeed;
        if (musicKernel == null) {
            return;
        }
        musicKernel.setSpeed(mSpeed);
    }

    @Override
    public float getCurrentSpeed() {
        return musicKernel.getSpeed();
    }

    @Override
    public boolean isScreenFull() {
        return false;
    }

    @Override
    public FrameLayout getRootView() {
        // Returns a fresh, empty FrameLayout on each call; no player view is attached to it.
        return new FrameLayout(mContext);
    }

    @Override
    public void onSeekComplete(int index) {

    }

    @Override
    public int getCurrentPosition() {
        if (musicKernel == null)
            return 0;
        return musicKernel.getCurrentPosition();
    }

    @Override
    public int getBufferPosition() {
        return musicKernel.getBufferPosition();
    }

    @Override
    public Bundle getMediaMetaInfo() {
        return null;
    }

    @Override
    public int getDuration() {
        if (musicKernel == null)
            return 0;
        return musicKernel.getDuration();
    }

    @Override
    public void takeSnapshot(IjkSnapshotListener listener) {
    }

    @Override
    public void onDestroy() {
        if (musicKernel != null) {
            musicKernel.stopPlayback();
            musicKernel = null;
        }
    }

    @Override
    public void syncScreenFullState(boolean isFullMode, boolean isPlay) {
    }

    @Override
    public int getCurrentTime() {
        // Besides returning the position, this saves it so that the next start() seeks back to it.
        currentPosition = getCurrentPosition();
        return currentPosition;
    }

    @Override
    public void onPrepared(int index) {
        // The listener callbacks ignore the kernel's index argument and forward this service's own
        // index.
        mControl.onPrepared(this.index);
    }

    @Override
    public void onRenderingView(int index) {

    }

    @Override
    public void onCompletion(int index) {
        mControl.playerCompletion(this.index);

    }

    @Override
    public void onError(int index, int error, int extra) {
        mControl.playerErrorEnd(this.index, error);
    }

    @Override
    public void onBufferStart(int index) {
        mControl.bufferingStart(this.index);
    }

    @Override
    public void onBufferEnd(int index) {
        mControl.bufferingEnd(this.index);
    }

    @Override
    public void onVideoProcess(int index, int process) {
        mControl.playerProcess(this.index, process);
        // The check is strictly greater than, so progress equal to L does not trigger it. The flag
        // is set before pause(), which means 5721 is reported only once per crossing; for example,
        // with L = 30000, a progress of 30001 reports and pauses, and 30002 does nothing more.
        if (uiConfig.getFreeProcess() > 0) {
            if (uiConfig.getFreeProcess() < process) {
                if (!isVodFree) {
                    isVodFree = true;
                    mControl.playerErrorEnd(this.index, 5721);
                    pause();
                }
            }
        }
    }

    @Override
    public int getAudioTrack() {
        return musicKernel.getAudioTrack();
    }

    @Override
    public boolean setAudioTrack(int trackindex, int formatIndex) {
        // Here the value from getAudioTrack is treated as the number of tracks. With more than one
        // track, trackindex must be between 1 and that count; for example, with a count of 3, an
        // index of 0 returns false and 3 returns true.
        int musicTrackCount = musicKernel.getAudioTrack();
        if (musicTrackCount <= 1) {
            return false;
        } else {
            if (trackindex > 0 && trackindex <= musicTrackCount) {
                musicKernel.setAudioTrack(trackindex, formatIndex);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void sendDanmu(String color, String text, float time) {

    }

    @Override
    public void sendDanmu(boolean open, boolean show, List<HashMap<String, String>> danmuList) {
    }
}
