/*
 * Builds a full-screen prompt from the shared dialog_prompt frame and inflates a caller-chosen
 * inner layout into its content container. The static marginLeft and marginTop position
 * prompt_layout while a dialog is being built, so they must be set before construction and are
 * shared by all instances. create picks the inner layout, message, icon and button text by type
 * and wires the confirm button to OpenSpecialListener. Tapping the frame itself dismisses through
 * PromptDismissListener.
 */
package com.netease.live.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.live.android.R;

public class PromptDialog extends Dialog {

	public static final int CREATE_TYPE_SET = 0x0;
	public static final int CREATE_TYPE_ATENCTION = 0x1;
	public static final int CREATE_TYPE_SET_SUCCESS = 0x2;

	private View contentView;
	private ViewGroup contentContainer;
	private Button confirmButton;
	private TextView messageView;
	private RelativeLayout iconContainer;
	private ImageView icon;

	private View overlay;

	public static int marginTop;

	public static int marginLeft;

	public PromptDialog(Context context, int dialogLayoutRes) {
		this(context, R.style.overlay_dialog, dialogLayoutRes);
	}

	public PromptDialog(Context context, int theme, int dialogLayoutRes) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		final LayoutInflater inflater = getLayoutInflater();
		contentView = inflater.inflate(R.layout.dialog_prompt, null);
		bindViews(contentView, dialogLayoutRes);
		setContentView(contentView);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Window enter and exit use the fade_animation style.
		getWindow().setWindowAnimations(R.style.fade_animation);
	}

	public static PromptDialog create(Context context, int type) {
		// A type that no case matches leaves layoutRes at 0 and sets no message.
		int layoutRes = 0;

		switch (type) {
		case CREATE_TYPE_ATENCTION:
			layoutRes = R.layout.dialog_prompt_lower_frame;
			break;
		case CREATE_TYPE_SET:
			layoutRes = R.layout.dialog_prompt_attention;
			break;
		case CREATE_TYPE_SET_SUCCESS:
			layoutRes = R.layout.dialog_prompt_set_success;
			break;
		}

		PromptDialog dialog = new PromptDialog(context, layoutRes);
		// Every type gets confirm as button text except SET, which gets set_now; e.g. create(ctx,
		// CREATE_TYPE_SET) yields the attention layout, the set_special message and a set_now
		// button.
		int buttonTextRes = R.string.confirm;

		switch (type) {
		case CREATE_TYPE_ATENCTION:
			dialog.setMessage(R.string.attention_message);
			dialog.setIcon(R.drawable.ic_upper_frame);
			break;
		case CREATE_TYPE_SET:
			dialog.setMessage(R.string.set_special);
			buttonTextRes = R.string.set_now;
			break;
		case CREATE_TYPE_SET_SUCCESS:
			dialog.setMessage(R.string.set_success);
			break;
		}

		// All types share OpenSpecialListener, which dismisses the dialog and may open the special
		// page.
		dialog.setConfirmButton(buttonTextRes, new OpenSpecialListener(dialog, context));

		return dialog;
	}

	private void bindViews(View topView, int dialogLayoutRes) {
		icon = (ImageView) findViewById(R.id.prompt_icon);
		iconContainer = (RelativeLayout) findViewById(R.id.prompt_icon_container);
		contentContainer = (ViewGroup) findViewById(R.id.prompt_content_container);
		confirmButton = (Button) topView.findViewById(R.id.dialog_confirm);
		messageView = (TextView) topView.findViewById(R.id.prompt_message);
		overlay = topView.findViewById(R.id.dialog_container);

		View layout = findViewById(R.id.prompt_layout);
		// The cast requires the parent of prompt_layout to supply MarginLayoutParams.
		MarginLayoutParams lp = (MarginLayoutParams) layout.getLayoutParams();
		lp.leftMargin = marginLeft;
		lp.topMargin = marginTop;
		layout.setLayoutParams(lp);

		final LayoutInflater inflater = LayoutInflater.from(getContext());
		// Passing the container as root attaches the inner layout as its child.
		inflater.inflate(dialogLayoutRes, contentContainer);

		// set a dismiss listener
		topView.setOnClickListener(new PromptDismissListener(this));
	}

	public PromptDialog setIcon(int id) {
		icon.setImageResource(id);
		return this;
	}

	/**
	 * Set the confirm button text and click listener
	 * 
	 * @param text
	 *            text resource id.
	 * @param clickListener
	 *            click listener.
	 * @return this dialog.
	 */
	public PromptDialog setConfirmButton(int text, View.OnClickListener clickListener) {
		setConfirmButton(getContext().getString(text), clickListener);
		return this;
	}

	/**
	 * Set the confirm button text and click listener
	 * 
	 * @param text
	 *            text.
	 * @param clickListener
	 *            click listener.
	 * @return this dialog.
	 */
	public PromptDialog setConfirmButton(String text, View.OnClickListener clickListener) {
		confirmButton.setText(text);
		confirmButton.setOnClickListener(clickListener);
		// The overlay gets the same listener, so tapping it acts like pressing confirm.
		overlay.setOnClickListener(clickListener);
		return this;
	}

	public PromptDialog setMessage(int message) {
		messageView.setText(message);
		return this;
	}

	@Override
	public View findViewById(int id) {
		return contentView.findViewById(id);
	}
}
