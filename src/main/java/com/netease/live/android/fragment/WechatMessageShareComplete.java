/*
 * Runnable that keeps a LiveInFragment reference. Being package-private, it can only be created by
 * classes in this package.
 */
package com.netease.live.android.fragment;

class WechatMessageShareComplete implements Runnable {

	final LiveInFragment fragment;
	
	WechatMessageShareComplete(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Does nothing when run; it only holds the fragment.
	 */
	@Override
	public void run() {

	}

}
