/*
 * Shows a full-screen splash and arms a three-second timer that runs SplashTimerTask. When the
 * network is up it asks ServerApi for the splash picture through SplashDataCallback; otherwise it
 * shows the built-in cover. openMain and openSpecial both cancel the timer and finish the splash,
 * so the scheduled task cannot fire after either has moved on.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.live.android.R;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.utils.DeviceInfo;
import com.netease.live.android.utils.LivePreferences;
import com.netease.live.android.utils.NetworkUtils;

import java.util.Timer;

public class SplashActivity extends BaseFragmentActivity {
    /**
     * Created in startTimer and cancelled by openMain and openSpecial.
     */
    private Timer timer;
    ImageView logoView;
    private int currentVersion;
    private int savedVersion;

    private void prefetchData() {
        ServerApi.fetchSplashPic(this, new SplashDataCallback(this));
    }

    final void openSpecial(String url, String title) {
        // The null check covers a call made before startTimer has created the timer, since the
        // prefetch is started before the timer.
        if (timer != null) {
            timer.cancel();
        }

        Intent intent = new Intent(this, SpecialActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        SplashActivity.this.startActivity(intent);
        finish();
    }

    final void openMain() {
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void startTimer() {
        timer = new Timer();
        // The delay is in milliseconds, so the task runs once, 3 seconds later, on the timer's own
        // thread.
        timer.schedule(new SplashTimerTask(this), 3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, which is why these two calls
        // come before everything else.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initSystemBar(getResources().getColor(android.R.color.transparent));
        logoView = (ImageView) findViewById(R.id.img_logo);

        LivePreferences livePreferences = LivePreferences.getInstance();
        // The stored version code is raised only on an upgrade: saved 0 and current 12 stores 12,
        // while an equal or lower current code leaves it unchanged.
        savedVersion = livePreferences.getInt("version", 0);
        currentVersion = DeviceInfo.getVersionCode(this);
        if (currentVersion > savedVersion) {
            livePreferences.putInt("version", currentVersion);
        }
        // 开始预取
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The prefetch starts before the timer, so the picture request and the 3-second wait
            // run at the same time.
            prefetchData();
        } else {
            logoView.setImageResource(R.drawable.main_cover);
        }
        startTimer();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the splash cannot be left before it moves on by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With a translucent status bar the root view is told not to fit system windows, so the
        // layout can draw beneath the status bar.
        if (isTranslucentStatusBar()) {
            ViewGroup mContentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            mContentView.getChildAt(0).setFitsSystemWindows(false);
        }
    }
}
