/*
 * Holds one live room's data as a mutable bean: identity, owner, display text, stream numbers,
 * counters and a type code. Every field is a primitive or a String, so Java's default
 * serialization writes the whole object with no custom hooks. The getters and setters read and
 * write the fields directly, with no checks and no derived values.
 */
package com.netease.live.android.entity;

import java.io.Serializable;

/**
 * The three type constants 0, 1 and 2 are the values meant for roomType; nothing in this class
 * enforces them.
 */
public class Room implements Serializable 
{

	/** 直播间类型: 主播间 */
	public static final int ANCHOR_ROOM_TYPE = 0;
	
	/** 直播间类型: 家族间 */
	public static final int FAMILY_ROOM_TYPE = 1;
	
	/** 直播间类型: 明星间 */
	public static final int STAR_ROOM_TYPE = 2;
	
	/**
	 * Fixed stream version id; changing it makes previously serialized Room objects fail to load
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -1681935706848776891L;

	/** 直播间编号 */
	private int roomId;
	
	/** 房间创建者ID */
	private long ownerId;
	
	/** 直播间名称 */
	private String name;
	
	/** 直播间头像URL */
	private String avatar;
	
	/** 直播间在线最大人数 */
	private int capacity;
	
	/** 直播间类型 */
	private int roomType;
	
	/** 直播间状态 */
	private int roomStatus;
	
	/** 视频流编号 */
	private int videoStream;
	
	/** 音频流编号 */
	private int audioStream;
	
	/** 直播间当前在线人数 */
	private int audienceCount = 0;
	
	/** 直播在线时长 */
	private int duration = 0;
	
	/** 房间私密等级 */
	private int chatLevel;
	
	/** 公告内容 */
	private String bulletin;
	
	/** 欢迎语 */
	private String greetInfo;
	
	/** 欢迎语里的链接url */
	private String greetUrl;
	
	/** 跑车给了几次 */
	private int carsCount;
	
	/** 房间活动编号 */
	private int roomEventId;
	
	/** 直播编号 */
	private long liveId;
	
	/**
	 * audienceCount and duration start at 0, the same as the int default, so a new Room reports no
	 * viewers and no time until they are set.
	 */
	public int getAudienceCount() {
		return audienceCount;
	}

	public int getAudioStream() {
		return audioStream;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBulletin() {
		return bulletin;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getCarsCount() {
		return carsCount;
	}

	public int getChatLevel() {
		return chatLevel;
	}

	public int getDuration() {
		return duration;
	}

	public String getGreetInfo() {
		return greetInfo;
	}

	public String getGreetUrl() {
		return greetUrl;
	}

	public long getLiveId() {
		return liveId;
	}

	public String getName() {
		return name;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public int getRoomEventId() {
		return roomEventId;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getRoomStatus() {
		return roomStatus;
	}

	public int getRoomType() {
		return roomType;
	}

	public int getVideoStream() {
		return videoStream;
	}

	/**
	 * Stored as given; the count is not compared with capacity, so it can exceed it or be
	 * negative.
	 */
	public void setAudienceCount(int audienceCount) {
		this.audienceCount = audienceCount;
	}

	public void setAudioStream(int audioStream) {
		this.audioStream = audioStream;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public void setCarsCount(int carsCount) {
		this.carsCount = carsCount;
	}

	public void setChatLevel(int chatLevel) {
		this.chatLevel = chatLevel;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setGreetInfo(String greetInfo) {
		this.greetInfo = greetInfo;
	}

	public void setGreetUrl(String greetUrl) {
		this.greetUrl = greetUrl;
	}

	public void setLiveId(long liveId) {
		this.liveId = liveId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public void setRoomEventId(int roomEventId) {
		this.roomEventId = roomEventId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomStatus(int roomStatus) {
		this.roomStatus = roomStatus;
	}

	/**
	 * Any int is accepted; a value outside the three type constants is stored as is.
	 */
	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	/**
	 * Like every setter here, this only assigns the field; there are no listeners or side effects.
	 */
	public void setVideoStream(int videoStream) {
		this.videoStream = videoStream;
	}
}
