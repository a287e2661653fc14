/*
 * Form for signing up as an anchor. Submit checks that the entered id is not empty and asks
 * RoomHelper for the anchor's status by that name, with RegisterAnchorCallback. Results are shown
 * through onRegisterResult. The message view opens a confirm dialog whose button can lead to a
 * signup page in SpecialActivity.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.netease.live.android.R;
import com.netease.live.android.dialog.MessageDialog;
import com.netease.live.android.helper.RoomHelper;

public class RegisterAnchorActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Handler bound to this activity; finish removes its pending messages with what 100.
	 */
	Handler handler = new RegisterAnchorHandler(this);
  private EditText inputEditText;
  View closeButton;

  private void initViews() {
    inputEditText = (EditText) findViewById(R.id.input);
    closeButton = findViewById(R.id.close_button);
    closeButton.setOnClickListener(this);
    findViewById(R.id.submit_button).setOnClickListener(this);
    findViewById(R.id.message).setOnClickListener(this);
  }

  private void submitRegistration(String anchorId) {
    RoomHelper.fetchAnchorStatusByName(this, anchorId, new RegisterAnchorCallback(this));
  }

  final void onRegisterResult(boolean success, String message, boolean loginOut, Throwable error) {
    // A non-empty server message is shown as is; otherwise success picks the fixed success or
    // failure string.
    if (!TextUtils.isEmpty(message)) {
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(this, success ? R.string.reg_anchor_success : R.string.submit_failed, Toast.LENGTH_SHORT).show();
    }
  }

  private void showConfirmDialog() {
    MessageDialog dialog = new MessageDialog(this);
    dialog.setTitleText(R.string.reg_anchor_dialog_title);
    dialog.setMessage(R.string.reg_anchor_dialog_message);
    dialog.setConfirmButton(R.string.reg_anchor_dialog_confirm, new RegisterAnchorDismissListener(
        this, dialog));
    // Dismissal by any means goes to its own listener, separate from the confirm button's.
    dialog.setOnDismissListener(new RegisterAnchorOnDismissListener(this));
    dialog.show();
  }

  final void openSpecialPage() {

    Intent intent = new Intent(this, SpecialActivity.class);
    // Opens a fixed signup page, titled with the dialog's confirm-button text.
    intent.putExtra("url", "http://www.live-portal.example/special/signup_ml/");
    intent.putExtra("title", getString(R.string.reg_anchor_dialog_confirm));
    startActivity(intent);

  }

  private void validateAndSubmit() {
    String id = inputEditText.getText().toString();
    // An empty id only shows a toast, and no request is sent.
    if (TextUtils.isEmpty(id)) {
      Toast.makeText(this, R.string.simple_register_id_empty, Toast.LENGTH_SHORT).show();
    } else {
      submitRegistration(id);
    }
  }

  @Override
  public void finish() {
    // Runs on every way of finishing, the close button included, so pending messages with what 100
    // never outlive the screen.
    handler.removeMessages(100);
    super.finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.submit_button:
        validateAndSubmit();
        break;
      case R.id.close_button:
        finish();
        break;
      case R.id.message:
        showConfirmDialog();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register_anchor);
    initViews();
  }
}
