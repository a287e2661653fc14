package com.netease.live.android.entity;

import android.text.SpannableString;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One line shown in the room message list. type is meant to hold a SPECIAL_TYPE_* constant, but
 * setType accepts any int.
 */
public class SpecialInfoEntity implements Serializable
{
	/**
	 * Fixed so serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = -3799532464311605025L;

	/** 房间聊天 */
	public static final int SPECIAL_TYPE_CHAT = 0;

	/** 带@的房间聊天 */
	public static final int SPECIAL_TYPE_CHAT_WITHAT = 1;

	/** 普通进入房间 */
	public static final int SPECIAL_TYPE_ENTRANCE = 2;

	/** 高等级用户进入房间 */
	public static final int SPECIAL_TYPE_ENTRANCE_GREAT_L3 = 3;

	/** 送花等房间礼物 */
	public static final int SPECIAL_TYPE_SEND_GIFT = 4;

	/** 送免费房间礼物 */
	public static final int SPECIAL_TYPE_SEND_FREE_GIFT = 5;

	/** bug骑士通知信息 */
	public static final int SPECIAL_TYPE_BUG_KINGHT = 6;

	/** 移动端免费礼物通知 */
	public static final int SPECIAL_TYPE_MOBILE_FREE_GIFT = 7;
	
	/** 消息类型 */
	private int type;

	/** 昵称 */
	private transient SpannableString nickName;

	/** 消息内容 */
	private transient SpannableString content;

	/**
	 * SpannableString is not serializable, so nickName and content are written as their text. The
	 * spans are not kept; the message list sets its colours when it shows a row.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(nickName == null ? null : nickName.toString());
		out.writeObject(content == null ? null : content.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String nick = (String) in.readObject();
		String text = (String) in.readObject();
		nickName = nick == null ? null : new SpannableString(nick);
		content = text == null ? null : new SpannableString(text);
	}

	public SpannableString getContent() {
		return content;
	}

	public SpannableString getNickName() {
		return nickName;
	}

	public int getType() {
		return type;
	}

	public void setContent(SpannableString content) {
		this.content = content;
	}

	public void setNickName(SpannableString nickName) {
		this.nickName = nickName;
	}

	public void setType(int type) {
		this.type = type;
	}
}
