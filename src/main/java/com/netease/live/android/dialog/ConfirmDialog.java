/*
 * Builds a full-screen, untitled dialog from dialog_confirm with a message and confirm and cancel
 * buttons, all set through chained setters that return this. The constructor binds the views
 * before any setter can run, and outside touches do not cancel the dialog. Button clicks run only
 * the listeners the caller passes in, so a tap closes the dialog only if that listener dismisses
 * it.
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

public class ConfirmDialog extends Dialog {

    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;

    public ConfirmDialog(Context context) {
        this(context, R.style.overlay_dialog);
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A BitmapDrawable with no bitmap replaces the theme's window background and draws
        // nothing.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setCanceledOnTouchOutside(false);
        final LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_confirm, null);
        bindViews(contentView);
        setContentView(contentView);
        // Sized after setContentView so the window fills the screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void bindViews(View contentView) {
        // The layout has no title view, so setTitleText sets the message text.
        messageView = (TextView) contentView.findViewById(R.id.dialog_message);
        confirmButton = (Button) contentView.findViewById(R.id.dialog_confirm);
        cancelButton = (Button) contentView.findViewById(R.id.dialog_cancel);
    }

    public ConfirmDialog setTitleText(int title) {
        messageView.setText(title);
        return this;
    }

    public ConfirmDialog setConfirmButton(int title, View.OnClickListener listener) {
        // Resolves the string resource and delegates to the String overload; the cancel overload
        // works the same way.
        setConfirmButton(getContext().getString(title), listener);
        return this;
    }

    public ConfirmDialog setConfirmButton(String title, View.OnClickListener listener) {
        confirmButton.setText(title);
        confirmButton.setOnClickListener(listener);
        return this;
    }

    public ConfirmDialog setCancelButton(int title, View.OnClickListener listener) {
        setCancelButton(getContext().getString(title), listener);
        return this;
    }

    public ConfirmDialog setCancelButton(String title, View.OnClickListener listener) {
        cancelButton.setText(title);
        cancelButton.setOnClickListener(listener);
        return this;
    }

}
