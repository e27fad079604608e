package com.quadavik.app.mywantbuy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.ProductIndustryConstant;
import com.quadavik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The industry lists of IndustryChooseActivity. The first level lists the product industries; a tap
 * shows that industry's second level beside it (childFragment), whose tap returns the industry's code
 * as result_iu_code. Scrolling the first level hides the second until a row is tapped again.
 */
public class IndustryPickerFragment extends Fragment {

	/** The list's industries; getIndustry(position) is the tapped one. */
	static final class IndustryAdapter extends ArrayAdapter<String> {
		private final List<IndustryUniteCode> industries;

		IndustryAdapter(android.content.Context context, List<IndustryUniteCode> industries) {
			super(context, R.layout.item_want_buy_tab);
			this.industries = industries;
			for (IndustryUniteCode industry : industries) {
				add(industry.name);
			}
		}

		IndustryUniteCode getIndustry(int position) {
			return industries.get(position);
		}
	}

	/** The fragment manager, with a() starting a transaction. */
	static final class Transactions {
		private final FragmentManager manager;

		Transactions(FragmentManager manager) {
			this.manager = manager;
		}

		Transaction a() {
			return new Transaction(manager.beginTransaction());
		}
	}

	/** One transaction: a(enter, exit) sets the animations, a(fragment) hides it, a() commits. */
	static final class Transaction {
		private final FragmentTransaction transaction;

		Transaction(FragmentTransaction transaction) {
			this.transaction = transaction;
		}

		Transaction a(int enter, int exit) {
			transaction.setCustomAnimations(enter, exit);
			return this;
		}

		Transaction a(Fragment fragment) {
			transaction.hide(fragment);
			return this;
		}

		int a() {
			return transaction.commit();
		}
	}

	boolean switchOnIdle;
	boolean clickDisabled;
	Transactions fragmentManager;
	Transaction fragmentTransaction;
	Fragment childFragment;
	IndustryAdapter industryAdapter;

	/** The argument naming the first-level industry whose second level a fragment lists. */
	static final String ARG_PARENT_IU_CODE = "parent_iu_code";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.fragment_industry_picker, container, false);
		fragmentManager = new Transactions(getFragmentManager());
		String parentCode = getArguments() != null ? getArguments().getString(ARG_PARENT_IU_CODE) : null;
		industryAdapter = new IndustryAdapter(getActivity(),
				new ArrayList<IndustryUniteCode>(ProductIndustryConstant.getIndustryCollection(parentCode != null ? parentCode : "")));
		listView.setAdapter(industryAdapter);
		if (parentCode != null) {
			listView.setOnItemClickListener(new IndustryPickerFragment$2(this));
		} else {
			listView.setOnScrollListener(new IndustryPickerFragment$1(this));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					showSecondLevel(industryAdapter.getIndustry(position));
				}
			});
		}
		return listView;
	}

	/** Shows the second level of the given industry beside this list. */
	void showSecondLevel(IndustryUniteCode industry) {
		Bundle arguments = new Bundle();
		arguments.putString(ARG_PARENT_IU_CODE, industry.iuCode);
		childFragment = new IndustryPickerFragment();
		childFragment.setArguments(arguments);
		getFragmentManager().beginTransaction().replace(R.id.child_fragment_container, childFragment).commit();
		switchOnIdle = true;
	}
}
