/*
 * After a suggestion is picked, moves focus to the next focusable view below the AutoComplete
 * field, and does nothing if there is none.
 */
package com.netease.live.android.view;

import android.view.View;
import android.widget.AdapterView;

class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
	final AutoComplete autoComplete;

	AutoCompleteItemClickListener(AutoComplete autoComplete) {
		this.autoComplete = autoComplete;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		View next = autoComplete.focusSearch(View.FOCUS_DOWN);
		if (next != null)
			next.requestFocus();
	}
}
