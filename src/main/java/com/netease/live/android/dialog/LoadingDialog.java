/*
 * Shows a full-screen, untitled loading dialog whose icon frame animation starts at construction
 * and stops on dismiss. Tapping anywhere in the content closes it through LoadingDismissListener.
 */
package com.netease.live.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.live.android.R;

public class LoadingDialog extends Dialog {

	private ImageView loadingIcon;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.dialog_loading, null);
		startLoading(contentView);
		setContentView(contentView);
		Window window = getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// FLAG_FULLSCREEN hides the status bar while the dialog shows.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void startLoading(View contentView) {
		loadingIcon = (ImageView) contentView
				.findViewById(R.id.dialog_loading_icon);
		// The animation runs only if the layout has the icon and its drawable is an
		// AnimationDrawable; otherwise the icon stays static.
		if (null != loadingIcon
				&& loadingIcon.getDrawable() instanceof AnimationDrawable) {
			AnimationDrawable anim = (AnimationDrawable) loadingIcon
					.getDrawable();
			anim.start();
		}

		contentView.setOnClickListener(new LoadingDismissListener(this));
	}

	@Override
	public void dismiss() {
		// Stops the same drawable started in startLoading before the window goes away.
		if (null != loadingIcon
				&& loadingIcon.getDrawable() instanceof AnimationDrawable) {
			AnimationDrawable anim = (AnimationDrawable) loadingIcon
					.getDrawable();
			anim.stop();
		}

		super.dismiss();
	}

}
