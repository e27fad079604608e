/*
 * Screen shown after a product is published or saved. It shows a message that depends on whether
 * an edit was saved, and offers two buttons: one to view the product and one to publish another.
 * Each button closes this screen after starting the next one.
 */
package com.quadavik.app.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.quadavik.R;

/**
 * 发布新商品成功后的页面
 */
public class ProductPublishSuccessActivity extends AbstractBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_publish_success);
		super.onCreate(savedInstanceState);
		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(R.string.text_product_publish);
		// -1 is used when the caller passed no product id, and it is forwarded as is to the detail
		// screen.
		final int productId = getIntent().getIntExtra("extra_productId", -1);
		((TextView) findViewById(R.id.text_info)).setText(getIntent().getBooleanExtra("extra_is_edit", false)
				? R.string.text_product_saved : R.string.text_product_published);
		// finish() after opening the detail screen keeps this confirmation page out of the back
		// stack.
		findViewById(R.id.btn_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ProductPublishSuccessActivity.this, ProductDetailActivity.class)
						.putExtra("extra_productId", productId));
				finish();
			}
		});
		findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The editor is started with no extras, so it opens for a new product rather than
				// for the one just published.
				startActivity(new Intent(ProductPublishSuccessActivity.this, ProductEditActivityV2.class));
				finish();
			}
		});
	}
}
