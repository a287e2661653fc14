/*
 * A serializable request for the userList action with paging values. start defaults to 0, and
 * limit stays 0 until setLimit is called.
 */
package com.netease.live.android.action;

import java.io.Serializable;

public class UserListAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String action = "userList";

	private int limit;

	private int start = 0;

	public String getAction() {
		return action;
	}

	public int getLimit() {
		return limit;
	}

	public int getStart() {
		return start;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
