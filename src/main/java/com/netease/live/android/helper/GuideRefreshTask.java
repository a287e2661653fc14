/*
 * Timer task that hands the helper's refreshRunnable to the shared handler, so the queue is
 * drained on the handler's thread.
 */
package com.netease.live.android.helper;

import java.util.TimerTask;

class GuideRefreshTask extends TimerTask{  
	final InteractiveGuideHelper outer;  
	GuideRefreshTask(InteractiveGuideHelper outer){
		this.outer = outer; 
	}
	@Override
	public void run() {
		if (InteractiveGuideHelper.handler != null) {
			InteractiveGuideHelper.handler.post(outer.refreshRunnable);
		}
	}		
}
