/*
 * Dispatcher that also keeps response types in a FIFO list; enqueue appends each at the tail.
 */
package com.netease.live.android.json;

import java.util.LinkedList;

public abstract class QueuedJsonDispatcher extends AbstractJsonDispatcher {
	protected LinkedList<String> queue = new LinkedList<String>();
	
	public void enqueue(String respType) {
		queue.offer(respType);
	}
}
