/*
 * Pins the text and colours of NumberUtils output: common prices, prices moved to larger money
 * units, browse counts and trimmed trailing zeros. It also checks that a device using a decimal
 * comma still gets the same text, by loading the class anew under a French default locale.
 */
package com.bellatro.android.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How prices and counts are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NumberUtilsTest {

	@Test
	public void wholePricesLoseTheirDecimalsAndFractionsOneTrailingZero() {
		// Whole amounts drop their decimals and gain grouping commas, while 1234.5 keeps its one
		// decimal. A null unit leaves off the "/unit" part, and NaN shows 面议 in place of a price.
		assertEquals("￥1,200元/吨", NumberUtils.toCommonPriceStyle(1200, "吨").toString());
		assertEquals("￥1,234.5元/吨", NumberUtils.toCommonPriceStyle(1234.5, "吨").toString());
		assertEquals("￥0.05元", NumberUtils.toCommonPriceStyle(0.05, null).toString());
		assertEquals("面议", NumberUtils.toCommonPriceStyle(Double.NaN, "吨").toString());
	}

	@Test
	public void priceIsOrangeUpToTheMoneyUnitAndTheMeasureUnitGrey() {
		SpannableString price = NumberUtils.toCommonPriceStyle(1234.5, "吨");
		// The slash separates the money part from the measure unit, and the colour spans split
		// there.
		int slash = price.toString().indexOf('/');
		for (ForegroundColorSpan span : price.getSpans(0, price.length(), ForegroundColorSpan.class)) {
			if (span.getForegroundColor() == Color.parseColor("#FF6600")) {
				assertEquals(0, price.getSpanStart(span));
				assertEquals(slash, price.getSpanEnd(span));
			} else {
				assertEquals(Color.parseColor("#888888"), span.getForegroundColor());
				assertEquals(slash, price.getSpanStart(span));
				assertEquals(price.length(), price.getSpanEnd(span));
			}
		}
		// Exactly two colour spans, so no third span overlaps the checked ranges.
		assertEquals(2, price.getSpans(0, price.length(), ForegroundColorSpan.class).length);
	}

	@Test
	public void largeAmountsAndCountsMoveToTheLargestFittingUnit() {
		// 25000 becomes 2.5万 and 35000000 becomes 3.5千万, while 9999 stays below the 万 unit and
		// keeps its comma.
		assertEquals("￥2.5万元/吨", NumberUtils.toProductLinePriceStyle(25000, "吨").toString());
		assertEquals("￥3.5千万元/吨", NumberUtils.toProductLinePriceStyle(35000000, "吨").toString());
		assertEquals("￥9,999元/吨", NumberUtils.toProductLinePriceStyle(9999, "吨").toString());
		assertEquals("9999", NumberUtils.toBrowseCountStyle(9999));
		// Counts are scaled only from 10000 on: 123456 is 12.3456万, shown as 12.35万, and 50000
		// shows as 5万 with no decimals.
		assertEquals("12.35万", NumberUtils.toBrowseCountStyle(123456));
		assertEquals("5万", NumberUtils.toBrowseCountStyle(50000));
		assertEquals("0.6", NumberUtils.toThousandStringWithEndZero(0.60));
		// 2.999 rounds up to 3, and the zeros that rounding leaves are dropped.
		assertEquals("3", NumberUtils.toThousandStringWithEndZero(2.999));
	}

	@Test
	public void aDeviceWithADecimalCommaStillGetsItsPrice() throws Exception {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		try {
			// A class loader of its own builds the formats anew, under the French locale.
			ClassLoader loader = new URLClassLoader(new URL[] {new File("target/classes").toURI().toURL()}, getClass().getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					return name.equals(NumberUtils.class.getName()) ? findClass(name) : super.loadClass(name, resolve);
				}
			};
			Class<?> numbers = loader.loadClass(NumberUtils.class.getName());
			// Called through reflection because the reloaded class is a different class from the
			// NumberUtils this test links against. The expected text still uses "." and "," as
			// above.
			assertEquals("￥1,234.5元/吨", numbers.getMethod("toCommonPriceStyle", double.class, String.class).invoke(null, 1234.5, "吨").toString());
			assertEquals("3.50", numbers.getMethod("toString", double.class).invoke(null, 3.5));
		} finally {
			// The default locale is put back even when an assertion fails, so later tests run
			// under it.
			Locale.setDefault(before);
		}
	}
}
