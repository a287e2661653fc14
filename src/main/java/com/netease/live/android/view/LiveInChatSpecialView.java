/*
 * A RelativeLayout showing one special chat message, restyled each time setTag receives a
 * SpecialInfoEntity. Each constructor inflates the row layout and keeps its icon, content and
 * nickname text views. setTag then picks the icon, visibility and background by entity type and
 * fills in the text. Any other tag is stored but changes nothing on screen.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.entity.SpecialInfoEntity;

/**
 * 显示单条特殊消息的view
 */
public class LiveInChatSpecialView extends RelativeLayout {
	private final Context context;

	private TextView iconView, contentView, nickNameView;
	private RelativeLayout container;

	public LiveInChatSpecialView(Context context, AttributeSet attrs) {
		// Passes defStyle 0 directly instead of delegating to the three-argument constructor.
		super(context, attrs, 0);
		this.context = context;

		initViews();
	}

	public LiveInChatSpecialView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public LiveInChatSpecialView(Context context) {
		super(context, null);
		this.context = context;
		initViews();
	}

	public void initViews() {
		// Clears existing children first, so calling this again replaces the row instead of adding
		// a second one.
		removeAllViews();
		// Inflated without a parent; the layout params are supplied by addView below.
		container = (RelativeLayout) View.inflate(context,
				R.layout.view_special_info_channel, null);
		iconView = (TextView) container
				.findViewById(R.id.view_special_info_iconview);
		contentView = (TextView) container
				.findViewById(R.id.view_special_info_contentview);
		nickNameView = (TextView) container
				.findViewById(R.id.view_special_info_nicknameview);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(container, params);
	}

	@Override
	public void setTag(Object obj) {
		// Stored before the type check, so null or non-entity tags are still kept by getTag.
		super.setTag(obj);
		if (getTag() == null || !(getTag() instanceof SpecialInfoEntity)) {
			return;
		}

		SpecialInfoEntity entity = (SpecialInfoEntity) getTag();
		// Types 0 and 1 show the combo icon, 2 hides both icon and nickname, 3 hides only the
		// icon, and 4 to 7 show the gift icon on the green background. Any other type keeps the
		// styling from the previous tag.
		switch (entity.getType()) {
		case 0:
		case 1:
			iconView.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(
							R.drawable.combox), null, null, null);
			// The icon view shows only its drawable; its text is emptied.
			iconView.setText("");
			iconView.setTextColor(context.getResources().getColor(
					R.color.combo_count_color));
			iconView.setVisibility(View.VISIBLE);
			nickNameView.setVisibility(View.VISIBLE);
			container.setBackgroundResource(R.drawable.bg_combo_notice);
			break;
		case 2:
			iconView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			iconView.setVisibility(View.GONE);
			nickNameView.setVisibility(View.GONE);
			container.setBackgroundResource(R.drawable.bg_combo_notice_single);
			break;
		case 3:
			iconView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			iconView.setVisibility(View.GONE);
			nickNameView.setVisibility(View.VISIBLE);
			container.setBackgroundResource(R.drawable.bg_combo_notice);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			iconView.setCompoundDrawablesWithIntrinsicBounds(
					context.getResources().getDrawable(
							R.drawable.chat_special_gift_icon), null, null, null);
			iconView.setText("");
			iconView.setTextColor(context.getResources().getColor(
					R.color.combo_text_color));
			iconView.setVisibility(View.VISIBLE);
			nickNameView.setVisibility(View.VISIBLE);
			container.setBackgroundResource(R.drawable.bg_combo_notice_green);
			break;
		default:
			break;
		}
		// Type 2 joins content and nickname in the content view, type 3 puts each in its own view,
		// and every other type swaps them: the nickname goes in the content view and the content
		// in the nickname view.
		if (entity.getType() == 2) {
			// Cleared first because the two parts are appended one after the other.
			contentView.setText("");
			contentView.append(entity.getContent());
			contentView.append(entity.getNickName());
			container.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else if (entity.getType() == 3) {
			contentView.setText(entity.getContent());
			nickNameView.setText(entity.getNickName());
			container.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			contentView.setText(entity.getNickName());
			nickNameView.setText(entity.getContent());
			container.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
