/*
 * Returns the adapter's current items as the filter result without looking at the typed
 * constraint, then tells the adapter to redraw. Android runs performFiltering on a worker thread
 * and publishResults on the UI thread.
 */
package com.netease.live.android.view;

import android.widget.Filter;

import com.netease.live.android.utils.Logger;

import java.util.ArrayList;

class AutoCompleteFilter extends Filter {
	final AutoCompleteAdapter adapter;

	AutoCompleteFilter(AutoCompleteAdapter autoCompleteAdapter) {
		this.adapter = autoCompleteAdapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults result = new FilterResults();
		// A null list is replaced by an empty one, so the count below is 0 rather than an error.
		if (adapter.items == null) {
			adapter.items = new ArrayList<String>();
		}

		result.values = adapter.items;
		result.count = adapter.items.size();

		return result;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		try {
			// An empty result invalidates the data set instead of refreshing it.
			if (results.count > 0) {
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyDataSetInvalidated();
			}
		} catch (Exception e) {
			// Failures are logged, not rethrown.
			Logger.logException("", e);
		}
	}
}
