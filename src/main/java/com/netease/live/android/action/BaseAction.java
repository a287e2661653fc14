package com.netease.live.android.action;

import com.a.a.j;

import java.io.Serializable;

public class BaseAction implements Serializable {

	private static final long serialVersionUID = -7409535106469146487L;

	@Override
	public String toString() {
		j gson = new j();
		return gson.a(this);
	}
}
