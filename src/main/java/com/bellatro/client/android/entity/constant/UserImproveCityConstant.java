/*
 * Builds a two-level city list from a bundled text resource and answers queries for top-level
 * names and for the sub-city names under a given top-level name. Each data line names one city,
 * followed by its sub-cities. Both query methods trigger the one-time load when ALL_CITIES is
 * empty.
 */
package com.bellatro.client.android.entity.constant;

import android.content.Context;

import com.quadavik.R;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 我的完善_城市常量<br/>
 */
public final class UserImproveCityConstant {
	
	/**
	 * 我的完善_城市代码
	 */
	public static final class CityCode {
		
		public String cityName;
		
		public ArrayList<CityCode> subCities;
		
		public CityCode(String cityName){
			this.cityName = cityName;
		}
		
		public CityCode(){
			
		}
	}
	
	public static final ArrayList<CityCode> ALL_CITIES = new ArrayList<CityCode>();

	/**
	 * 获取第一级城市列表
	 */
	public static final ArrayList<String> getFirstCities(Context context){
		
		// initRawIndustry reads the city resource here, despite its name.
		if(ALL_CITIES.isEmpty()){
			initRawIndustry(context);
		}
		
		ArrayList<String> cityList = new ArrayList<String>();
		for (CityCode cityCode : ALL_CITIES) {
			cityList.add(cityCode.cityName);
		}
		return cityList;
	}
	
	/**
	 * Adds the sub-city names of every top-level entry whose name matches, so duplicate top-level
	 * lines are merged in file order; an unknown name gives an empty list.
	 */
	public static final ArrayList<String> getSecondCities(Context context, String cityName){
		
		if(ALL_CITIES.isEmpty()){
			initRawIndustry(context);
		}
		
		ArrayList<String> cityList = new ArrayList<String>();
		for (CityCode cityCode : ALL_CITIES) {
			if(cityCode.cityName.equals(cityName) && cityCode.subCities != null){
				for (CityCode subCityCode : cityCode.subCities) {
					cityList.add(subCityCode.cityName);	
				}
			}
		}
		return cityList;
	}
	
	/**
	 * 初始化加载内置的资源文件-我的完善_城市文件
	 */
	public static final void initRawIndustry(Context context) {
		// Parses only when the list is empty, so the file is read at most once per process unless
		// reading yields no cities.
		if (ALL_CITIES.isEmpty()) {
			
			BufferedReader bf = null;
			try {

				bf = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.myimprovecity)));

				String line = null;
				 String[] strArray;
				 int len;
				 CityCode cityCode,subCityCode;
				 String trimCity;
				while ((line = bf.readLine()) != null) {
					line = line.trim();
					
					// Lines starting with "//" and blank lines are skipped.
					if (!line.startsWith("//") && line.length() > 0) {

						// Splits on single tabs or spaces, so runs of separators produce empty
						// tokens, which the check below skips. For example, "A  B\tC" gives A with
						// sub-cities B and C.
						strArray = line.split("\t| ");
						if (strArray != null && strArray.length > 0) {
							len = strArray.length;

							cityCode = null;
							for (int i = 0; i < len; i++) {
								trimCity = strArray[i].trim();
								if (StringUtils.isNotEmpty(trimCity)) {
									if (cityCode == null) {
										cityCode = new CityCode(trimCity);
									} else {

										if (cityCode.subCities == null) {
											cityCode.subCities = new ArrayList<CityCode>();
										}
										subCityCode = new CityCode(trimCity);
										cityCode.subCities.add(subCityCode);
									}
								}
							}

							if (cityCode != null) {
								ALL_CITIES.add(cityCode);
							}
						}
					}

				}

			} catch (Exception e) {
				// On a read error, the cities added so far stay in ALL_CITIES. Because the list is
				// then non-empty, later calls do not retry.
				LogUtils.printStackTrace(e);
			} finally {
				if (bf != null) {
					try {
						bf.close();
					} catch (Exception e2) {
					}
				}
			}
		}
	}
}
