/*
 * Drives the pre-live screen: a camera preview surface behind a room name field, a cover picker,
 * share channel buttons and a start button. Every click passes through onClick, which checks
 * login, camera readiness, definition support, a valid room name and in-flight request flags
 * before it dispatches. Starting goes from onStartButtonClicked through checkDeviceNetwork to
 * startLogin, startPreviewCheck or checkLiveDevice, and openLiveActivity finally opens the live
 * screen. The camera follows both the activity lifecycle and the surface callbacks: it opens when
 * the surface is created, preview is shown only while bSurfaceCreated is true, and onStop and
 * onSurfaceDestroyed release it. Shared singletons hold the cover bitmap, cover visibility, retry
 * count and anchor session across screens.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.dialog.ConfirmDialog;
import com.netease.live.android.entity.LoginAnchor;
import com.netease.live.android.entity.LoginAnchorRoom;
import com.netease.live.android.entity.LoginInfo;
import com.netease.live.android.helper.CameraManager;
import com.netease.live.android.helper.LiveExitHelper;
import com.netease.live.android.helper.LoginManager;
import com.netease.live.android.helper.NetworkMonitor;
import com.netease.live.android.helper.PromptDialogHelper;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.listener.ItemCheckListener;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.ControlButtons;
import com.netease.live.android.settings.NewSymbolBadges;
import com.netease.live.android.share.ShareManager;
import com.netease.live.android.update.UpdateLifecycle;
import com.netease.live.android.update.UpdateManager;
import com.netease.live.android.update.XmlVersionParser;
import com.netease.live.android.utils.NetworkUtils;
import com.netease.live.android.utils.TrackerEvents;
import com.netease.live.android.view.LiveReadyStart;
import com.netease.live.android.view.MainGuideView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 直播准备页面
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener,
    ItemCheckListener {
  
  /**
   * Back with the room name field focused only drops the keyboard and focus. Otherwise a confirm
   * dialog asks whether to exit, and its buttons go to listener objects that hold both the
   * activity and the dialog.
   */
  @Override
  public void onBackPressed() {
    if (roomNameEditText.hasFocus()) {
      hideKeyboardAndFocus();
      return;
    }

    ConfirmDialog dialog = new ConfirmDialog(MainActivity.this);
    dialog.setTitleText(R.string.exit_app_hint);
    dialog.setConfirmButton(R.string.exit_confirm, new MainConfirmListener(MainActivity.this, dialog));
    dialog.setCancelButton(R.string.exit_cancel, new MainCancelListener(MainActivity.this, dialog));
    dialog.show();

  }

  /**
   * MSG_DELAY_START is posted 800 ms after onStart when the camera cannot be reopened, and onStop
   * removes it. MSG_DELAY_START_CHECK is posted 1600 ms after a surface change while
   * MSG_DELAY_START is still pending.
   */
  static final int MSG_DELAY_START = 101;
  static final int MSG_DELAY_START_CHECK = 102;

  /**
   * Channel keys passed to isProviderAvailable in updateSharePlatformIcons.
   */
  private static final int PERMISSION_CHECK_WX = 0; // 微信
  private static final int PERMISSION_CHECK_SINA_WEIBO = 3; // 微薄


  // 未登录时点击这些控件需要先登录
  private boolean needsLogin(View view) {
    // The listed controls send a logged-out user to login. Every other view returns false and
    // passes on whatever the login state.
    switch (view.getId()) {
      case R.id.mine_btn:
      case R.id.mirror_btn:
      case R.id.title_text_view:
      case R.id.room_number_layout:
      case R.id.room_number_edit_view:
      case R.id.live_ready_start:
      case R.id.main_share_weibo:
      case R.id.main_share_wechat:
      case R.id.main_share_wechat_message:
        return !LoginInfo.isLogin();
      default:
        return false;
    }
  }

  /**
   * The personal center opens only when makeSureConnected reports a connection, which also updates
   * whether the room name field can take focus.
   */
  private void openMineActivity() {
    if (!makeSureConnected()) {
      return;
    }

    Intent intent = new Intent(MainActivity.this, MineActivity.class);
    startIntentWithTransition(intent);
  }

  /**
   * The room id goes into the "roomId" extra. Marking the prompt helper cancelled lets a later
   * checkDeviceNetwork, whose loaded flag is clear, take its cancelled branch and recheck the
   * retry count.
   */
  final void openLiveActivity(LoginAnchorRoom room) {
    Intent intent = new Intent(MainActivity.this, LiveActivity.class);
    intent.putExtra("roomId", room.getRoomId());
    startIntentWithTransition(intent);

    PromptDialogHelper.getInstance().setCancelled(true);

    RoomHelper.uploadRoomCover(this);
  }

  /**
   * Every screen change from here uses the same slide animation, applied right after
   * startActivity.
   */
  private void startIntentWithTransition(Intent intent) {
    startActivity(intent);
    overridePendingTransition(R.anim.enter_from_right, R.anim.enter_from_left);
  }

  private void goToLogin() {
    startActivity(new Intent(this, LoginActivity.class));
  }

  /**
   * The order of the checks matters. The keyboard hides unless the room name input itself was
   * tapped. Controls that need a login divert to LoginActivity. Other controls need cameraReady
   * and a supported definition. Every control then needs a valid room name and no request in
   * flight. Example: a logged-in user taps start while cameraReady is false, and gets only the
   * camera-busy toast.
   */
  @Override
  public void onClick(View view) {
    // 点击输入区域以外的控件时隐藏键盘
    if (view.getId() != R.id.room_number_layout && view.getId() != R.id.room_number_edit_view) {
      hideKeyboardAndFocus();
    }
    if (needsLogin(view)) {
      goToLogin();
      return;
    }

    // camera is not ready
    if (!cameraReady && !isActionButton(view)) {
      PromptDialogHelper.getInstance().togglePrompt(this, false);
      showToastMessage(R.string.camera_busy);
      return;
    }

    // action buttons skip the definition check
    if (isActionButton(view) || checkDefinitionSupported()) {
      // checkInput shows its own toast and focuses the field when it fails. canSubmit blocks while
      // the title is hidden for a capture, while a share login runs, and while any token, prompt
      // or room-name request is pending.
      if (!checkInput() || !canSubmit()) {
        return;
      }

      switch (view.getId()) {
        case R.id.mine_btn:// 个人中心
          TrackerEvents.trackAvatar();
          openMineActivity();
          break;
        case R.id.mirror_btn:// 配置按钮
          // The anchor dialog is placed at the mirror button's x position and at getTopHeight,
          // which is its top margin minus the status bar height.
          RoomHelper.showAnchorDialogForced(this, (int) mirrorBtn.getX(), getTopHeight());
          break;
        case R.id.focus_area:
          // isReadyStartActive is true when the extra panel of the ready view is hidden, so
          // autofocus runs only with the share panel closed.
          if (isReadyStartActive()) {
            triggerAutoFocus();
          }
          break;
        case R.id.title_text_view:// 选择封面
          // The extra panel is the share platform view set in initViews, so an open share panel is
          // closed before the cover flow starts.
          if (!isReadyStartActive()) {
            readyStartView.hideExtra();
          }
          TrackerEvents.trackScreenshot();
          // Depending on whether the prompt helper is visible, this either takes a cover picture
          // or returns from a chosen cover to the camera preview.
          handleCreateRoom();
          break;
        case R.id.camera_btn:
          if (!isReadyStartActive()) {
            readyStartView.hideExtra();
          }
          TrackerEvents.trackSwitchBeforeLive();
          startPreview();
          break;
        case R.id.room_number_layout:// 输入房间名
          TrackerEvents.trackEditBeforeLive();
          // Focus is requested only when connected, because makeSureConnected makes the field
          // unfocusable when the user is offline or logged out.
          if (!makeSureConnected()) {
            break;
          }
          roomNameEditText.requestFocus();
          break;
        case R.id.live_ready_start:// 开始直播
          TrackerEvents.trackStartLive();
          onStartButtonClicked();
          break;
        case R.id.main_share_weibo:
        case R.id.main_share_wechat:
        case R.id.main_share_wechat_message:
          // The clicked view id picks the share channel that the room name update flow uses.
          loginWithMode(view.getId());
          break;
        default:
          break;
      }
    }
  }

  /**
   * Without a first room on the session anchor the user is asked to retry. Otherwise the room id
   * and user number go to fetchData with a callback that holds this activity.
   */
  final void startLiveCheck() {
    if (AnchorSession.getInstance().getAnchor().getFirstRoom() == null) {
      showErrorRes(R.string.retry_commit);
      return;
    }

    RoomHelper.fetchData(
        AnchorSession.getInstance().getAnchor().getFirstRoom().getRoomId(), AnchorSession
            .getInstance().getAnchor().getUserNum(), new MainPushUrlCallback(this));
  }

  /**
   * 更新分享渠道图标状态
   */
  private void updateSharePlatformIcons() {
    // 微信
    if (shareManager.isProviderAvailable(this, PERMISSION_CHECK_WX, false)) {
      // Both message-style share buttons depend on the single check with key PERMISSION_CHECK_WX,
      // so they always show the same background.
      findViewById(R.id.main_share_wechat_message).setBackgroundResource(R.drawable.setting_item_checked_bg);
      findViewById(R.id.main_share_wechat).setBackgroundResource(R.drawable.setting_item_checked_bg);
    } else {
      findViewById(R.id.main_share_wechat_message).setBackgroundResource(R.drawable.setting_item_normal_bg);
      findViewById(R.id.main_share_wechat).setBackgroundResource(R.drawable.setting_item_normal_bg);
    }

    // 微薄
    if (shareManager.isProviderAvailable(this, PERMISSION_CHECK_SINA_WEIBO, false)) {
      findViewById(R.id.main_share_weibo).setBackgroundResource(R.drawable.setting_item_checked_bg);
    } else {
      findViewById(R.id.main_share_weibo).setBackgroundResource(R.drawable.setting_item_normal_bg);
    }
  }

  /**
   * The keep-screen-on flag and the transparent system bar are set before the content view. The
   * cached cover and the helper bitmap are cleared first, so the screen starts in the cover-select
   * state.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 持续点亮屏幕
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    initSystemBar(getResources().getColor(android.R.color.transparent));

    setContentView(R.layout.activity_main);

    // Setting loaded makes the next checkDeviceNetwork work out the retry count again from the
    // current network type.
    PromptDialogHelper.getInstance().setLoaded(true);
    RoomHelper.clearCoverCache(this);
    PromptDialogHelper.getInstance().recycleBitmap();

    cameraManager = CameraManager.getInstance();
    cameraManager.setBarHeight(getStatusBarHeight());
    cameraManager.setBarHeight(getNavigationBarHeight());

    // The providers registered here are unregistered in onDestroy.
    shareManager = ShareManager.getInstance();
    shareManager.initActiveProviders(this);
    shareManager.registerActiveProviders(this);

    initViews();
    // initViews must run first, because updateAnchorCover touches the views. With a null room it
    // falls back to showDefaultCover, which resets to cover-select only when the helper holds no
    // bitmap.
    updateAnchorCover(null);

    versionManager = UpdateManager.getInstance();
    // The update manager is attached before the check and then registered. onDestroy unregisters
    // it.
    versionManager.attach(this);
    versionManager.checkUpdate(new XmlVersionParser(), true);
    versionManager.register();

    // needRefresh makes the first refreshLoginState call startLogin with fresh set to true and
    // update the location. After that it is cleared.
    needRefresh = true;
  }

  /**
   * The share platform view becomes the extra panel of the ready view, and hideExtra and
   * isReadyStartActive act on it. The surface callback is added last, so the camera opens only
   * from onSurfaceCreated.
   */
  private void initViews() {
    settingsIndicator = findViewById(R.id.setting_new_flag);
    roomNameEditText = (EditText) findViewById(R.id.room_number_edit_view);
    inputLayout = findViewById(R.id.room_number_layout);
    previewBg = (ImageView) findViewById(R.id.preview_bg);
    titleTextView = (TextView) findViewById(R.id.title_text_view);

    guideView = (MainGuideView) findViewById(R.id.main_guide);
    readyStartView = (LiveReadyStart) findViewById(R.id.live_ready_start);
    readyStartView.setExtraView(findViewById(R.id.basic_share_platform_choose_view));
    loadingLayout = findViewById(R.id.anchor_live_ready_loading);

    // 可操作按钮状态控制器
    liveStateController = new ControlButtons(this);
    mirrorBtn = findViewById(R.id.mirror_btn);
    cameraButton = findViewById(R.id.camera_btn);

    // 事件监听初始化
    titleTextView.setOnClickListener(this);
    readyStartView.setOnClickListener(this);
    inputLayout.setOnClickListener(this);
    mirrorBtn.setOnClickListener(this);
    cameraButton.setOnClickListener(this);
    findViewById(R.id.mine_btn).setOnClickListener(this);
    findViewById(R.id.focus_area).setOnClickListener(this);
    // Listeners on bottom_ops and editTextHolder send taps there to onClick, which hides the
    // keyboard before its checks. The switch has no case for them.
    findViewById(R.id.bottom_ops).setOnClickListener(this);
    findViewById(R.id.editTextHolder).setOnClickListener(this);
    findViewById(R.id.main_share_wechat_message).setOnClickListener(this);
    findViewById(R.id.main_share_weibo).setOnClickListener(this);
    findViewById(R.id.main_share_wechat).setOnClickListener(this);

    bindInputListeners();

    // 本地预览层
    previewCover = (SurfaceView) findViewById(R.id.preview_cover);
    // Without a translucent status bar, the preview and the overlays are moved up by the status
    // bar height so they sit under it. With a height of 0, nothing moves.
    final int statusBarHeight = getStatusBarHeight();
    if (!isTranslucentStatusBar() && statusBarHeight > 0) {
      // 上移状态栏高度
      addViewMarginTop(previewCover, -statusBarHeight);
      addViewMarginTop(R.id.basic_share_platform_choose_view, -statusBarHeight);
      addViewMarginTop(R.id.top_ops, -statusBarHeight);
      addViewMarginTop(guideView, -statusBarHeight);
    }

    // The bottom controls are lifted by the navigation bar height so the bar does not cover them.
    if (hasNavBar()) {
      addViewMarginBottom(R.id.bottom_ops, getNavigationBarHeight());
    }

    previewHolder = previewCover.getHolder();
    previewHolder.addCallback(new MainSurfaceCallback(this));
  }

  /**
   * Taps on the field itself also reach onClick, where the room-name ids skip hiding the keyboard.
   * Focus, text-length and editor-action events go to separate listener objects that hold this
   * activity.
   */
  private void bindInputListeners() {
    roomNameEditText.setOnClickListener(this);
    roomNameEditText.setOnFocusChangeListener(new MainFocusListener(this));
    roomNameEditText.addTextChangedListener(new MainTextLimitWatcher(this));
    roomNameEditText.setOnEditorActionListener(new MainEditorActionListener(this));
  }

  /**
   * When an existing instance is reused, this repeats the cover reset from onCreate and sets
   * needRefresh, so the next onStart does a fresh login.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    PromptDialogHelper.getInstance().setLoaded(true);
    RoomHelper.clearCoverCache(this);
    PromptDialogHelper.getInstance().recycleBitmap();
    updateAnchorCover(null);

    needRefresh = true;
  }

  /**
   * The room name field can take focus only when the base check reports a connection and a user is
   * logged in. Otherwise setFocusable(false) makes it unfocusable.
   */
  @Override
  protected boolean makeSureConnected(boolean hasNotify) {
    boolean available = super.makeSureConnected(hasNotify);
    if (available && LoginInfo.isLogin()) {
      // 登录后房间名可编辑
      roomNameEditText.setFocusable(true);
      roomNameEditText.setFocusableInTouchMode(true);
    } else {
      roomNameEditText.setFocusable(false);
    }
    return available;
  }

  
  /**
   * Under a translucent status bar, the content view stops fitting the system windows. isComing
   * and inDisplay mark the screen as shown. When the camera cannot be reopened, MSG_DELAY_START is
   * scheduled for 800 ms later.
   */
  @Override
  protected void onStart() {
    super.onStart();
    if (isTranslucentStatusBar()) {
      ViewGroup content = ((ViewGroup) getWindow().getDecorView().findViewById(
          android.R.id.content));
      content.getChildAt(0).setFitsSystemWindows(false);
    }
    
    isComing = true;
    inDisplay = true;

    if (!isCameraReady(true)) {
      messageHandler.sendEmptyMessageDelayed(MSG_DELAY_START, 800);
    }

    // A connected, logged-in user has the anchor fetched again. Otherwise applyAnchorInfo(null)
    // fills the field from the locally saved room name when RoomHelper returns no name.
    if (makeSureConnected() && LoginInfo.isLogin()) {
      refreshLoginState();
    } else {
      applyAnchorInfo(null);
    }

    // 注册网络变化监听
    NetworkMonitor.getInstance().addListener(this);
    hideKeyboardAndFocus();
    updateSharePlatformIcons();
    updateSettingsVisibility();

    LiveExitHelper.getInstance().reportLastRoom();
  }

  /**
   * Preview is stopped only when a surface exists, but the camera is always released. Clearing
   * isRequestingLogin and restoring the title keeps canSubmit from staying blocked when the screen
   * returns.
   */
  @Override
  protected void onStop() {
    super.onStop();
    messageHandler.removeMessages(MSG_DELAY_START);

    if (bSurfaceCreated) {
      cameraManager.stopPreview();
    }
    cameraManager.releaseCamera();

    // 注销网络变化监听
    NetworkMonitor.getInstance().removeListener(this);

    // reset
    setTitleHidden(false, false);
    isRequestingLogin = false;

    // The prompt is toggled here with true. In onClick it is toggled with false when the camera is
    // busy.
    PromptDialogHelper.getInstance().togglePrompt(this, true);

    isComing = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The shared camera instance is reset only here, after onStop has already released the camera.
    CameraManager.getInstance().resetCamera();
    shareManager.unregisterActiveProviders(this);
    if (versionManager != null) {
      versionManager.unregister();
    }
  }

  /**
   * These controls skip the camera-ready and definition checks in onClick, but still go through
   * checkInput and canSubmit.
   */
  private boolean isActionButton(View view) {
    switch (view.getId()) {
      case R.id.mine_btn:
      case R.id.mirror_btn:
      case R.id.main_share_weibo:
      case R.id.main_share_wechat:
      case R.id.main_share_wechat_message:
        return true;
      default:
        return false;
    }
  }

  /**
   * The camera is reopened, and preview is shown only when a surface already exists. The return
   * value reports only whether the reopen succeeded.
   */
  private boolean isCameraReady(boolean hasNotify) {
    boolean available = cameraManager.reopenCamera();
    if (available && bSurfaceCreated) {
      // 可以开启预览
      cameraManager.showPreview(previewHolder);
    }
    return available;
  }

  /**
   * validateToken runs before every attempt. needRequestingToken is raised before the fetch, so a
   * second call starts no new fetch while it stays true, and canSubmit keeps blocking clicks for
   * that time.
   */
  private void startLogin(final boolean fresh, boolean needAutoLaunch) {
    validateToken();

    if (!needRequestingToken) {
      needRequestingToken = true;
      RoomHelper.fetchLoginAnchor(this, new MainConnectCallback(this, fresh,
          needAutoLaunch));
    }
  }

  /**
   * A token timeout returns without any message. Otherwise the server message is shown, or the
   * invalid-account text when the message is empty.
   */
  final void onRequestFailed(boolean fresh, String message, boolean needAutoLaunch,
      Throwable error) {
    if (isTokenTimeOut(error)) {
      return;
    }

    if (!TextUtils.isEmpty(message)) {
      showErrorMessage(message);
    } else {
      showErrorRes(R.string.invalid_account);
    }
  }

  /**
   * 根据当前登录的主播刷新房间信息和封面
   * 
   * @param success
   */
  final void updateAnchorInfo(boolean success) {
    // With a session anchor, its first room drives the cover and the loading indicator is shown.
    // Without one, both info and room stay null.
    LoginAnchorRoom room = null;
    LoginAnchor info;
    if (AnchorSession.getInstance().hasAnchorUser()) {
      info = AnchorSession.getInstance().getAnchor();
      room = info.getFirstRoom();
      setLoadingVisible(true);
    } else {
      setLoadingVisible(false);
      info = null;
    }

    // The field is overwritten only when its text is invalid or still equals the default pre-live
    // title, so a name the user typed survives a refresh.
    if (!canInput() || getString(R.string.pre_live_title).equals(roomNameEditText.getEditableText().toString())) {
      applyAnchorInfo(info);
    }
    updateAnchorCover(room);

    // On success the ready state is shown, and showGuideViewOnce is given the guide view. A
    // failure shows the invalid-account error.
    if (success) {
      showReadyState();
      RoomHelper.showGuideViewOnce(guideView);
    } else {
      showErrorRes(R.string.invalid_account);
    }
  }

  /**
   * INVISIBLE rather than GONE keeps the loading view's space in the layout.
   */
  final void setLoadingVisible(boolean visible) {
    if (visible) {
      loadingLayout.findViewById(R.id.anchor_live_ready_loading).setVisibility(View.VISIBLE);
    } else {
      loadingLayout.findViewById(R.id.anchor_live_ready_loading).setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 初始化房间信息
   * 
   * @param info
   *          LoginAnchor
   */
  private void applyAnchorInfo(LoginAnchor info) {
    // A room name from the server is passed through maskPhoneNumber, saved locally and then shown.
    // An empty name falls back to the name RoomHelper has saved.
    String roomName = RoomHelper.getFirstRoomName(info);

    if (!TextUtils.isEmpty(roomName)) {
      roomName = RoomHelper.maskPhoneNumber(roomName);
      RoomHelper.saveRoomName(roomName);
      roomNameEditText.setText(roomName);
    } else {
      roomNameEditText.setText(RoomHelper.getRoomName(this));
    }

    // 需要把焦点去掉
    hideKeyboardAndFocus();
  }

  /**
   * 初始化/恢复默认封面
   * 
   * @param room
   *          LoginAnchorRoom
   */
  private void updateAnchorCover(final LoginAnchorRoom room) {
    boolean needDefault = false;

    if (room == null) {
      needDefault = true;
    } else {
      final PromptDialogHelper helper = PromptDialogHelper.getInstance();
      if (helper.getBitmap() == null) {
        helper.setBitmap(RoomHelper.getRoomCover(this));
      }
      if (helper.getBitmap() == null && room != null) {
        final String cover = room.getLiveCoverUrl();
        final File file = RoomHelper.getRoomCoverFile(getApplicationContext());

        // 本地没有封面时异步加载网络封面
        if (!TextUtils.isEmpty(cover)) {
          boolean isDefaultCover = LoginManager.isAvatarUrl(cover);
          if (!isDefaultCover) {
            ImageLoader.getInstance().loadImage(cover,
                new ImageLoadListener(MainActivity.this, helper, file));
          }
        }
      }
      previewBg.setImageBitmap(helper.getBitmap());
      if (helper.getBitmap() != null) {
        setCoverState(true);
      } else {
        needDefault = true;
      }
    }

    if (needDefault) {
      showDefaultCover();
    }
  }

  /**
   * 点击选择封面：未选定时拍照，已选定时恢复预览
   */
  private void handleCreateRoom() {
    if (!PromptDialogHelper.getInstance().isVisible()) {
      setCoverState(false);
      return;
    }

    setTitleHidden(true, true);
    triggerAutoFocus();
    registerPreviewCallback();
  }

  private void registerPreviewCallback() {
    cameraManager.takePicture(new PictureTakenCallback(this));
  }

  /**
   * 摄像头是否已打开
   */
  final boolean isCameraReady() {
    if (cameraManager.isCameraOpen()) {
      return true;
    }

    readyStartView.showReady();
    showToastMessage(R.string.camera_busy);
    return false;
  }

  /**
   * 是否有可用的清晰度
   */
  final boolean checkDefinitionSupported() {
    // When no definition is supported, the start view returns to ready and an unsupported toast
    // appears.
    if (cameraManager.getSuportDefinition().isSuportNull()) {
      readyStartView.showReady();
      showToastMessage(R.string.definition_unsupported);
      return false;
    }

    return true;
  }

  /**
   * 房间名有变化时先提交房间名，否则直接检查直播信息
   */
  final void commitRoomName() {
    // isUpdatingRoomName is raised on entry, so repeat calls are ignored while it stays set.
    // Example: the field holds "Room A" and the first room's name is "Room A", so no remote update
    // happens and startLiveCheck runs at once.
    if (isUpdatingRoomName) {
      return;
    }

    isUpdatingRoomName = true;
    String roomName = roomNameEditText.getText().toString();
    if (roomName.equals(RoomHelper.getFirstRoomName(AnchorSession.getInstance().getAnchor()))) {
      startLiveCheck();
    } else {
      RoomHelper.updateRoomNameRemote(this, roomName,
          new RoomNameUpdateCallback(this));
    }
  }

  /**
   * Example: a top margin of 120 px and a status bar of 60 px give 60.
   */
  final int getTopHeight() {
    return ((ViewGroup.MarginLayoutParams) mirrorBtn.getLayoutParams()).topMargin
        - getStatusBarHeight();
  }

  final void updateSettingsVisibility() {
    // The settings badge uses INVISIBLE, so the layout does not shift when it toggles.
    if (NewSymbolBadges.hasNewSymbol(this)) {
      settingsIndicator.setVisibility(View.VISIBLE);
    } else {
      settingsIndicator.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * 开始直播
   */
  private void onStartButtonClicked() {
    // A cover file must exist before the network check. A live status other than 1 starts a
    // non-fresh login with auto-launch set. With status 1, an enabled anchor goes to the preview
    // check and anchor type 0 goes to the device status check. Any other combination does nothing.
    if (RoomHelper.getRoomCoverFile(this) == null || !RoomHelper.getRoomCoverFile(this).exists()) {
      showToastMessage(R.string.cover_pic_hint);
      return;
    }

    if (checkDeviceNetwork(true)) {
      int liveStatus = AnchorSession.getInstance().getLiveStatus();
      int anchorType = AnchorSession.getInstance().getAnchorType();
      if (liveStatus != 1) {
        startLogin(false, true);
      } else {
        if (isLiveEnabled()) {
          hideLoading(false);
          startPreviewCheck(true);
        } else if (anchorType == 0) {
          hideLoading(false);
          checkLiveDevice();
        }
      }
    }
  }

  private void checkLiveDevice() {
    RoomHelper.fetchAnchorStatus(this, new StartupCallback(this));
  }

  
  final boolean isLiveEnabled() {
    return AnchorSession.getInstance().isAnchorType();
  }

  /**
   * 开始直播前的登录校验
   * 
   * @param hasNotify
   */
  final void startPreviewCheck(boolean hasNotify) {
    if (needRequestingPrompt) {
      return;
    }

    needRequestingPrompt = true;
    LoginManager.login(new AuthCallback(this, hasNotify));
  }

  /**
   * If the delayed start from onStart is still pending, a follow-up check is queued 1600 ms later.
   * Otherwise the start task runs at once. Preview is stopped before the target size changes and
   * then shown again at the new size.
   */
  protected void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    if (messageHandler.hasMessages(MSG_DELAY_START)) {
      messageHandler
          .sendEmptyMessageDelayed(MSG_DELAY_START_CHECK, 1600);
    } else {
      delayedStartRunnable.run();
    }
    cameraManager.stopPreview();
    cameraManager.setTargetSize(format, width, height);
    cameraManager.showPreview(previewHolder);
  }

  private void startPreview() {
    cameraManager.startPreview(previewHolder);
  }

  private void triggerAutoFocus() {
    cameraManager.triggerAutoFocus();
  }

  protected void onSurfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
    // The flag is cleared first, because isCameraReady, setCoverState and setTitleHidden show
    // preview only while it is true.
    bSurfaceCreated = false;
    cameraManager.stopPreview();
    cameraManager.releaseCamera();
  }

  /**
   * Preview is not shown here. onSurfaceChanged shows it once the size is known.
   */
  protected void onSurfaceCreated(SurfaceHolder paramSurfaceHolder) {
    cameraManager.openCamera();
    bSurfaceCreated = true;
  }

  /**
   * The start view switches to its animating state whatever the value of stable.
   */
  private void hideLoading(boolean stable) {
    readyStartView.showAnimating();
    if (stable) {
      showToast(null);
    }
  }

  /**
   * Failures from the input method service are swallowed, so showing the keyboard never throws.
   */
  public void focusInput() {
    try {
      InputMethodManager imm = (InputMethodManager) getSystemService(
          INPUT_METHOD_SERVICE);
      imm.showSoftInput(roomNameEditText, 0);
    } catch (Throwable e) {
    }
  }

  final void hideKeyboard() {
    try {
      InputMethodManager imm = (InputMethodManager) getSystemService(
          INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(roomNameEditText.getWindowToken(), 0);
    } catch (Throwable e) {
    }
  }

  /**
   * Moving focus to editTextHolder, in both normal and touch mode, is what takes focus away from
   * the room name field.
   */
  final void hideKeyboardAndFocus() {
    // 隐藏键盘
    View focus = findViewById(R.id.editTextHolder);
    hideKeyboard();
    // 需要把焦点去掉
    focus.requestFocus();
    focus.requestFocusFromTouch();
  }

  /**
   * Sharing needs a session anchor with a first room. isRequestingLogin blocks canSubmit until it
   * is cleared, and onStop always clears it.
   */
  private void loginWithMode(int viewId) {
    boolean hasUserInfo = false;
    LoginAnchorRoom room = null;
    if (AnchorSession.getInstance().hasAnchorUser()) {
      hasUserInfo = true;
      room = AnchorSession.getInstance().getAnchor().getFirstRoom();
    }

    // 没有用户信息
    if (!hasUserInfo || room == null) {
      Toast.makeText(this, R.string.pre_login_need_login_unavaliavle, Toast.LENGTH_SHORT).show();
      return;
    }

    isRequestingLogin = true;
    RoomHelper.updateRoomNameFlow(this, shareManager, viewId, roomNameEditText.getText().toString(), 
        new ResetFlagTask(this));
  }

  /**
   * A disconnected or limited network fails, with an error only when hasNotify is set. The first
   * check after loaded was set clears loaded and sets the retry count to 1 only on Wi-Fi with
   * definition 16 supported, and to 0 otherwise. After a cancellation, a count of 1 drops to 0 off
   * Wi-Fi. Example: loaded with a mobile network gives a count of 0.
   */
  final boolean checkDeviceNetwork(boolean hasNotify) {
    int networkState = NetworkMonitor.getInstance().updateNetworkType(this);
    if (!NetworkUtils.isConnected(networkState)) {
      if (hasNotify) {
        showErrorRes(R.string.network_inactive);
      }
      return false;
    }

    if (NetworkUtils.isLimited(networkState)) {
      if (hasNotify) {
        showErrorRes(R.string.network_2g3g_limit);
      }
      return false;
    }

    if (PromptDialogHelper.getInstance().isLoaded()) {
      PromptDialogHelper.getInstance().setLoaded(false);
      if (NetworkUtils.isWifi(networkState)) {
        if (cameraManager.getSuportDefinition().isSuport(16)) {
          PromptDialogHelper.getInstance().setRetryCount(1);
        } else {
          PromptDialogHelper.getInstance().setRetryCount(0);
        }
      } else {
        PromptDialogHelper.getInstance().setRetryCount(0);
      }
    } else if (PromptDialogHelper.getInstance().isCancelled()) {
      PromptDialogHelper.getInstance().setCancelled(false);
      // 非wifi时重置重试次数
      if (PromptDialogHelper.getInstance().getRetryCount() == 1
          && !NetworkUtils.isWifi(networkState)) {
        PromptDialogHelper.getInstance().setRetryCount(0);
      }
    }
    return true;
  }

  /**
   * true means a cover is chosen: reselect text, cover image shown, helper marked not visible,
   * control buttons hidden. false goes back to select mode, shows preview if a surface exists and
   * shows the buttons only for a logged-in user.
   */
  final void setCoverState(boolean isReady) {
    if (isReady) {
      titleTextView.setText(R.string.face_reselect);
      previewBg.setVisibility(View.VISIBLE);
      PromptDialogHelper.getInstance().setVisible(false);
      liveStateController.setButtonsVisible(false);
    } else {
      titleTextView.setText(R.string.face_select);
      previewBg.setVisibility(View.INVISIBLE);
      PromptDialogHelper.getInstance().setVisible(true);
      // 重新恢复摄像头预览
      if (bSurfaceCreated) {
        cameraManager.showPreview(previewHolder);
      }

      if (LoginInfo.isLogin()) {
        liveStateController.setButtonsVisible(true);
      }
    }
  }

  /**
   * 没有封面图时恢复默认状态
   */
  final void showDefaultCover() {
    // The state is reset only when no cover bitmap is held, so a chosen cover is left alone.
    if (PromptDialogHelper.getInstance().getBitmap() == null) {
      setCoverState(false);
    }
  }

  /**
   * Nothing happens unless cameraReady is set.
   */
  final void showReadyState() {
    if (cameraReady) {
      readyStartView.reset();
      showToast(null);

      titleTextView.setVisibility(View.VISIBLE);
    }
  }

  final void showErrorRes(int strRes) {
    showErrorMessage(getString(strRes));
  }

  /**
   * While the camera is not ready, errors are dropped without any toast.
   */
  final void showErrorMessage(String message) {
    if (cameraReady) {
      readyStartView.showReady();
      showToast(message);
    }
  }

  private void showToast(String message) {
    // A null message shows nothing.
    if (message != null) {
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
  }

  private void showToastMessage(int resId) {
    // A resource id of 0 or less shows nothing.
    if (resId > 0) {
      Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * With hidden set, the title, the cover image and the camera button hide. Otherwise the title
   * and the button return, and the cover image returns only while a cover is chosen.
   * shouldHideTitle copies hidden and blocks canSubmit while it is true.
   */
  final void setTitleHidden(boolean hidden, boolean show) {
    if (show && bSurfaceCreated) {
      cameraManager.showPreview(previewHolder);
    }

    if (hidden) {
      titleTextView.setVisibility(View.INVISIBLE);
      previewBg.setVisibility(View.INVISIBLE);
      cameraButton.setVisibility(View.INVISIBLE);
    } else {
      titleTextView.setVisibility(View.VISIBLE);
      cameraButton.setVisibility(View.VISIBLE);

      if (!PromptDialogHelper.getInstance().isVisible()) {
        previewBg.setVisibility(View.VISIBLE);
      }
    }

    shouldHideTitle = hidden;
  }

  private void refreshLoginState() {
    hideLoading(true);

    // Only the first refresh after onCreate or onNewIntent is a fresh login and updates the
    // location.
    if (needRefresh) {
      startLogin(true, false);
      RoomHelper.updateLocation(MainActivity.this);

      needRefresh = false;
    } else {
      startLogin(false, false);
    }
  }

  final boolean canInput() {
    // The editable text is checked by RoomHelper.isValidRoomName, which checkInput and
    // updateAnchorInfo both rely on.
    return RoomHelper.isValidRoomName(roomNameEditText.getEditableText().toString());
  }

  final boolean checkInput() {
    if (!canInput()) {
      Toast.makeText(getApplicationContext(), R.string.room_name_invalid, Toast.LENGTH_SHORT).show();
      if (roomNameEditText.isFocused()) {
        focusInput();
      } else {
        roomNameEditText.requestFocus();
      }
      return false;
    }
    return true;
  }

  private boolean canSubmit() {
    // Any pending request, share login or hidden title blocks a click from being submitted.
    return !shouldHideTitle && !isRequestingLogin && !isRequesting();
  }

  private boolean isRequesting() {
    return needRequestingPrompt || needRequestingToken || isUpdatingRoomName;
  }

  private boolean isReadyStartActive() {
    return readyStartView.isExtraHidden();
  }

  @Override
  public void onItemChecked(int state, boolean changed) {
    // When the user is connected and logged in, a checked item triggers a new anchor fetch and
    // refreshes the ready state.
    if (makeSureConnected() && LoginInfo.isLogin()) {
      startLogin(false, false);
      showReadyState();
    }
  }

  /**
   * Static, so other classes can read them. isComing is true between onStart and onStop. inDisplay
   * is set in onStart.
   */
  public static boolean isComing;
  public static boolean inDisplay;

  // 防止重复请求的标志位
  boolean isUpdatingRoomName;
  /**
   * Raised in startPreviewCheck. Both this flag and isUpdatingRoomName feed isRequesting.
   */
  boolean needRequestingPrompt;

  private View settingsIndicator;
  EditText roomNameEditText;
  View inputLayout;
  ImageView previewBg;
  private TextView titleTextView;
  private View cameraButton;
  View mirrorBtn;
  private LiveReadyStart readyStartView;
  private View loadingLayout;
  private ControlButtons liveStateController;

  private SurfaceView previewCover;
  private SurfaceHolder previewHolder;
  // surface是否已创建
  private boolean bSurfaceCreated;
  CameraManager cameraManager;
  /**
   * Read by onClick, showReadyState and showErrorMessage to decide whether camera actions and
   * messages go ahead.
   */
  boolean cameraReady;

  private MainGuideView guideView;
  // 自动更新
  private UpdateLifecycle versionManager;
  /**
   * Set by onCreate and onNewIntent, and consumed once by refreshLoginState.
   */
  private boolean needRefresh;
  // 三方分享
  private ShareManager shareManager;
  // 不展示顶部
  private boolean shouldHideTitle;
  /**
   * Raised by loginWithMode and cleared in onStop.
   */
  boolean isRequestingLogin;
  /**
   * Raised by startLogin to stop a second anchor fetch from starting.
   */
  boolean needRequestingToken;

  /**
   * Both objects receive this activity. onSurfaceChanged either runs the task directly or queues a
   * message to this handler.
   */
  final Handler messageHandler = new MainHandler(this);
  final Runnable delayedStartRunnable = new MainStartupTask(this);

}
