/*
 * Settings screen whose help and about rows open pages through Navigator, while the logout row
 * calls the inherited logout. It also fills a number row from a format string.
 */
package com.netease.live.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.utils.Navigator;
import com.netease.live.android.view.ActivityTitleBar;

public class SettingsActivity extends BaseFragmentActivity implements View.OnClickListener {
  private ActivityTitleBar titleBar;

  private void initViews() {
    titleBar = (ActivityTitleBar) findViewById(R.id.title);
    findViewById(R.id.menu_help).setOnClickListener(this);
    findViewById(R.id.menu_about).setOnClickListener(this);
    // All three rows share this activity as listener and are told apart by view id in onClick.
    findViewById(R.id.logout).setOnClickListener(this);
    TextView textView = (TextView) findViewById(R.id.bobo_number);
    // String.format inserts the fixed value into the settings_bobo_number template.
    textView.setText(String.format(getString(R.string.settings_bobo_number), "1234567890"));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.menu_help:
        Navigator.openMineHelp(this);
        break;
      case R.id.menu_about:
        Navigator.openMineAbout(this);
        break;
      case R.id.logout:
        logout();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    initViews();
  }
}
