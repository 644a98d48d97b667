package com.britezo.ijkplayer.kernel;

/**
 * The decoder options a page may hand to the kernel. The kernels here play on
 * android.media.MediaPlayer, which takes none of them, so the config carries nothing yet.
 */
public class KernelConfig {
}
