/*
 * Stand-in for the real-time room SDK's call statistics (the SDK is not part of this project): the
 * module only receives it in a listener event that it does not forward.
 */
package com.tencent.trtc;

/**
 * No fields here, unlike the SDK's statistics.
 */
public class TRTCStatistics {
}
