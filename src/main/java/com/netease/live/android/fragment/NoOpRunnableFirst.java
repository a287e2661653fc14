package com.netease.live.android.fragment;

class NoOpRunnableFirst implements Runnable {

	final LiveInFragment fragment;
	
	NoOpRunnableFirst(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Does nothing when run; it only holds the fragment.
	 */
	@Override
	public void run() {

	}

}
