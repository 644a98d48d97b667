/*
 * Callback contract through which a player service reports playback events and user actions to its
 * controlling UI, each call tagged with the index of the player it concerns. IjkMusicService is
 * one caller: it reports pause, play, preparation, completion, buffering, progress and errors
 * here, always passing its own index. The remaining methods let the UI style text and show the
 * logo, loading layout and thumbnail.
 */
package com.britezo.ijkplayer.ui;

import android.widget.ImageView;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

public interface IControlPLayer {
    /**
     * 是否显示controlview
     *
     * @param index         当前player的下标
     * @param isShowControl 是否显示
     */
    void isShowControlView(int index, boolean isShowControl);

    void clickBackBtn(int index, boolean isFullMode);

    void clickFenxiangBtn(int index);

    void landscapeLeft();

    void landscapeRight();

    void keepScreenOn(boolean keepScreenOn);

    void showActionBar();

    void hideActionBar();

    /**
     * 当点击暂停/播放的时候
     *
     * @param index 当前players的下标
     */
    void clickPlayBtn(int index);

    /**
     * IjkMusicService calls this after its kernel has paused, including when the free limit is
     * crossed in onVideoProcess.
     */
    void clickPauseBtn(int index);

    void clickFullBtn(int index, boolean isFullMode);

    void bufferingStart(int index);

    void bufferingEnd(int index);

    /**
     * process is passed through unchanged from the kernel's onVideoProcess value; IjkMusicService
     * compares that same value with the config's free limit.
     */
    void playerProcess(int index, int process);

    void playerCompletion(int index);

    /**
     * what is either the kernel's error code or 5721, which IjkMusicService sends when playback or
     * a resume is stopped by the free limit.
     */
    void playerErrorEnd(int index, int what);

    void onPrepared(int index);

    void setTextStyle(TextView tv);

    void onHideTopButton(int index);

    void onShowTopButton(int index);

    void danmuBtnClick(int index, boolean isOpen);

    void sendDanmuMessage(String message);

    void onDoubleTap(int index);

    void onSingleTapUp(int index);

    void clickToupingBtn(int index);

    void clickXuanJiBtn(int index);

    void clickPreBtn(int index);

    void clickNextBtn(int index);

    void clickMoreBtn(int index);

    void onSelectQingxidu(int index, int quality);

    void onShowLogo(ImageView logo, String logoUrl);

    void onShowLoading(TCVideoLoaddingLayout loadingView);

    void onShowThumbnail(GifImageView thumbnail, PlayUIConfig config);
}
