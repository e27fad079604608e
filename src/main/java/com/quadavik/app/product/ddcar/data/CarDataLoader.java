/*
 * Reads brands and car models from ddcar.db through static DatabaseHelper queries. copyDatabase
 * writes a bundled raw resource to the path dbFilePath gives for that name. It copies again
 * whenever the version saved in preferences differs from app_version or the file is missing. Brand
 * lists can be narrowed by a category's stored id list. Model lookups add parent and grandparent
 * names by following parentCode up to two levels.
 */
package com.quadavik.app.product.ddcar.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.quadavik.R;
import com.quadavik.app.product.ddcar.adapterbean.BrandEntityBean_11;
import com.quadavik.app.product.ddcar.adapterbean.CarModelsBean;
import com.quadavik.app.product.ddcar.adapterbean.CategoryMaintain_brand_relatin_Entity_Bean_11;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.db.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class CarDataLoader extends DatabaseHelper {
	
	/**
	 * Set by copyDatabase to the database file path. It stays null until the first call.
	 */
	public static String dbPath2 = null;


	public static List<BrandEntityBean_11> loadBrands() {
		return DatabaseHelper.queryList("ddcar.db", "brand",BrandEntityBean_11.class, null, null, null, null, null, null);
	}

	/**
	 * Reads the category's comma-separated brandIds and queries one brand per id, keeping the
	 * string's order. With no relation row it returns every brand instead. Example: brandIds "3,7"
	 * gives two lookups, brandId = 3 and then brandId = 7.
	 */
	public static List<BrandEntityBean_11> loadBrandsByCategory(String categoryCode) {
		List<BrandEntityBean_11> brandlist = new ArrayList<BrandEntityBean_11>();
		CategoryMaintain_brand_relatin_Entity_Bean_11 brandIds = (CategoryMaintain_brand_relatin_Entity_Bean_11) DatabaseHelper.queryOne("ddcar.db", "byj_and_brand",CategoryMaintain_brand_relatin_Entity_Bean_11.class, null, "categoryCode = "+categoryCode, null, null, null, null);
		if(brandIds!=null){
			String[] brandToken = brandIds.brandIds.split(",");
			for (int i= 0;i<brandToken.length;i++) {
				brandlist.add((BrandEntityBean_11) DatabaseHelper.queryOne("ddcar.db", "brand",BrandEntityBean_11.class, null, "brandId = "+brandToken[i], null, null, null, null));
			}
		} else {
			brandlist = (ArrayList<BrandEntityBean_11>) loadBrands();
		}
		return brandlist;
	}
	
	/**
	 * Finds leaf models (hasChild = 0) whose name contains key, one page at a time: at most
	 * rowCount rows after skipping start rows. Example: rowCount 20 and start 40 return the third
	 * page of 20.
	 */
	public static List<CarModelsBean> searchCarModels(String key, int rowCount, int start) {
		List<CarModelsBean> carModels = DatabaseHelper.queryList("ddcar.db", "carmodel", CarModelsBean.class, null, "name LIKE ? and hasChild = 0 LIMIT " + rowCount + " OFFSET " + start, new String[] {"%" + key + "%"}, null, null, null);
		for (CarModelsBean carModelsBean : carModels) {
			// A level of 0 means no parent lookup. A non-zero level fills parentTwoName from the
			// parent, and a non-zero parent level also fills parentOneName from the grandparent.
			if (carModelsBean.level!=0) {
				CarModelsBean carParentTwo = (CarModelsBean) queryOne("ddcar.db", "carmodel", CarModelsBean.class, null, "code = ?", new String[] {carModelsBean.parentCode}, null, null, null);
				carModelsBean.setParentTwoName(carParentTwo.name);
				if (carParentTwo.level!=0) {
					CarModelsBean carParentOne = (CarModelsBean) queryOne("ddcar.db", "carmodel", CarModelsBean.class, null, "code = ?", new String[] {carParentTwo.parentCode}, null, null, null);
					carModelsBean.setParentOneName(carParentOne.name);
				}
			}
		}
		
		return carModels;
	}
	
	/**
	 * Copies the bundled database when the saved version and the app_version string differ, or
	 * when the file is absent. Any exception is logged and not rethrown, so the caller gets no
	 * signal that the copy failed.
	 */
	@SuppressLint("NewApi")
	public static void copyDatabase(Context context) {
		dbPath2 = dbFilePath("ddcar.db");
		SharedPreferences sName = context.getSharedPreferences("version", Context.MODE_PRIVATE);
		final String version = sName.getString("v", "");
		File file = new File(dbPath2);
		try {
			if (!version.equals(context.getResources().getString(R.string.app_version)) || !file.exists() ) {
				// The version is recorded only after the copy completes, so a copy that throws
				// is made again by a later call.
				try (InputStream is = context.getResources().openRawResource(R.raw.brandmodel);
						FileOutputStream fos = new FileOutputStream(dbPath2)) {
					byte[] buffer = new byte[400000];
					int count = 0;
					// read returns -1 at end of stream, which ends the loop. Only the count
					// returned by each read is written, so a short final read writes just its own
					// bytes.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				sName.edit().putString("v", context.getResources().getString(R.string.app_version)).apply();
				LogUtils.e("ddcar", "车型数据库拷贝成功");
			}
		} catch (Exception e) {
			LogUtils.e("ddcar", "copyDatabase failed: " + e);
		}
	}

	/**
	 * Loads one model by code and fills its parent and grandparent names by the same level rules
	 * as searchCarModels.
	 */
	public static CarModelsBean loadCarModel(String modelCode) {
		CarModelsBean carModel = (CarModelsBean) DatabaseHelper.queryOne("ddcar.db", "carmodel", CarModelsBean.class, null, "code = " + modelCode, null, null, null, null);
		if (carModel.level!=0) {
			CarModelsBean carParentTwo = (CarModelsBean) queryOne("ddcar.db", "carmodel", CarModelsBean.class, null, "code = ?", new String[] {carModel.parentCode}, null, null, null);
			carModel.setParentTwoName(carParentTwo.name);
			if (carParentTwo.level!=0) {
				CarModelsBean carParentOne = (CarModelsBean) queryOne("ddcar.db", "carmodel", CarModelsBean.class, null, "code = ?", new String[] {carParentTwo.parentCode}, null, null, null);
				carModel.setParentOneName(carParentOne.name);
			}
		}
		return carModel;
	}

}
