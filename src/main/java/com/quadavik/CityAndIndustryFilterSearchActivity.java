/*
 * Builds two parallel lists that share indexes: display names, and the values to return. They come
 * from the hot cities plus all cities, or from the chosen industry set. filter keeps in shown the
 * indexes whose name contains the trimmed input and fills the list from them. A tapped row maps
 * back through shown to its value, which is returned as the result before the screen finishes.
 * filter runs on every text change, on the search button, and once at the end of onCreate.
 */
package com.quadavik;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bellatro.client.android.adapter.CityNamesAdapter;
import com.bellatro.client.android.adapterbean.CityNamesAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.entity.constant.CityAreaConstant;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.ProductIndustryConstant;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a city (extra_chooseType 1, result_cityName) or an industry (extra_chooseType 2,
 * result_industryUnionCode; product industries when extra_industryType is 1) from a list that the
 * typed text filters.
 */
public class CityAndIndustryFilterSearchActivity extends AbstractBaseActivity {

	EditText filterEditText;
	EditText searchEditText;
	View searchButton;
	/**
	 * Hides the keyboard, then filters again.
	 */
	final View.OnClickListener onSearchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivityHelper().hideSoftInput(searchEditText);
			filter();
		}
	};

	private final List<String> names = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();
	/**
	 * Indexes into names and values for the rows now listed; row position p shows
	 * names.get(shown.get(p)).
	 */
	private final List<Integer> shown = new ArrayList<Integer>();
	/** Industry names; cities are drawn by a CityNamesAdapter. */
	private ArrayAdapter<String> adapter;
	private ListView listView;
	/**
	 * True when extra_chooseType is 1 or missing.
	 */
	private boolean chooseCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_city_industry_filter_search);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		chooseCity = getIntent().getIntExtra("extra_chooseType", 1) == 1;
		getNavigationBarHelper().titleText.setText(chooseCity ? R.string.text_choose_city : R.string.text_industry_choose);
		if (chooseCity) {
			// Hot cities come first and may repeat a city that is also in ALL_CITIES, so such a
			// city is listed twice.
			String[] hotCities = getIntent().getStringArrayExtra("extra_optionTopHotCityArray");
			if (hotCities != null) {
				for (String city : hotCities) {
					names.add(city);
					values.add(city);
				}
			}
			for (CityAreaConstant.CityArea city : CityAreaConstant.ALL_CITIES) {
				names.add(city.areaName);
				values.add(city.areaName);
			}
		} else {
			List<IndustryUniteCode> industries = getIntent().getIntExtra("extra_industryType", 0) == 1
					? ProductIndustryConstant.ALL_INDUSTRIES : UserIndustryConstant.ALL_INDUSTRIES;
			for (IndustryUniteCode industry : industries) {
				names.add(industry.name);
				// The name is shown, but the industry's iuCode is what gets returned.
				values.add(industry.iuCode);
			}
		}

		filterEditText = (EditText) findViewById(R.id.filter_input);
		// Both fields refer to the same input, so the search listener hides the keyboard of the
		// filter box.
		searchEditText = filterEditText;
		searchButton = findViewById(R.id.search_button);
		searchButton.setOnClickListener(onSearchClickListener);
		filterEditText.setOnEditorActionListener(new CityAndIndustryFilterSearchActivityEditorActionListener(this));
		filterEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				filter();
			}
		});
		findViewById(R.id.list_header).setOnClickListener(new CityAndIndustryFilterSearchActivityClickListener(this));

		listView = (ListView) findViewById(R.id.list);
		if (!chooseCity) {
			// Only industries use this adapter. With cities it stays null, and filter builds a
			// CityNamesAdapter instead.
			adapter = new ArrayAdapter<String>(this, R.layout.people_user_list_item);
			listView.setAdapter(adapter);
		}
		listView.setOnScrollListener(new CityAndIndustryFilterSearchActivityScrollListener(this));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: a filter that keeps names 3 and 7 makes shown [3, 7], so a tap on row 1
				// returns values.get(7).
				String value = values.get(shown.get(position));
				setResult(RESULT_OK, new Intent().putExtra(chooseCity ? "result_cityName" : "result_industryUnionCode", value));
				finish();
			}
		});
		// Fills the list with every name on first show.
		filter();
	}

	private void filter() {
		// Trimmed, so an input of only spaces matches like an empty one, and every name contains
		// the empty text.
		String text = filterEditText.getText().toString().trim();
		shown.clear();
		ArrayList<CityNamesAdapterBean> cities = new ArrayList<CityNamesAdapterBean>();
		if (adapter != null) {
			adapter.clear();
		}
		for (int i = 0; i < names.size(); i++) {
			// Null names are skipped; matching is a case-sensitive substring test.
			if (names.get(i) != null && names.get(i).contains(text)) {
				shown.add(i);
				if (chooseCity) {
					cities.add(new CityNamesAdapterBean(names.get(i)));
				} else {
					adapter.add(names.get(i));
				}
			}
		}
		if (chooseCity) {
			// CityNamesAdapter only adds, so each filtering gets a new one.
			CityNamesAdapter cityAdapter = new CityNamesAdapter(this);
			cityAdapter.addCities(cities);
			listView.setAdapter(cityAdapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
