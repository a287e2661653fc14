/*
 * Holds one user message: id, display order, subject, body, link, post time and a read flag. The
 * String constants are key names matching the field names without their m prefix; mRead has no
 * key.
 */
package com.netease.live.android.entity;

public class UserMessageItemInfo
{
	public static final String ID = "id";

	public static final String DISPLAY_ORDER = "displayOrder";

	public static final String SUBJECT = "subject";

	public static final String BODY = "body";

	public static final String LINK = "link";

	public static final String POST_TIME = "postTime";

	private long mId;

	private int mDisplayOrder;

	private String mSubject;

	private String mBody;

	private String mLink;

	private String mPostTime;

	private boolean mRead;

	/**
	 * getmBody and getmSubject return an empty string for null, so callers can use them without a
	 * null check; getmLink and getmPostTime still return null when unset.
	 */
	public String getmBody()
	{
		return (mBody == null ? "" : mBody);
	}

	public int getmDisplayOrder()
	{
		return mDisplayOrder;
	}

	public long getmId()
	{
		return mId;
	}

	public String getmLink()
	{
		return mLink;
	}

	public String getmPostTime()
	{
		return mPostTime;
	}

	public String getmSubject()
	{
		return (mSubject == null ? "" : mSubject);
	}

	public boolean ismRead()
	{
		return mRead;
	}

	public void setmBody(String mBody)
	{
		this.mBody = mBody;
	}

	public void setmDisplayOrder(int mDisplayOrder)
	{
		this.mDisplayOrder = mDisplayOrder;
	}

	public void setmId(long mId)
	{
		this.mId = mId;
	}

	public void setmLink(String mLink)
	{
		this.mLink = mLink;
	}

	public void setmPostTime(String mPostTime)
	{
		this.mPostTime = mPostTime;
	}

	/**
	 * mRead starts false and only changes through this setter.
	 */
	public void setmRead(boolean mRead)
	{
		this.mRead = mRead;
	}

	public void setmSubject(String mSubject)
	{
		this.mSubject = mSubject;
	}

}
