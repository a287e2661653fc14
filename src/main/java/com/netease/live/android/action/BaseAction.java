/*
 * Root of all action payloads; toString makes every subclass render its own fields as a JSON
 * object.
 */
package com.netease.live.android.action;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseAction implements Serializable {

	private static final long serialVersionUID = -7409535106469146487L;

	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
