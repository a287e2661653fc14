/*
 * Models a user's profile, levels, balances and follow state as a mutable, serializable bean. Most
 * members only get or set one field; calculateAge derives an age in years from a birth time,
 * equals and hashCode decide identity, clone gives a shallow copy, and the private
 * writeObject/readObject pair carries the two JSON fields as text. The age field is separate from
 * birthday: setBirthday does not change it and calculateAge does not write it.
 */
package com.netease.live.android.entity;

import com.netease.mobidroid.DATracker;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * equals, hashCode, clone and serialization are the only logic here; everything else is a plain
 * field. The string constants are key names that match the field names.
 */
public class User implements Serializable, Cloneable {
	/**
	 * Changing this value makes earlier serialized Users fail to deserialize.
	 */
	private static final long serialVersionUID = 1093574601075582619L;

	public static final String ANCHOR = "anchor";
	
	public static final String AVATAR = "avatar";
	
	public static final String BIRTHDAY = "birthday";
	
	public static final String SEX = "sex";
	
	public static final String USER_ID = "userId";
	
	public static final String NICK = "nick";
	
	public static final String WEALTH_LEVEL = "wealthLevel";
	
	public static final String ANCHOR_LEVEL = "anchorLevel";

	public static final String USER_NEXT_SCORE = "userNextScore";
	
	public static final String ANCHOR_NEXT_SCORE = "anchorNextScore";
	
	public static final String FOLLOWED_COUNT = "followedCount";
	
	public static final String FOLLOW_COUNT = "followCount";
	
	public static final String GROUP_COUNT = "groupCount";
	
	public static final String NICK_NAME = "nickName";
	
	public static final String BALANCE = "balance";

	public static final String INTRO = "intro";
	
	public static final String PROVINCE = "province";
	
	public static final String CITY = "city";
	
	public static final String AREA = "area";
	
	public static final String AGE = "age";
	
	/**
	 * Values for the sex field; the default 0 matches neither, so an unset User is neither male
	 * nor female.
	 */
	public static final int SEX_MALE = 1;
	
	public static final int SEX_FEMALE = 2;
	
	/**
	 * userId alone drives hashCode and is the first field equals checks.
	 */
	private String userId;

	
	private String avatar;

	private String nick;

	private int sex;

	private long birthday;

	private int age;

	private String intro;

	private String city;

	private String area;

	private String province;

	private int familyId;

	private String featureCodes;

	/**
	 * 是否为主播
	 */
	private boolean anchor;

	/**
	 * Arrays are copied by reference in clone, so a clone and its source share this array.
	 */
	private String[] badgeList;

	/** JSON types are not serializable; writeObject and readObject carry these two as JSON text. */
	private transient JSONArray eventBadgeList;

	private transient JSONObject roomItemFeatureMap;

	private int userType;

	private String badgeImageUrl;

	private int wealthLevel;
	
	private int anchorLevel;

	private int effectLevel;

	private long anchorNextScore;

	private long userNextScore;

	private boolean follow;

	private boolean togetherFollow;

	private int followCount;

	private int followedCount;

	private int groupNum;

	private int type;

	private long userNum;

	private long loginTime;

	private String loginIp;

	private String star;

	private int wealthScore;

	private int freeGiftAmount;
	
	private boolean isLive;
	
	private boolean currentAnchor;
	
	private int roomId;
	
	private int vip;
	
	private double cBean;

	private double cCurrency;

	private double boquan;
	
	private long createdTime;
	
	public double getBoquan() {
		return boquan;
	}

	/**
	 * Age in whole years from a birth time in epoch milliseconds, using the default time zone. It
	 * subtracts the birth year from the current year, then takes one off if this year's birthday
	 * hasn't come yet. Example: years 30 apart, current month equal to birth month, current day 10
	 * and birth day 15 gives 30 - 1 = 29. A birth time in the future gives a negative result.
	 */
	public static int calculateAge(long birInMillis){
		
		int age = 0;
		
		Calendar now = Calendar.getInstance();
		
		int nowYear = now.get(Calendar.YEAR);
		
		int nowMonth = now.get(Calendar.MONTH); 
		
		int nowDay = now.get(Calendar.DAY_OF_MONTH);
		
		Date birDate = new Date(birInMillis);
		
		// The same Calendar is reused for the birth date, so the current year, month and day must
		// be read before setTime replaces them.
		now.setTime(birDate);
		
		int birYear = now.get(Calendar.YEAR);
		
		int birMonth = now.get(Calendar.MONTH); 
		
		int birDay = now.get(Calendar.DAY_OF_MONTH);
		
		age = nowYear - birYear;
		
		// Calendar.MONTH is zero-based for both values, which does not matter because they are
		// only compared with each other. On the birthday itself nothing is subtracted.
		if(nowMonth < birMonth || nowMonth == birMonth && nowDay < birDay)
			age--;
		
		return age;
		
	}
	
	/**
	 * Returns the static serialization version constant; it is not tied to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Null-safe string equality: two nulls are equal, one null is not equal to a non-null value,
	 * otherwise String.equals decides.
	 */
	private boolean isStringEquals(String str1,String str2)
	{
		boolean resultType = false;

		if(str1 == null && str2 == null){
			resultType = true;
		} else if(str1 == null && str2 != null){
			resultType = false;
		} else if(str1 != null && str2 == null){
			resultType = false;
		} else {
			resultType = str1.equals(str2);
		}

		return resultType;
	}
	
	/**
	 * Shallow copy via Object.clone: primitives and String references are copied, while badgeList,
	 * eventBadgeList and roomItemFeatureMap stay shared with the source, so changing their
	 * contents affects both.
	 */
	public Object clone() {   
		User o = null;   
	    try {   
	        o = (User) super.clone();   
	    } catch (CloneNotSupportedException e) {   
	        e.printStackTrace();  
	        DATracker.getInstance().trackExceptionWithCallstack(e);
	    }   
	    return o;   
	}

	/**
	 * Writes the default fields, then eventBadgeList and roomItemFeatureMap as JSON strings, in
	 * that order; null is written as null.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(eventBadgeList == null ? null : eventBadgeList.toString());
		out.writeObject(roomItemFeatureMap == null ? null : roomItemFeatureMap.toString());
	}

	/**
	 * Reads the two strings in the same order writeObject wrote them; swapping either side would
	 * parse the wrong text into each field.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String badges = (String) in.readObject();
		String features = (String) in.readObject();
		try {
			eventBadgeList = badges == null ? null : new JSONArray(badges);
			roomItemFeatureMap = features == null ? null : new JSONObject(features);
		} catch (JSONException e) {
			// Text that does not parse as JSON becomes InvalidObjectException, so deserialization
			// fails as a whole instead of leaving the field half set.
			throw new InvalidObjectException(e.getMessage());
		}
	}
	
	/**
	 * Compares only userId, avatar, nick, intro, birthday, province, city, area and sex. Levels,
	 * scores, follow state, balances and the other fields are ignored, so two Users that differ
	 * only there are equal. null or an object of another type is never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof User))
			return false;
		User user = (User) obj;		
		/** 逐项比较字段 */
		if (!isStringEquals(this.userId, user.getUserId()))
			return false;
		if (!isStringEquals(this.avatar, user.getAvatar()))
			return false;
		if (!isStringEquals(this.nick, user.getNick()))
			return false;
		if (!isStringEquals(this.intro, user.getIntro()))
			return false;
		// birthday is compared as an exact long, so two times on the same day but at different
		// moments are unequal.
		if (this.birthday != user.getBirthday())
			return false;
		if (!isStringEquals(this.province, user.getProvince()))
			return false;
		if (!isStringEquals(this.city, user.getCity()))
			return false;
		if (!isStringEquals(this.area, user.getArea()))
			return false;
		// Reads user.sex directly, which works because private fields are visible to other
		// instances of the same class.
		if (this.sex != user.sex)
			return false;

		return true;
	}

	/**
	 * Equal Users have the same userId, so its hash is consistent with equals.
	 */
	@Override
	public int hashCode() {
		return userId == null ? 0 : userId.hashCode();
	}
	
	public int getAge() {
		return age;
	}

	public int getAnchorLevel() {
		return anchorLevel;
	}

	public long getAnchorNextScore() {
		return anchorNextScore;
	}

	public String getArea() {
		return area;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBadgeImageUrl() {
		return badgeImageUrl;
	}

	public String[] getBadgeList() {
		return badgeList;
	}

	public long getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public int getEffectLevel() {
		return effectLevel;
	}

	/**
	 * Returns the stored array itself; changes made through it show up in this User and in any
	 * clone sharing it.
	 */
	public JSONArray getEventBadgeList() {
		return eventBadgeList;
	}

	public int getFamilyId() {
		return familyId;
	}

	public String getFeatureCodes() {
		return featureCodes;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getFollowedCount() {
		return followedCount;
	}

	public int getFreeGiftAmount() {
		return freeGiftAmount;
	}

	public int getGroupNum() {
		return groupNum;
	}

	public String getIntro() {
		return intro;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public String getNick() {
		return nick;
	}

	public String getProvince() {
		return province;
	}

	public int getRoomId() {
		return roomId;
	}

	public JSONObject getRoomItemFeatureMap() {
		return roomItemFeatureMap;
	}

	public int getSex() {
		return sex;
	}

	public String getStar() {
		return star;
	}

	public int getType() {
		return type;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public long getUserNextScore() {
		return userNextScore;
	}

	public long getUserNum() {
		return userNum;
	}
	
	public int getUserType() {
		return userType;
	}

	public int getVip() {
		return vip;
	}
	
	public int getWealthLevel() {
		return wealthLevel;
	}

	public int getWealthScore() {
		return wealthScore;
	}
	
	public double getcBean() {
		return cBean;
	}

	public double getcCurrency() {
		return cCurrency;
	}
	
	public boolean isAnchor() {
		return anchor;
	}
	
	public boolean isCurrentAnchor() {
		return currentAnchor;
	}
	
	public boolean isFollow() {
		return follow;
	}
	
	public boolean isLive() {
		return isLive;
	}
	
	public boolean isTogetherFollow() {
		return togetherFollow;
	}
	
	/**
	 * Stored as given; not checked against birthday or recomputed by calculateAge.
	 */
	public void setAge(int age) {
		this.age = age;
	}
	
	public void setAnchor(boolean anchor) {
		this.anchor = anchor;
	}
	
	public void setAnchorLevel(int anchorLevel) {
		this.anchorLevel = anchorLevel;
	}
	
	public void setAnchorNextScore(long anchorNextScore) {
		this.anchorNextScore = anchorNextScore;
	}
	
	public void setArea(String area) {
		this.area = area;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setBadgeImageUrl(String badgeImageUrl) {
		this.badgeImageUrl = badgeImageUrl;
	}

	public void setBadgeList(String[] badgeList) {
		this.badgeList = badgeList;
	}
	
	/**
	 * Setting the birth time does not update the separate age field.
	 */
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	
	public void setBoquan(double boquan) {
		this.boquan = boquan;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}
	
	public void setCurrentAnchor(boolean currentAnchor) {
		this.currentAnchor = currentAnchor;
	}
	
	public void setEffectLevel(int effectLevel) {
		this.effectLevel = effectLevel;
	}
	
	/**
	 * Kept by reference; writeObject later turns it into text, so only what JSONArray.toString can
	 * express survives a serialize round trip.
	 */
	public void setEventBadgeList(JSONArray eventBadgeList) {
		this.eventBadgeList = eventBadgeList;
	}
	
	public void setFamilyId(int familyId) {
		this.familyId = familyId;
	}
	
	public void setFeatureCodes(String featureCodes) {
		this.featureCodes = featureCodes;
	}
	
	public void setFollow(boolean follow) {
		this.follow = follow;
	}
	
	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
	
	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}
	
	public void setFreeGiftAmount(int freeGiftAmount) {
		this.freeGiftAmount = freeGiftAmount;
	}
	
	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}
	
	public void setIntro(String intro) {
		this.intro = intro;
	}
	
	public void setLive(boolean isLive) {
		this.isLive = isLive;
	}
	
	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}
	
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	
	public void setNick(String nick) {
		this.nick = nick;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}
	
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	
	/**
	 * Kept by reference; after a serialization round trip it is a new JSONObject parsed from this
	 * one's text.
	 */
	public void setRoomItemFeatureMap(JSONObject roomItemFeatureMap) {
		this.roomItemFeatureMap = roomItemFeatureMap;
	}
	
	public void setSex(int sex) {
		this.sex = sex;
	}
	
	public void setStar(String star) {
		this.star = star;
	}
	
	public void setTogetherFollow(boolean togetherFollow) {
		this.togetherFollow = togetherFollow;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Changing userId changes hashCode, so a User should not be changed this way while it sits in
	 * a HashSet or as a HashMap key.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setUserNextScore(long userNextScore) {
		this.userNextScore = userNextScore;
	}
	
	public void setUserNum(long userNum) {
		this.userNum = userNum;
	}
	
	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	public void setVip(int vip) {
		this.vip = vip;
	}
	
	public void setWealthLevel(int wealthLevel) {
		this.wealthLevel = wealthLevel;
	}
	
	public void setWealthScore(int wealthScore) {
		this.wealthScore = wealthScore;
	}
	
	/**
	 * cBean, cCurrency and boquan are doubles, so amounts held here are subject to binary
	 * floating-point rounding.
	 */
	public void setcBean(double cBean) {
		this.cBean = cBean;
	}
	
	public void setcCurrency(double cCurrency) {
		this.cCurrency = cCurrency;
	}
}
