/*
 * Header of the mine screen showing the anchor's nickname, intro, avatar and level icon. The
 * constructor casts its context to MineActivity, so the layout can only be inflated inside that
 * activity. onFinishInflate binds the child views and click handling. handleActivityResult updates
 * the session and reloads the avatar after an edit. loadAvatar fetches a 200 by 200 resized image
 * into the circle view, and AvatarLoadingListener also hands that bitmap to the background view.
 */
package com.netease.live.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.MineActivity;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.entity.LoginAnchorMineInfo;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.utils.ImageUrls;
import com.netease.live.android.utils.Navigator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserInfoLayout extends RelativeLayout implements View.OnClickListener {
	private TextView backButton;
	private TextView introText;
	private TextView nickText;
	private MineActivity activity;
	/**
	 * Package-private so AvatarLoadingListener can set the loaded bitmap on it.
	 */
	MineBackgroundView backgroundView;
	private CircleImageView avatarView;
	private ImageView levelIcon;

	public UserInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Throws ClassCastException if the layout is inflated with any other context.
		activity = (MineActivity) context;
	}

	private void loadAvatar(String avatar) {
		// Cancels any earlier load on the same view so an older request does not finish over the
		// new avatar.
		ImageLoader.getInstance().cancelDisplayTask(avatarView);
		DisplayImageOptions options = DisplayImageOptions.createSimple();
		// ARGB_8888 decoding keeps full colour and alpha.
		options.getDecodingOptions().inPreferredConfig = Bitmap.Config.ARGB_8888;
		ImageLoader.getInstance().displayImage(
				ImageUrls.buildResizeUrl(avatar, 200, 200, 0),
				avatarView, options, new AvatarLoadingListener(this));
	}

	public void cancelAvatarLoading() {
		ImageLoader.getInstance().cancelDisplayTask(avatarView);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; other result codes are ignored.
		if(resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
			// Code 100 carries a new avatar: the session copy is updated only when an anchor is
			// logged in, but a non-empty avatar is always reloaded into the view.
			case 100: {
				String avatar = data.getStringExtra("avatar");
				if (!TextUtils.isEmpty(avatar)) {
					if (AnchorSession.getInstance().hasAnchorUser()) {
						// 主播已登录
						AnchorSession.getInstance().getAnchor().setAvatar(avatar);
					}
					loadAvatar(avatar);
				}
				break;
			}
			// Code 101 stores the new nickname in the session only; the nick text changes when
			// updateUserInfo next reads it.
			case 101: {
				String nickname = data.getStringExtra("nick");
				if(!TextUtils.isEmpty(nickname) && AnchorSession.getInstance().hasAnchorUser())
				{
					AnchorSession.getInstance().getAnchor().setNick(nickname);
				}
			}

			}
		}
	}

	public void updateLevelIcon(LoginAnchorMineInfo mineInfo, boolean supervisor) {
		// A resId of 0 means no icon, which clears the image below.
		int resId = 0;
		if (!supervisor) {
			// Selected index 0 to 5 maps to level1 to level6; any other index, or a supervisor,
			// clears the icon.
			switch (AnchorSession.getInstance().getSelectedIndex()) {
			case 0:
				resId = R.drawable.level1;
				break;
			case 1:
				resId = R.drawable.level2;
				break;
			case 2:
				resId = R.drawable.level3;
				break;
			case 3:
				resId = R.drawable.level4;
				break;
			case 4:
				resId = R.drawable.level5;
				break;
			case 5:
				resId = R.drawable.level6;
				break;
			}
		}
		if(resId > 0) {
			levelIcon.setImageResource(resId);
		} else {
			levelIcon.setImageDrawable(null);
		}
	}

	public void updateUserInfo(boolean fromAnchor, boolean triggerCallback) {
		// Without an anchor, the room name is shown, and the intro and avatar are left as they
		// were.
		if(!fromAnchor) {
			nickText.setText(RoomHelper.getRoomName(getContext()));
		} else {
			LoginAnchor anchor = AnchorSession.getInstance().getAnchor();
			nickText.setText(anchor.getNick());
			// The avatar is only reloaded when triggerCallback is true and the stored avatar is
			// non-empty.
			if(triggerCallback) {
				String avatar = anchor.getAvatar();
				if (!TextUtils.isEmpty(avatar)) {
					loadAvatar(avatar);
				}
			}
			introText.setText(anchor.getIntro());
		}
	}

	public void bindMineInfo(LoginAnchorMineInfo mineInfo, boolean supervisor) {
		updateLevelIcon(mineInfo, supervisor);
	}

	@Override
	public void onClick(View view) {
		// A click on the whole layout opens the edit screen with request code 201, and the back
		// button closes the activity.
		if(view == this) {
			Navigator.openMineEdit(activity, 201);
		} else if(view == backButton) {
			activity.finish();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		backgroundView = (MineBackgroundView) findViewById(R.id.background);
		avatarView = (CircleImageView) findViewById(R.id.mask);
		levelIcon = (ImageView) findViewById(R.id.level);
		nickText = (TextView) findViewById(R.id.username);
		backButton = (TextView) findViewById(R.id.back_btn);
		introText = (TextView) findViewById(R.id.signature);

		backButton.setOnClickListener(this);

		// The whole layout only becomes clickable if an anchor is logged in when inflation
		// finishes.
		if(AnchorSession.getInstance().hasAnchorUser()) {
			setOnClickListener(this);
		}
	}

}
