package com.netease.live.android.activity;

import android.content.Intent;
import android.os.Bundle;

import antistatic.spinnerwheel.WheelVerticalView;

import com.netease.live.android.activity.R;
import com.netease.live.android.utils.LocationUtils;
import com.netease.mobidroid.DATracker;

import java.util.ArrayList;

public class MineEditLocationActivity extends AbstractMineEditActivity {
	private WheelVerticalView provinceWheel;
	WheelVerticalView cityWheel;
	WheelVerticalView areaWheel;
	private ArrayList<String> provinces;
	ArrayList<String> cities;
	ArrayList<String> areas;
	int provinceIndex;
	int cityIndex;
	String province;
	String city;
	String area;

	private void setupWheels() {
		Intent data = getIntent();
		try {
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			area = data.getStringExtra("area");
		} catch (Exception e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		provinces = LocationUtils.getProvinces(this);
		String[] values = new String[provinces.size()];
		antistatic.spinnerwheel.a.c adapter = new antistatic.spinnerwheel.a.c(this, provinces.toArray(values));
		provinceWheel.a(adapter);
		provinceWheel.b(false);
		provinceWheel.a(LocationUtils.getProvinceId(this, province) - 1);
		provinceIndex = LocationUtils.getProvinceIndex(this, province);
		provinceWheel.a(new ProvinceWheelListener(this));

		cities = LocationUtils.getCities(this, provinceIndex);
		values = new String[cities.size()];

		if (cities.size() == 0) {
			antistatic.spinnerwheel.a.c adapter3 = new antistatic.spinnerwheel.a.c(this, new String[] { "" });
			cityWheel.a(adapter3);
		} else {
			antistatic.spinnerwheel.a.c adapter2 = new antistatic.spinnerwheel.a.c(this, cities.toArray(values));
			cityWheel.a(adapter2);
		}
		cityWheel.b(false);
		cityWheel.a(cities.indexOf(city));
		cityIndex = LocationUtils.getCityIndex(this, city, provinceIndex);
		cityWheel.a(new CityWheelListener(this));

		areas = LocationUtils.getAreas(this,
				LocationUtils.getCityId(this, city, LocationUtils.getProvinceId(this, province)));
		values = new String[areas.size()];
		if (areas.size() == 0) {
			antistatic.spinnerwheel.a.c adapter4 = new antistatic.spinnerwheel.a.c(this, new String[] { "" });
			areaWheel.a(adapter4);
		} else {
			antistatic.spinnerwheel.a.c adapter3 = new antistatic.spinnerwheel.a.c(this, areas.toArray(values));
			areaWheel.a(adapter3);
		}
		areaWheel.b(false);
		if (areas.size() > 0) {
			areaWheel.a(areas.indexOf(area));
		}
		areaWheel.a(new DistrictWheelListener(this));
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
