/*
 * A plain holder for an anchor's level, avatar, nickname, follower and broadcast counts, total
 * live time and upgrade progress, with getters and setters and no logic. Each constant spells the
 * name of one field.
 */
package com.netease.live.android.entity;

public class LoginAnchorMineInfo {
    public static final String ANCHOR_LEVEL     = "anchorLevel";
    public static final String AVATAR           = "avatar";
    public static final String FOLLOWED_COUNT  = "followedCount";
    public static final String LIVE_COUNT      = "liveCount";
    public static final String LIVE_TOTAL_TIME = "liveTotalTime";
    public static final String NICK             = "nick";
    public static final String PERCENT          = "percent";
    public static final String UPGRADE_SCORE    = "upgradeScore";
    
    /**
     * The level is an int, while the counters below are longs, so follower and live counts can
     * exceed the int range.
     */
    private int anchorLevel;
    private String avatar;
    private long followedCount;
    private long liveCount;
    private long liveTotalTime; // 主播累计直播时间
    private String nick;
    /**
     * Stored as given; nothing here clamps it to a range or relates it to upgradeScore.
     */
    private double percent;
    private long upgradeScore; // 升级分数
    
    public int getAnchorLevel() {
        return anchorLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getFollowedCount() {
        return followedCount;
    }

    public long getLiveCount() {
        return liveCount;
    }

    public long getLiveTotalTime() {
        return liveTotalTime;
    }

    public String getNick() {
        return nick;
    }

    public double getPercent() {
        return percent;
    }

    public long getUpgradeScore() {
        return upgradeScore;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public void setFollowedCount(long followedCount) {
        this.followedCount = followedCount;
    }
    
    public void setLiveCount(long liveCount) {
        this.liveCount = liveCount;
    }
    
    public void setLiveTotalTime(long liveTotalTime) {
        this.liveTotalTime = liveTotalTime;
    }
    
    public void setNick(String nick) {
        this.nick = nick;
    }
    
    public void setPercent(double percent) {
        this.percent = percent;
    }
    
    public void setUpgradeScore(long upgradeScore) {
        this.upgradeScore = upgradeScore;
    }
    
}
