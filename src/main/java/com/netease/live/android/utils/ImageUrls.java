/*
 * Builds a resize request by appending width, height and quality to the unencoded source URL.
 */
package com.netease.live.android.utils;

public class ImageUrls {
	public static String buildResizeUrl(String url, int width, int height, int quality) {
		return "http://imgsize.example/?imgurl=" + url + "_" + width + "x" + height + "x" + quality
				+ "x95.jpg";
	}
}
