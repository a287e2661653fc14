/*
 * Shows one message whose subject, HTML body and id come from intent extras. onCreate reads the
 * extras, binds the views and then renders. onNewIntent reuses the same views and renders again.
 * The body's HTML images are resolved by an HtmlImageGetter built on the body view, so initViews
 * must run before any rendering.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.view.ActivityTitleBar;

/**
 * 消息详情界面
 */
public class MessageShowingActivity extends BaseFragmentActivity {
 
  private TextView bodyView;
  private TextView subjectView;
  private String subject;
  private String body;
  private long messageId;
  private ActivityTitleBar titleBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_showing);

    readIntent();
    initViews();
    renderMessage();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Without setIntent, readIntent would still read the old intent's extras.
    setIntent(intent);
    readIntent();
    renderMessage();
  }

  private void readIntent() {
    messageId = getIntent().getLongExtra("id", -1);
    subject = getIntent().getStringExtra("subject");
    body = getIntent().getStringExtra("body");
  }
  
  private void initViews() {
    titleBar = (ActivityTitleBar) findViewById(R.id.title_bar);
    subjectView = (TextView) findViewById(R.id.subject);
    bodyView = (TextView) findViewById(R.id.body);
    htmlImageGetter = new HtmlImageGetter(bodyView);
  }
  
  /**
   * An empty subject leaves the title bar with the generic message string, but the subject view
   * still receives the raw subject.
   */
  public void renderMessage() {
    if (!TextUtils.isEmpty(subject)) {
      titleBar.setTitle(subject);
    } else {
      titleBar.setTitle(getString(R.string.message));
    }
    
    subjectView.setText(subject);
    bodyView.setText(Html.fromHtml(body, htmlImageGetter, null));
  }

  private HtmlImageGetter htmlImageGetter;
}
