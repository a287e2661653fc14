package com.netease.live.android.fragment;

class NoOpRunnableThird implements Runnable {

	final LiveInFragment fragment;
	
	NoOpRunnableThird(LiveInFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Does nothing when run; it only holds the fragment.
	 */
	@Override
	public void run() {

	}

}
