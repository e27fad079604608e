package com.quadavik.app.product;

import com.bellatro.client.android.app.AbstractBaseActivity;

/**
 * 发布新商品成功后的页面
 */
public class ProductPublishSuccessActivity extends AbstractBaseActivity {
}
