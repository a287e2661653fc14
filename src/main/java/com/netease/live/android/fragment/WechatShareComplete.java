/*
 * Package-private Runnable bound to one LiveInFragment, which it keeps reachable for as long as
 * the Runnable is held.
 */
package com.netease.live.android.fragment;

class WechatShareComplete implements Runnable {

	final LiveInFragment fragment;
	
	WechatShareComplete(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Does nothing when run; it only holds the fragment.
	 */
	@Override
	public void run() {

	}

}
