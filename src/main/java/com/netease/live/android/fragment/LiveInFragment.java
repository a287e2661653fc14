/*
 * Drives the on-air overlay of a live room: status bars, side and gift buttons, a traffic readout,
 * network indicators and chat or welcome banners. Room messages arrive as JSON through
 * onJsonResult and are routed by their respType to the dispatchers placed in messageHandlers at
 * construction. Panel visibility is driven by clicks and by delayed messages posted to the shared
 * handler, which are removed and re-posted so only one of each is pending. The host is stored in
 * onAttach and is needed by onCreate; views are bound in onCreateView; fragmentsHelper, the
 * battery receiver, polling and the timer are set up in onStart and partly torn down in onStop.
 */
package com.netease.live.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.RoomActivity;
import com.netease.live.android.animation.FlipAnimation;
import com.netease.live.android.animation.MotionAnimation;
import com.netease.live.android.entity.Gift;
import com.netease.live.android.entity.SpecialInfoEntity;
import com.netease.live.android.settings.AnchorSession;
import com.netease.live.android.settings.PreferenceStore;
import com.netease.live.android.helper.InteractiveGuideHelper;
import com.netease.live.android.helper.LiveFragmentsHelper;
import com.netease.live.android.helper.NetworkMonitor;
import com.netease.live.android.helper.PromptDialogHelper;
import com.netease.live.android.helper.RoomHelper;
import com.netease.live.android.helper.ShakeDetector;
import com.netease.live.android.listener.ItemCheckListener;
import com.netease.live.android.listener.JsonResultListener;
import com.netease.live.android.json.JsonDispatcher;
import com.netease.live.android.provider.HelperProvider;
import com.netease.live.android.share.ShareManager;
import com.netease.live.android.utils.DisplayUtils;
import com.netease.live.android.utils.LocationUtils;
import com.netease.live.android.utils.Logger;
import com.netease.live.android.utils.NetworkUtils;
import com.netease.live.android.utils.StringUtils;
import com.netease.live.android.utils.TrackerEvents;
import com.netease.live.android.view.LiveInAllMessageListView;
import com.netease.live.android.view.LiveInChatSpecialViewGroup;
import com.netease.live.android.view.LiveInWelcomeFlowerViewGroup;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInFragment extends BackHandledFragment implements ItemCheckListener, View.OnClickListener, JsonResultListener {
    /**
     * Static flag read in onResume: when set, fragmentsHelper.handleCommand(2) runs once and the
     * flag is cleared.
     */
    public static boolean needsReload;
    /**
     * Makes the toast for the lowest network tier (level below 15) appear at most once per
     * fragment instance.
     */
    boolean lowNetworkWarned;//网络状况低
    /**
     * 观众数
     */
    int audienceCount = 0;
    int elapsedSeconds;
    TextView audienceCountText;
    AlphaAnimation blinkAnimation;//低格网络状况报警
    View dividerView;
    private boolean giftPanelExpanded;
    private ImageView liveIcon;
    private ImageView networkIcon;
    private ImageView signalIcon;
    /**
     * 网络状况强弱
     */
    float networkLevel = 100.0F;
    ViewGroup rightPanel;
    private ImageView exitButton;
    private TextView switchButton;
    TextView roomIdText;
    private LiveInChatSpecialViewGroup specialChatView;
    private LiveInAllMessageListView messageListView;
    LiveInWelcomeFlowerViewGroup welcomeFlowerView;
    private TextView statusText;
    private ViewGroup trafficPanel;
    private ViewGroup bottomPanel;
    private ViewGroup giftPanel;
    /**
     * Only ever set to true in this file, each time right before toggleTrafficPanel is called from
     * onClick.
     */
    private boolean trafficPanelExpanded;
    ViewGroup panelView;
    ViewGroup chatPanel;
    /**
     * Flipped by the gift_7 click instead of toggling the side panel when the anchor session has a
     * selected index above 0.
     */
    private boolean sidePanelToggled;
    AlphaAnimation slowBlinkAnimation;
    /**
     * Separate one-time toast flag for the second tier (level 15 up to below 20), so each tier
     * warns at most once even though both use the same text.
     */
    boolean poorNetworkWarned;
    /**
     * 顶部面板
     */
    private ViewGroup topPanel;
    /**
     * 计时器
     */
    private Chronometer liveTimer;
    TextView menuText;
    InteractiveGuideHelper statusHelper;
    private View overlayView;
    LiveFragmentsHelper fragmentsHelper;
    /**
     * Host set in onAttach; it also serves as LiveActivity and HelperProvider through casts, so
     * the host has to implement those types or those calls throw ClassCastException.
     */
    RoomActivity roomActivity;
    /**
     * 界面不可见时暂存，恢复后再执行的任务
     */
    private Runnable pendingRunnable;
    private BatteryReceiver batteryReceiver;
    /**
     * Last value passed to setStatus; onStart applies it again so the status text survives a stop
     * and start.
     */
    private int currentStatus;
    /**
     * Set false in onPause and true at the end of onResume; onItemChecked runs its task at once
     * only when this is true and the fragment is visible.
     */
    private boolean isResumed;
    private FragmentManager fragmentManager;
    private final boolean enabled = true;
    private boolean firstLoad = true;
    /**
     * LiveInHandler gets this fragment; this file posts its messages 103, 104, 105 and 106 with
     * delays and removes pending 104 and 105 before posting them again.
     */
    private final Handler handler = new LiveInHandler(this);
    /**
     * Keyed by the respType of incoming JSON; onJsonResult ignores types that have no entry.
     */
    private final HashMap<String, JsonDispatcher> messageHandlers = new HashMap();



    /**
     * The map is filled here, not in a lifecycle callback, so it is complete before the host can
     * deliver any JSON.
     */
    public LiveInFragment() {
        registerHandlers();
    }

    /**
     * 按GBK长度截断文字并追加省略号
     *
     * @param content
     * @param length
     * @return
     */
    String truncateText(String content, int length) {
        // Only shortens when the length from StringUtils.getGbkLength exceeds the limit. It first
        // cuts to the limit in chars (a shorter text stays whole), then drops one char per pass
        // until the measured length fits. The ellipsis is appended in both cases.
        if (StringUtils.getGbkLength(content) > length) {
            content = content.substring(0, Math.min(length, content.length()));
            int cut = content.length();
            while (StringUtils.getGbkLength(content) > length) {
                cut--;
                content = content.substring(0, cut);
            }
        }
        content += "...";
        return content;
    }

    /**
     * Returns false, so this fragment never claims touch events handed to it.
     */
    @Override
    public boolean handleTouch(MotionEvent motionevent) {
        return false;
    }

    /**
     * Acts only when NetworkMonitor is not already showing its loading prompt. It closes an open
     * shake dialog first so the two don't stack, shows the prompt with resId, posts message 103
     * for five seconds later, and marks PromptDialogHelper as cancelled.
     */
    private void showGuide(int resId) {
        if (!NetworkMonitor.getInstance().isLoadingShowing()) {
            ShakeDetector shakeDetector = ((LiveActivity) roomActivity).getShakeDetector();
            if (shakeDetector.isDialogShowing())
                shakeDetector.dismissDialog();
            NetworkMonitor.getInstance().showLoading(roomActivity, resId);
            handler.sendEmptyMessageDelayed(103, 5000L);
            PromptDialogHelper.getInstance().setCancelled(true);
        }
    }

    /**
     * 设置网络状态显示
     *
     * @param status
     */

    private void setStatus(int status) {
        currentStatus = status;
        switch (status) {
            case 0:
                Drawable drawable = roomActivity.getResources().getDrawable(R.drawable.good);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                statusText.setCompoundDrawables(drawable, null, null, null);
                statusText.setText(R.string.live_status_good);
                break;
            case 1:
                Drawable cellularIcon = roomActivity.getResources().getDrawable(R.drawable.good_blur);
                cellularIcon.setBounds(0, 0, cellularIcon.getMinimumWidth(), cellularIcon.getMinimumHeight());
                statusText.setCompoundDrawables(cellularIcon, null, null, null);
                statusText.setText(R.string.live_status_cellular);
                break;
            case 2:
                Drawable poorIcon = roomActivity.getResources().getDrawable(R.drawable.poor_blur);
                poorIcon.setBounds(0, 0, poorIcon.getMinimumWidth(), poorIcon.getMinimumHeight());
                statusText.setCompoundDrawables(poorIcon, null, null, null);
                statusText.setText(R.string.live_status_poor);
                break;
        }
    }

    /**
     * Thirteen message types map to their own dispatcher objects, each holding this fragment.
     * Calling put again with the same key would replace the earlier dispatcher.
     */
    private void registerHandlers() {
        messageHandlers.put("dashboard", new RoomInfoHandler(this));
        messageHandlers.put("enter", new AudienceJoinHandler(this));
        messageHandlers.put("roomNumberUpdateMsg", new AudienceCountHandler(this));
        messageHandlers.put("roomBroadcastStart", new AnchorUpdateHandler(this));
        messageHandlers.put("roomBroadcastEnd", new LiveStateHandler(this));
        messageHandlers.put("groupChatMsg", new GroupChatHandler(this));
        messageHandlers.put("groupChatWithAtMsg", new AtChatHandler(this));
        messageHandlers.put("sendAnchorFreeGiftMsg", new RoomMessageHandler(this));
        messageHandlers.put("mobileFreeGiftMsg", new FromUserNoticeHandler(this));
        messageHandlers.put("sendAnchorGiftMsg", new GiftMessageHandler(this));
        messageHandlers.put("exit", new AudienceLeaveHandler(this));
        messageHandlers.put("giftComboMsg", new GiftHandler(this));
        messageHandlers.put("guardBuyMsg", new GuardBuyHandler(this));
    }

    /**
     * 更新网络信号UI 显示
     *
     * @param status
     */
    private void updateSignalIcon(int status) {
        switch (status) {
            case -1:
                signalIcon.setImageDrawable(null);
                break;

            case 0:
                signalIcon.setImageResource(R.drawable.out_of_range);
                break;

            case 1:
                signalIcon.setImageDrawable(null);
                break;

            case 2:
                signalIcon.setImageResource(R.drawable.no_signal);
                break;

            case 3:
                signalIcon.setImageResource(R.drawable.wifi_signal);
                break;

            case 4:
                signalIcon.setImageDrawable(null);
                break;
        }
    }

    /**
     * The checker is built every time but handed to NetworkMonitor polling only when no task is
     * waiting in pendingRunnable.
     */
    private void registerRoomListener() {
        ActiveChecker activeChecker = new ActiveChecker(this);
        if (pendingRunnable == null)
            NetworkMonitor.getInstance().startPolling(activeChecker);
    }

    /**
     * 隐藏面板
     *
     * @param animated
     */
    final void hidePanels(boolean animated) {
        if (topPanel.getVisibility() == View.VISIBLE) {
            hideGiftButtons(animated);
            hideSidePanel(animated);
            if (animated) {
                MotionAnimation topAnimation = new MotionAnimation(0, 0, 500, 0, 0, 0, -topPanel.getHeight(), 1, 0,
                        0, 0, 0, 0);
                MotionAnimation bottomAnimation = new MotionAnimation(0, 0, 500, 0, bottomPanel.getHeight(), 0, 0, 0,
                        1, 0, 0, 0, 0);
                MotionAnimation rightAnimation = new MotionAnimation(0, 0, 500, 0, 0, rightPanel.getWidth(), 0, 1, 0,
                        0, 0, 0, 0);
                topPanel.startAnimation(topAnimation);
                bottomPanel.startAnimation(bottomAnimation);
                rightPanel.startAnimation(rightAnimation);
            }
            topPanel.setVisibility(View.INVISIBLE);
            rightPanel.setVisibility(View.INVISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the result of checkNetwork and shows the loading prompt for an unavailable network
     * when it fails. For example, a mobile connection while resolution mode is 1 gives false and
     * shows the prompt.
     */
    final boolean ensureNetworkReady() {
        boolean flag = true;
        if (!checkNetwork()) {
            showGuide(R.string.notification_network_unavailable_live);
            flag = false;
        }
        return flag;
    }

    /**
     * 切换面板显示
     *
     * @param animated
     */
    private void togglePanels(boolean animated) {
        if (topPanel.getVisibility() == View.VISIBLE) {
            hidePanels(animated);
            if (handler.hasMessages(104))
                handler.removeMessages(104);
        } else {
            if (animated) {
                MotionAnimation topAnimation = new MotionAnimation(0, 0, 500, 0, -topPanel.getHeight(), 0, 0, 0, 1, 0,
                        0, 0, 0);
                MotionAnimation bottomAnimation = new MotionAnimation(0, 0, 500, 0, 0, 0, bottomPanel.getHeight(), 1, 0,
                        0, 0, 0, 0);
                MotionAnimation rightAnimation = new MotionAnimation(0, 0, 500, rightPanel.getWidth(), 0, 0, 0, 0, 1,
                        0, 0, 0, 0);
                topPanel.startAnimation(topAnimation);
                rightPanel.startAnimation(rightAnimation);
                bottomPanel.startAnimation(bottomAnimation);
            }
            topPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.INVISIBLE);
            if (handler.hasMessages(104))
                handler.removeMessages(104);
            handler.sendEmptyMessageDelayed(104, 3000L);
        }
    }

    /**
     * Refreshes the status text and signal icon as a side effect. Unavailability is tested before
     * mobile and weak types, so an unavailable type always gets status 0.
     */
    private boolean checkNetwork() {
        boolean flag = false;
        int type = NetworkMonitor.getInstance().updateNetworkType(roomActivity);
        if (NetworkUtils.isNetworkUnavailable(type))
            setStatus(0);
        else if (NetworkUtils.isMobileNetwork(type))
            setStatus(1);
        else if (NetworkUtils.isWeakNetwork(type))
            setStatus(2);
        else
            setStatus(0);
        updateSignalIcon(type);
        // Fails when the network is unavailable, or when it is mobile and the resolution mode is
        // 1; every other type passes.
        if (!NetworkUtils.isNetworkUnavailable(type) && (!NetworkUtils.isMobileNetwork(type) || fragmentsHelper.getResolutionMode() != 1))
            flag = true;
        return flag;
    }

    /**
     * Runs on every onStart, so the tick listener is replaced each time before the chronometer
     * starts.
     */
    private void startTimer() {
        liveTimer.setOnChronometerTickListener(new ElapsedTimeTickListener(this));
        liveTimer.start();
    }

    /**
     * 通过礼物ID寻找礼物
     *
     * @param giftId
     * @return
     */
    public Gift getGiftById(long giftId) {
        if (roomActivity.getGifts() != null) {
            List<Gift> list = roomActivity.getGifts();
            if (list != null) {
                Gift gift = null;
                for (int i = 0; i < list.size(); i++) {
                    gift = list.get(i);
                    if (gift.getGiftId() == giftId)
                        return gift;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * 更新网络状况等级
     *
     * @param level 网络强弱
     */
    public void updateNetworkLevel(float level) {
        blinkAnimation = new AlphaAnimation(0.05F, 1F);
        blinkAnimation.setDuration(500L);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        slowBlinkAnimation = new AlphaAnimation(0.05F, 1F);
        slowBlinkAnimation.setDuration(1000L);
        slowBlinkAnimation.setRepeatCount(Animation.INFINITE);
        slowBlinkAnimation.setRepeatMode(Animation.REVERSE);
        if (level < 15F) {
            networkIcon.setImageResource(R.drawable.connect_1);
            networkIcon.setVisibility(View.VISIBLE);
            networkIcon.clearAnimation();
            networkIcon.startAnimation(blinkAnimation);
            if (!lowNetworkWarned) {
                // 提示 网络不佳
                lowNetworkWarned = true;
                Toast.makeText(roomActivity, R.string.low_alert, Toast.LENGTH_LONG).show();
            }
        } else if (level < 20F) {
            networkIcon.setImageResource(R.drawable.connect_2);
            networkIcon.setVisibility(View.VISIBLE);
            networkIcon.clearAnimation();
            networkIcon.startAnimation(slowBlinkAnimation);
            if (!poorNetworkWarned) {
                poorNetworkWarned = true;
                Toast.makeText(roomActivity, R.string.low_alert, Toast.LENGTH_LONG).show();
            }
        } else if (level < 80F) {
            networkIcon.setImageResource(R.drawable.connect_3);
            networkIcon.setVisibility(View.INVISIBLE);
            networkIcon.clearAnimation();
        } else {
            networkIcon.setImageResource(R.drawable.connect_4);
            networkIcon.setVisibility(View.INVISIBLE);
            networkIcon.clearAnimation();
        }
    }

    /**
     * 特殊聊天
     *
     * @param type
     * @param nickName
     * @param content
     */
    public void showChatSpecial(int type, SpannableString nickName, SpannableString content) {
        specialChatView.setVisibility(View.VISIBLE);
        SpecialInfoEntity specialInfoEntity = new SpecialInfoEntity();
        specialInfoEntity.setType(type);
        specialInfoEntity.setNickName(nickName);
        specialInfoEntity.setContent(content);
        specialChatView.addSpecialInfo(specialInfoEntity);
        messageListView.appendMessage(specialInfoEntity);
    }

    @Override
    public void onItemChecked(int position, boolean animated) {
        Runnable task = new DelayedHelperTask(this);
        if (isResumed && isVisible())
            task.run();
        else
            pendingRunnable = task;
    }

    @Override
    public void onJsonResult(JSONObject json) throws JSONException {
        String respType = json.getString("respType");
        JSONObject header = json.getJSONObject("respHeader");
        JSONObject body = json.getJSONObject("respBody");
        int code = json.getInt("respCode");
        String type = header.getString("type");
        JsonDispatcher jsonHandler = messageHandlers.get(respType);
        if (jsonHandler != null)
            jsonHandler.dispatch(json, type, code, body);
    }

    /**
     * Sets the gift board width to 286.67 dp converted to pixels, then adds a global layout
     * listener that runs after the relayout, when the new size is measured. A new listener is
     * added on every call.
     */
    public void adjustGiftLayout(boolean animated) {
        ViewGroup giftboard = (ViewGroup) rightPanel.findViewById(R.id.gift_board);
        android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) giftboard
                .getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPx(roomActivity, 286.67F);
        giftboard.setLayoutParams(layoutParams);
        SlideInLayoutListener listener = new SlideInLayoutListener(this, animated, giftboard);
        giftboard.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    public boolean onBackPressed() {
        fragmentsHelper.dispatchEvent(5, new Object[0]);
        return true;
    }

    /**
     * 切换流量面板的状态
     */
    public void toggleTrafficPanel() {
        if (trafficPanelExpanded) {
            if (!giftPanelExpanded && trafficPanel.getVisibility() == View.VISIBLE) {
                MotionAnimation motionAnimation = new MotionAnimation(0, 0, 500, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0);
                trafficPanel.startAnimation(motionAnimation);
                trafficPanel.setVisibility(View.GONE);
                if (handler.hasMessages(105))
                    handler.removeMessages(105);
            } else {
                //展开面板，清除待发的105消息并重新计时5秒
                MotionAnimation motionAnimation = new MotionAnimation(0, 0, 500, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0);
                trafficPanel.startAnimation(motionAnimation);
                trafficPanel.setVisibility(View.VISIBLE);
                if (handler.hasMessages(105))
                    handler.removeMessages(105);
                handler.sendEmptyMessageDelayed(105, 5000L);
            }
            //下面更新展开面板上显示的上行流量
            float sended = (TrafficStats.getUidTxBytes(android.os.Process.myUid()) - ((LiveActivity) this.roomActivity)
                    .getInitialTxBytes()) / 1024f / 1024f;
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            String amount = "";
            // The "#.0" pattern prints no leading zero, so values under 1 MB get a "0" prefix:
            // 524288 bytes gives 0.5 MB, formatted ".5", shown as "0.5M". From 1024 MB the value
            // is divided again: 1536 MB gives "1.5G".
            if (sended < 1024f) {
                if (sended < 1f) {
                    amount = "0" + decimalFormat.format(sended) + "M";
                } else {
                    amount = decimalFormat.format(sended) + "M";
                }
            } else {
                amount = decimalFormat.format(sended / 1024f) + "G";
            }
            ((TextView) trafficPanel.findViewById(R.id.flow)).setText(R.string.flow);
            ((TextView) trafficPanel.findViewById(R.id.flow_amount)).setText(amount);
            // Cleared so the next call from onClick can collapse the panel.
            giftPanelExpanded = false;
        } else {
            MotionAnimation motionAnimation = new MotionAnimation(0, 0, 500, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0);
            //先展开
            trafficPanel.startAnimation(motionAnimation);
            trafficPanel.setVisibility(View.VISIBLE);
            ((TextView) trafficPanel.findViewById(R.id.flow)).setText(R.string.send_flow);//发送流量
            ((TextView) trafficPanel.findViewById(R.id.flow_amount)).setText(R.string.send_flow_value);
            giftPanelExpanded = true;
        }
    }

    public void showWelcomeFlower(int type, SpannableString nickName, SpannableString content) {
        welcomeFlowerView.setVisibility(View.VISIBLE);
        SpecialInfoEntity specialInfoEntity = new SpecialInfoEntity();
        specialInfoEntity.setType(type);
        specialInfoEntity.setNickName(nickName);
        specialInfoEntity.setContent(content);
        welcomeFlowerView.bind(specialInfoEntity);
        messageListView.appendMessage(specialInfoEntity);
    }

    /**
     * 隐藏礼物按钮
     *
     * @param animated
     */
    public void hideGiftButtons(boolean animated) {
        View giftView = rightPanel.findViewById(R.id.gift);
        View giftButton1 = rightPanel.findViewById(R.id.gift_1);
        View giftButton2 = rightPanel.findViewById(R.id.gift_2);
        View giftButton3 = rightPanel.findViewById(R.id.gift_3);
        if (rightPanel.getVisibility() == View.VISIBLE && giftButton1.getVisibility() == View.VISIBLE) {
            if (animated) {
                MotionAnimation motionAnimation = new MotionAnimation(0, 0, 500, giftButton1.getLeft(), 0, giftView
                        .getLeft(), 0, 1, 0, 0, 0, 0, 0);
                MotionAnimation motionAnimation1 = new MotionAnimation(0, 0, 500, giftButton2.getLeft(), 0, giftView
                        .getLeft(), 0, 1, 0, 0, 0, 0, 0);
                MotionAnimation motionAnimation2 = new MotionAnimation(0, 0, 500, giftButton3.getLeft(), 0, giftView
                        .getLeft(), 0, 1, 0, 0, 0, 0, 0);
                motionAnimation.setAnimationListener(new LayoutWidthAnimationListener(this));
            }
            giftButton1.setVisibility(View.GONE);
            giftButton2.setVisibility(View.GONE);
            giftButton3.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏侧边栏
     *
     * @param animated
     */
    public void hideSidePanel(boolean animated) {
        View sidePanel = ((ViewGroup) rightPanel.findViewById(R.id.side_panel))
                .findViewById(R.id.side_panel_content);
        sidePanel.setVisibility(View.GONE);
    }

    /**
     * 切换侧边栏
     *
     * @param animated
     */
    public void toggleSidePanel(boolean animated) {
        View giftBoard = ((ViewGroup) rightPanel.findViewById(R.id.side_panel))
                .findViewById(R.id.side_panel_content);
        if (giftBoard.getVisibility() == View.VISIBLE) {
            hideSidePanel(animated);
        } else {
            giftBoard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        roomActivity = (RoomActivity) activity;
        fragmentManager = getFragmentManager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flow_entry:
                // Sets expanded mode first, so toggleTrafficPanel shows the real upload amount
                // instead of the placeholder text.
                trafficPanelExpanded = true;
                toggleTrafficPanel();
                break;
            case R.id.exit:
                TrackerEvents.trackSwitchAfterLive();
                fragmentsHelper.handleCommand(5);
                break;
            case R.id.gift: {
                adjustGiftLayout(true);
                if (handler.hasMessages(104))
                    handler.removeMessages(104);
                handler.sendEmptyMessageDelayed(104, 3000L);
                break;
            }
            case R.id.gift_3:
            {
                RoomHelper.updateRoomNameFlow(roomActivity, ShareManager.getInstance(), R.id.main_share_wechat, AnchorSession
                        .getInstance().getAnchor().getNick(), new WechatShareComplete(this));
                if (handler.hasMessages(104))
                    handler.removeMessages(104);
                handler.sendEmptyMessageDelayed(104, 3000L);
                break;
            }
            case R.id.gift_2:
            {
                RoomHelper.updateRoomNameFlow(roomActivity, ShareManager.getInstance(), R.id.main_share_wechat_message, AnchorSession
                        .getInstance().getAnchor().getNick(), new WechatMessageShareComplete(this));
                if (handler.hasMessages(104))
                    handler.removeMessages(104);
                handler.sendEmptyMessageDelayed(104, 3000L);
                break;
            }
            case R.id.gift_1: {
                RoomHelper.updateRoomNameFlow(roomActivity, ShareManager.getInstance(), R.id.main_share_weibo, AnchorSession
                        .getInstance().getAnchor().getNick(), new WeiboShareComplete(this));
                if (handler.hasMessages(104))
                    handler.removeMessages(104);
                handler.sendEmptyMessageDelayed(104, 3000L);
                break;
            }
            case R.id.gift_7: {
                // With a selected index above 0 this click only flips sidePanelToggled and leaves
                // the side panel as it is.
                if (AnchorSession.getInstance().getSelectedIndex() > 0)
                    sidePanelToggled = sidePanelToggled ^ true;
                else
                    toggleSidePanel(true);
                if (handler.hasMessages(104))
                    handler.removeMessages(104);
                handler.sendEmptyMessageDelayed(104, 3000L);
                break;
            }
            case R.id.menu: {
                // The flip turns around the centre of the huizi view. Its direction depends on
                // whether panelView is visible, and its listener shows or hides the panel as the
                // flip turns. setFillAfter keeps the end frame.
                messageListView.updateHint(audienceCount);
                if (panelView.getVisibility() == View.VISIBLE) {
                    View huiziView = roomActivity.findViewById(R.id.huizi);
                    float width = huiziView.getWidth() / 2.0F;
                    float height = huiziView.getHeight() / 2.0F;
                    FlipAnimation flipAnimation = new FlipAnimation(width, height, true);
                    flipAnimation.setListener(new ShowPanelOnTransition(this));
                    if (flipAnimation != null) {
                        flipAnimation.setFillAfter(true);
                        huiziView.startAnimation(flipAnimation);
                    }
                } else {
                    View huiziView = roomActivity.findViewById(R.id.huizi);
                    float width = huiziView.getWidth() / 2.0F;
                    float height = huiziView.getHeight() / 2.0F;
                    FlipAnimation flipAnimation = new FlipAnimation(width, height, false);
                    flipAnimation.setListener(new HidePanelOnTransition(this));
                    if (flipAnimation != null) {
                        flipAnimation.setFillAfter(true);
                        huiziView.startAnimation(flipAnimation);
                    }
                }
                break;
            }
            case R.id.watch:
                fragmentsHelper.dispatchEvent(5, new Object[0]);
                break;
            // If the traffic panel is open when the panels toggle, it is sent through the expanded
            // path, which collapses it unless it is in the placeholder state.
            case R.id.root: {
                togglePanels(true);
                if (trafficPanel.getVisibility() == View.VISIBLE) {
                    trafficPanelExpanded = true;
                    toggleTrafficPanel();
                }
                break;
            }
            default:

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 前面一个fragment挂了的listeners，先删除
        for (int i = 0; i < roomActivity.getListeners().size(); i++) {
            JsonResultListener listener = roomActivity.getListeners().get(i);
            if (listener instanceof LiveInFragment) {
                roomActivity.removeListener(listener);
            }
        }
        roomActivity.addListener(this);
        Logger.logDebug("kaito", "fragment  onCreate----->");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.live_in_fragment, null);
        Logger.logDebug("kaito", "fragment  onCreateView--size--->" + roomActivity.getListeners().size());

        view.findViewById(R.id.root).setOnClickListener(this);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(500L);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        liveIcon = (ImageView) view.findViewById(R.id.live_icon);
        liveIcon.startAnimation(alphaAnimation);
        giftPanel = (ViewGroup) view.findViewById(R.id.flow_entry);
        trafficPanel = (ViewGroup) view.findViewById(R.id.flow_panel);
        topPanel = (ViewGroup) view.findViewById(R.id.top_panel);
        rightPanel = (ViewGroup) view.findViewById(R.id.right_panel);
        bottomPanel = (ViewGroup) view.findViewById(R.id.bottom_panel);
        liveTimer = (Chronometer) view.findViewById(R.id.timer);
        networkIcon = (ImageView) view.findViewById(R.id.signal);
        statusText = (TextView) view.findViewById(R.id.status);
        signalIcon = (ImageView) view.findViewById(R.id.signal_icon);
        exitButton = (ImageView) view.findViewById(R.id.exit);
        switchButton = (TextView) view.findViewById(R.id.watch);
        roomIdText = (TextView) view.findViewById(R.id.room_id);
        audienceCountText = (TextView) view.findViewById(R.id.audience_count);
        dividerView = view.findViewById(R.id.divider);
        specialChatView = (LiveInChatSpecialViewGroup) view.findViewById(R.id.chat_special_layout);
        welcomeFlowerView = (LiveInWelcomeFlowerViewGroup) view.findViewById(R.id.welcome_flower_layout);
        panelView = (ViewGroup) view.findViewById(R.id.panels);
        chatPanel = (ViewGroup) view.findViewById(R.id.live_chat_fragment);
        messageListView = (LiveInAllMessageListView) view.findViewById(R.id.messages);
        menuText = (TextView) view.findViewById(R.id.menu);
        overlayView = view.findViewById(R.id.overlay);
        // Created here but started in onStart and stopped in onStop, so onStart depends on the
        // view being created first.
        statusHelper = new InteractiveGuideHelper(roomActivity, overlayView);
        dividerView.setVisibility(View.INVISIBLE);
        if (roomActivity.getAnchor() != null && roomActivity.isConnected()) {
            dividerView.setVisibility(View.VISIBLE);
            if (firstLoad) {
                firstLoad = false;
            }
            if (roomActivity.getRoom() != null) {
                // When the host has no room, the count keeps its earlier value, which starts at 0.
                audienceCount = roomActivity.getRoom().getAudienceCount();
            }
            roomIdText.setText(roomActivity.getResources().getString(R.string.id) + ':' + roomActivity.getRoomId());
            audienceCountText.setText(roomActivity.getResources().getString(R.string.viewer) + ':' + audienceCount);
            welcomeFlowerView.setCount(audienceCount);
            String location = LocationUtils.getUserLocation(roomActivity);
            if (location == null || location.equals("")) {
                location = roomActivity.getString(R.string.location);
            }
        }
        exitButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        giftPanel.setOnClickListener(this);
        trafficPanel.setOnClickListener(this);
        menuText.setOnClickListener(this);
        view.setOnClickListener(this);
        rightPanel.findViewById(R.id.gift).setOnClickListener(this);
        rightPanel.findViewById(R.id.gift_1).setOnClickListener(this);
        rightPanel.findViewById(R.id.gift_2).setOnClickListener(this);
        rightPanel.findViewById(R.id.gift_3).setOnClickListener(this);
        rightPanel.findViewById(R.id.gift_7).setOnClickListener(this);
        // The gift_7 background shows whether the anchor session has a selected index above 0,
        // matching the two click paths in onClick.
        if (AnchorSession.getInstance().getSelectedIndex() > 0)
            rightPanel.findViewById(R.id.gift_7).setBackgroundResource(R.drawable.enable_side_panel_selector);
        else
            rightPanel.findViewById(R.id.gift_7).setBackgroundResource(R.drawable.side_panel_selector);
        ((LiveActivity) roomActivity).getShakeDetector().setListener(new DialogVisibilityCallback(this));
        // The preference defaults to false, so sub_message keeps its layout visibility unless the
        // key was stored as true.
        if (PreferenceStore.getInstance().getBoolean("new_guard_buy_msg_sub_message", false))
            welcomeFlowerView.findViewById(R.id.sub_message).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the message list before the superclass teardown.
        messageListView.clearMessages();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Stops this fragment from receiving host JSON after detach and drops any parked task so
        // it cannot run later.
        super.onDetach();
        roomActivity.removeListener(this);
        pendingRunnable = null;
        Logger.logDebug("kaito", "fragment  onDetach----->");
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        // A task parked by onItemChecked runs here before isResumed is set, then is cleared so it
        // runs only once.
        super.onResume();
        if (pendingRunnable != null) {
            pendingRunnable.run();
            pendingRunnable = null;
        }
        if (needsReload) {
            fragmentsHelper.handleCommand(2);
            needsReload = false;
        }
        isResumed = true;
    }

    @Override
    public void onStart() {
        // fragmentsHelper is fetched first because later steps and the click handlers use it. The
        // receiver listens for battery changes, and panels are hidden without animation so the
        // screen opens collapsed. The stored network level and status are reapplied to the freshly
        // bound views.
        super.onStart();
        fragmentsHelper = (LiveFragmentsHelper) ((HelperProvider) roomActivity).getHelper();
        batteryReceiver = new BatteryReceiver(this);
        //注册电池电量变化监听接收器
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        roomActivity.registerReceiver(batteryReceiver, filter);
        registerRoomListener();
        statusHelper.start();
        hidePanels(false);
        startTimer();
        updateNetworkLevel(networkLevel);
        setStatus(currentStatus);
        //3分钟后发送106消息
        handler.sendEmptyMessageDelayed(106, 180000L);
    }

    @Override
    public void onStop() {
        // The receiver is unregistered only if it was registered and is then cleared, so a second
        // onStop does not unregister it again. Polling and the guide helper stop here, but the
        // chronometer and the handler's pending messages are left alone.
        super.onStop();
        if (batteryReceiver != null) {
            roomActivity.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        statusHelper.stop();
        NetworkMonitor.getInstance().stopPolling();
    }

}
