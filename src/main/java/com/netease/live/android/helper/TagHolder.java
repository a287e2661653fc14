/*
 * Holds a set of string tags; getTags returns the same live set, so callers' changes persist.
 */
package com.netease.live.android.helper;

import java.util.HashSet;

public class TagHolder {

	private HashSet<String> tags;

	public TagHolder() {
		this.tags = new HashSet<String>();
	}

	public HashSet<String> getTags() {
		return tags;
	}
}
