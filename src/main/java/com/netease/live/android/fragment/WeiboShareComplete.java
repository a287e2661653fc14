/*
 * Runnable created with a LiveInFragment and keeping a strong reference to it in a final field.
 */
package com.netease.live.android.fragment;

class WeiboShareComplete implements Runnable {

	final LiveInFragment fragment;
	
	WeiboShareComplete(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Does nothing when run; it only holds the fragment.
	 */
	@Override
	public void run() {

	}

}
