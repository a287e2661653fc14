/*
 * Builds a three-page room panel listing online viewers and managers, guardians and a contribution
 * rank, above text counters for viewers, followers and free gifts. The host activity must be a
 * RoomActivity that is also a LiveActivity and a HelperProvider. onAttach registers the fragment
 * as the activity's JSON listener, and onJsonResult routes each server reply by its respType to a
 * dispatcher that writes into the shared lists and counters. onCreate builds the grids, sends the
 * first list, rank and guard requests, and starts a Timer that repeats them until onDestroy
 * cancels it. Tab buttons and pager pages are kept in step both ways.
 */
package com.netease.live.android.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.live.android.R;
import com.netease.live.android.action.CurrentRankAction;
import com.netease.live.android.action.GuardListAction;
import com.netease.live.android.action.ListManagerAction;
import com.netease.live.android.action.UserListAction;
import com.netease.live.android.action.WeeklyRankAction;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.RoomActivity;
import com.netease.live.android.adapter.AudienceAdapter;
import com.netease.live.android.adapter.ContributeRankAdapter;
import com.netease.live.android.adapter.GuardAdapter;
import com.netease.live.android.entity.Audience;
import com.netease.live.android.entity.ContributeRank;
import com.netease.live.android.entity.GuardEntity;
import com.netease.live.android.helper.FragmentHost;
import com.netease.live.android.json.JsonDispatcher;
import com.netease.live.android.listener.JsonResultListener;
import com.netease.live.android.provider.HelperProvider;
import com.netease.live.android.settings.PreferenceStore;
import com.netease.live.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AudienceFragment extends BackHandledFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, JsonResultListener {

    /**
     * Set on the ViewPager in onCreateView, after onCreate has already built the three grids.
     */
    private PagerAdapter pagerAdapter = new TabPagerAdapter(this);
    /**
     * Page index used for pull-up loading. setupAudienceGrid and refreshLists reset it to 0, and
     * UserListPullListener multiplies it by 30 to get the start offset.
     */
    int page = 0;
    /**
     * Rows asked for per viewer list request in refreshLists. UserListPullListener uses the same
     * 30 as a literal.
     */
    private final int pageSize = 30;
    /**
     * Most online managers asked for in one request.
     */
    private final int managerListLimit = 100;
    RoomActivity roomActivity;
    int freeGiftTotal;
    int followedCount;
    int audienceCount;
    int totalCount;
    int tempTotalCount;
    int managerTotal;
    /**
     * False until the first JSON reply arrives, after which onJsonResult selects page 0 once.
     * onCreate resets it to false.
     */
    private boolean firstLoadDone;
    private Timer refreshTimer;
    private TimerTask userListTask;
    private TimerTask rankTask;

    private TextView followedText;
    private TextView audienceText;
    private TextView freeGiftText;
    GridView guardGrid;
    List<GuardEntity> guardList;
    GuardAdapter guardAdapter;
    View guardEmptyView;
    FrameLayout guardContainer;
    List<ContributeRank> contributeRanks;
    GridView contributeGrid;
    ContributeRankAdapter contributeAdapter;

    PullToRefreshGridView audienceGrid;
    AudienceAdapter audienceAdapter;
    /**
     * Filled by the reply dispatchers and emptied by refreshLists. findAudience searches it before
     * managers.
     */
    final List<Audience> audiences = new ArrayList<Audience>();
    List<Audience> managers = new ArrayList<Audience>();
    /**
     * Cleared together with both lists on every full refresh.
     */
    final HashSet<String> seenUserIds = new HashSet<String>();

    private ViewPager viewPager;
    /**
     * Taken from the host LiveActivity in onAttach.
     */
    HashSet<String> blockedUserIds;

    private ViewGroup container;
    private RadioGroup tabGroup;

    private ImageView closeView;

    private FragmentManager fragmentManager;
    private FragmentHost helper;

    /**
     * dispatch jsonMessage to its assigned handler in following hashMap
     **/
    final HashMap<String, JsonDispatcher> messageHandlers = new HashMap<String, JsonDispatcher>();

    /**
     * Handlers are registered at construction, so the map is full before onAttach adds this
     * fragment as a listener.
     */
    public AudienceFragment() {
        registerMessageHandlers();
    }

    /**
     * 按用户ID在观众和管理员列表中查找
     */
    Audience findAudience(String userId) {
        // Viewers are searched first, so a user who is in both lists resolves to the viewer entry.
        // The result is null when the user is in neither list.
        Audience ret = findAudienceIn(audiences, userId);
        if (ret == null) {
            ret = findAudienceIn(managers, userId);
        }
        return ret;
    }

    /**
     * Linear scan by id. userId must be non-null because equals is called on it, while an entry
     * with a null id simply does not match.
     */
    private Audience findAudienceIn(List<Audience> l, String userId) {
        for (int i = 0; i < l.size(); i++) {
            Audience a = l.get(i);
            if (userId.equals(a.getUserId())) {
                return a;
            }
        }
        return null;
    }

    /**
     * Keys are the respType values of server replies, and onJsonResult ignores any reply whose
     * respType has no entry here. Each handler is given this fragment so it can write results
     * back.
     */
    private void registerMessageHandlers() {

        messageHandlers.put("userList", new UserListResponse(this));
        messageHandlers.put("currentRank", new CurrentRankReplyCallback(this));
        messageHandlers.put("currentRankMsg", new RankCallback(this));
        messageHandlers.put("dashboard", new RoomStatsCallback(this));
        messageHandlers.put("enter", new ViewerJoinCallback(this));
        messageHandlers.put("roomNumberUpdateMsg", new RoomNumResponse(this));
        messageHandlers.put("sendAnchorFreeGiftMsg", new GiftCountResponse(this));
        messageHandlers.put("mobileFreeGiftMsg", new FreeGiftTotalResponse(this));
        messageHandlers.put("followedCountUpdateMsg", new FollowedCountCallback(this));
        messageHandlers.put("exit", new ViewerLeaveCallback(this));
        messageHandlers.put("listManagerOnline", new ManagerListResponse(this));
        messageHandlers.put("userInfo", new UserInfoResponse(this));
        messageHandlers.put("guardList", new GuardListResponse(this));
        messageHandlers.put("gagUser", new GagCallback(this));
        messageHandlers.put("kickUser", new RemoveAudienceResponse(this));
        messageHandlers.put("approveManager", new ShowTypeCallback(this));
        messageHandlers.put("unapproveManager", new ShowTypeResetResponse(this));
        messageHandlers.put("follow", new ReplyToastCallback(this));
        messageHandlers.put("unfollow", new SimpleToastResponse(this));
    }

    /**
     * Two-column grid with a transparent selector. Rank data already held is passed to the
     * adapter; otherwise the adapter starts empty.
     */
    private void setupContributeGrid() {
        contributeGrid = new GridView(roomActivity);
        contributeGrid.setOnItemClickListener(new ContributeRankItemClickListener(this));
        contributeGrid.setNumColumns(2);
        contributeGrid.setSelector(new ColorDrawable(0));
        contributeGrid.setHorizontalSpacing(0);
        contributeGrid.setVerticalSpacing(0);
        if (contributeRanks != null && contributeRanks.size() > 0) {
            contributeAdapter = new ContributeRankAdapter(roomActivity, contributeRanks);
        } else {
            contributeAdapter = new ContributeRankAdapter(roomActivity);
        }
        contributeGrid.setAdapter(contributeAdapter);
    }

    private void setupAudienceGrid() {
        // Paging is reset before a fresh grid is built. It pulls from the end only, so a pull at
        // the bottom triggers UserListPullListener to load the next page.
        page = 0;
        audienceGrid = new PullToRefreshGridView(roomActivity);
        audienceAdapter = new AudienceAdapter(roomActivity);
        audienceGrid.setOnItemClickListener(new AudienceItemClickListener(this));
        audienceGrid.setAdapter(audienceAdapter);
        audienceGrid.getRefreshableView();
        audienceGrid.getRefreshableView().setNumColumns(2);
        audienceGrid.getRefreshableView().setSelector(new ColorDrawable(0));
        audienceGrid.getRefreshableView().setHorizontalSpacing(0);
        audienceGrid.getRefreshableView().setVerticalSpacing(0);

        audienceGrid.setOnRefreshListener(new UserListPullListener(this));
        audienceGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * 设置守护列表
     */
    private void setupGuardGrid() {
        // The grid starts invisible above an always-visible empty view in one FrameLayout. It is
        // added last, so it draws on top once it is made visible.
        guardGrid = new GridView(roomActivity);
        guardGrid.setOnItemClickListener(new GuardItemClickListener(this));
        guardGrid.setNumColumns(2);
        guardGrid.setSelector(new ColorDrawable(0));
        guardGrid.setHorizontalSpacing(0);
        guardGrid.setVerticalSpacing(0);
        
        guardAdapter = new GuardAdapter(roomActivity);
        guardGrid.setAdapter(guardAdapter);
        guardGrid.setVisibility(View.INVISIBLE);
        
        //空视图View
        guardEmptyView = LayoutInflater.from(roomActivity).inflate(R.layout.page_guard_empty, null);        
        guardEmptyView.setVisibility(View.VISIBLE);
        
        guardContainer = new FrameLayout(roomActivity);
        guardContainer.addView(guardEmptyView);
        guardContainer.addView(guardGrid);
    }

    final void updateCountTexts() {
        // Needs the TextViews found in onCreateView. Each line is a localized label, a colon and
        // the number, such as the audience label, then ':', then 12.
        audienceText.setText(roomActivity.getResources().getString(R.string.message_header_audience) + ":" + audienceCount);
        followedText.setText(roomActivity.getResources().getString(R.string.message_header_follow) + ":" + followedCount);
        freeGiftText.setText(roomActivity.getResources().getString(R.string.message_header_gift) + ":" + freeGiftTotal);
    }

    /**
     * 处理特定消息的json
     */
    @Override
    public void onJsonResult(JSONObject json) throws JSONException {
        // All five fields are read before dispatch, so a reply missing any of them throws
        // JSONException and no handler runs.
        String respType = json.getString("respType");
        JSONObject respHeader = json.getJSONObject("respHeader");
        JSONObject respBody = json.getJSONObject("respBody");
        int respCode = json.getInt("respCode");
        String type = respHeader.getString("type");

        // The handler receives the whole object plus the already parsed type, code and body.
        JsonDispatcher handler = messageHandlers.get(respType);
        if (handler != null) {
            handler.dispatch(json, type, respCode, respBody);
        }

        // Runs once, after the first reply of any type, whether or not a handler matched it.
        // Errors here are logged rather than thrown.
        if (!firstLoadDone) {
            firstLoadDone = true;
            try {
                if (roomActivity.isConnected() && roomActivity.isRoomOpen()) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(0);
                }
            } catch (Exception e) {
                Logger.logException("", e);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 界面切换
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
        //新人没学习过自动提示贡献榜
        if (position == 1) {
            // The first visit to page 1 clears the stored flag and hides the new-point marker, so
            // onCreateView will not show the marker again.
            if (PreferenceStore.getInstance().getBoolean("new_guard_buy_msg_sub_message_contribute", false)) {
                PreferenceStore.getInstance().putBoolean("new_guard_buy_msg_sub_message_contribute", false);
                container.findViewById(R.id.new_point).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false.
        return false;
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    /**
     * 周星推榜
     */
    public void requestWeeklyRank() {
        // The weekly rank request is always sent. The current rank request is sent only when a
        // room is known, because it needs that room's live id. Any exception is printed and
        // swallowed.
        try {
            WeeklyRankAction rank = new WeeklyRankAction();
            roomActivity.sendMessage(rank.toString());
            if (roomActivity.getRoom() != null) {
                CurrentRankAction curRank = new CurrentRankAction();
                curRank.setLiveId(roomActivity.getRoom().getLiveId());
                roomActivity.sendMessage(curRank.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 观众管理员列表
     */
    protected void refreshLists() {
        // Paging and all lists are emptied first, so the replies to the two requests below fill
        // them from scratch. Up to 100 managers and the first 30 viewers are requested.
        page = 0;
        audiences.clear();
        managers.clear();
        seenUserIds.clear();

        ListManagerAction action = new ListManagerAction();
        action.setLimit(managerListLimit);
        roomActivity.sendMessage(action.toString());

        UserListAction userAction = new UserListAction();
        userAction.setLimit(pageSize);
        roomActivity.sendMessage(userAction.toString());
    }

    /**
     * 守护列表
     */
    public void requestGuardList() {
        GuardListAction guardAction = new GuardListAction();
        // Also called from a timer task, and skipped while no activity is attached.
        if (roomActivity != null) {
            roomActivity.sendMessage(guardAction.toString());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any earlier AudienceFragment is removed from the activity's listeners before this one is
        // added, so old fragment instances stop receiving replies.
        roomActivity = (RoomActivity) activity;

        for (int ix = 0; ix < roomActivity.getListeners().size(); ix++) {
            JsonResultListener l = roomActivity.getListeners().get(ix);
            if (l instanceof AudienceFragment) {
                roomActivity.removeListener(l);
            }
        }
        roomActivity.addListener(this);
        // Used by the close button to pop the back stack.
        fragmentManager = getFragmentManager();
        //屏蔽用户
        blockedUserIds = ((LiveActivity) roomActivity).getBlockedUsers();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tabs map to pages 0, 1 and 2. Each tab also scrolls its grid to the top when that
        // grid has items.
        switch (checkedId) {
            case R.id.audienceBtn:
                viewPager.setCurrentItem(0, true);
                if (audiences != null && audiences.size() > 0) {
                    audienceGrid.getRefreshableView().setSelection(0);
                }
                break;
            case R.id.guardBtn:
                viewPager.setCurrentItem(1, true);
                if (guardList != null && guardList.size() > 0) {
                    guardGrid.setSelection(0);
                }
                break;
            case R.id.lastweek:
                viewPager.setCurrentItem(2, true);
                if (contributeRanks != null && contributeRanks.size() > 0) {
                    contributeGrid.setSelection(0);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audience_close:
                fragmentManager.popBackStack();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // audienceCount comes from the argument bundle and is 0 when the key is absent.
        Bundle data = getArguments();
        if (data != null) {
            audienceCount = data.getInt("audienceCount");
        }
        setupContributeGrid();
        setupAudienceGrid();
        setupGuardGrid();

        //刷新观众/管理员列表
        refreshLists();
        //请求贡献榜
        requestWeeklyRank();
        //请求守护列表
        requestGuardList();
        // The Timer runs its tasks on its own background thread. Ranks and guards repeat every 45
        // s and the viewer and manager lists every 30 s, each firing first one period after the
        // start.
        refreshTimer = new Timer();
        //每隔多少秒刷新列表
        rankTask = new RankRefreshTask(this);
        refreshTimer.scheduleAtFixedRate(rankTask, 45000L, 45000L);

        userListTask = new UserListRefreshTask(this);
        refreshTimer.scheduleAtFixedRate(userListTask, 30000L, 30000L);

        firstLoadDone = false;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audience_list_new, null);
        this.container = (ViewGroup) view.findViewById(R.id.root);
        viewPager = (ViewPager) view.findViewById(R.id.zoneHostViewPager);
        tabGroup = (RadioGroup) view.findViewById(R.id.zoneHostTabGroup);

        followedText = (TextView) view.findViewById(R.id.followedText);
        audienceText = (TextView) view.findViewById(R.id.audienceText);
        freeGiftText = (TextView) view.findViewById(R.id.freeGiftText);

        //初始化数据
        if (roomActivity.getAnchor() != null) {
            // The gift and follower counters stay 0 when the activity has no anchor.
            freeGiftTotal = roomActivity.getAnchor().getFreeGiftTotal();
            followedCount = roomActivity.getAnchor().getFollowedCount();
        }
        
        updateCountTexts();

        //监听
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);

        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive when switching between them.
        viewPager.setOffscreenPageLimit(3);
        if (roomActivity.isConnected() && roomActivity.isRoomOpen()) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(0);
        }

        closeView = (ImageView) view.findViewById(R.id.audience_close);
        closeView.setOnClickListener(this);
        //守护者查看新人贡献榜
        if (PreferenceStore.getInstance().getBoolean("new_guard_buy_msg_sub_message_contribute", false)) {
            // The marker is shown while the stored flag is true; onPageSelected clears the flag.
            view.findViewById(R.id.new_point).setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both repeating tasks. onDetach separately unregisters the JSON listener.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        Logger.logDebug("ansen", "fragment  onDestroy----->");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        roomActivity.removeListener(this);
        Logger.logDebug("ansen", "fragment  onDetach----->");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast requires the activity to implement HelperProvider as well.
        helper = ((HelperProvider) roomActivity).getHelper();
    }
}
