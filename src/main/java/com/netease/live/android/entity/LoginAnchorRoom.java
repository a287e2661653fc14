/*
 * Describes one room: its ids, owner, capacity, creation and broadcast-start times, bulletin,
 * greeting, cover image, snapshots and stream settings. It is a plain holder, except that both
 * cover-URL accessors write a debug log line on every call. LoginAnchor keeps a list of these and
 * finds one by comparing getRoomId. The constants spell the field names, plus AUTHORIZED_ROOMS,
 * which has no field here.
 */
package com.netease.live.android.entity;

import com.netease.live.android.utils.Logger;

public class LoginAnchorRoom {

    public static final String AUDIO_STREAM         = "audioStream";
    public static final String AUTHORIZED_ROOMS     = "authorizedRooms";
    public static final String BULLETIN             = "bulletin";
    public static final String CAPACITY             = "capacity";
    public static final String CREATE_TIME          = "createTime";
    public static final String GREET_INFO           = "greetInfo";
    public static final String GREET_URL            = "greetUrl";
    public static final String LIVE_BEGIN_TIME      = "liveBeginTime";
    public static final String LIVE_COVER_URL       = "liveCoverUrl";
    public static final String LIVE_ID              = "liveId";
    public static final String LIVE_SNAPSHOTS       = "liveSnapshots";
    public static final String NAME                 = "name";
    public static final String ONLINE_USER_COUNT    = "onlineUserCount";
    public static final String OWNER_ID             = "ownerId";
    public static final String ROOM_ID              = "roomId";
    public static final String VIDEO_STREAM         = "videoStream";
    
    /**
     * Audio and video stream settings are plain ints, and this class gives no meaning to their
     * values.
     */
    private int audioStream;
    private String bulletin;
    private int capacity; // 房间最大容纳人数
    private long createTime; // 房间创建时间
    private String greetInfo;
    private String greetUrl;
    private long liveBeginTime; // 房间开播时间
    private String liveCoverUrl;
    /**
     * liveId is a long, while roomId below is an int and is the value LoginAnchor.getRoomById
     * matches on.
     */
    private long liveId;
    /**
     * Snapshots are held as a single string, and this class does not split it.
     */
    private String liveSnapshots;
    private String name;
    private int onlineUserCount;
    private long ownerId;
    private int roomId;
    private int videoStream;

    public int getAudioStream() {
        return audioStream;
    }

    public String getBulletin() {
        return bulletin;
    }

    public int getCapacity() {
        return capacity;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGreetInfo() {
        return greetInfo;
    }

    public String getGreetUrl() {
        return greetUrl;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    /**
     * Each read logs the current value under the tag "devtag", so calling this getter repeatedly,
     * for example while binding a list, produces one log line per call. A null value is logged as
     * "null" by string concatenation and then returned unchanged.
     */
    public String getLiveCoverUrl() {
        Logger.logDebug("devtag","getLiveCoverUrl:"+liveCoverUrl);
        return liveCoverUrl;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getLiveSnapshots() {
        return liveSnapshots;
    }

    public String getName() {
        return name;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getVideoStream() {
        return videoStream;
    }

    public void setAudioStream(int audioStream) {
        this.audioStream = audioStream;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGreetInfo(String greetInfo) {
        this.greetInfo = greetInfo;
    }

    public void setGreetUrl(String greetUrl) {
        this.greetUrl = greetUrl;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    /**
     * The incoming value is logged before it replaces the old one.
     */
    public void setLiveCoverUrl(String liveCoverUrl) {
        Logger.logDebug("devtag","setLiveCoverUrl:"+liveCoverUrl);
        this.liveCoverUrl = liveCoverUrl;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setLiveSnapshots(String liveSnapshots) {
        this.liveSnapshots = liveSnapshots;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setVideoStream(int videoStream) {
        this.videoStream = videoStream;
    }

}
