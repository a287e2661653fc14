/*
 * Builds and sends each of the app's server requests as a static call. A method collects its
 * parameters from its arguments and from the session values in LoginInfo, UrsCredentials and the
 * device helpers, then hands the request to HttpUtils, which reports the outcome to the caller's
 * listener. Calls made for a signed-in user mostly send userId, token, timestamp and random
 * together, while the live-room calls send access_token instead, so those values must be filled
 * before such calls. Nothing is stored here except the token saved by loginWithToken; every other
 * call reads the session values at the moment it runs.
 */
package com.netease.live.android.helper;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.live.android.entity.CertificationInfo;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.http.ApiResponseHandler;
import com.netease.live.android.http.HttpUtils;
import com.netease.live.android.http.ResponseListener;
import com.netease.live.android.utils.DeviceInfo;
import com.netease.live.android.utils.DeviceProfile;
import com.netease.live.android.utils.EncryptUtils;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.StatusListener;
import com.netease.live.android.utils.StringUtils;
import com.netease.live.android.utils.AppMetaUtils;
import com.netease.live.android.utils.UrsCredentials;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {

	public static void loginWithToken(final Context context, String ursToken, ResponseListener callback) {
		// The token is saved before the request goes out, so logout later sends it as urs_token
		// even when this login fails.
		LoginInfo.setUrsToken(ursToken);
		RequestParams params = new RequestParams();
		params.put("token", ursToken);
		params.put("platform", "2");
		params.put("type", "token");
		params.put("id", UrsCredentials.getUrsId());
		HttpUtils.get("http://www.portal.example/api/accessToken", params, callback);
	}

	/**
	 * Unlike the token login, this also sends the channel, the credential key and a hashed device
	 * id, and saves nothing in LoginInfo.
	 */
	public static void loginWithPassword(final Context context, String username, String password, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("type", "password");
		params.put("username", username);
		params.put("password", password);
		params.put("platform", 2);
		params.put("distChannel", AppMetaUtils.getChannel(context));
		params.put("id", UrsCredentials.getUrsId());
		params.put("key", UrsCredentials.getUrsKey());
		String uniqueId = DeviceProfile.getDeviceId(context);
		// The device id is sent only as its MD5 hex digest; a null or empty id is passed on as
		// null instead of being hashed.
		if (uniqueId != null && uniqueId.length() > 0) {
			uniqueId = EncryptUtils.md5Hex(uniqueId);
		}
		else {
			uniqueId = null;
		}
		params.put("uniqueID", uniqueId);
		HttpUtils.get("http://www.portal.example/api/accessToken", params, callback);
	}

	/**
	 * Sends app version, MAC address, device type, OS name and version and screen resolution, with
	 * the same device id hashing as the password login; no login state is read.
	 */
	public static void initMobApp(Context context, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("pdtVersion", DeviceInfo.getVersionName(context));
		params.put("mac", DeviceProfile.getMacAddress(context));
		params.put("deviceType", DeviceProfile.getDeviceType());
		params.put("systemName", DeviceInfo.getOsName());
		params.put("systemVersion", DeviceInfo.getOsVersion());
		params.put("resolution", DeviceProfile.getResolution(context));
		String uniqueId = DeviceProfile.getDeviceId(context);
		if (uniqueId != null && uniqueId.length() > 0) {
			uniqueId = EncryptUtils.md5Hex(uniqueId);
		}
		else {
			uniqueId = null;
		}
		params.put("uniqueID", uniqueId);
		HttpUtils.get("http://www.portal.example/api/initMobApp", params, callback);
	}

	/**
	 * Sends the full signed set together with both credentials and the token saved by
	 * loginWithToken.
	 */
	public static void logout(ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("token", LoginInfo.getNewToken());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("userId", LoginInfo.getUserId());
		params.put("id", UrsCredentials.getUrsId());
		params.put("key", UrsCredentials.getUrsKey());
		params.put("urs_token", LoginInfo.getUrsToken());
		HttpUtils.get("http://www.portal.example/api/logout", params, callback);
	}

	/**
	 * Sends only the signed set of userId, token, timeStamp and random.
	 */
	public static void registerAnchor(Context context, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpUtils.get("http://m.streaming.example/api/live/register/register.htm", params, callback);
	}

	/**
	 * Same signed set as registerAnchor, with the caller's code added.
	 */
	public static void registerUnofficial(Context context, String code, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("code", code);
		HttpUtils.get("http://m.streaming.example/api/live/register/unofficial.htm", params, callback);
	}

	/**
	 * The two values go as one JSON object, URL-encoded as UTF-8 into the data query parameter, so
	 * HttpUtils gets null params; a field such as "roomId":7 travels as %22roomId%22%3A7.
	 */
	public static void distributeRoom(int roomId, ResponseListener callback) {
		try {
			JSONObject json = new JSONObject();
			json.put("userId", LoginInfo.getUserId());
			json.put("roomId", roomId);
			String url = "http://login.portal.example/loginserver/distribute.do?data=" + URLEncoder.encode(json.toString(), "utf-8");
			HttpUtils.get(url, null, callback);
		}
		catch (Exception e) {
			// A JSON or encoding failure is reported through onFailure with status 0 and null
			// details, so the caller handles it like any failed request.
			callback.onFailure(null, 0, null, e, null);
		}
	}

	/**
	 * createLive, pauseLive and cancelLive all POST tag, roomId and access_token; only createLive
	 * also sends the platform field.
	 */
	public static void createLive(int roomId, long tag, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("tag", tag);
		params.put("roomId", roomId);
		params.put("access_token", LoginInfo.getAccessToken());
		params.put("platform", "android");
		HttpUtils.post("http://extapi.streaming.example/api/live/create", params, callback);
	}

	public static void pauseLive(int roomId, long tag, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("tag", tag);
		params.put("roomId", roomId);
		params.put("access_token", LoginInfo.getAccessToken());
		HttpUtils.post("http://extapi.streaming.example/api/live/pause", params, callback);
	}

	public static void cancelLive(int roomId, long tag, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("tag", tag);
		params.put("roomId", roomId);
		params.put("access_token", LoginInfo.getAccessToken());
		HttpUtils.post("http://extapi.streaming.example/api/live/cancel", params, callback);
	}

	/**
	 * Heartbeat is a GET with roomId and access_token only, without a tag.
	 */
	public static void publisherHeartbeat(int roomId, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("roomId", roomId);
		params.put("access_token", LoginInfo.getAccessToken());
		HttpUtils.get("http://extapi.streaming.example/publisherhb", params, callback);
	}

	public static void uploadLocation(final double longtitude, final double latitude) {
		// The request is skipped when either coordinate is exactly zero, so (116.4, 0) sends
		// nothing; sent results go to EmptyCallback and never reach a caller.
		if (longtitude == 0 || latitude == 0) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("longitude", Double.valueOf(longtitude));
		params.put("latitude", Double.valueOf(latitude));
		params.put("userId", LoginInfo.getUserId());
		params.put("encryptToken", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpUtils.get("http://www.portal.example/spe-data/api/user/updateLgtAndLat.htm", params, new EmptyCallback());
	}

	/**
	 * uploadLiveImage and uploadCover build the same multipart body for the same endpoint and
	 * differ only in iscover, 0 here and 1 there. The encoding exception from StringBody is passed
	 * to the caller.
	 */
	public static void uploadLiveImage(int roomId, long tag, File image, StatusListener listener) throws UnsupportedEncodingException {
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("roomId", new StringBody(String.valueOf(roomId)));
		entity.addPart("file", new FileBody(image));
		entity.addPart("iscover", new StringBody(String.valueOf(0)));
		entity.addPart("access_token", new StringBody(LoginInfo.getAccessToken()));
		entity.addPart("tag", new StringBody(String.valueOf(tag)));
		HttpUtils.upload("http://extapi.streaming.example/updatecover", entity, listener);
	}

	public static void uploadCover(int roomId, long tag, File image, StatusListener listener) throws UnsupportedEncodingException {
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("roomId", new StringBody(String.valueOf(roomId)));
		entity.addPart("file", new FileBody(image));
		entity.addPart("iscover", new StringBody(String.valueOf(1)));
		entity.addPart("access_token", new StringBody(LoginInfo.getAccessToken()));
		entity.addPart("tag", new StringBody(String.valueOf(tag)));
		HttpUtils.upload("http://extapi.streaming.example/updatecover", entity, listener);
	}

	public static void updateAvatar(String url, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("avatar", url);
		HttpUtils.get("http://m.streaming.example/api/live/updateAvatar.htm", params, callback);
	}

	/**
	 * Nick and intro are HTML-escaped before sending and the numeric fields go as their
	 * String.valueOf text. The keys here are spelled userid and timestamp rather than the userId
	 * and timeStamp used by other calls; each endpoint keeps its own spelling.
	 */
	public static void updateUserInfo(LoginAnchor anchor, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userid", LoginInfo.getUserId());
		params.put("random", LoginInfo.getRandom());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("token", LoginInfo.getNewToken());
		params.put("nick", StringUtils.escapeHtml(anchor.getNick()));
		params.put("sex", String.valueOf(anchor.getSex()));
		params.put("birthday", String.valueOf(anchor.getBirthday()));
		params.put("province", String.valueOf(anchor.getProvince()));
		params.put("city", String.valueOf(anchor.getCity()));
		params.put("area", String.valueOf(anchor.getArea()));
		params.put("intro", StringUtils.escapeHtml(anchor.getIntro()));
		params.put("avatar", anchor.getAvatar());
		HttpUtils.post("http://www.portal.example/spe-data/api/updateUser.htm", params, callback);
	}

	/**
	 * Unlike the other uploads, the encoding exception is caught here: only a log entry is made,
	 * and no request goes out.
	 */
	public static void uploadAvatar(File image, StatusListener callback) {
		MultipartEntity entity = new MultipartEntity();
		try {
			entity.addPart("userId", new StringBody(LoginInfo.getUserId()));
			entity.addPart("avatar", new FileBody(image));
			HttpUtils.upload("http://www.portal.example/spe-data/api/uploadUserAvatar.htm", entity, callback);
		}
		catch (UnsupportedEncodingException e) {
			Logger.logException(e);
		}
	}

	public static void fetchAnnouncements(ResponseListener callback) {
		RequestParams params = new RequestParams();
		// Always asks for the first page.
		params.put("page", 1);
		HttpUtils.get("http://m.streaming.example/api/live/announce/list", params, callback);
	}

	public static void uploadFeedback(Context context, String message, ResponseListener callback) {
		RequestParams params = new RequestParams();
		// Works without a login, sending an empty userId, and prefixes the OS version with
		// "Android ".
		params.put("userId", LoginInfo.isLogin() ? LoginInfo.getUserId() : "");
		params.put("message", message);
		params.put("imei", DeviceInfo.getImei(context));
		params.put("phonemodel", DeviceInfo.getDeviceModel());
		params.put("systemversion", "Android " + DeviceInfo.getOsVersion());
		params.put("serviceprovider", DeviceInfo.getCarrierName(context));
		HttpUtils.get("http://www.portal.example/spe-data/api/feedback/uploadMessage.htm", params, callback);
	}

	/**
	 * Posts through postWithContext with an explicit form content type and UTF-8 encoding, so the
	 * crash text keeps non-ASCII characters.
	 */
	public static void reportCrash(Context context, String data, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("data", data);
		params.setContentEncoding("UTF-8");
		HttpUtils.postWithContext(context, "http://m.streaming.example/api/crash/report.htm", params, "application/x-www-form-urlencoded", callback);
	}

	/**
	 * Uses the lowercase userid and timestamp keys, as updateUserInfo does.
	 */
	public static void validateToken(ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("token", LoginInfo.getNewToken());
		params.put("userid", LoginInfo.getUserId());
		params.put("timestamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpUtils.get("http://www.portal.example/spe-data/api/validateToken.htm", params, callback);
	}

	/**
	 * The token goes under encryptToken here; nothing in this method stores the access token that
	 * the live-room calls later read from LoginInfo.
	 */
	public static void fetchAccessToken(ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("encryptToken", LoginInfo.getNewToken());
		HttpUtils.get("http://www.portal.example/app/getAccessToken", params, callback);
	}

	/**
	 * Uses its own client rather than HttpUtils, with the device User-Agent and a 2000 ms timeout,
	 * and wraps the listener in an ApiResponseHandler that is given the same URL.
	 */
	public static void fetchSplashPic(Context context, ResponseListener callback) {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			client.addHeader("User-Agent", DeviceInfo.getUserAgent(context));
			client.setTimeout(2000);
			client.get("http://www.portal.example/spe-data/api/splash-pic.htm", new RequestParams(),
					new ApiResponseHandler("http://www.portal.example/spe-data/api/splash-pic.htm", callback));
		}
		catch (Exception e) {
		}
	}

	/**
	 * validateText and validateNick both POST; only validateNick sends the user id.
	 */
	public static void validateText(final String text, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("text", text);
		HttpUtils.post("http://www.portal.example/spe-data/api/validate.htm", params, callback);
	}

	public static void validateNick(final String nick, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("nick", nick);
		HttpUtils.post("http://www.portal.example/spe-data/api/validateNick.htm", params, callback);
	}

	public static void fetchForbiddenUser(final ResponseListener callback) {
		// The user id is joined straight onto the query string, so no params object is passed.
		HttpUtils.get("http://www.portal.example/spe-data/api/forbiddenUser.htm?userId=" + LoginInfo.getUserId(), null, callback);
	}

	public static void fetchShareText(final String roomId, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("roomId", roomId);
		params.put("type", 1);
		HttpUtils.get("http://www.portal.example/spe-data/api/room/getShareText.htm", params, callback);
	}

	/**
	 * queryAnchorInfo and fetchVerifyInfo send the same signed set to different endpoints.
	 */
	public static void queryAnchorInfo(Context context, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpUtils.get("http://m.streaming.example/api/live/anchorInfo.htm", params, callback);
	}

	public static void fetchVerifyInfo(Context context, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("token", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		HttpUtils.get("http://m.streaming.example/api/live/verifyInfo.htm", params, callback);
	}

	/**
	 * Each picture field is sent twice under one name from indexes 0 and 1, so info must hold at
	 * least two id card and two art picture paths. The first four fields use StringBody's default
	 * charset, while the form texts set UTF-8 explicitly.
	 */
	public static void submitCertification(CertificationInfo info, StatusListener callback) throws UnsupportedEncodingException {
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("userId", new StringBody(LoginInfo.getUserId()));
		entity.addPart("token", new StringBody(LoginInfo.getNewToken()));
		entity.addPart("timeStamp", new StringBody(LoginInfo.getTimestamp()));
		entity.addPart("random", new StringBody(LoginInfo.getRandom()));
		// The form's texts go as UTF-8, so a name such as 周敏 reaches the server whole.
		Charset utf8 = Charset.forName("UTF-8");
		entity.addPart("mail", new StringBody(info.getMail(), utf8));
		entity.addPart("epayAccount", new StringBody(info.getEpayAccount(), utf8));
		entity.addPart("idCard", new StringBody(info.getIdCard(), utf8));
		entity.addPart("mobile", new StringBody(info.getMobile(), utf8));
		entity.addPart("name", new StringBody(info.getName(), utf8));
		entity.addPart("sex", new StringBody(String.valueOf(info.getSex())));
		entity.addPart("idCardsPic", new FileBody(new File(info.getIdCardsUrl(0))));
		entity.addPart("idCardsPic", new FileBody(new File(info.getIdCardsUrl(1))));
		entity.addPart("orderTime", new StringBody(info.getOrderTime(), utf8));
		entity.addPart("showType", new StringBody(info.getShowType(), utf8));
		entity.addPart("qq", new StringBody(info.getQqNumber(), utf8));
		entity.addPart("artPic", new FileBody(new File(info.getArtPicUrl(0))));
		entity.addPart("artPic", new FileBody(new File(info.getArtPicUrl(1))));
		HttpUtils.upload("http://m.streaming.example/api/live/verify/save.htm", entity, callback);
	}

	/**
	 * The anchor calls send anchorId as userId, not the signed-in user's id, along with
	 * access_token and tag. fetchAnchorInfo posts, while the record and nick calls use GET.
	 */
	public static void fetchAnchorInfo(String anchorId, long tag, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", anchorId);
		params.put("access_token", LoginInfo.getAccessToken());
		params.put("tag", tag);
		HttpUtils.post("http://m.streaming.example/api/live/anchor/info", params, callback);
	}

	public static void fetchAnchorRecords(String anchorId, long tag, int pageNum, int pageSize, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", anchorId);
		params.put("pageNum", pageNum);
		// Paging values are passed through unchanged.
		params.put("pageSize", pageSize);
		params.put("access_token", LoginInfo.getAccessToken());
		params.put("tag", tag);
		HttpUtils.get("http://m.streaming.example/api/live/anchor/record", params, callback);
	}

	public static void updateAnchorNick(String anchorId, long tag, String nick, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", anchorId);
		params.put("nick", nick);
		params.put("tag", tag);
		params.put("access_token", LoginInfo.getAccessToken());
		HttpUtils.get("http://m.streaming.example/api/live/anchor/update", params, callback);
	}

	/**
	 * Posts the account with the signed set, with the token under encryptToken.
	 */
	public static void bindEpayAccount(final String epayAccount, ResponseListener callback) {
		RequestParams params = new RequestParams();
		params.put("userId", LoginInfo.getUserId());
		params.put("encryptToken", LoginInfo.getNewToken());
		params.put("timeStamp", LoginInfo.getTimestamp());
		params.put("random", LoginInfo.getRandom());
		params.put("epayAccount", epayAccount);
		HttpUtils.post("http://www.portal.example/app/epayAccount.do", params, callback);
	}

	public static void uploadLiveLog(Context context, lsMediaCapture mediaCapture, final String data, ResponseListener callback) {
		// The device and network fields are each joined from two parts with a space, for example a
		// network type followed by its subtype.
		String phoneModel = DeviceProfile.getDeviceType() + " Android " + DeviceProfile.getOsVersion();
		String appVersion = DeviceProfile.getAppVersion(context);
		String sdkVersion = mediaCapture.getSDKVersion();
		String networkType = DeviceProfile.getNetworkType(context) + " " + DeviceProfile.getNetworkSubtype(context);
		JSONObject json = new JSONObject();
		try {
			json.accumulate("deviceInfo", phoneModel);
			// A key new to the JSON object is stored by accumulate just as by put, so each field
			// here holds a single value.
			json.accumulate("plat", 0);
			json.accumulate("sdkVersion", sdkVersion);
			json.accumulate("appVersion", appVersion);
			json.accumulate("network", networkType);
			// the log itself is Base64-encoded, then the whole JSON payload again
			json.accumulate("liveLog", new String(Base64.encodeBase64(data.getBytes("UTF-8")), "UTF-8"));
			String dataStr = new String(Base64.encodeBase64(json.toString().getBytes("UTF-8")), "UTF-8");
			RequestParams params = new RequestParams();
			params.put("data", dataStr);
			params.setContentEncoding("UTF-8");
			HttpUtils.postWithContext(context, "http://m.streaming.example/api/live/batchLog.htm", params, "application/x-www-form-urlencoded", callback);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
