/*
 * A mutable holder for two ints, both zero until assigned.
 */
package com.netease.live.android.utils;

public class IntPair {
	public int first;
	public int second;
}
