/*
 * Holds the logged-in user's profile together with the list of rooms attached to that user, and
 * looks up rooms in that list by position or by id. Instances are Serializable and Cloneable;
 * clone makes a shallow copy, so a copy shares its rooms list with the original. Each string
 * constant spells the name of one profile field or wrapper.
 */
package com.netease.live.android.entity;

import android.text.TextUtils;

import com.netease.live.android.utils.Logger;

import java.io.Serializable;
import java.util.List;

public class LoginAnchor implements Serializable, Cloneable {
    
    /**
     * Sex is stored as a plain int; only 1 and 2 have names here, and any other value such as 0 is
     * left unlabelled.
     */
    public static final int SEX_FEMALE      = 2;
    public static final int SEX_MALE        = 1;

    public static final String ANCHOR       = "anchor";
    public static final String AREA         = "area";
    public static final String AVATAR       = "avatar";
    public static final String BIRTHDAY     = "birthday";
    public static final String CITY         = "city";
    public static final String FOLLOWED_COUNT   = "followedCount";
    public static final String INTRO        = "intro";
    public static final String NICK         = "nick";
    public static final String ROOM_ID      = "roomId";
    public static final String PROVINCE     = "province";
    public static final String SEX          = "sex";
    public static final String USER         = "user";
    public static final String USER_ID      = "userId";
    public static final String USER_NUM     = "userNum";

    
    /**
     * The UID is fixed so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -7551147461102533090L;
    
    /**
     * area, city and province are stored as numeric codes, not names.
     */
    private int area;
    private String avatar;
    private long birthday;
    private int city;
    /**
     * This roomId is a field of its own; getRoomById and getFirstRoom search the rooms list and
     * never read it.
     */
    private int roomId;
    private int followedCount;
    private String intro;
    private String nick;
    private int province;
    private List<LoginAnchorRoom> rooms;
    private int sex;
    private String userId; // 用户ID
    private long userNum; // 用户编号
    
    private boolean anchor;
    
    /**
     * Object.clone copies field references, so the clone shares the same rooms list and strings.
     * The class implements Cloneable, so the catch branch, which logs and returns null, does not
     * run; callers cast the returned Object.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.logException(e);
        }
        return obj;
    }

    public int getArea() {
        return area;
    }
    
    public String getAvatar() {
        return avatar;
    }
    
    public long getBirthday() {
        return birthday;
    }

    public int getCity() {
        return city;
    }

    /**
     * Returns the element at index 0 in list order, or null when the list is null or empty.
     */
    public LoginAnchorRoom getFirstRoom() {
        if (rooms != null && !rooms.isEmpty()) {
            return rooms.get(0);
        }
        return null;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public String getIntro() {
        return intro;
    }
    
    public String getNick() {
        return nick;
    }

    public int getProvince() {
        return province;
    }

    /**
     * Scans the list in order, and the first room with a matching id wins if ids repeat; the
     * result is null when there is no list or no match. A null element in the list would throw
     * when getRoomId is called on it.
     */
    public LoginAnchorRoom getRoomById(int roomId) {
        if (rooms != null && !rooms.isEmpty()) {
            for (int i = 0; i < rooms.size(); i++) {
                LoginAnchorRoom room = rooms.get(i);
                if (room.getRoomId() == roomId) {
                    return room;
                }
            }
            return null;
        }
        return null;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes through it show up in this object.
     */
    public List<LoginAnchorRoom> getRooms() {
        return rooms;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public long getUserNum() {
        return userNum;
    }

    /**
     * False for both null and an empty userId, since TextUtils.isEmpty treats the two alike.
     */
    public boolean hasUserId() {
        return !TextUtils.isEmpty(userId);
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public void setArea(int area) {
        this.area = area;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
    
    public void setCity(int city) {
        this.city = city;
    }
    
    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }
    
    public void setIntro(String intro) {
        this.intro = intro;
    }
    
    public void setNick(String nick) {
        this.nick = nick;
    }
    
    public void setProvince(int province) {
        this.province = province;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Keeps the caller's list reference as it is, without making a copy.
     */
    public void setRooms(List<LoginAnchorRoom> rooms) {
        this.rooms = rooms;
    }
    
    public void setSex(int sex) {
        this.sex = sex;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNum(long userNum) {
        this.userNum = userNum;
    }
    
}
