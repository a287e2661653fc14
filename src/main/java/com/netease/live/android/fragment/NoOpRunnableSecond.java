package com.netease.live.android.fragment;

class NoOpRunnableSecond implements Runnable {

	final LiveInFragment fragment;
	
	NoOpRunnableSecond(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Does nothing when run; it only holds the fragment.
	 */
	@Override
	public void run() {

	}

}
