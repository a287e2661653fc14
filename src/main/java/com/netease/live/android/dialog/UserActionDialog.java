/*
 * Shows a full-screen menu of actions on one room user: manage, gag, kick and follow. Before
 * showing it, the caller sets the user id, role, follow and gag state, restriction flag and
 * handler map, and the role, follow and gag setters also relabel the buttons. Each click runs at
 * most one action and then dismisses, including taps on the background. Actions send an action
 * object's string through RoomActivity.sendMessage, and kick, gag and manager changes first queue
 * a notice on the matching QueuedJsonDispatcher.
 */
package com.netease.live.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.action.ApproveManagerAction;
import com.netease.live.android.action.FollowAction;
import com.netease.live.android.action.GagUserAction;
import com.netease.live.android.action.KickUserAction;
import com.netease.live.android.action.UnFollowAction;
import com.netease.live.android.action.UnapproveManagerAction;
import com.netease.live.android.activity.RoomActivity;
import com.netease.live.android.json.JsonDispatcher;
import com.netease.live.android.json.QueuedJsonDispatcher;

import java.util.HashMap;

public class UserActionDialog extends Dialog implements View.OnClickListener {

    private String userId;
    private boolean following;
    private boolean gagged;
    private int userRole;
    private TextView managerButton;
    private TextView gagButton;
    private TextView kickButton;
    private TextView followButton;
    private TextView statusText;
    private View separatorFirst;
    private View separatorSecond;
    private RoomActivity roomActivity;
    /**
     * When set, kick, gag and manager actions only show a toast; follow ignores this flag.
     */
    private boolean restricted;
    /**
     * Keyed by action name; it must be set before a kick, gag or manager action, because those
     * look up names in it.
     */
    private HashMap<String, JsonDispatcher> handlers;

    public UserActionDialog(Context context) {
        this(context, R.style.overlay_dialog);
    }

    public UserActionDialog(Context context, int theme) {
        super(context, theme);
        // The context must be a RoomActivity; the cast fails otherwise.
        roomActivity = (RoomActivity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        final LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_user_action, null);
        bindViews(contentView);
        setContentView(contentView);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void bindViews(View contentView) {
        managerButton = (TextView) contentView.findViewById(R.id.button_manager);
        gagButton = (TextView) contentView.findViewById(R.id.button_gag);
        kickButton = (TextView) contentView.findViewById(R.id.button_kick);
        followButton = (TextView) contentView.findViewById(R.id.button_follow);
        statusText = (TextView) contentView.findViewById(R.id.user_role);
        separatorFirst = contentView.findViewById(R.id.action_separator_first);
        separatorSecond = contentView.findViewById(R.id.action_separator_second);
        managerButton.setOnClickListener(this);
        gagButton.setOnClickListener(this);
        kickButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        // The background shares this listener and hits the default branch, so a tap there only
        // dismisses.
        contentView.setOnClickListener(this);
    }

    private void sendToHandler(String name, String content) {
        JsonDispatcher dispatch = handlers.get(name);
        // A missing name yields null, which fails instanceof, so nothing is queued.
        if (dispatch instanceof QueuedJsonDispatcher) {
            ((QueuedJsonDispatcher) dispatch).enqueue(content);
        }
    }

    /**
     * Role 6 blocks every action with an alert toast, checked after any restricted check.
     */
    private boolean isSuperAdmin() {
        return userRole == 6;
    }

    /**
     * Role 4 makes the manager button revoke instead of grant.
     */
    private boolean isManager() {
        return userRole == 4;
    }

    private void toggleFollow() {
        if (isSuperAdmin()) {
            Toast.makeText(roomActivity, R.string.action_manager_alert, Toast.LENGTH_SHORT).show();
        } else if (following) {
            UnFollowAction unFollowAction = new UnFollowAction();
            // userId must parse as a long here, or parseLong throws.
            unFollowAction.setFollowId(Long.parseLong(userId));
            roomActivity.sendMessage(unFollowAction.toString());
        } else {
            FollowAction followAction = new FollowAction();
            followAction.setFollowId(Long.parseLong(userId));
            roomActivity.sendMessage(followAction.toString());
        }
    }

    /**
     * Restriction is checked before role, so a restricted dialog shows host_kick even for role 6.
     */
    private void kickUser() {
        if (restricted) {
            Toast.makeText(roomActivity, R.string.host_kick, Toast.LENGTH_SHORT).show();
        } else if (isSuperAdmin()) {
            Toast.makeText(roomActivity, R.string.action_manager_alert, Toast.LENGTH_SHORT).show();
        } else {
            sendToHandler("kickUser", userId);
            KickUserAction kickAction = new KickUserAction();
            kickAction.setUserId(userId);
            roomActivity.sendMessage(kickAction.toString());
        }
    }

    private void gagUser() {
        if (restricted) {
            Toast.makeText(roomActivity, R.string.host_gag, Toast.LENGTH_SHORT).show();
        } else if (isSuperAdmin()) {
            Toast.makeText(roomActivity, R.string.action_manager_alert, Toast.LENGTH_SHORT).show();
        } else {
            GagUserAction gagUserAction = new GagUserAction();
            // The live id comes from the activity's current room.
            gagUserAction.setLiveId(roomActivity.getRoom().getLiveId());
            gagUserAction.setUserId(userId);
            String msg;
            // The queued notice is a flag followed by the id: e.g. id "42" not yet gagged queues
            // "1 42" and sends TYPE_GAG, while a gagged one queues "0 42" and sends TYPE_UNGAG.
            if (gagged) {
                msg = "0 " + userId;
                gagUserAction.setType(GagUserAction.TYPE_UNGAG);
            } else {
                msg = "1 " + userId;
                gagUserAction.setType(GagUserAction.TYPE_GAG);
            }
            sendToHandler("gagUser", msg);
            roomActivity.sendMessage(gagUserAction.toString());
        }
    }

    /**
     * Uses the same guard order as kickUser; past the guards, role 4 revokes and any other role
     * grants, each queued under its own handler name.
     */
    private void toggleManager() {
        if (restricted) {
            Toast.makeText(roomActivity, R.string.anchor_approve_manager, Toast.LENGTH_SHORT).show();
        } else if (isSuperAdmin()) {
            Toast.makeText(roomActivity, R.string.action_manager_alert, Toast.LENGTH_SHORT).show();
        } else if (isManager()) {
            sendToHandler("unapproveManager", userId);
            UnapproveManagerAction unapproveManagerAction = new UnapproveManagerAction();
            unapproveManagerAction.setTargetUserId(userId);
            roomActivity.sendMessage(unapproveManagerAction.toString());
        } else {
            sendToHandler("approveManager", userId);
            ApproveManagerAction approveManagerAction = new ApproveManagerAction();
            approveManagerAction.setTargetUserId(userId);
            roomActivity.sendMessage(approveManagerAction.toString());
        }
    }

    public void setRole(int role) {
        userRole = role;
        // For role 6 the manager button keeps its previous text and the status line is shown
        // instead.
        if (isSuperAdmin()) {
            statusText.setText(R.string.manager_alert);
            statusText.setVisibility(View.VISIBLE);
        } else {
            if (isManager()) {
                managerButton.setText(R.string.action_unapprove_manager);
            } else {
                managerButton.setText(R.string.action_approve_manager);
            }
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHandlers(HashMap<String, JsonDispatcher> handlers) {
        this.handlers = handlers;
    }

    /**
     * toggleFollow reads this flag to choose follow or unfollow.
     */
    public void setFollowing(boolean following) {
        this.following = following;
        if (this.following) {
            followButton.setText(R.string.is_following);
        } else {
            followButton.setText(R.string.action_follow);
        }
    }

    /**
     * gagUser reads this flag to choose gag or ungag.
     */
    public void setGagged(boolean gagged) {
        this.gagged = gagged;
        if (this.gagged) {
            gagButton.setText(R.string.action_ungag);
        } else {
            gagButton.setText(R.string.action_gag);
        }
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_manager:
                toggleManager();
                break;
            case R.id.button_gag:
                gagUser();
                break;
            case R.id.button_kick:
                kickUser();
                break;
            case R.id.button_follow:
                toggleFollow();
                break;
            default:
                break;
        }
        // Runs after every branch, so the dialog closes whether or not an action was sent.
        dismiss();
    }

}
