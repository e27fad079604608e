/*
 * Keeps the industry-code tree in memory as three flat static lists, where each entry records its
 * parent's code; top-level entries have the empty string as parent. initRawIndustry fills the
 * lists from the disk cache first, then requests newer data from the app service, refilling the
 * lists and the cache only when a response has entries. Lookups are linear scans: by parent code
 * for children, by exact code (retrying with two leading characters dropped), or by name. Name,
 * code and count helpers build on those lookups, and 2- and 4-character prefixes are compared as
 * first- and second-level groupings.
 */
package com.bellatro.client.android.entity.constant;

import com.quadavik.db.IndustryUniteCodeStore;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品行业联合编码
 */
public class ProductIndustryConstantNew {

	/**
	 * Holds every level in one list, in depth-first parse order, so each parent appears before its
	 * descendants.
	 */
	public static final ArrayList<IndustryUniteCodeNew> ALL_INDUSTRIES = new ArrayList<IndustryUniteCodeNew>();

	/**
	 * Holds the lastTime of the last parsed payload; it is reset to -1 at the start of each load,
	 * so -1 is what gets sent when the cache has no lastTime.
	 */
	public static long LATEST_DATA_LAST_TIME = 0;

	/**
	 * Set from the start of a load until onComplete runs; a second call in between returns without
	 * doing anything.
	 */
	private static boolean _temp_industry_is_loading = false;


	public static final void initRawIndustry(final AbstractBaseActivity activity, boolean forceReload) {
		
		// 只加载一次
		if (ALL_INDUSTRIES.isEmpty() || forceReload) {
			
			// Only reached when the list is empty or a reload is forced, so a filled list with
			// forceReload false is never touched.
			if (_temp_industry_is_loading == true) {
				// 已经正在加载,直接返回
				return;
			}

			_temp_industry_is_loading = true;
			
			LATEST_DATA_LAST_TIME = -1;
			
			JSONObject jsonObject = JSONUtils.getJSONObject(activity.getFileDiskCacheHelper().getProductDataV170(), "Result", JSONUtils.EMPTY_JSONOBJECT);
			LATEST_DATA_LAST_TIME = JSONUtils.getLong(jsonObject, "lastTime", LATEST_DATA_LAST_TIME);
			JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "result", JSONUtils.EMPTY_JSONARRAY);
			// Lists are cleared only when the cache has entries, so an empty or missing cache
			// keeps whatever was already loaded; the parse call below then returns at once.
			if (JSONUtils.isNotEmpty(jsonArray)) {
				ALL_INDUSTRIES.clear();
				ALL_INGREDIENT.clear();
				ALL_CRAFT.clear();
			}
			_parseProductIndustryData("", jsonArray);
			
			
			// Sends the lastTime just read from the cache; the cached lists stay in use until this
			// callback replaces them.
			activity.getAppService().getProductCategories(LATEST_DATA_LAST_TIME, new CallbackProxy<JSONObject>() {

				@Override
				public void onFinish(JSONObject rootObject, LoadCallback.CacheOptions cacheOptions) throws Exception {
					JSONObject jsonObject = JSONUtils.getJSONObject(rootObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
					LATEST_DATA_LAST_TIME = JSONUtils.getLong(jsonObject, "lastTime", LATEST_DATA_LAST_TIME);
					JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "result", JSONUtils.EMPTY_JSONARRAY);

					// Same rule as the cache path: an empty response keeps the current lists and,
					// by the check below, leaves the cache file as it was.
					if (JSONUtils.isNotEmpty(jsonArray)) {
						ALL_INDUSTRIES.clear();
						ALL_INGREDIENT.clear();
						ALL_CRAFT.clear();
					}
					
					_parseProductIndustryData("", jsonArray);
					if (JSONUtils.isNotEmpty(jsonArray)) {
					// 更新缓存
					activity.getFileDiskCacheHelper().saveProductDataV170(rootObject);
					}
					
					// 获取商品数量
					for (IndustryUniteCodeNew row : ALL_INDUSTRIES) {
						// Parents precede children in the list, so a parent's count is computed
						// from its children's raw counts before they are filled; e.g. parent 0,
						// child A 3, child B 0 with grandchildren 2 and 4 gives the parent 3+0+2+4
						// = 9.
						if (row.productCount <= 0) {
							row.productCount = getProductCount(row.iuCode);
						}
					}
				}
				
				@Override
				public void onComplete() {
					// 加载结束
					_temp_industry_is_loading = false;
					
					if(activity.getCurrentUser().isLoggedIn())
					{
					}
					activity.getAppService().syncIndustryDependentData(null);
					
				}

			});
		}

	}
	
	/**
	 * Saves only the second level: for each top-level entry, its direct children are copied into a
	 * list and passed to saveCode; the top-level entries themselves are not saved.
	 */
	public static void IndustryClickStoreSavaData()
	{
		for(IndustryUniteCodeNew firstUniteCodes: getFirstIndustryCollection())
		{
			ArrayList<IndustryUniteCodeNew> secondUniteCodeList = new ArrayList<IndustryUniteCodeNew>();
			for(IndustryUniteCodeNew industryUniteCode :getIndustryCollection(firstUniteCodes.iuCode))
			{
				secondUniteCodeList.add(industryUniteCode);
			}
			
			for(IndustryUniteCodeNew secondUniteCodes:secondUniteCodeList)
			{
				IndustryUniteCodeStore.saveCode(secondUniteCodes);
			}
		}
	}

	/**
	 * Walks the nested array depth-first, adding each node before recursing into its secNodes,
	 * which gives ALL_INDUSTRIES its parent-before-child order.
	 */
	private static final void _parseProductIndustryData(final String parentIUCode, final JSONArray jsonArray) {
		if (JSONUtils.isEmpty(jsonArray)) {
			return;
		}
		
		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			if (JSONUtils.isNotEmpty(jsonObject)) {
				// optInt and optString return 0 and "" for missing keys, so absent counts become
				// 0.
				int id = jsonObject.optInt("id");
				String name = jsonObject.optString("categoryName");
				String unitCode = jsonObject.optString("codeVal");
				String orderNo = jsonObject.optString("orderNo");
				JSONArray secondJsonArray = jsonObject.optJSONArray("secNodes");
				JSONArray ingredientArray = jsonObject.optJSONArray("chengfen");
				JSONArray craftArray = jsonObject.optJSONArray("gongyi");
				
				int productCount = jsonObject.optInt("productCount");
				int purchaseCount = jsonObject.optInt("purchaseCount");
				
				// A node without both a code and a name is not added, but its ingredients, crafts
				// and children are still parsed with its (possibly empty) code as their parent;
				// with an empty code the children become top-level entries.
				if (StringUtils.isNotEmpty(unitCode, name)) {
					ALL_INDUSTRIES.add(new IndustryUniteCodeNew(parentIUCode, id, name, unitCode, orderNo, productCount, purchaseCount));
				}
				
				// Ingredient and craft entries are keyed by the current node's code, are not
				// checked for empty code or name, and always get counts of 0.
				if(JSONUtils.isNotEmpty(ingredientArray))
				{
					for(int j = 0;j < ingredientArray.length();j++)
					{
						JSONObject jsonObject1 = ingredientArray.optJSONObject(j);
						int id1 = jsonObject1.optInt("id");
						String name1 = jsonObject1.optString("categoryName");
						String unitCode1 = jsonObject1.optString("codeVal");
						String orderNo1 = jsonObject1.optString("orderNo");
						
							ALL_INGREDIENT.add(new IndustryUniteCodeNew(unitCode, id1, name1, unitCode1, orderNo1,0,0));
					}
				}
				
				if(JSONUtils.isNotEmpty(craftArray))
				{
					for(int j = 0;j < craftArray.length();j++)
					{
						JSONObject jsonObject1 = craftArray.optJSONObject(j);
						int id1 = jsonObject1.optInt("id");
						String name1 = jsonObject1.optString("categoryName");
						String unitCode1 = jsonObject1.optString("codeVal");
						String orderNo1 = jsonObject1.optString("orderNo");
						
							ALL_CRAFT.add(new IndustryUniteCodeNew(unitCode, id1, name1, unitCode1, orderNo1,0,0));
					}
				}
				
				// Recursion depth follows the nesting of secNodes, each child level taking this
				// node's code as parent.
				if (JSONUtils.isNotEmpty(secondJsonArray)) {
					_parseProductIndustryData(unitCode, secondJsonArray);
				}
			}
		}

	}

	/**
	 * 根据父行业编码获取行业编码信息
	 * @param parentIUCode
	 * @return
	 */
	public static final Collection<? extends IndustryUniteCodeNew> getIndustryCollection(String parentIUCode) {
		// Returns a new list of direct children in stored order; an empty parent code yields the
		// top level.
		ArrayList<IndustryUniteCodeNew> industryUniteCodes = new ArrayList<IndustryUniteCodeNew>();
		for (IndustryUniteCodeNew row : ALL_INDUSTRIES) {
			if (row.parentIUCode.equals(parentIUCode)) {
				industryUniteCodes.add(row);
			}
		}
		return industryUniteCodes;
	}


	/**
	 * 获取第1级行业
	 * @return
	 */
	public static final Collection<? extends IndustryUniteCodeNew> getFirstIndustryCollection() {
		return getIndustryCollection("");
	}
	
	/**
	 * 获取首个二级行业的编码
	 * @return
	 */
	public static final String getFirstStringUniteCode() {
		IndustryUniteCodeNew iuc = getFirstIndustryUniteCode();
		if (iuc != null) {
			return iuc.iuCode;
		} else {
			return "";
		}
	}
	
	/**
	 * 获取首个二级行业
	 * @return
	 */
	public static final IndustryUniteCodeNew getFirstIndustryUniteCode() {
		// Scans top-level entries in order and returns the first child of the first one that has
		// any children; null when no top-level entry has children.
		IndustryUniteCodeNew[] iucs = list("");
		
		IndustryUniteCodeNew iuc = null;
		
		for (IndustryUniteCodeNew industryUniteCode : iucs) {
			
			IndustryUniteCodeNew[] iucs2 = list(industryUniteCode.iuCode);
			if (0 < iucs2.length) {
				iuc = iucs2[0];
			}
			
			if (iuc != null) {
				break;
			}
		}
		
		return iuc;
	}

	/**
	 * 获取行业联合编码实例
	 * @param iuca
	 * @return
	 */
	public static final IndustryUniteCodeNew getIndustryUniteCode(String iuca) {
		// An exact match is tried first; on a miss, the first two characters are dropped and the
		// lookup recurses, e.g. an unknown "XY1020" is retried as "1020". A miss on a code of two
		// characters or fewer returns null, as does an empty input.
		if (StringUtils.isNotEmpty(iuca)) {
			StringBuilder iucb = new StringBuilder(iuca);
			IndustryUniteCodeNew rowIndustryUniteCode = null;
			for (IndustryUniteCodeNew row : ALL_INDUSTRIES) {
				if (row.iuCode.equals(iucb.toString())) {
					rowIndustryUniteCode = row;
					break;
				}
			}
			
			// 如果找不到,则去掉前两位后再查找
			if ( rowIndustryUniteCode == null && iucb.length() > 2 ) {
				iucb.delete(0, 2);
				if (iucb.length() > 0) {
					return getIndustryUniteCode(iucb.toString());
				}
			}
			
			return rowIndustryUniteCode;
		}
		return null;
	}
	
	/**
	 * 获取行业联合编码实例
	 * @param jsonArrayCategory
	 */
	
	public static ArrayList<IndustryUniteCodeNew> getIndustryUniteCodeNews(JSONArray jsonArrayCategory)
	{
		// The result always has one element per input element: an unreadable element still reaches
		// the finally block and is looked up as "", and unknown codes add null, so callers must
		// expect null entries.
		ArrayList<IndustryUniteCodeNew> selectedIndustrys = new ArrayList<IndustryUniteCodeNew>();
		
		for(int i = 0;i < jsonArrayCategory.length();i++)
		{
			String productIndustry = "";
			try
			{
				productIndustry = jsonArrayCategory.getString(i);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			finally
			{
				IndustryUniteCodeNew industry = getIndustryUniteCode(productIndustry);
				selectedIndustrys.add(industry);
			}
		}
		return selectedIndustrys;
	}

	/**
	 * 根据行业编码获取商品配置行业名称
	 * @param ayList
	 * @return
	 */
	
	public static String getCodesName(ArrayList<String> ayList)
	{
		// Joins names with a comma; see the two-argument version for how codes are resolved and
		// skipped.
		return getCodesName(ayList,",");
	}

	/**
	 * Empty array elements are dropped before the names are looked up.
	 */
	public static final String getCodesName(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			String code = array.optString(i);
			if (StringUtils.isNotEmpty(code)) {
				list.add(code);
			}
		}
		return getCodesName(list);
	}

	public static String getCodesName(String str)
	{
		ArrayList<String> list = new ArrayList<String>();
		if (StringUtils.isNotEmpty(str)) {
			// Splits on commas and drops empty pieces, so "1020,,10" becomes two codes.
			String[] contents = str.split(",");
			if (contents != null) {
				for (int i = 0; i < contents.length; i++) {
					String codeTemp = contents[i];
					if (StringUtils.isNotEmpty(codeTemp)) {
						list.add(codeTemp);
					}
				}
			}
		}
		return getCodesName(list);
	}
	
	public static String getCodesName(String str,String sperator)
	{
		ArrayList<String> list = new ArrayList<String>();
		if (StringUtils.isNotEmpty(str)) {
			// The input is always split on commas; sperator only sets the separator placed between
			// the output names.
			String[] contents = str.split(",");
			if (contents != null) {
				for (int i = 0; i < contents.length; i++) {
					String codeTemp = contents[i];
					if (StringUtils.isNotEmpty(codeTemp)) {
						list.add(codeTemp);
					}
				}
			}
		}
		return getCodesName(list,sperator);
	}

	/**
	 * Codes that don't resolve, or resolve to an entry without a name, are skipped, so separators
	 * appear only between found names; e.g. ["1020","zz","10"] with "zz" unknown gives
	 * "name1020,name10".
	 */
	public static String getCodesName(ArrayList<String> ayList, String sperator) {
		String iucs = "";
		if (ayList != null && !ayList.isEmpty()) {
			for (int i = 0; i < ayList.size(); ++i) {
				String codeTemp = ayList.get(i);
				if(StringUtils.isNotEmpty(codeTemp))
				{
					IndustryUniteCodeNew iucTemp = getIndustryUniteCode(codeTemp);
					if (iucTemp != null && StringUtils.isNotEmpty(iucTemp.name)) {
						if (StringUtils.isEmpty(iucs)) {
							iucs += iucTemp.name;
						} else {
							iucs += sperator + iucTemp.name;
						}
					}
				}
			}
		}
		return iucs;
	}

	public static String getCodesString(ArrayList<String> ayList)
	{
		return getCodesString(ayList,",");
	}

	/**
	 * Outputs the resolved entry's code, which can differ from the input after the prefix
	 * fallback, e.g. "XY1020" comes out as "1020".
	 */
	public static String getCodesString(ArrayList<String> ayList, String sperator) {
		String iucs = "";
		if (ayList != null && !ayList.isEmpty()) {
			for (int i = 0; i < ayList.size(); ++i) {
				String codeTemp = ayList.get(i);
				if(StringUtils.isNotEmpty(codeTemp))
				{
					IndustryUniteCodeNew iucTemp = getIndustryUniteCode(codeTemp);
					if (iucTemp != null && StringUtils.isNotEmpty(iucTemp.iuCode)) {
						if (StringUtils.isEmpty(iucs)) {
							iucs += iucTemp.iuCode;
						} else {
							iucs += sperator + iucTemp.iuCode;
						}
					}
				}
			}
		}
		return iucs;
	}
	
	public static final List<IndustryUniteCodeNew> getCodes(String text)
	{
		// Unknown codes are dropped, so the result can be shorter than the number of
		// comma-separated pieces.
		ArrayList<IndustryUniteCodeNew> iucList = new ArrayList<IndustryUniteCodeNew>();
		if(StringUtils.isNotEmpty(text))
		{
			String[] contents = text.split(",");
			if(contents != null)
			{
				for(int i = 0;i < contents.length;i++)
				{
					String codeTemp = contents[i];
					if(StringUtils.isNotEmpty(codeTemp))
					{
						IndustryUniteCodeNew iuc = getIndustryUniteCode(codeTemp);
						if(iuc != null)
							iucList.add(iuc);
					}
				}
			}
		}
		return iucList;
	}

	public static final ArrayList<String> getProductIndustryCodeNames(final ArrayList<String> iucs) {
		// Keeps positions: the output is the same size as the input, with "" for codes that don't
		// resolve.
		final ArrayList<String> codeNames = new ArrayList<String>();
		if (iucs != null && !iucs.isEmpty()) {
			String name;
			IndustryUniteCodeNew iuc;
			for (String code : iucs) {
				iuc = getIndustryUniteCode(code);
				name = iuc == null ? "" : iuc.name;
				codeNames.add(name);
			}
		}
		return codeNames;
	}
	
	/** 商品二级行业编码 */
	public static final ArrayList<String> getProductSecondLevelIndustryCode(final ArrayList<String> iucs) {
		// Keeps only codes of exactly four characters and performs no lookup.
		final ArrayList<String> codes = new ArrayList<String>();
		if (iucs != null && !iucs.isEmpty()) {
			for (String code : iucs) {
				if (code.length() == 4) {
					codes.add(code);
				}
			}
		}
		return codes;
	}

	/**
	 * 根据名称获取行业联合编码实例对象
	 * @param name
	 */
	public static final IndustryUniteCodeNew getIndustryUnite(final String name) {
		// Returns the first exact name match in list order, so when names repeat, the entry parsed
		// earlier wins.
		if (StringUtils.isNotEmpty(name)) {
			StringBuilder iucb = new StringBuilder(name);

			IndustryUniteCodeNew rowIndustryUniteCode = null;
			for (IndustryUniteCodeNew row : ALL_INDUSTRIES) {
				if (row.name.equals(iucb.toString())) {
					rowIndustryUniteCode = row;
					break;
				}

			}
			return rowIndustryUniteCode;
		}
		return null;
	}

	public static final String getProductIUCode(String name) {
		if (StringUtils.isNotEmpty(name)) {
			IndustryUniteCodeNew iuc = getIndustryUnite(name);
			if (iuc != null) {
				return iuc.iuCode;
			}
		}
		return "";
	}

	/**
	 * 根据父级行业获取该父级行业下的商品数量总和
	 * @param iuc
	 */
	public static final int getProductCount(final String iuc) {
		// Uses the entry's own count when positive; otherwise it sums the children's counts, and
		// for each child whose count is not positive it also adds that child's children, going
		// down at most three levels. An unknown code gives 0.
		int me_productCount = 0;
		IndustryUniteCodeNew iuc1 = getIndustryUniteCode(iuc);
		if (iuc1 != null) {

			me_productCount += iuc1.productCount;
			if (me_productCount <= 0 && iuc1.productCount <= 0) {
				for (IndustryUniteCodeNew iuc2 : getIndustryCollection(iuc1.iuCode)) {
					if (iuc2 != null) {

						me_productCount += iuc2.productCount;
						if (iuc2.productCount <= 0) {
							for (IndustryUniteCodeNew iuc3 : getIndustryCollection(iuc2.iuCode)) {
								if (iuc3 != null) {
									me_productCount += iuc3.productCount;
								}
							}
						}
					}
				}
			}
		}
		return me_productCount;
	}

	/** 当前行业及其所有下级行业商品总数 */
	public static final int getProductCount(final Map<String, Integer> subCode_ProductCounts, final String iuc) {

		// Sums every map value whose key equals iuc or starts with it; e.g. iuc "10" with {"10":1,
		// "1020":2, "11":5} gives 3. An empty iuc matches every key.
		int me_and_sub_productCount = 0;
		String sub_iuc;
		for (String code : subCode_ProductCounts.keySet()) {

			sub_iuc = code.substring(0, Math.min(code.length(), iuc.length()));
			if (code.equals(iuc) || sub_iuc.equals(iuc)) {
				me_and_sub_productCount += subCode_ProductCounts.get(code);
			}
		}
		return me_and_sub_productCount;
	}

	/** 收购数量 */
	public static final int getPurchaseCount(final String iuc) {
		// Unlike getProductCount, this always adds the entry, all its children and all its
		// grandchildren, e.g. 1 + 2 + 3 + 4 = 10.
		int me_purchaseCount = 0;
		IndustryUniteCodeNew iuc1 = getIndustryUniteCode(iuc);
		if (iuc1 != null) {

			me_purchaseCount += iuc1.purchaseCount;
			// 子收购行业数量
			for (IndustryUniteCodeNew iuc2 : getIndustryCollection(iuc1.iuCode)) {
				if (iuc2 != null) {

					me_purchaseCount += iuc2.purchaseCount;
					// 孙子收购行业数量
					for (IndustryUniteCodeNew iuc3 : getIndustryCollection(iuc2.iuCode)) {
						if (iuc3 != null) {

							me_purchaseCount += iuc3.purchaseCount;
						}
					}
				}
			}
		}
		return me_purchaseCount;
	}
	
	public static final int getSpecialTopicCount(final String iuc) {
		
		// Uses the same three-level sum as getPurchaseCount, over specialTopicCount.
		int me_specialTopicCount = 0;
		IndustryUniteCodeNew iuc1 = getIndustryUniteCode(iuc);
		if (iuc1 != null) {
			
			me_specialTopicCount += iuc1.specialTopicCount;
			// 子行业专题数量
			for (IndustryUniteCodeNew iuc2 : getIndustryCollection(iuc1.iuCode)) {
				if (iuc2 != null) {
					
					me_specialTopicCount += iuc2.specialTopicCount;
					// 孙子行业专题数量
					for (IndustryUniteCodeNew iuc3 : getIndustryCollection(iuc2.iuCode)) {
						if (iuc3 != null) {
							
							me_specialTopicCount += iuc3.specialTopicCount;
						}
					}
				}
			}
		}
		return me_specialTopicCount;
	}

	
	/**
	 * Returns the direct children of parentIUCode as an array, which is empty when there are none.
	 */
	public static final IndustryUniteCodeNew[] list(String parentIUCode) {
		return getIndustryCollection(parentIUCode).toArray(new IndustryUniteCodeNew[0]);
	}

	public static final IndustryUniteCodeNew[] listIngredient(String parentIUCode) {
		return getIngredientCollection(parentIUCode).toArray(new IndustryUniteCodeNew[0]);
	}
	
	public static final IndustryUniteCodeNew[] listCraft(String parentIUCode){
		return getcraftCollection(parentIUCode).toArray(new IndustryUniteCodeNew[0]);
	}
	
	/**
	 * True when the code has at least one direct child in ALL_INDUSTRIES.
	 */
	public static final boolean isHasThreeIndustry(String parentIUCode)
	{
		IndustryUniteCodeNew[] iucs3 = list(parentIUCode);
		return 0 < iucs3.length;
	}
	
	/**
	 * 是否在同一个二级行业中
	 * @param oneIUCode 行业编码
	 * @param twoIUCode 行业编码
	 * @return
	 */
	public static final boolean isSimilarIndustry(String oneIUCode, String twoIUCode) {
		// Both codes need at least four characters and the same first four, e.g. "102030" and
		// "1020" match but "10" and "1020" do not.
		if (StringUtils.isNotEmpty(oneIUCode, twoIUCode)) {
			if (oneIUCode.length() >= 4 && twoIUCode.length() >= 4) {
				if (oneIUCode.substring(0, 4).equals(twoIUCode.substring(0, 4))) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 是否在同一个一级行业中
	 * @param oneIUCode
	 * @param twoIUCode
	 * @return
	 */
	public static final boolean isSimilarOneIndustry(String oneIUCode, String twoIUCode) {
		// Same check as isSimilarIndustry, on the first two characters.
		if (StringUtils.isNotEmpty(oneIUCode, twoIUCode)) {
			if (oneIUCode.length() >= 2 && twoIUCode.length() >= 2) {
				if (oneIUCode.substring(0, 2).equals(twoIUCode.substring(0, 2))) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isMaterialIndustry(String iuCode) {
		if (StringUtils.isNotEmpty(iuCode)) {
			// Any code that passes this test also passes isFabricIndustry, because both are prefix
			// checks and this prefix extends that one.
			return iuCode.startsWith("1020");
		}
		return false;
	}
	
	public static boolean isFabricIndustry(String iuCode) {
		if (StringUtils.isNotEmpty(iuCode)) {
			return iuCode.startsWith("10");
		}
		return false;
	}
	
	/**
	 * Both codes must pass the two-character prefix test and share their first four characters.
	 */
	public static boolean isFabricIndustry(String iuCode1,String iuCode2) {
		if(isFabricIndustry(iuCode1) && isFabricIndustry(iuCode2))//都属于面料行业
		{
			if(iuCode1.length() >= 4 && iuCode2.length() >= 4)//至少是二级行业
			{
				if(iuCode1.substring(0, 4).equals(iuCode2.substring(0, 4)))//相同的二级行业
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean isAutoPartsIndustry(String iuCode) {
		if (StringUtils.isNotEmpty(iuCode)) {
			return iuCode.startsWith("11");
		}
		return false;
	}
	
	/**
	 * Ingredient entries keyed by the owning industry node's code; this list is filled and cleared
	 * together with ALL_INDUSTRIES.
	 */
	public static final ArrayList<IndustryUniteCodeNew> ALL_INGREDIENT = new ArrayList<IndustryUniteCodeNew>();
	
	public static final ArrayList<IndustryUniteCodeNew> ALL_CRAFT = new ArrayList<IndustryUniteCodeNew>();
	
	public static final Collection<? extends IndustryUniteCodeNew> getIngredientCollection(String parentIUCode) {
		ArrayList<IndustryUniteCodeNew> ingredientUniteCodes = new ArrayList<IndustryUniteCodeNew>();
		for (IndustryUniteCodeNew row : ALL_INGREDIENT) {
			if (row.parentIUCode.equals(parentIUCode)) {
				ingredientUniteCodes.add(row);
			}
		}
		return ingredientUniteCodes;
	}
	
	/**
	 * Joins the given strings with commas exactly as given, without any lookup; empty strings are
	 * kept, and an empty list gives "".
	 */
	public static String getIngredientCodesName(ArrayList<String> ayList)
	{
		String iucs = "";
		for(int i = 0;i < ayList.size();++i)
		{
			String codeTemp = ayList.get(i);
			if(i == 0)
			{
				iucs += codeTemp;
			}
			else
			{
				iucs += "," + codeTemp;
			}
		}
		return iucs;
	}
	
	/**
	 * Same parent filter as getIngredientCollection, over ALL_CRAFT.
	 */
	public static final Collection<? extends IndustryUniteCodeNew> getcraftCollection(String parentIUCode) {
		ArrayList<IndustryUniteCodeNew> ingredientUniteCodes = new ArrayList<IndustryUniteCodeNew>();
		for (IndustryUniteCodeNew row : ALL_CRAFT) {
			if (row.parentIUCode.equals(parentIUCode)) {
				ingredientUniteCodes.add(row);
			}
		}
		return ingredientUniteCodes;
	}
}
