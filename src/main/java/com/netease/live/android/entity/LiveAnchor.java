/*
 * A mutable holder for an anchor's profile, gift-activity counters, level and wealth scores,
 * badges and family data, layered on top of what UserInfo already carries. Values arrive only
 * through the setters and leave through the getters, with no validation, so strings stay null,
 * numbers zero and booleans false until set. The only derived value is getLevel, which folds
 * anchorLevel into one of three tiers. anchorLevel is not declared in this class and so comes from
 * UserInfo.
 */
package com.netease.live.android.entity;

import java.io.Serializable;

public class LiveAnchor extends UserInfo implements Serializable {

    /**
     * Pinning the UID keeps Java serialization from computing one from the class shape, so adding
     * fields does not by itself make older serialized instances fail with InvalidClassException.
     * Owner uses the same number, which is harmless because the UID is checked per class.
     */
    private static final long serialVersionUID = 8836321480889658908L;

    private int age;
    private String city;
    private int cityId;
    private String config; // 主播配置
    private int followedCount;
    private String intro;
    private String liveCoverUrl;
    private int provinceId;
    private int sex;

    /**
     * The three activity-gift fields are stored exactly as given; nothing here ties ongoing to
     * total or checks that the id refers to anything.
     */
    private long activityGiftId;
    private int activityGiftOngoing;
    private int activityGiftTotal;
    private int freeGiftTotal; // 免费礼物总计

    /**
     * These two "up" scores are kept separate from anchorScore and wealthScore below, and no
     * method in this class computes one from the other.
     */
    private int upAnchorLevelScore;
    private int upWealthLevelScore;

    /**
     * Badges are kept as one raw string; no parsing or splitting happens in this class, and
     * eventIcons below is treated the same way.
     */
    private String badgeList;
    /**
     * Stored as a double with no clamping, so the range is whatever the setter receives.
     */
    private double curAnchorScorePercent;
    private boolean followed;
    private String eventIcons;

    // 家族相关参数
    private long familyId;
    private int familyBadge;
    private String familyBadgeImageUrl;
    private String familyBadgeName;
    private boolean familyAnchor;

    /**
     * Plain score counters; getLevel does not read them, because it works only from anchorLevel.
     */
    private int anchorScore;
    private int wealthScore;
    private boolean forbidOrderSong;

    public long getActivityGiftId() {
        return activityGiftId;
    }

    public int getActivityGiftOngoing() {
        return activityGiftOngoing;
    }

    public int getActivityGiftTotal() {
        return activityGiftTotal;
    }

    public int getAge() {
        return age;
    }

    public int getAnchorScore() { return anchorScore; }

    public String getBadgeList() {
        return badgeList;
    }

    public String getCity() {
        return city;
    }

    public int getCityId() {
        return cityId;
    }

    public String getConfig() {
        return config;
    }

    public double getCurAnchorScorePercent() {
        return curAnchorScorePercent;
    }

    public String getEventIcons() {
        return eventIcons;
    }

    public int getFamilyBadge() {
        return familyBadge;
    }

    public String getFamilyBadgeImageUrl() {
        return familyBadgeImageUrl;
    }

    public String getFamilyBadgeName() {
        return familyBadgeName;
    }

    public long getFamilyId() {
        return familyId;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public int getFreeGiftTotal() {
        return freeGiftTotal;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Maps anchorLevel to a tier by two inclusive upper bounds: 5 or lower gives 1, 6 to 10 gives
     * 2, and anything above 10 gives 3. For example, 7 fails the first test and passes the second,
     * so it returns 2. Zero and negative levels fall into tier 1.
     */
    public int getLevel() {
        if (anchorLevel <= 5) {
            return 1;
        } else if (anchorLevel <= 10) {
            return 2;
        } else {
            return 3;
        }
    }

    public String getLiveCoverUrl() {
        return liveCoverUrl;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getSex() {
        return sex;
    }

    public int getUpAnchorLevelScore() {
        return upAnchorLevelScore;
    }

    public int getUpWealthLevelScore() {
        return upWealthLevelScore;
    }

    public int getWealthScore() { return wealthScore; }

    /**
     * Like the other boolean flags here, this reads false until setFamilyAnchor is called.
     */
    public boolean isFamilyAnchor() {
        return familyAnchor;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isForbidOrderSong() {
        return forbidOrderSong;
    }

    public void setActivityGiftId(long activityGiftId) {
        this.activityGiftId = activityGiftId;
    }

    public void setActivityGiftOngoing(int activityGiftOngoing) {
        this.activityGiftOngoing = activityGiftOngoing;
    }

    public void setActivityGiftTotal(int activityGiftTotal) {
        this.activityGiftTotal = activityGiftTotal;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAnchorScore(int anchorScore) { this.anchorScore = anchorScore; }

    public void setBadgeList(String badgeList) {
        this.badgeList = badgeList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCurAnchorScorePercent(double curAnchorScorePercent) {
        this.curAnchorScorePercent = curAnchorScorePercent;
    }

    public void setEventIcons(String eventIcons) {
        this.eventIcons = eventIcons;
    }

    public void setFamilyAnchor(boolean familyAnchor) {
        this.familyAnchor = familyAnchor;
    }

    public void setFamilyBadge(int familyBadge) {
        this.familyBadge = familyBadge;
    }

    public void setFamilyBadgeImageUrl(String familyBadgeImageUrl) {
        this.familyBadgeImageUrl = familyBadgeImageUrl;
    }

    public void setFamilyBadgeName(String familyBadgeName) {
        this.familyBadgeName = familyBadgeName;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public void setForbidOrderSong(boolean forbidOrderSong) {
        this.forbidOrderSong = forbidOrderSong;
    }

    public void setFreeGiftTotal(int freeGiftTotal) {
        this.freeGiftTotal = freeGiftTotal;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLiveCoverUrl(String liveCoverUrl) {
        this.liveCoverUrl = liveCoverUrl;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUpAnchorLevelScore(int upAnchorLevelScore) {
        this.upAnchorLevelScore = upAnchorLevelScore;
    }

    public void setUpWealthLevelScore(int upWealthLevelScore) {
        this.upWealthLevelScore = upWealthLevelScore;
    }

    public void setWealthScore(int wealthScore) { this.wealthScore = wealthScore; }
}
