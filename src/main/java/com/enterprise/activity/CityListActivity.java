/*
 * Builds the choice list once in onCreate from CityCacheUtil: "全国" comes first, then the cities of
 * every province in the order getAllProvince gives them. The tapped entry is returned with
 * RESULT_OK.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.sql.utils.CityCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city: "全国" or a city of the cached provinces; returns it as the "city" extra
 * (SearchPeopleActivity) and the "cityName" extra (CompanylistActivity).
 */
public class CityListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("选择城市");
		// The list is final and captured by the click listener, so position maps straight back to
		// the tapped name, and position 0 is always "全国".
		final List<String> cities = new ArrayList<String>();
		cities.add("全国");
		CityCacheUtil util = CityCacheUtil.getInstance(this);
		for (String province : util.getAllProvince()) {
			cities.addAll(util.getCityFromProvice(province));
		}
		ListView listView = (ListView) findViewById(R.id.cityListView);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.listitem_city, cities));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both extras carry the same name, so each caller reads the key it knows.
				setResult(RESULT_OK, new Intent().putExtra("city", cities.get(position))
						.putExtra("cityName", cities.get(position)));
				finish();
			}
		});
	}
}
