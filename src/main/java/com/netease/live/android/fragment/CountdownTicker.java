/*
 * Advances the countdown fragment by one frame per run and schedules itself again for the next
 * frame's duration.
 */
package com.netease.live.android.fragment;

class CountdownTicker implements Runnable {

	final CountdownFragment owner;
	
	CountdownTicker(CountdownFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.frameIndex++;
		// After the last frame it pops the countdown, marks the live fragment for reload and
		// dispatches event 3 to the helper.
		if (owner.frameIndex >= CountdownFragment.FRAME_IMAGES.length) {
			owner.fragmentManager.popBackStack();
			LiveInFragment.needsReload = true;
			owner.liveHelper.dispatchEvent(3);
		} else {
			owner.frameView.setImageResource(CountdownFragment.FRAME_IMAGES[owner.frameIndex]);
			owner.handler.postDelayed(owner.frameTicker, CountdownFragment.FRAME_DURATIONS[owner.frameIndex]);
		}
	}

}
