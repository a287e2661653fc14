/*
 * Common base for the app's fragment activities. onCreate fills screen metrics, turns on
 * translucent status and navigation bars on KitKat and later, registers the activity with
 * LiveApplication and tints the status bar, and onDestroy unregisters it. onStart makes the layout
 * root fit system windows and initializes PreferenceStore if that has not happened yet. Helpers
 * adjust view margins, check connectivity and log out when a request fails as forbidden.
 */
package com.netease.live.android.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.context.LiveApplication;
import com.netease.live.android.helper.LoginManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.netease.live.android.settings.PreferenceStore;
import com.netease.live.android.utils.HttpErrors;
import com.netease.live.android.utils.NetworkUtils;
import com.netease.live.android.utils.ScreenUtils;
import com.netease.live.android.utils.TrackerEvents;
import com.netease.mobidroid.DATracker;

public class BaseFragmentActivity extends FragmentActivity {

    protected LiveApplication liveApplication;
    protected SystemBarTintManager systemBar;

    /**
     * Looks the view up in the current content view, so an unknown id yields null and the overload
     * below fails on it.
     */
    protected void addViewMarginBottom(int viewId, int bottom) {
        addViewMarginBottom(findViewById(viewId), bottom);
    }

    /**
     * Adds to the current margin rather than setting it, so two calls with 10 raise it by 20. The
     * view's layout params must be MarginLayoutParams or the cast throws.
     */
    protected void addViewMarginBottom(View view, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin += bottom;
    }

    protected void addViewMarginRight(int viewId, int right) {
        addViewMarginRight(findViewById(viewId), right);
    }

    protected void addViewMarginRight(View view, int right) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.rightMargin += right;
    }

    protected void addViewMarginTop(int viewId, int top) {
        addViewMarginTop(findViewById(viewId), top);
    }

    protected void addViewMarginTop(View view, int top) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin += top;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the fade animations replace the default exit transition.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    protected int getNavigationBarHeight() {
        // Reads values that ScreenUtils.initScreenMetrics computed, which onCreate calls before
        // anything else.
        return ScreenUtils.extraHeight;
    }

    protected int getNavigationBarWidth() {
        return ScreenUtils.extraWidth;
    }

    protected int getStatusBarHeight() {
        // systemBar is created in onCreate through initSystemBar, so this must not run before
        // onCreate.
        return systemBar.getConfig().getStatusBarHeight();
    }

    protected boolean hasNavBar() {
        return ScreenUtils.hasNavigationBar;
    }

    public void initSystemBar(int color) {
        // Reuses an existing tint manager, so later calls only change the color.
        if (systemBar == null) {
            systemBar = new SystemBarTintManager(this);
        }
        systemBar.setStatusBarTintEnabled(true);
        systemBar.setStatusBarTintColor(color);
    }

    /**
     * Returns true only for a forbidden error, after showing the expired-token toast and logging
     * out, which also finishes this activity. A caller can use the true result to stop its own
     * error handling.
     */
    protected boolean isTokenTimeOut(Throwable tr) {
        if (!HttpErrors.isForbidden(tr)) {
            return false;
        }
        Toast.makeText(getApplicationContext(), R.string.token_expired, Toast.LENGTH_SHORT).show();
        logout();
        return true;
    }

    protected final boolean isTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public void logout() {
        // liveApplication is set in onCreate. finish is skipped when the activity is already
        // finishing, so it does not run twice.
        liveApplication.logout(true, this);
        if (!isFinishing()) {
            finish();
        }
    }

    protected final boolean makeSureConnected() {
        return makeSureConnected(true);
    }

    /**
     * Returns the connectivity state. The toast appears only when showToast is true and there is
     * no connection.
     */
    protected boolean makeSureConnected(boolean showToast) {
        boolean connected = NetworkUtils.isConnected(this);
        if (showToast && !connected) {
            Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    protected void onCreate(Bundle savedInstanceState) {
        ScreenUtils.initScreenMetrics(this);
        // The window flags are added before super.onCreate, ahead of any content being set.
        if (isTranslucentStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        TrackerEvents.enableTracker(this);
        // liveApplication must be set here because addActivity, logout and onDestroy all use it.
        liveApplication = (LiveApplication) getApplication();
        liveApplication.addActivity(this);
        initSystemBar(getResources().getColor(R.color.activity_title_bar_bg));
    }

    protected void onDestroy() {
        liveApplication.removeActivity(this);
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // Pairs with resume() in onResume, so the tracker is closed whenever the activity leaves
        // the foreground.
        DATracker.getInstance().close();
    }

    protected void onResume() {
        super.onResume();
        DATracker.getInstance().resume();
    }

    protected void onStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
          // Pads the first child of the content view clear of the translucent bars. This needs
          // setContentView to have run in the subclass's onCreate, since a missing child would
          // throw.
          ViewGroup contentView = ((ViewGroup) getWindow().getDecorView().findViewById(
                  android.R.id.content));
            contentView.getChildAt(0).setFitsSystemWindows(true);
        }
        // The first activity to start initializes PreferenceStore with the application context.
        if (!PreferenceStore.getInstance().isInitialized()) {
            PreferenceStore.getInstance().init(getApplicationContext());
        }
        super.onStart();
    }

    public void validateToken() {
        LoginManager.checkLogin(new LogoutOnErrorHandler(this));
    }
}
