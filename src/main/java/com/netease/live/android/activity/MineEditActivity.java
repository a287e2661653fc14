/*
 * Edits the signed-in anchor's profile on a cloned LoginAnchor, so the session is untouched until
 * the server accepts the save. Each row opens a child page with its own request code: 1 nick, 2
 * birthday, 3 location, 4 avatar, 6 intro. onActivityResult copies the returned value into the
 * clone, and bindAnchorInfo shows it. saveChanges sends the clone through
 * ServerApi.updateUserInfo, and a reply with success 1 stores it in AnchorSession and returns
 * RESULT_OK. Unchecking one sex button while the other is unchecked checks it again.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.helper.PrimarySerializedCallBack;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.ImageUrls;
import com.netease.live.android.utils.LocationDb;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人信息页
 */
public class MineEditActivity extends AbstractMineEditActivity implements View.OnClickListener {

	private TextView nickText;
	private TextView introText;
	private CircleImageView avatarView;
	private RadioButton femaleButton;
	private RadioButton maleButton;
	private TextView locationText;
	private TextView birthText;

	// 未保存的用户信息
	LoginAnchor anchor;

	/**
	 * 处理保存资料后服务器的返回结果
	 */
	final void onSaveResponse(String response, int statusCode, Header[] headers, JSONObject jsonObject) {
		try {
			// Only on success 1 does the clone replace the session anchor. Otherwise the server's
			// error text is toasted and the page stays open for more edits. A reply without these
			// keys gets a generic failure toast.
			if (jsonObject.getInt("success") == 1) {
				AnchorSession.getInstance().setAnchor(anchor);
				setResult(RESULT_OK);
				finish();
			} else {
				String message = jsonObject.getString("error");
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(), R.string.hint_mine_edit_failed, Toast.LENGTH_LONG).show();
			Logger.logException(e);
		}
	}

	private void loadAnchorInfo() {
		if (!AnchorSession.getInstance().hasAnchorUser()) {
			// Without a signed-in anchor the page finishes, and anchor stays null.
			finish();
		} else {
			anchor = (LoginAnchor) (AnchorSession.getInstance().getAnchor().clone());	
		}
	}

	private void initViews() {
		nickText = (TextView) findViewById(R.id.mine_edit_nick_value);
		locationText = (TextView) findViewById(R.id.mine_edit_location_value);
		birthText = (TextView) findViewById(R.id.mine_edit_birth_value);
		introText = (TextView) findViewById(R.id.mine_edit_intro_value);
		avatarView = (CircleImageView) findViewById(R.id.mine_edit_avatar_value);

		maleButton = (RadioButton) findViewById(R.id.male);
		femaleButton = (RadioButton) findViewById(R.id.female);

		maleButton.setOnCheckedChangeListener(new MineSexMaleListener(this) {
			@Override
			public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
				super.onCheckedChanged(compoundButton, isChecked);
				// The parent listener handles the change first. Then a button unchecked while the
				// other is also unchecked is checked again, so the pair never ends up empty.
				if (!isChecked && !femaleButton.isChecked()) {
					compoundButton.setChecked(true);
				}
			}
		});
		femaleButton.setOnCheckedChangeListener(new MineSexFemaleListener(this) {
			@Override
			public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
				super.onCheckedChanged(compoundButton, isChecked);
				// Same rule as the male button, mirrored.
				if (!isChecked && !maleButton.isChecked()) {
					compoundButton.setChecked(true);
				}
			}
		});
		findViewById(R.id.mine_edit_avatar).setOnClickListener(this);
		findViewById(R.id.mine_edit_nick).setOnClickListener(this);
		findViewById(R.id.mine_edit_birth).setOnClickListener(this);
		findViewById(R.id.mine_edit_location).setOnClickListener(this);
		findViewById(R.id.mine_edit_intro).setOnClickListener(this);

	}

	private void openAvatarCrop() {
		Intent intent = new Intent();
		intent.setClass(this, LiveEditCoverActivity.class);
		// LiveEditCoverActivity is started with these extras, and onActivityResult reads request
		// 4's url from "avatar".
		intent.putExtra("is_directed_capture", false);
		intent.putExtra("edit_cover_crop_activity", MineAvatarCropActivity.class.getName());
		intent.putExtra("extra_serializable_data", Boolean.TRUE);
		startActivityForResult(intent, 4);
	}

	private void bindAnchorInfo()
	{
		// bind anchor info
		nickText.setText(anchor.getNick());
		// A null or empty intro shows the default text instead.
		if(anchor.getIntro() == null || anchor.getIntro().length() == 0){
			introText.setText(R.string.intro_default);
		}else{
			introText.setText(anchor.getIntro());
		}
		
		// Any sex value other than SEX_MALE checks the female button.
		if(anchor.getSex() == LoginAnchor.SEX_MALE){
			maleButton.setChecked(true);
		}else{
			femaleButton.setChecked(true);
		}
		String provinceName = LocationDb.getProvinceName(this, anchor.getProvince());
		String cityName = LocationDb.getCityName(this, anchor.getCity());
		// Only province and city are shown; the area id is kept on the anchor but not displayed
		// here.
		locationText.setText(provinceName + " " + cityName);
		// The birthday holds epoch milliseconds and is formatted as yyyy-MM-dd in the device's
		// default time zone.
		Date date = new Date(anchor.getBirthday());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(date);
		birthText.setText(dateStr);
		// The avatar url is resized to 200 by 200 before loading.
		ImageLoader.getInstance().displayImage(ImageUrls.buildResizeUrl(anchor.getAvatar(), 200, 200, 0), avatarView);
	}

	@Override
	public int getTitleResId() {
		return R.string.edit_mine_info;
	}

	@Override
	public void saveChanges() {
		submitProfile();
	}

	// 生日
	protected void editBirthday() {
		// Each editor reuses this activity's own intent, so extras put there by earlier edits stay
		// on it.
		Intent intent = getIntent();
		intent.putExtra("birthday",anchor.getBirthday());
		intent.setClass(this, MineEditBirthActivity.class);
		startActivityForResult(intent, 2);
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
	}

	protected void editLocation() {
		Intent intent = getIntent();
		// Location goes out as names and comes back as names, which onActivityResult turns into
		// ids.
		String provinceName = LocationDb.getProvinceName(this, anchor.getProvince());
		String cityName = LocationDb.getCityName(this, anchor.getCity());
		String areaName = LocationDb.getAreaName(this, anchor.getArea());
		intent.putExtra("province", provinceName);
		intent.putExtra("city", cityName);
		intent.putExtra("area", areaName);
		intent.setClass(this, MineEditLocationActivity.class);
		startActivityForResult(intent, 3);
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
	}

	protected void editIntro() {
		Intent intent = getIntent();
		intent.putExtra("intro",anchor.getIntro());
		intent.setClass(this, MineEditIntroActivity.class);
		startActivityForResult(intent, 6);
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
	}

	protected void editNick() {
		Intent intent = getIntent();
		intent.putExtra("nick", anchor.getNick());
		intent.putExtra("userId", anchor.getUserId());
		intent.setClass(this, MineEditNameActivity.class);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_bottom);
	}

	/**
	 * 提交用户资料
	 */
	protected void submitProfile() {
		// Only the JSON success path is handled here; other outcomes are left to
		// PrimarySerializedCallBack.
		ServerApi.updateUserInfo(anchor, new PrimarySerializedCallBack() {

			@Override
			public void onJsonResponseSuccess(String s, int statusCode, Header[] headers, JSONObject response) {
				onSaveResponse(s, statusCode, headers, response);
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results change the working copy, which is shown again. Cancelled results are ignored, and
		// any exception is logged and that edit dropped.
		if (resultCode == RESULT_OK) {
			try {
				switch (requestCode) {
				case 4: {
					anchor.setAvatar(data.getStringExtra("avatar"));
					avatarView.setImageDrawable(null);
					ImageLoader.getInstance().displayImage(ImageUrls.buildResizeUrl(anchor.getAvatar(), 200, 200, 0), avatarView);
					break;
				}
				case 1: {
					anchor.setNick(data.getStringExtra("nick"));
					break;
				}
				case 6: {
					anchor.setIntro(data.getStringExtra("intro"));
					break;
				}
				case 2: {
					// A missing birthday extra stores 0, the epoch.
					anchor.setBirthday(data.getLongExtra("birthday", 0L));
					break;
				}
				case 3: {
					String provinceName = data.getStringExtra("province");
					// Names become ids in order, each looked up under its parent: the province id
					// narrows the city lookup, and the city id narrows the area lookup.
					int provinceId = LocationDb.getProvincePid(this, provinceName);
					String cityName = data.getStringExtra("city");
					int cityId = LocationDb.getCityPid(this, cityName, provinceId);
					String areaName = data.getStringExtra("area");
					int areaId = LocationDb.getAreaId(this, areaName, cityId);

					anchor.setProvince(provinceId);
					anchor.setCity(cityId);
					anchor.setArea(areaId);
					break;
				}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
			// The result can come after onStart, so the screen shows the value just chosen here.
			bindAnchorInfo();
		}
	}

	/**
	 * 设置编辑的内容
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_edit_avatar: {
			openAvatarCrop();
			break;
		}
		case R.id.mine_edit_nick: {
			editNick();
			break;
		}
		case R.id.mine_edit_birth: {
			editBirthday();
			break;
		}
		case R.id.mine_edit_location: {
			editLocation();
			break;
		}
		case R.id.mine_edit_intro: {
			editIntro();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edit);
		// The clone must exist before onStart binds it to the views.
		loadAnchorInfo();
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the screen shows the clone again after returning from a child
		// page.
		bindAnchorInfo();
	}
}
