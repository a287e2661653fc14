/*
 * Supplies the dropdown rows of the AutoComplete field from a plain list of strings. The items
 * list is shared: AutoCompleteTextWatcher rebuilds it on each edit, and AutoCompleteFilter only
 * hands it back unchanged, so no narrowing happens here. getView inflates a text row the first
 * time and reuses the passed-in row after that.
 */
package com.netease.live.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.netease.live.android.R;

import java.util.ArrayList;
import java.util.List;

/* package */class AutoCompleteAdapter extends BaseAdapter implements Filterable {
	private final Context context;
	private AutoCompleteFilter filter;
	/**
	 * Package-private so the filter and the text watcher can replace or refill it directly; a null
	 * list counts as empty.
	 */
	List<String> items;
	final AutoComplete autoComplete;

	public AutoCompleteAdapter(AutoComplete autoComplete, Context context) {
		this.autoComplete = autoComplete;
		this.context = context;
		items = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			// Created on first request and then reused, so each adapter has one filter.
			filter = new AutoCompleteFilter(this);
		}
		return filter;
	}

	@Override
	public Object getItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(autoComplete.getContext());
			// Only the inner TextView is kept and returned, so that TextView is what comes back
			// later as convertView.
			view = (TextView) inflater.inflate(R.layout.h_autocomplete_dropdown, null).findViewById(R.id.autocomplete_textview);
			view.setTextColor(Color.BLACK);
	        view.setTextSize(15);
		} else {
			view = (TextView) convertView;
		}
		view.setText(items.get(position));
		// Colour and size set here apply to every row, new or recycled, and replace the values set
		// just after inflation.
		view.setTextColor(autoComplete.getResources().getColor(R.color.material_blue_grey_900));
		view.setTextSize(12);
		return view;
	}
}
