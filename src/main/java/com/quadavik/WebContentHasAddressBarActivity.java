package com.quadavik;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * The web page screen with an address field: the go button ($1) loads what was typed.
 */
public class WebContentHasAddressBarActivity extends WebContentActivity {

	String currentUrl;

	EditText addressEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentUrl = url;
		findViewById(R.id.web_address_bar).setVisibility(View.VISIBLE);
		addressEditText = (EditText) findViewById(R.id.edit_web_address);
		addressEditText.setText(currentUrl);
		findViewById(R.id.btn_web_go).setOnClickListener(new WebContentHasAddressBarActivity$1(this));
	}
}
