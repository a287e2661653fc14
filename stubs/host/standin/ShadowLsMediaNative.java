// Stands in for the native streaming library (libstlport_shared + liblivestream) behind
// com.netease.LSMediaCapture.lsMediaNative, which does the encoding and the RTMP push. Robolectric
// shadow: use with @Config(shadows = ShadowLsMediaNative.class) and com.netease.LSMediaCapture among the
// instrumented packages (that also turns the System.loadLibrary calls into no-ops). It pushes nothing:
// it keeps the push URL it was opened with, counts the audio and video frames it is handed, returns 0
// where the callers expect success (an error code for a missing URL, or the codes a test sets), fills
// GetStaticsData, and calls lsMediaCapture.onVideoRelease/onAudioRelease back from
// SetReleaseVideo/SetReleaseAudio as the real library does once a side is released.
package standin;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMediaNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(lsMediaNative.class)
public class ShadowLsMediaNative {
    /** InitOutMedia's result for a null or empty push URL. */
    public static final int ERROR_NO_URL = -1;

    /** The URL of the open output, or null (never opened, or closed by UnInitOutMedia). */
    public static volatile String pushUrl;
    /** Every URL InitOutMedia was called with, in order (nulls included). */
    public static final java.util.List<String> openedUrls = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static volatile int audioFrames;
    public static volatile int mixAudioFrames;
    public static volatile int videoFrames;
    public static volatile int videoInits;
    public static volatile int previewWidth, previewHeight, encodeWidth, encodeHeight, videoBitrate, videoFps;
    public static volatile int statisticsInterval;
    public static volatile int videoReleases, audioReleases, uninits;
    /** What AudioProcess and VideoProcess return; a test sets -1, -2 (RTMP URL) or -3 (QoS stop). */
    public static volatile int audioResult;
    public static volatile int videoResult;

    @Resetter
    public static synchronized void reset() {
        pushUrl = null;
        openedUrls.clear();
        audioFrames = mixAudioFrames = videoFrames = videoInits = 0;
        previewWidth = previewHeight = encodeWidth = encodeHeight = videoBitrate = videoFps = 0;
        statisticsInterval = 0;
        videoReleases = audioReleases = uninits = 0;
        audioResult = videoResult = 0;
    }

    @Implementation
    protected static int InitOutMedia(String rtmpUrl, int bitratelow, int bitratehigh, int outputNotify) {
        openedUrls.add(rtmpUrl);
        if (rtmpUrl == null || rtmpUrl.isEmpty()) {
            return ERROR_NO_URL;
        }
        pushUrl = rtmpUrl;
        return 0;
    }

    @Implementation
    protected static int UnInitOutMedia() {
        uninits++;
        pushUrl = null;
        return 0;
    }

    @Implementation
    protected static int SetLogLevel(int logLevel) {
        return 0;
    }

    @Implementation
    protected static int InitAudio(int sampleRate, int channel, int style, int format) {
        return 0;
    }

    @Implementation
    protected static int InitAudioPreprocess(int srcSamplerate, int srcChannel, int dstSamplerate) {
        return 0;
    }

    @Implementation
    protected static int InitVideoPreprocess(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        return 0;
    }

    @Implementation
    protected static int InitVideo(int previewW, int previewH, int encodeW, int encodeH, int bitrate, int fps) {
        videoInits++;
        previewWidth = previewW;
        previewHeight = previewH;
        encodeWidth = encodeW;
        encodeHeight = encodeH;
        videoBitrate = bitrate;
        videoFps = fps;
        return 0;
    }

    @Implementation
    protected static int AudioProcess(byte[] audioData, int frameNum) {
        audioFrames++;
        return audioResult;
    }

    @Implementation
    protected static int MixAudioProcess(byte[] audioData, int frameNum, boolean isLast, int trackType) {
        mixAudioFrames++;
        return 0;
    }

    @Implementation
    protected static int VideoProcess(byte[] yuv, int cols, int rows, int newWidth, int newHeight, int frameNum) {
        videoFrames++;
        return videoResult;
    }

    @Implementation
    protected static int VideoDataPacket(byte[] outbuf, int len) {
        return 0;
    }

    /**
     * Nine values, as LiveFragmentsHelper.getStaticsInfo prints them ("a b cxd e f gxh i"): video fps,
     * video bitrate (kbps), capture width x height, audio bitrate (kbps), video frames sent, encode
     * width x height, audio frames sent.
     */
    @Implementation
    protected static int GetStaticsData(int[] statistics) {
        // The audio bitrate is always 64 here, and the video bitrate and sizes only echo
        // InitVideo's arguments, where the native library reports what its encoder measured.
        int[] values = {videoFps, videoBitrate / 1000, previewWidth, previewHeight, 64, videoFrames,
                encodeWidth, encodeHeight, audioFrames};
        System.arraycopy(values, 0, statistics, 0, Math.min(values.length, statistics.length));
        return 0;
    }

    @Implementation
    protected static int SetStatisticsInterval(int interval) {
        statisticsInterval = interval;
        return 0;
    }

    @Implementation
    protected static int SetReleaseVideo() {
        videoReleases++;
        lsMediaCapture.onVideoRelease();
        return 0;
    }

    @Implementation
    protected static int SetReleaseAudio() {
        audioReleases++;
        lsMediaCapture.onAudioRelease();
        return 0;
    }

    @Implementation
    protected static int ReleaseVideo() {
        return 0;
    }

    @Implementation
    protected static int ReleaseAudio() {
        return 0;
    }
}
