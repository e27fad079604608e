/*
 * Lets the user pick applicable car models. The brand grid comes from the base presenter, and
 * tapping a brand copies its name into the search box. Each text change runs showModels, which
 * swaps the brand grid for a search result list. Checked models are held by the models adapter.
 * The selected list is built from that adapter's checked list and is refreshed whenever the models
 * adapter refreshes. Done returns the checked names joined with "、".
 */
package com.quadavik.app.product.ddcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.quadavik.R;
import com.quadavik.app.product.ddcar.adapter.BrandSearchAdapter;
import com.quadavik.app.product.ddcar.adapter.CheckableCarModelsAdapter;
import com.quadavik.app.product.ddcar.adapter.SelectedCarAdapter;
import com.quadavik.app.product.ddcar.adapterbean.BrandEntityBean_11;
import com.quadavik.app.product.ddcar.adapterbean.CarModelsBean;
import com.quadavik.app.product.ddcar.data.CarDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用车型：按品类（code_key）列出品牌，点品牌或输入关键字列出车型，勾选后确定，结果以
 * extra_car_models（车型名以“、”相连）返回。
 */
public class CarModelsActivity extends BrandSearchPresenter {

	private ListView modelList;
	private CheckableCarModelsAdapter modelsAdapter;
	private SelectedCarAdapter selectedAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_car_models);
		super.onCreate(savedInstanceState);
		initNavigationBar();
		getNavigationBarHelper().showBackButton();
		readIntentExtras();
		comparator = new BrandComparator();
		adapter = new BrandSearchAdapter(this);
		setListAdapter(adapter);
		getGridView().setOnItemClickListener(this);
		modelList = (ListView) findViewById(R.id.list_models);
		// Overriding notifyDataSetChanged keeps the selected list in step with every refresh of
		// the model list, including refreshes after a delete.
		modelsAdapter = new CheckableCarModelsAdapter(this) {
			@Override
			public void notifyDataSetChanged() {
				super.notifyDataSetChanged();
				// selectedAdapter is assigned only after this adapter exists, so a notify that
				// comes earlier skips it.
				if (selectedAdapter != null) {
					selectedAdapter.notifyDataSetChanged();
				}
			}
		};
		modelList.setAdapter(modelsAdapter);
		selectedAdapter = new SelectedCarAdapter(modelsAdapter.getCheckedModels(), this);
		selectedAdapter.deleteListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the row's index in the checked list. Unboxing it to int calls
				// remove(int) by position rather than remove(Object).
				CarModelsBean removed = modelsAdapter.getCheckedModels().remove((int) (Integer) v.getTag());
				// The flag is cleared so the model shows as unchecked if it appears in search
				// results again.
				removed.isCheck = false;
				modelsAdapter.notifyDataSetChanged();
			}
		};
		((ListView) findViewById(R.id.list_selected)).setAdapter(selectedAdapter);
		((EditText) findViewById(R.id.search_edit)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showModels(s.toString().trim());
			}
		});
		findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder names = new StringBuilder();
				for (CarModelsBean model : modelsAdapter.getCheckedModels()) {
					// The separator goes before every name except the first, so A and B give
					// "A、B". With nothing checked, an empty string is still returned with
					// RESULT_OK.
					names.append(names.length() > 0 ? "、" : "").append(model.name);
				}
				setResult(RESULT_OK, new Intent().putExtra("extra_car_models", names.toString()));
				finish();
			}
		});
		refresh();
	}

	@Override
	protected boolean isPullToRefreshEnabled() {
		return false;
	}

	@Override
	protected boolean isAutoLoadEnabled() {
		return false;
	}

	@Override
	public void loadData(boolean refresh) {
		loadBrands(new BrandsCallback() {
			@Override
			public void onBrandsLoaded(final ArrayList<BrandEntityBean_11> loaded) {
				// The grid update is posted to mHandler, so it may run after onLoadFinished below
				// has already been called.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						adapter.setBrands(loaded);
						adapter.notifyDataSetChanged();
					}
				});
				onLoadFinished(true, true);
			}
		});
	}

	/** A brand lists its models. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only brand items react to a tap; any other item type in the grid is ignored.
		Object brand = parent.getItemAtPosition(position);
		if (brand instanceof BrandEntityBean_11) {
			((EditText) findViewById(R.id.search_edit)).setText(((BrandEntityBean_11) brand).brandName);
		}
	}

	/** Lists the models whose names hold the key, or the brands again for an empty key. */
	void showModels(String key) {
		// An empty key hides the model list and shows the brand content again, and the model list
		// is set to empty.
		boolean searching = key.length() > 0;
		modelList.setVisibility(searching ? View.VISIBLE : View.GONE);
		findViewById(R.id.layout_content).setVisibility(searching ? View.GONE : View.VISIBLE);
		List<Object> models = new ArrayList<Object>();
		if (searching) {
			// Searches with the arguments 50 and 0.
			for (CarModelsBean model : CarDataLoader.searchCarModels(key, 50, 0)) {
				for (CarModelsBean checked : modelsAdapter.getCheckedModels()) {
					// The |= keeps a result checked once any already-checked model shares its
					// code. For example, if A1 is checked, a search result with code A1 shows as
					// checked.
					model.isCheck |= checked.code.equals(model.code);
				}
				models.add(model);
			}
		}
		modelsAdapter.setItems(models, true);
		modelsAdapter.notifyDataSetChanged();
	}
}
