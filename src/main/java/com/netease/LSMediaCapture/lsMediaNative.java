package com.netease.LSMediaCapture;

/**
 * Java bindings to the native livestream library. Every native entry point is static, so all
 * callers share one native state. Only mVideoBitrate is per instance.
 */
public class lsMediaNative {
	/**
	 * Instance field with a default of 640. The native calls never read it; bitrates are passed to
	 * them as arguments.
	 */
	public int mVideoBitrate = 640;

	static {
		// stlport_shared is loaded before livestream so that livestream's dependency on it is
		// already resolved. Reversing the order can make the second load fail.
		System.loadLibrary("stlport_shared");
		System.loadLibrary("livestream");
	}

	/**
	 * 初始化音频输入配置信息和音频处理参数
	 * 
	 * @return 成功--0
	 */
	public static native int InitAudioPreprocess(int srcSamplerate, int srcChannel, int dstSamplerate);

	/**
	 * 释放音频相关资源
	 * 
	 * @return 成功--0
	 */
	public static native int ReleaseAudio();

	/**
	 * set release flag
	 */
	public static native int SetReleaseAudio();

	/**
	 * 初始化视频处理相关信息
	 * 
	 * @param codecLevel
	 *            编码复杂度，取值范围：0(简化：速度快，质量低)-8(复杂，速度慢，质量高)之间。
	 * @param refMax
	 *            参考帧的最大值
	 * @param refMin
	 *            参考帧的最小值
	 * @param bitPerSecond
	 *            视频编码的码率
	 * @return 成功--0
	 */
	public static native int InitVideo(int codecLevel, int refMax, int refMin, int bitPerSecond, int bitPerSecond2,
			int fps);

	/**
	 * 初始化视频预处理
	 * 
	 * @return 成功--0
	 */
	public static native int InitVideoPreprocess(int srcWidth, int srcHeight, int dstWidth, int dstHeight);

	/**
	 * 释放视频相关资源
	 * 
	 * @return 成功--0
	 */
	public static native int ReleaseVideo();

	/**
	 * set release video flag
	 */
	public static native int SetReleaseVideo();

	/**
	 * 音频处理
	 * 
	 * @param audioData
	 *            源音频信息
	 * @param inLen
	 *            音频数据长度
	 * @return 处理成功--0
	 */
	public static native int AudioProcess(byte[] audioData, int inLen);

	/**
	 * 上载音频处理
	 * 
	 * @param audioData
	 *            源音频信息
	 * @param inLen
	 *            音频数据长度
	 * @return 处理成功--0
	 */
	public static native int MixAudioProcess(byte[] audioData, int inLen, boolean is_option, int is_local_log);

	/**
	 * 视频处理
	 * 
	 * @param inYuvData
	 *            原始视频数据
	 * @param cols
	 *            视频帧数据的行个数
	 * @param rows
	 *            视频帧数据的列个数
	 * @param newWidth
	 *            改变之后的视频帧数据的行个数
	 * @param newHeight
	 *            改变之后的视频帧数据的列个数
	 * @param degreeRotation
	 *            顺时针旋转的矩阵角度：0，90,180, 270, 并且有时处理不需要进行旋转。
	 * @return 成功--0
	 */
	public static native int VideoProcess(byte[] inYuvData, int cols, int rows, int newWidth, int newHeight,
			int degreeRotation);

	/**
	 * 视频数据打包
	 * 
	 * @param outbuf
	 *            打包数据的字节数组
	 * @param len
	 *            当前打包的数据长度
	 * @return 成功--0
	 */
	public static native int VideoDataPacket(byte[] outbuf, int len);

	/**
	 * @param logLevel
	 *            log打印等级
	 * @return 成功--0
	 */
	public static native int SetLogLevel(int logLevel);

	/**
	 * 获取统计信息
	 * 
	 * @param statistics
	 *            统计数据输出数组
	 */
	public static native int GetStaticsData(int[] statistics);

	/**
	 * native层输出媒体导出初始化
	 * 
	 * @param rtmpUrl
	 *            rtmp能力的URL接口
	 * @param bitratelow
	 *            媒体导出低码率
	 * @param bitratehigh
	 *            媒体导出高码率
	 * @return 成功--0
	 */
	public static native int InitOutMedia(String rtmpUrl, int bitratelow, int bitratehigh, int outputNotify);

	/**
	 * native层输出媒体导出反初始化
	 * 
	 * @return 成功--0
	 */
	public static native int UnInitOutMedia();

	/**
	 * 设置统计数据的检测间隔
	 * 
	 * @param interval
	 *            统计数据的检测间隔
	 * @return 成功--0
	 */
	public static native int SetStatisticsInterval(int interval);

	/**
	 * 初始化音频采集部件的信息
	 * @param sampleRate 音频采集部件的采样频率
	 * @param channel 音频采集部件的声道数量
	 * @param style 音频采集部件的输入端，声道的模式
	 * @param format 音频采集部件的采样精度
	 * @return 成功--0
	 */
	public static native int InitAudio(int sampleRate, int channel, int style, int format);
}
