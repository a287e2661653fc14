/*
 * Builds a full-screen, untitled dialog from dialog_message with a title, a message and one
 * confirm button, set through chained setters that return this. Tapping the background closes it
 * through MessageDismissListener, while the confirm button runs only the caller's listener. The
 * int overloads take string resource ids.
 */
package com.netease.live.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.live.android.R;

public class MessageDialog extends Dialog {

	private TextView titleView;
	private Button confirmButton;
	private TextView messageView;

	public MessageDialog(Context context) {
		this(context, R.style.overlay_dialog);
	}

	public MessageDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A BitmapDrawable with no bitmap replaces the theme background and draws nothing.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		final LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.dialog_message, null);
		bindViews(contentView);
		setContentView(contentView);
		// Sized after setContentView so the window covers the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	private void bindViews(View contentView) {
		titleView = (TextView) contentView.findViewById(R.id.dialog_title);
		messageView = (TextView) contentView.findViewById(R.id.dialog_message);
		confirmButton = (Button) contentView.findViewById(R.id.dialog_confirm);

		// set a dismiss listener
		contentView.setOnClickListener(new MessageDismissListener(this));
	}

	public MessageDialog setTitleText(int title) {
		titleView.setText(title);
		return this;
	}

	public MessageDialog setTitleText(String title) {
		titleView.setText(title);
		return this;
	}

	public MessageDialog setConfirmButton(int title,
			View.OnClickListener listener) {
		// Looks up the string and delegates, so both overloads set the same text and listener.
		setConfirmButton(getContext().getString(title), listener);
		return this;
	}

	public MessageDialog setConfirmButton(String title,
			View.OnClickListener listener) {
		confirmButton.setText(title);
		confirmButton.setOnClickListener(listener);
		return this;
	}

	public MessageDialog setMessage(String content) {
		messageView.setText(content);
		return this;
	}

	public MessageDialog setMessage(int content) {
		messageView.setText(content);
		return this;
	}

	/**
	 * Returns void, so it ends a setter chain.
	 */
	public void setMessageGravity(int gravity) {
		messageView.setGravity(gravity);
	}

}
