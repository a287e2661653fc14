/*
 * Rebuilds the suggestions after every edit: the text before the first "@" is joined to each
 * configured email domain, one suggestion per domain. It then refreshes the adapter and shows the
 * dropdown.
 */
package com.netease.live.android.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.live.android.utils.EmailConfig;

class AutoCompleteTextWatcher implements TextWatcher {
	final AutoComplete autoComplete;
	final AutoCompleteAdapter adapter;

	AutoCompleteTextWatcher(AutoComplete autoComplete, AutoCompleteAdapter adapter) {
		this.autoComplete = autoComplete;
		this.adapter = adapter;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String text = editable.toString();
		adapter.items.clear();
		// Empty text leaves the list empty, yet the dropdown is still refreshed and shown.
		if (text.length() > 0) {
			for (int i = 0; i < EmailConfig.emailDomains.length; i++) {
				// For "bob@x" the first pass cuts the text to "bob", so each suggestion is "bob"
				// plus a domain; later passes find no "@".
				int idx = text.indexOf("@");
				if (idx != -1)
					text = text.substring(0, idx);
				adapter.items.add(text + EmailConfig.emailDomains[i]);
			}
		}
		adapter.notifyDataSetChanged();
		autoComplete.showDropDown();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}
}
