/*
 * Holds process-wide state for the signed-in anchor in a lazily created single instance: the
 * parsed anchor, certification results, live status and mode selection set by callers. parseAnchor
 * turns a login response into a LoginAnchor by parsing the "authorizedRooms" array first and the
 * "user" object second, then taking the room id from the first room. reset drops the instance so
 * the next getInstance starts again from the field defaults.
 */
package com.netease.live.android.settings;

import android.content.Context;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.entity.LoginAnchorRoom;
import com.netease.live.android.utils.LiveJsonParser;
import com.netease.live.android.utils.StringUtils;
import com.netease.live.android.utils.Logger;
import com.netease.mobidroid.DATracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnchorSession {

    private String linkUrl;
    private String applyTime;
    private String cryptKey;
    private LoginAnchor anchor;

    /**
     * These ints start at -1 until a caller sets them; getModeLabel treats a negative
     * selectedIndex as the first label.
     */
    private int selectedIndex = -1;
    private int certStatus = -1;
    private int pendingState = -1;
    private int liveStatus = -1;
    private int certFailType = 0;
    private int loginFlag = 0;
    /**
     * Starts at Integer.MIN_VALUE so isAnchorType stays false until setAnchorType is called with
     * 1.
     */
    private int anchorType = Integer.MIN_VALUE;

    private String certFailReason;
    private String certName;

    /**
     * Shared by getInstance and reset, and created on first use.
     */
    private static AnchorSession instance;

    private AnchorSession() {}

    /**
     * A null userInfo leaves the anchor untouched.
     */
    private void fillAnchor(LoginAnchor anchor, JSONObject userInfo) {
        if (userInfo == null) {
            return;
        }
        // The nick is HTML-unescaped; the other strings are stored as read.
        anchor.setNick(StringUtils.unescapeHtml(LiveJsonParser.optString(userInfo, "nick")));
        anchor.setAvatar(LiveJsonParser.optString(userInfo, "avatar"));
        anchor.setUserId(LiveJsonParser.optString(userInfo, "userId"));
        // Missing numeric fields fall back to 0, and sex falls back to 1.
        anchor.setUserNum(LiveJsonParser.optLong(userInfo, "userNum", 0L));
        anchor.setFollowedCount(LiveJsonParser.optInteger(userInfo, "followedCount", 0));
        // parseAnchor overrides this flag with true after this method returns.
        anchor.setAnchor(LiveJsonParser.optBoolean(userInfo, "anchor", false));
        // parseAnchor replaces this with the first authorized room's id when there is one.
        anchor.setRoomId(LiveJsonParser.optInteger(userInfo, "roomId", 0));
        anchor.setBirthday(LiveJsonParser.optLong(userInfo, "birthday", 0L));
        anchor.setProvince(LiveJsonParser.optInteger(userInfo, "province", 0));
        anchor.setCity(LiveJsonParser.optInteger(userInfo, "city", 0));
        anchor.setArea(LiveJsonParser.optInteger(userInfo, "area", 0));
        anchor.setIntro(LiveJsonParser.optString(userInfo, "intro"));
        anchor.setSex(LiveJsonParser.optInteger(userInfo, "sex", 1));
    }

    /**
     * Throws JSONException when "authorizedRooms" is absent, which makes parseAnchor return null.
     * An empty array gives an empty list.
     */
    private List<LoginAnchorRoom> parseRooms(JSONObject loginInfo) throws JSONException {
        List<LoginAnchorRoom> rooms = new ArrayList<LoginAnchorRoom>();
        JSONArray roomList = loginInfo.getJSONArray("authorizedRooms");
        for (int i = 0; i < roomList.length(); i++) {
            LoginAnchorRoom room = parseRoom(roomList.getJSONObject(i));
            // Only null room objects are skipped; a room with a missing required field throws
            // instead.
            if (room != null) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /**
     * The next getInstance creates a fresh instance, so all fields return to their defaults.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Fields read with getInt or getString are required and throw JSONException when absent. The
     * four fields checked with isNull are optional.
     */
    private LoginAnchorRoom parseRoom(JSONObject roomInfo) throws JSONException {
        if (roomInfo == null) {
            return null;
        }

        LoginAnchorRoom room = new LoginAnchorRoom();

        room.setRoomId(roomInfo.getInt("roomId"));
        room.setName(roomInfo.getString("name"));
        room.setCapacity(roomInfo.getInt("capacity"));
        room.setBulletin(roomInfo.getString("bulletin"));
        room.setOwnerId(roomInfo.getInt("ownerId"));
        room.setVideoStream(roomInfo.getInt("videoStream"));
        room.setAudioStream(roomInfo.getInt("audioStream"));
        room.setLiveId(roomInfo.getInt("liveId"));

        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the room's default.
        if (!roomInfo.isNull("createTime")) {
            room.setCreateTime(roomInfo.getInt("createTime"));
        }

        if (!roomInfo.isNull("liveCoverUrl")) {
            room.setLiveCoverUrl(roomInfo.getString("liveCoverUrl"));
        }

        if (!roomInfo.isNull("liveSnapshots")) {
            room.setLiveSnapshots(roomInfo.getString("liveSnapshots"));
        }

        if (!roomInfo.isNull("liveBeginTime")) {
            room.setLiveBeginTime(roomInfo.getInt("liveBeginTime"));
        }

        room.setGreetInfo(roomInfo.getString("greetInfo"));
        room.setGreetUrl(roomInfo.getString("greetUrl"));
        room.setOnlineUserCount(roomInfo.getInt("onlineUserCount"));
        return room;
    }

    public static AnchorSession getInstance() {
        if (instance == null) {
            instance = new AnchorSession();
        }
        return instance;
    }

    /**
     * Returns null on any JSONException after logging it. When a tracker instance exists, the
     * exception is also reported with its call stack.
     */
    public LoginAnchor parseAnchor(JSONObject object) {
        LoginAnchor anchor = new LoginAnchor();
        try {
            // Rooms are parsed before the user, so a malformed room list fails before any user
            // field is read.
            anchor.setRooms(parseRooms(object));
            fillAnchor(anchor, object.getJSONObject("user"));
            anchor.setAnchor(true);
            // With no authorized rooms, the room id read from "user" is kept.
            LoginAnchorRoom firstRoom = anchor.getFirstRoom();
            if (firstRoom != null) {
                anchor.setRoomId(firstRoom.getRoomId());
            }

            return anchor;
        } catch (JSONException e) {
            Logger.logException("", e);
            DATracker tracker = DATracker.getInstance();
            if (tracker != null) {
                tracker.trackExceptionWithCallstack(e);
            }
            return null;
        }
    }

    /**
     * Clamps selectedIndex into the label array's range. With three labels, -1 gives labels[0] and
     * 5 gives labels[2].
     */
    public String getModeLabel(Context context) {
        String[] labels = context.getResources().getStringArray(R.array.anchor_room_additional_labels);
        int index = this.selectedIndex;
        if (index < 0) {
            index = 0;
        } else if (index >= labels.length) {
            index = labels.length - 1;
        }
        return labels[index];
    }

    public void setLiveStatus(int status) {
        liveStatus = status;
    }

    public void setAnchor(LoginAnchor anchor) {
        this.anchor = anchor;
    }

    public void setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
    }

    public void setAnchorType(int type) {
        anchorType = type;
    }

    public void setCertFailReason(String reason) {
        certFailReason = reason;
    }

    public LoginAnchor getAnchor() {
        return anchor;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setCertName(String name) {
        certName = name;
    }

    public void setPendingState(int state) {
        pendingState = state;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * Requires both an anchor object and a user id on it. NewSymbolBadges uses this to decide
     * whether the friends badge counts.
     */
    public boolean hasAnchorUser() {
        return anchor != null && anchor.hasUserId();
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLinkUrl(String url) {
        linkUrl = url;
    }

    public void setCertStatus(int status) {
        certStatus = status;
    }

    public int getAnchorType() {
        return anchorType;
    }

    public void setCertFailType(int type) {
        certFailType = type;
    }

    public void setLoginFlag(int flag) {
        loginFlag = flag;
    }

    public boolean isAnchorType() {
        return anchorType == 1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** verifyInfo's "result". */
    public int getCertStatus() {
        return certStatus;
    }

    /** verifyInfo's "rejectReason". */
    public String getCertFailReason() {
        return certFailReason;
    }

    /** verifyInfo's "canSubmit". */
    public int getCertFailType() {
        return certFailType;
    }

    /** verifyInfo's "msg". */
    public String getCertName() {
        return certName;
    }

    /** verifyInfo's "applyTime". */
    public String getApplyTime() {
        return applyTime;
    }

    /**
     * Only the value 1 counts as logged in; the default 0 does not.
     */
    public boolean isLoginFlag() {
        return loginFlag == 1;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void clearCache() {

    }

}
