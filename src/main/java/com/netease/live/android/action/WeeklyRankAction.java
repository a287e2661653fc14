/*
 * Paged ranking request serialized to JSON by BaseAction.toString; it defaults to weeklyRank,
 * start 0 and limit 8.
 */
package com.netease.live.android.action;

import java.io.Serializable;

/**
 * 用户查看每周排行榜
 */
public class WeeklyRankAction extends BaseAction implements Serializable {

	private static final long serialVersionUID = 422583666522744651L;

	/**
	 * Protected so that the CurrentRankAction constructor can overwrite the default name.
	 */
	protected String action = "weeklyRank";

	private int limit = 8;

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
