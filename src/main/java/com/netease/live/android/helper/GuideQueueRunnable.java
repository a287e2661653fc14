/*
 * Takes the next entry from the static guide queue and shows it through the current
 * InteractiveGuideHelper instance. When that entry has type 4, it keeps taking and showing entries
 * for as long as the queue head is also type 4.
 */
package com.netease.live.android.helper;

import com.netease.live.android.entity.InteractiveGuideInfoEntity;

class GuideQueueRunnable implements Runnable{
	final InteractiveGuideHelper outer;
	GuideQueueRunnable(InteractiveGuideHelper outer){
		this.outer = outer;
	}
	@Override
	public void run() {
		if (outer.guideQueue != null) {
			InteractiveGuideInfoEntity entity = outer.guideQueue.pollFirst();
			if (entity != null && InteractiveGuideHelper.instance != null) {
				InteractiveGuideHelper.instance.showGuide(entity);
			}
			// consecutive type 4 entries are shown together
			if (entity != null && entity.getType() == 4 ) {
				while (true) {
					// peekFirst leaves a head that is not type 4 in the queue for the next run.
					entity = outer.guideQueue.peekFirst();
					if (entity != null && entity.getType() == 4 ) {
						outer.guideQueue.pollFirst();
						if (InteractiveGuideHelper.instance != null) {
							InteractiveGuideHelper.instance.showGuide(entity);
						}
					}else{
						break;
					}
				}
			}
		}
	}
}
