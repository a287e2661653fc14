/*
 * Request without parameters; its JSON form from BaseAction.toString holds only the guardList
 * action name.
 */
package com.netease.live.android.action;

public class GuardListAction extends BaseAction 
{

	private static final long serialVersionUID = 1L;

	private String action = "guardList";

	public String getAction() {
        return action;
	}

	public void setAction(String action) {
        this.action = action;
	}	
}
