/*
 * Lets the user pick province, city and area on three linked wheels and returns the choice to the
 * caller. Starting names come from the launch intent, and option lists and ids come from
 * LocationDb. The wheel listeners get this activity and share its index and name fields.
 * saveChanges returns the current names, not wheel positions, as the result.
 */
package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;

import antistatic.spinnerwheel.WheelVerticalView;

import com.netease.live.android.R;
import com.netease.live.android.utils.LocationDb;
import com.netease.mobidroid.DATracker;

import java.util.ArrayList;

public class MineEditLocationActivity extends AbstractMineEditActivity {
	private WheelVerticalView provinceWheel;
	WheelVerticalView cityWheel;
	WheelVerticalView areaWheel;
	private ArrayList<String> provinces;
	ArrayList<String> cities;
	ArrayList<String> areas;
	/**
	 * LocationDb ids of the chosen province and city; the province id is one more than its wheel
	 * position.
	 */
	int provinceIndex;
	int cityIndex;
	/**
	 * Currently chosen names; these are what saveChanges puts into the result intent.
	 */
	String province;
	String city;
	String area;

	private void setupWheels() {
		Intent data = getIntent();
		// Missing extras leave the names null; any exception is printed and reported to DATracker
		// instead of stopping setup.
		try {
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			area = data.getStringExtra("area");
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		provinces = LocationDb.getProvinceNames(this);
		String[] values = new String[provinces.size()];
		antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String> adapter = new antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String>(this, provinces.toArray(values));
		provinceWheel.setViewAdapter(adapter);
		provinceWheel.setCyclic(false);
		// Province ids are taken as 1-based, so id 5 selects wheel position 4.
		provinceWheel.setCurrentItem(LocationDb.getProvinceId(this, province) - 1);
		provinceIndex = LocationDb.getProvinceId(this, province);
		provinceWheel.addChangingListener(new ProvinceWheelListener(this));

		cities = LocationDb.getCityNames(this, provinceIndex);
		values = new String[cities.size()];

		// An empty city list still gets one blank entry so the wheel has something to draw.
		if (cities.size() == 0) {
			cityWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String>(this, new String[] { "" }));
		} else {
			cityWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String>(this, cities.toArray(values)));
		}
		cityWheel.setCyclic(false);
		cityWheel.setCurrentItem(cities.indexOf(city));
		cityIndex = LocationDb.getCityId(this, city, provinceIndex);
		cityWheel.addChangingListener(new CityWheelListener(this));

		// Areas are fetched by the city id resolved again from the names, so they belong to the
		// city loaded above.
		areas = LocationDb.getAreaNames(this,
				LocationDb.getCityId(this, city, LocationDb.getProvinceId(this, province)));
		values = new String[areas.size()];
		if (areas.size() == 0) {
			areaWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String>(this, new String[] { "" }));
		} else {
			areaWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.ArrayWheelAdapter<String>(this, areas.toArray(values)));
		}
		areaWheel.setCyclic(false);
		// The area position is set only when there are areas to choose from.
		if (areas.size() > 0) {
			areaWheel.setCurrentItem(areas.indexOf(area));
		}
		areaWheel.addChangingListener(new DistrictWheelListener(this));
	}

	private void bindViews() {
		provinceWheel = (WheelVerticalView) findViewById(R.id.province);
		cityWheel = (WheelVerticalView) findViewById(R.id.city);
		areaWheel = (WheelVerticalView) findViewById(R.id.district);
	}

	@Override
	public void saveChanges() {
		Intent data = new Intent();
		data.putExtra("province", province);
		data.putExtra("city", city);
		data.putExtra("area", area);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mine_edit_location);
		getWindow().setBackgroundDrawable(null);
		bindViews();
		setupWheels();
	}
}
