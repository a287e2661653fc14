/*
 * When run, removes the listener's view from its group. SpecialViewAnimationListener posts it with
 * a delay.
 */
package com.netease.live.android.view;

class RemoveViewTask implements Runnable{
	final SpecialViewAnimationListener listener;
	RemoveViewTask(SpecialViewAnimationListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.group.removeView(listener.view);		
	}
}
