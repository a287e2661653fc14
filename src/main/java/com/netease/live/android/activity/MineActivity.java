/*
 * Shows the signed-in anchor's profile screen: a user info header, a live certification item, an
 * account record item, and entries that open messages, help, about and profile editing. onCreate
 * lays out the views and binds an empty LoginAnchorMineInfo. Each onStart then calls loadMineInfo,
 * whose callbacks can feed updateMineInfo and updateLiveMenu. anchorMineInfo holds the latest
 * bound info and is read when the account item is tapped. resetLiveMenu disables the live item
 * while its state is fetched, and updateLiveMenu is the method here that enables it again.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.entity.LoginAnchorMineInfo;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.helper.CheckCallback;
import com.netease.live.android.helper.LoginManager;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.NewSymbolBadges;
import com.netease.live.android.utils.Navigator;
import com.netease.live.android.utils.ToastUtils;
import com.netease.live.android.view.MineMenuItem;
import com.netease.live.android.view.MineTitleBarView;
import com.netease.live.android.view.UserInfoLayout;

public class MineActivity extends BaseFragmentActivity implements View.OnClickListener {

	private MineTitleBarView titleBar;
	private MineMenuItem liveMenuItem, accountMenuItem, settingsMenuItem;
	private UserInfoLayout userInfoLayout;
	LoginAnchorMineInfo anchorMineInfo;

	private void initViews() {
		titleBar = (MineTitleBarView) findViewById(R.id.title_bar);
		
		liveMenuItem = (MineMenuItem) findViewById(R.id.mine_menu_open);
		accountMenuItem = (MineMenuItem) findViewById(R.id.mine_menu_account);

		userInfoLayout = (UserInfoLayout) findViewById(R.id.mine_user_info_layout);
		settingsMenuItem = (MineMenuItem) findViewById(R.id.mine_settings);
		int statusBarHeight = getStatusBarHeight();

		// Without a translucent status bar, negative top margins of the bar's height pull the
		// title bar and main layout up. When a navigation bar exists, the main layout also gets a
		// bottom margin of that bar's height.
		if (!isTranslucentStatusBar()) {
			if (statusBarHeight > 0) {
				addViewMarginTop(titleBar, -statusBarHeight);
				addViewMarginTop(R.id.mine_main_layout, -statusBarHeight);
			}
		}
		if (hasNavBar()) {
			addViewMarginBottom(R.id.mine_main_layout, getNavigationBarHeight());
		}
		accountMenuItem.setOnClickListener(this);
		liveMenuItem.setOnClickListener(this);
		settingsMenuItem.setOnClickListener(this);
		findViewById(R.id.mine_title_back).setOnClickListener(this);
		findViewById(R.id.mine_menu_about).setOnClickListener(this);
		findViewById(R.id.mine_menu_help).setOnClickListener(this);
		findViewById(R.id.mine_more).setOnClickListener(this);
		
		// The edit entry is clickable only for a signed-in anchor. Otherwise it is made INVISIBLE,
		// which hides it but keeps its space in the layout.
		if (AnchorSession.getInstance().hasAnchorUser()) {
			accountMenuItem.setVisibility(View.VISIBLE);
			findViewById(R.id.mine_edit).setOnClickListener(this);
		} else {
			findViewById(R.id.mine_edit).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * textResId is the string resource id of the prompt; zero or less leaves the value empty. The item is always made visible, and it is
	 * only enabled when hasCertification is true.
	 */
	void updateLiveMenu(int textResId, boolean hasCertification) {

		TextView valueText = liveMenuItem.getValueView();
		if (textResId > 0) {
			valueText.setText(textResId);
		} else {
			valueText.setText("");
		}
		liveMenuItem.setEnabled(hasCertification);
		liveMenuItem.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新账户信息
	 */
	void updateMineInfo(final LoginAnchorMineInfo anchorInfo, boolean reloadAvatar) {
		// Kept for onClick, which passes its live count, total live time and followed count to the
		// record page.
		this.anchorMineInfo = anchorInfo;
		userInfoLayout.bindMineInfo(anchorInfo, reloadAvatar);

		// Every rebind disables the live item and asks RoomHelper for the user's state again
		// through MineMessageCallback.
		resetLiveMenu();
	}

	private void setMenuTexts() {
		// Each badge is shown when NewSymbolBadges reports the symbol for that view id as cleared.
		// onClick sets state 1 for the same three ids, and this method reads it back on the next
		// onStart.
		accountMenuItem.setBadgeVisible(NewSymbolBadges.isSymbolCleared(this, R.id.mine_menu_account));
		liveMenuItem.setBadgeVisible(NewSymbolBadges.isSymbolCleared(this, R.id.mine_menu_open));
		settingsMenuItem.setBadgeVisible(NewSymbolBadges.isSymbolCleared(this, R.id.mine_settings));
	}

	/**
	 * Does nothing when no anchor is signed in. A missing or timed-out access token is renewed
	 * first, and MineTokenCallback then reloads; a refused one goes through MineInfoCallback.
	 */
	final void loadMineInfo(final boolean refresh) {
		if (isLoggedIn()) {
			if (!LoginInfo.isLiveEnable(false)) {
				LoginManager.login(new MineTokenCallback(this));
				return;
			}
			LoginAnchor anchor = AnchorSession.getInstance().getAnchor();
			ServerApi.fetchAnchorInfo(anchor.getUserId(), anchor.getUserNum(), new MineInfoCallback(this, refresh));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The info layout gets every result first, whatever its request code or outcome.
		userInfoLayout.handleActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 编辑资料页返回
			case 201:
				// 201 is the request code onClick uses to open the edit page, so a saved edit
				// rebuilds the header with the avatar reloaded.
				refreshUserInfo(true);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.mine_menu_account: {
			if (anchorMineInfo != null) {
				NewSymbolBadges.setSymbolState(this, R.id.mine_menu_account, 1);
				Navigator.openLiveRecord(this, anchorMineInfo.getLiveCount(), anchorMineInfo.getLiveTotalTime(),
						anchorMineInfo.getFollowedCount());
			} else {
				// Only reached while anchorMineInfo is null. Because onCreate binds an empty info
				// object, the record page otherwise opens with that object's values until fetched
				// info replaces it.
				ToastUtils.showDefaultToast(getApplicationContext());
			}
			break;
		}
		case R.id.mine_menu_open: {
			NewSymbolBadges.setSymbolState(this, R.id.mine_menu_open, 1);
			Navigator.openCertificationEntry(this);
			break;
		}

		case R.id.mine_settings: {
			NewSymbolBadges.setSymbolState(this, R.id.mine_settings, 1);
			Navigator.openMineMessages(this);
			break;
		}

		case R.id.mine_menu_help: {
			Navigator.openMineHelp(this);
			break;
		}
		case R.id.mine_menu_about: {
			Navigator.openMineAbout(this);
			break;
		}
		case R.id.mine_title_back:
			finish();
			break;
		case R.id.mine_edit: {
			Navigator.openMineEdit(this, 201);
			break;
		}
		case R.id.mine_more:
			RoomHelper.showCertificationDialog(this);
			break;
		}
	}

	/**
	 * Only anchor accounts go on. The login check is asynchronous, and a confirmed login renews
	 * the access token that was refused; MineTokenCallback then reloads the info.
	 */
	final void requestLiveAction() {
		// Only anchor-type accounts go on. The callback acts only on a confirmed login and ignores
		// the failed flag and the throwable.
		if (canOpenRoom()) {
			LoginManager.checkLogin(new CheckCallback() {
				@Override
				public void onResult(boolean hasLogin, boolean failed, Throwable throwable) {
					if (hasLogin) {
						LoginManager.login(new MineTokenCallback(MineActivity.this));
					}
				}
			});
		}
	}

	final void refreshUserInfo(boolean reload) {
		userInfoLayout.updateUserInfo(isLoggedIn(), reload);
	}

	private void resetLiveMenu() {
		// Disabled before the fetch starts, so it stays off until updateLiveMenu receives a
		// certification result.
		liveMenuItem.setEnabled(false);
		RoomHelper.fetchUserInfo(this, new MineMessageCallback(this));
	}

	private boolean canOpenRoom() {
		// Being signed in passes isLoggedIn, but opening a room also depends on the session's
		// anchor type.
		return AnchorSession.getInstance().isAnchorType();
	}

	private boolean isLoggedIn() {
		return AnchorSession.getInstance().hasAnchorUser();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The system bar is set up with a transparent color before the content view is set.
		initSystemBar(getResources().getColor(android.R.color.transparent));
		setContentView(R.layout.activity_mine);
		// initViews must run before the next two calls, because they use userInfoLayout and
		// liveMenuItem.
		initViews();
		refreshUserInfo(true);
		// An empty info object fills the header at once, before any fetch has returned.
		updateMineInfo(new LoginAnchorMineInfo(), true);
	}

	@Override
	protected void onDestroy() {
		// Pending avatar loads are cancelled before the activity is torn down.
		userInfoLayout.cancelAvatarLoading();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isTranslucentStatusBar()) {
			// With a translucent status bar, the content root stops fitting system windows, so it
			// is laid out under the bar. initViews skips its margin changes in this case.
			ViewGroup contentParent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			contentParent.getChildAt(0).setFitsSystemWindows(false);
		}
		// Runs on every start, so the info, the live item and the badges refresh each time the
		// screen comes back.
		loadMineInfo(false);
		resetLiveMenu();
		setMenuTexts();

	}

}
