/*
 * Converts server JSON into the app's entity objects through static methods that share no state.
 * Most parsers read keys with get calls, so a missing or wrongly typed field throws JSONException
 * to the caller, and only keys guarded by has or isNull are optional. The announcement, anchor
 * summary and live record parsers instead catch the exception, log it through Logger, report it to
 * DATracker when an instance exists, and return a partial list or an empty object. The opt helpers
 * at the end return a caller default instead of throwing, and several parsers use them for
 * optional fields.
 */
package com.netease.live.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.netease.live.android.entity.Audience;
import com.netease.live.android.entity.ContributeRank;
import com.netease.live.android.entity.Gift;
import com.netease.live.android.entity.GuardEntity;
import com.netease.live.android.entity.LiveAnchor;
import com.netease.live.android.entity.LiveRecordInfo;
import com.netease.live.android.entity.LoginAnchorMineInfo;
import com.netease.live.android.entity.Room;
import com.netease.live.android.entity.User;
import com.netease.live.android.entity.UserMessageItemInfo;
import com.netease.mobidroid.DATracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析器
 * 
 * <B>说明 </> 封装对Json格式的数据对象的解析方法<br>
 */
public class LiveJsonParser
{

    /**
     * 解析视频上返回主播信息
     * 
     * @param anchorObject
     * @return
     * @throws JSONException
     */
    public static LiveAnchor parseLiveAnchor(JSONObject anchorObject) throws JSONException
    {
        // Every key except liveCoverUrl is required, and the first absent or wrongly typed one
        // aborts the parse with JSONException, so no half-filled anchor is returned.
        LiveAnchor anchor = new LiveAnchor();
        anchor.setUserId(anchorObject.getString("userId"));
        anchor.setSex(anchorObject.getInt("sex"));
        anchor.setAge(anchorObject.getInt("age"));
        anchor.setAnchorLevel(anchorObject.getInt("anchorLevel"));
        anchor.setWealthLevel(anchorObject.getInt("wealthLevel"));
        anchor.setAnchorScore(anchorObject.getInt("anchorScore"));
        anchor.setUpAnchorLevelScore(anchorObject.getInt("upAnchorLevelScore"));
        anchor.setUpWealthLevelScore(anchorObject.getInt("upWealthLevelScore"));
        // Only the nick is HTML-unescaped; intro, city and the other strings are stored as sent.
        anchor.setNick(StringUtils.unescapeHtml(anchorObject.getString("nick")));
        anchor.setAvatar(anchorObject.getString("avatar"));
        anchor.setFollowedCount(anchorObject.getInt("followedCount"));
        anchor.setIntro(anchorObject.getString("intro"));
        anchor.setFreeGiftTotal(anchorObject.getInt("freeGiftTotal"));
        anchor.setActivityGiftId(anchorObject.getLong("activityGiftId"));
        anchor.setActivityGiftTotal(anchorObject.getInt("activityGiftTotal"));
        anchor.setActivityGiftOngoing(anchorObject.getInt("activityGiftOngoing"));
        anchor.setUserNum(anchorObject.getLong("userNum"));
        anchor.setForbidOrderSong(anchorObject.getBoolean("forbidOrderSong"));
        anchor.setFollowed(anchorObject.getBoolean("followed"));
        anchor.setCityId(anchorObject.getInt("cityId"));
        anchor.setCity(anchorObject.getString("city"));
        anchor.setProvinceId(anchorObject.getInt("provinceId"));
        anchor.setCurAnchorScorePercent(anchorObject.getDouble("curAnchorScorePercent"));
        anchor.setEventIcons(anchorObject.getString("eventIcons"));
        anchor.setConfig(anchorObject.getString("config"));
        anchor.setFamilyId(anchorObject.getLong("familyId"));
        anchor.setFamilyBadge(anchorObject.getInt("familyBadge"));
        anchor.setFamilyBadgeName(anchorObject.getString("familyBadgeName"));
        anchor.setFamilyBadgeImageUrl(anchorObject.getString("familyBadgeImageUrl"));
        anchor.setFamilyAnchor(anchorObject.getBoolean("familyAnchor"));
        anchor.setBadgeList(anchorObject.getString("badgeList"));
        // has is true even when the value is JSON null, and Android's getString then yields the
        // text "null".
        if (anchorObject.has("liveCoverUrl")){
            anchor.setLiveCoverUrl(anchorObject.getString("liveCoverUrl"));
        }
        return anchor;
    }

    /**
     * 解析用户信息
     * 
     * @param userObject
     * @return
     * @throws JSONException
     */
    public static User parseUser(JSONObject userObject, JSONObject liveAnchorObject) throws JSONException
    {
        User user = new User();
        user.setUserId(userObject.getString("userId"));
        user.setNick(StringUtils.unescapeHtml(userObject.getString("nick")));
        user.setAvatar(userObject.getString("avatar"));
        // A missing or null superAdmin counts as false, since isNull is true in both cases.
        boolean isSuperAdmin = userObject.isNull("superAdmin")?false:userObject.getBoolean("superAdmin");
        // Super admins get type 6 whatever type the server sent, and type is not read for them, so
        // it may be absent.
        if (isSuperAdmin){
            user.setType(6);
        } else {
            user.setType(userObject.getInt("type"));
        }

        // 记录是否为当前房间主播
        if (liveAnchorObject != null && liveAnchorObject.getString("userId").equals(userObject.getString("userId"))) {
            user.setCurrentAnchor(true);
        } else {
            user.setCurrentAnchor(false);
        }
        // The fields from here to featureCodes are all required; cCurrency and cBean are read as
        // doubles.
        user.setAnchor(userObject.getBoolean("anchor"));
        user.setWealthLevel(userObject.getInt("wealthLevel"));
        user.setWealthScore(userObject.getInt("wealthScore"));
        user.setFamilyId(userObject.getInt("familyId"));
        user.setBadgeImageUrl(userObject.getString("badgeImageUrl"));
        user.setEffectLevel(userObject.getInt("effectLevel"));
        user.setFreeGiftAmount(userObject.getInt("freeGiftAmount"));
        user.setRoomItemFeatureMap(userObject.getJSONObject("roomItemFeatureMap"));
        user.setcCurrency(userObject.getDouble("cCurrency"));
        user.setcBean(userObject.getDouble("cBean"));
        user.setFeatureCodes(userObject.getString("featureCodes"));
        // boquan is optional, and when absent the User keeps its own default.
        if(userObject.has("boquan")) {
            user.setBoquan(userObject.getDouble("boquan"));
        }

        // 会员处理
        if (user.getFeatureCodes() != null && !TextUtils.isEmpty(user.getFeatureCodes())) {
            String[] vipcodes = user.getFeatureCodes().replace(" ", "").split(",");
            for (int s = 0; s < vipcodes.length; s++) {
                if (vipcodes[s].equals("4")) {
                    user.setVip(1);
                }
            }
        }
        // eventBadgeList must be present; a JSON null reads back as the text "null" and leaves the
        // badge list unset, otherwise the value must be an array.
        String eventBadgeList = userObject.getString("eventBadgeList");
        if (!eventBadgeList.equals("null")) {
            user.setEventBadgeList(userObject.getJSONArray("eventBadgeList"));
        }
        return user;
    }

    /**
     * 将json文件转化为房间类
     * 
     * @param json
     *            所要转化的json文件
     * @return 返回转化后的房间类
     */
    public static Room parseRoom(JSONObject json) throws JSONException
    {
        // Every field except chatLevel and duration is required; those two are set only when
        // present and non-null.
        Room room = new Room();
        room.setRoomId(json.getInt("roomId"));
        room.setCapacity(json.getInt("capacity"));
        room.setName(json.getString("name"));
        room.setLiveId(json.getLong("liveId"));
        room.setOwnerId(json.getLong("ownerId"));
        room.setRoomStatus(json.getInt("roomStatus"));
        room.setGreetUrl(json.getString("greetUrl"));
        room.setVideoStream(json.getInt("videoStream"));
        room.setAudioStream(json.getInt("audioStream"));
        room.setGreetInfo(json.getString("greetInfo"));
        room.setCarsCount(json.getInt("carsCount"));
        room.setBulletin(json.getString("bulletin"));
        room.setRoomEventId(json.getInt("roomEventId"));
        room.setRoomType(json.getInt("roomType"));
        if (!json.isNull("chatLevel")){
            room.setChatLevel(json.getInt("chatLevel"));
        }
        if (!json.isNull("duration")){
            room.setDuration(json.getInt("duration"));
        }
        return room;
    }

    /**
     * 从json数据解析用户列表
     * 
     * @param json
     * @return
     * @throws JSONException
     */
    public static List<Audience> parseAudienceList(JSONArray json, int roomId, int showType) throws JSONException
    {
        // Each element becomes one Audience in array order, and an element missing a required
        // field aborts the whole list with JSONException.
        List<Audience> audienceList = new ArrayList<Audience>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject obj = json.getJSONObject(i);
            Audience audience = new Audience();
            audience.setAvatar(obj.getString("avatar"));
            audience.setNick(StringUtils.unescapeHtml(obj.getString("nick")));
            audience.setType(obj.getInt("type"));
            audience.setUserId(obj.getString("userId"));
            audience.setWealthLevel(obj.getInt("wealthLevel"));
            audience.setAnchor(obj.getBoolean("anchor"));
            audience.setcCurrency(obj.getInt("cCurrency"));
            // gagged defaults to false when absent or not a boolean.
            audience.setGagged(optBoolean(obj, "gagged", false));
            JSONObject jsonRoomItemFeatureMap = optJSONObject(obj, "roomItemFeatureMap");
            // A viewer guards this room when its feature map has a key equal to the room id in
            // decimal, e.g. roomId 1024 checks key "1024"; a missing map means not a guard.
            audience.setRoomGuard(jsonRoomItemFeatureMap != null && jsonRoomItemFeatureMap.has(String.valueOf(roomId)));
            // showType does not come from the JSON; the caller's value is copied onto every entry.
            audience.setShowType(showType);
            audienceList.add(audience);
        }
        return audienceList;
    }

    /**
     * 从json对象中解析用户贡献榜
     * 
     * @param json
     * @return
     * @throws JSONException
     */
    public static List<ContributeRank> parseContributeRankList(JSONArray json) throws JSONException
    {
        // Entries keep array order, and every field read here is required for each entry.
        List<ContributeRank> contributeRankList = new ArrayList<ContributeRank>();
        for (int i = 0; i < json.length(); i++) {
            ContributeRank rank = new ContributeRank();
            JSONObject obj = json.getJSONObject(i);
            rank.setAvatar(obj.getString("avatar"));
            rank.setNick(StringUtils.unescapeHtml(obj.getString("nick")));
            rank.setType(obj.getInt("type"));
            rank.setUserId(obj.getString("userId"));
            rank.setWealthLevel(obj.getInt("wealthLevel"));
            rank.setContributionValue(obj.getInt("contributionValue"));
            contributeRankList.add(rank);
        }
        return contributeRankList;
    }

    /**
     * 解析Gift列表
     * 
     * @param giftObjs
     * @return
     * @throws JSONException
     */
    public static List<Gift> parseGiftList(JSONArray giftObjs) throws JSONException
    {
        // Logs the raw gift array text before parsing.
        Logger.logDebug("giftList", giftObjs.toString());
        List<Gift> gifts = new ArrayList<Gift>();
        for (int i = 0; i < giftObjs.length(); i++) {
            Gift gift = new Gift();
            JSONObject obj = giftObjs.getJSONObject(i);
            // Only an explicit show of false hides a gift; a missing or null show keeps it, so the
            // result can be shorter than the input.
            if ((!obj.isNull("show")) && !obj.getBoolean("show")) {
                continue;
            }
            gift.setGiftId(obj.getInt("giftId"));
            // The gift name is trimmed of surrounding whitespace.
            gift.setName(obj.getString("name").trim());
            gift.setType(obj.getInt("type"));
            gift.setImage(obj.getString("image"));
            // Prefers hdImageUrl; a missing, null or empty value falls back to imageUrl, which is
            // then required.
            if (obj.isNull("hdImageUrl") || obj.getString("hdImageUrl").equals("")) {
                gift.setImageUrl(obj.getString("imageUrl"));// 使用imageUrl
            } else {
                gift.setImageUrl(obj.getString("hdImageUrl"));// 使用高清图片
            }
            gift.setEffect(obj.getInt("effect"));
            gift.setPrice(obj.getInt("price"));
            if (!obj.isNull("giftGroup")) {
                gift.setGiftGroup(obj.getString("giftGroup"));
            }
            if (!obj.isNull("roomShowType")) {
                gift.setRoomShowType(obj.getInt("roomShowType"));
            }
            gift.setNeedFeature(obj.getString("needFeature"));
            gift.setStar(obj.getInt("star"));
            gift.setStatus(obj.getInt("status"));
            gift.setCornerMark(obj.getInt("cornerMark"));

            // A null or empty package list leaves the gift's package list unset; otherwise each
            // entry's id and num become one LinkGift, in array order.
            if (!obj.isNull("giftPackageList")) {
                JSONArray packageList = obj.getJSONArray("giftPackageList");
                if (packageList != null && packageList.length() > 0) {
                    List<Gift.LinkGift> listLinkedGift = new ArrayList<Gift.LinkGift>();
                    for(int j = 0; j < packageList.length(); j++) {
                        Gift.LinkGift linkGift = gift.createLinkGift();
                        linkGift.id = packageList.getJSONObject(j).getInt("id");
                        linkGift.num = packageList.getJSONObject(j).getInt("num");
                        listLinkedGift.add(linkGift);
                    }
                    gift.setGiftPackageList(listLinkedGift);
                }
            }
            gifts.add(gift);

        }
        return gifts;
    }

    /**
     * 解析公告列表
     * 
     * @param jsonObject
     *            包含announces数组的json对象
     * @return 返回解析出的公告列表
     */
    public static List<UserMessageItemInfo> parseAnnounces(Context context, JSONObject jsonObject)
    {

        // Never returns null: a missing announces key, or one that is not an array, yields an
        // empty list.
        List<UserMessageItemInfo> userList = new ArrayList<UserMessageItemInfo>();
        JSONArray jsonArray = optJSONArray(jsonObject, "announces");
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // parseUserMessageItem returns null for an announcement it cannot read, and
                    // that item is skipped, so one bad entry does not drop the rest.
                    UserMessageItemInfo userMessageItem = parseUserMessageItem(context, (JSONObject) jsonArray.get(i));
                    if (userMessageItem != null) {
                        // 将解析出来的公告加入列表
                        userList.add(userMessageItem);
                    }
                }
            } catch (JSONException ex) {
                // If the loop itself throws, the items gathered so far are still returned.
                Logger.logException("", ex);
                if (DATracker.getInstance() != null) {
                    DATracker.getInstance().trackExceptionWithCallstack(ex);
                }
            }
        }
        return userList;
    }

    public static UserMessageItemInfo parseUserMessageItem(Context context, JSONObject object)
    {
        // Every field here is required; any failure discards the partly filled item and returns
        // null after logging and tracking.
        UserMessageItemInfo messageInfo = new UserMessageItemInfo();
        try {
            messageInfo.setmId(object.getLong("id"));
            messageInfo.setmSubject(object.getString("subject"));
            messageInfo.setmBody(object.getString("body"));
            messageInfo.setmDisplayOrder(object.getInt("displayOrder"));
            messageInfo.setmLink(object.getString("link"));
            messageInfo.setmPostTime(object.getString("postTime"));

        } catch (JSONException ex) {
            Logger.logException("", ex);
            if (DATracker.getInstance() != null) {
                DATracker.getInstance().trackExceptionWithCallstack(ex);
            }
            messageInfo = null;
        }
        return messageInfo;
    }

    public static LoginAnchorMineInfo parseLoginAnchorMineInfo(Context context, JSONObject object)
    {
        // Never returns null: on a required-field failure a fresh empty object replaces the partly
        // filled one.
        LoginAnchorMineInfo anchorMine = new LoginAnchorMineInfo();
        try {
            anchorMine.setNick(object.getString("nick"));
            anchorMine.setAvatar(object.getString("avatar"));
            anchorMine.setLiveTotalTime(object.getLong("liveTotalTime"));
            anchorMine.setLiveCount(object.getLong("liveCount"));
            anchorMine.setFollowedCount(object.getLong("followedCount"));
            // percent and anchorLevel are optional and default to 0 when absent, null or not
            // numeric.
            anchorMine.setPercent(optDouble(object, "percent", 0.0));
            anchorMine.setAnchorLevel(optInteger(object, "anchorLevel", 0));
            anchorMine.setUpgradeScore(object.getLong("upgradeScore"));
        } catch (JSONException ex) {
            Logger.logException("", ex);
            if (DATracker.getInstance() != null) {
                DATracker.getInstance().trackExceptionWithCallstack(ex);
            }
            anchorMine = new LoginAnchorMineInfo();
        }
        return anchorMine;
    }

    public static List<LiveRecordInfo> parseLiveRecordList(Context context, JSONObject jsonObject)
    {

        // A missing or non-array recordList yields an empty list.
        List<LiveRecordInfo> recordList = new ArrayList<LiveRecordInfo>();
        JSONArray jsonArray = optJSONArray(jsonObject, "recordList");
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // parseLiveRecord throws on a bad record, so the catch below ends the loop
                    // there; earlier records stay in the list and later ones are dropped.
                    LiveRecordInfo record = parseLiveRecord(context, (JSONObject) jsonArray.get(i));
                    if (record != null) {
                        // 将解析出来的直播记录加入列表
                        recordList.add(record);
                    }
                }
            } catch (JSONException ex) {
                Logger.logException("", ex);
                if (DATracker.getInstance() != null) {
                    DATracker.getInstance().trackExceptionWithCallstack(ex);
                }
            }
        }
        return recordList;
    }

    private static LiveRecordInfo parseLiveRecord(Context context, JSONObject object) throws JSONException
    {
        // duration, liveBegin and liveCoverUrl are all required, and any gap throws to
        // parseLiveRecordList.
        LiveRecordInfo recordInfo = new LiveRecordInfo();
        recordInfo.setDuration(object.getLong("duration"));
        recordInfo.setLiveBegin(object.getLong("liveBegin"));
        recordInfo.setLiveCoverUrl(object.getString("liveCoverUrl"));
        return recordInfo;
    }

    //解析皇室护卫队
    public static List<GuardEntity> parseGuardList(JSONObject jsonGuardList) throws JSONException {
        // A missing or null guardList gives an empty list, and each guard field is optional, so
        // absent fields keep GuardEntity's defaults; a non-null value of the wrong type still
        // throws.
        List<GuardEntity> guardEntities = new ArrayList<GuardEntity>();
        if (!jsonGuardList.isNull("guardList")) {
            JSONArray guards = jsonGuardList.getJSONArray("guardList");
            for (int j = 0; j < guards.length(); j++) {
                JSONObject jsonGuard = guards.getJSONObject(j);
                GuardEntity guardEntity = new GuardEntity();
                if (!jsonGuard.isNull("userId")) {
                    guardEntity.setUserId(jsonGuard.getString("userId"));
                }
                if (!jsonGuard.isNull("nick")) {
                    guardEntity.setNick(jsonGuard.getString("nick"));
                }
                if (!jsonGuard.isNull("avatar")) {
                    guardEntity.setAvatar(jsonGuard.getString("avatar"));
                }
                if (!jsonGuard.isNull("wealthLevel")) {
                    guardEntity.setWealthLevel(jsonGuard.getInt("wealthLevel"));
                }
                if (!jsonGuard.isNull("isGuardPrince")) {
                    guardEntity.setGuardPrince(jsonGuard.getBoolean("isGuardPrince"));
                }
                if (!jsonGuard.isNull("mobileSVipType")) {
                    // Only mobileSVipType 1 marks an SVIP user; e.g. 2 gives false.
                    guardEntity.setSVipUser(jsonGuard.getInt("mobileSVipType") == 1);
                }
                guardEntities.add(guardEntity);
            }
        }
        return guardEntities;
    }

    /**
     * Returns the default when the key is absent or its value cannot be read as an int, including
     * JSON null; a null jsonObject also lands in the catch and yields the default.
     */
    public static Integer optInteger(JSONObject jsonObject, String name, int defaultValue)
    {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getInt(name);
            }
        } catch (Exception ex) {

        }
        return defaultValue;
    }

    /**
     * Follows the same pattern for long; the default is a boxed Long, so passing null makes the
     * result null whenever the key cannot be used.
     */
    public static Long optLong(JSONObject jsonObject, String name, Long defaultValue)
    {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getLong(name);
            }
        } catch (Exception ex) {

        }
        return defaultValue;
    }

    /**
     * Follows the same pattern for double; e.g. a missing percent with default 0.0 returns 0.0.
     */
    public static Double optDouble(JSONObject jsonObject, String name, double defaultValue)
    {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getDouble(name);
            }
        } catch (Exception ex) {

        }
        return defaultValue;
    }

    /**
     * Follows the same pattern for boolean; parseAudienceList relies on it for gagged.
     */
    public static Boolean optBoolean(JSONObject jsonObject, String name, boolean defaultValue)
    {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getBoolean(name);
            }
        } catch (Exception ex) {

        }
        return defaultValue;
    }

    /**
     * Returns null when the key is absent, but a present JSON null comes back as the text "null"
     * and a number comes back as its text.
     */
    public static String optString(JSONObject jsonObject, String name)
    {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getString(name);
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Returns null when the key is absent or its value is not an object, so callers must check for
     * null.
     */
    public static JSONObject optJSONObject(JSONObject jsonObject, String name)
    {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getJSONObject(name);
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Returns null when the key is absent or not an array; parseAnnounces and parseLiveRecordList
     * turn that into an empty list.
     */
    public static JSONArray optJSONArray(JSONObject jsonObject, String name)
    {
        try {
            if (jsonObject.has(name)) {
                return jsonObject.getJSONArray(name);
            }
        } catch (Exception ex) {

        }
        return null;
    }

}
