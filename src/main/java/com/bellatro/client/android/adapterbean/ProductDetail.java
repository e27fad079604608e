/*
 * Parses a product detail response into a flat, serializable bean of display-ready fields. The
 * JSON constructor reads the "Result" object and takes most scalar fields from its "basicInfo"
 * object. It keeps several parts (basic info, picture list, custom and dynamic attributes) as JSON
 * text and derives display values from them. These include a price string with unit or an
 * ask-price text, joined craft and ingredient lists, a picture list with the thumbnail first, and
 * capital text with a currency suffix. Nested types hold price tiers, custom attributes, per-spec
 * price tiers and topic data read from the same response. The other constructor fills only the few
 * fields a caller passes in.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.android.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * 商品详情实体Bean
 *
 */
@NBSInstrumented
public class ProductDetail implements Serializable {
	
	/** 商品服务端ID */
	public long serverId;
	/** 个人码 */
	public String personIuCode = "";
	/** 产品码 */
	public String productIuCode = "";
	/** 产品名 */
	public String productName = "";
	/** 品牌 */
	public String brand = "";
	/** 产地 */
	public String productArea = "";
	/** 产地 原文 */
	public String productAreaOrigin = "";
	/** 销售地区 */
	public String salesArea = "";
	/** 发布区域 */
	public String postArea = "";
	 /** 发货地 */
    public String shipFrom;
	/** 规格 */
	public String pack = "";
	/** 标签 */
	public String tag = "";
	/** [应用] 现在用于客户端显示的是HTML格式 */
	public String description = "";
	/** 商品详情的纯文本内容 */
	public String descriptionText = "";
	/** 联系电话 */
	public String mobile = "";
	/** 最小消费量单位 */
	public String supportUnit;
	public String supportUnitCopy = "";
	/** 在商品中的表示形式为销量 */
	public int productStore;
	/** 商品的主键ID */
	public int id;
	/** 用户ID */
	public long uid;
	/** 头像 */
	public String avatar;
	/** 商品单价 */
	public double price;
	/** 商品图片 */
	public String pic;
	/** 邮费 */
	public int postage;
	/** 显示价格 */
	public String priceText = "";
	/** 显示价格 只显示数字，不带单位 */
	public String priceTextAll = "";
	
	/** 删除状态，-99未返回 */
	public int isDelete = -99;
	/** 删除说明 */
	public String deleteInfo = "";
	
	/** 基本信息Json格式 */
	public String basicInfoJson = "";
	/** 图片列表Json格式 */
	public String picListJson = "";
	/** 动态属性格式Json格式 */
	public String dynamicAttrJson = "";
	
	/** 推广金额 */
	public double promoteMoney;
	/** 售价 */ 
	public double sellMoney;
	/** 折扣售价 */
	public double sellMoneyDiscount;
	
	/** 售价(上一次修改时) */
	public double sellMoneyLastModify;
	/** 折扣售价(上一次修改时) */
	public double sellMoneyDiscountLastModify;
	
	/** 工艺 */
	public String serviceTags;
	/** 成份 */
	public String ingredients;
	
	/** 是否有企业认证 */
	public boolean hasCompanyAuth;
	/** 企业名称 */
	public String company;
	/** 注册资本数额 */
	public double registeredCapital;
	/** 注册资本 格式化文本格式 */
	public String registeredCapitalText;
	/** 注册资本单位类型 人民币/美元，0表示人民币，1表示美元 */
	public int registeredCapitalUnitType;
	/** 法人代表 */
	public String corporation;
	
	/** 删除标记 -2未返回 */
	public int deleteFlag;
	/** 是否是我的代理商品 */
	public int isMyProxyProduct;
	
	/**
	 * 初始化
	 * @param isDelete
	 * @param productStore
	 * @param id
	 * @param productName
	 * @param productStore2
	 * @param pic
	 * @param priceText
	 * @param price
	 * @param supportUnit
	 * @param uid
	 */
	public ProductDetail(
						int isDelete,
						int productStore, 
						int id, 
						String productName, 
						int productStore2,
						String pic,
						String priceText,
						double price,
						String supportUnit,
						long uid) {
		// Only the passed-in fields are set; every other field keeps its declared default, such as
		// empty strings, empty lists and a null topicInfo.
		super();
		this.isDelete = isDelete;
		this.productStore = productStore; 
		this.id = id;
		this.productName = productName;
		this.productStore = productStore2;
		this.pic = pic;
		this.priceText = priceText;
		this.price = price;
		this.uid = uid;
		this.supportUnit = supportUnit;
	}


	public ProductDetail(Context context, JSONObject json) throws JSONException {
		// A response without "Result" falls back to the empty object, so every lookup on it below
		// takes its default.
		JSONObject result = JSONUtils.getJSONObject(json, "Result", JSONUtils.EMPTY_JSONOBJECT);
		// basicInfo defaults to null rather than an empty object, so the large block below is
		// skipped when it is absent; company auth, price tiers, custom attributes and specs are
		// still read from result.
		JSONObject basicInfoJson = JSONUtils.getJSONObject(result, "basicInfo", null);
        JSONArray picList = JSONUtils.getJSONArray(result, "picList", JSONUtils.EMPTY_JSONARRAY);
        JSONArray customAttrList = JSONUtils.getJSONArray(result, "customAttributes", JSONUtils.EMPTY_JSONARRAY);
        JSONArray saleVolumes = JSONUtils.getJSONArray(result, "saleVolumes", JSONUtils.EMPTY_JSONARRAY);
		
		// The raw customAttributes array is kept as text here, and the same array is also parsed
		// into customAttributes near the end of the constructor.
		this.customAttributesJson = customAttrList instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) customAttrList) : customAttrList.toString();
		this.productSpecs = JSONUtils.getJSONArray(result, "productSpecs", JSONUtils.EMPTY_JSONARRAY);
		
		JSONArray productSpecArray = JSONUtils.getJSONArray(result, "productSpecs", JSONUtils.EMPTY_JSONARRAY);
		
		if (JSONUtils.isNotEmpty(basicInfoJson)) {
			this.basicInfoJson = basicInfoJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) basicInfoJson) : basicInfoJson.toString();
		}
		if (JSONUtils.isNotEmpty(picList)) {
			this.picListJson = picList instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) picList) : picList.toString();
		}
		
		// Topic data is filled only when topicProductDetail is non-empty; otherwise hasTopic stays
		// false and topicInfo stays null. Missing keys give 0 for the two times and -1 for the
		// counts, product id and status.
		JSONObject topicProductDetail = JSONUtils.getJSONObject(basicInfoJson, "topicProductDetail", null);
        if(JSONUtils.isNotEmpty(topicProductDetail)) {
            hasTopic = true;
            topicInfo = new TopicInfo();
            topicInfo.setStartTime(JSONUtils.getLong(topicProductDetail, "startTime", 0));
            topicInfo.setEndTime(JSONUtils.getLong(topicProductDetail, "endTime", 0));
            topicInfo.setAllCount(JSONUtils.getInt(topicProductDetail, "allCount", -1));
            topicInfo.setFinishCount(JSONUtils.getInt(topicProductDetail, "finishCount", -1));
            topicInfo.setProductId(JSONUtils.getInt(topicProductDetail, "productId", -1));
            topicInfo.setStatus(JSONUtils.getInt(topicProductDetail, "status", -1));
        }
		
		if (JSONUtils.isNotEmpty(basicInfoJson)) {
			// The defaults are the current field values, which are still 0 here because only the
			// field initializers have run.
			this.id = JSONUtils.getInt(basicInfoJson, "id", this.id);
			this.uid = JSONUtils.getLong(basicInfoJson, "uid", this.uid);
			this.avatar = JSONUtils.getString(basicInfoJson, "avatar", null);
			this.productName = JSONUtils.getString(basicInfoJson, "name", "").trim();
			this.personIuCode = JSONUtils.getString(basicInfoJson, "personIUCode", "").trim();
			this.productIuCode = JSONUtils.getString(basicInfoJson, "productIUCodeN", "").trim();
			this.brand = JSONUtils.getString(basicInfoJson, "brand", "").trim();
			this.productArea = JSONUtils.getString(basicInfoJson, "productArea", "").trim();
			// productAreaOrigin starts equal to the trimmed productArea; nothing else in this
			// constructor changes either field.
			this.productAreaOrigin = this.productArea;
			this.postArea = JSONUtils.getString(basicInfoJson, "postArea", "").trim();
			this.salesArea = JSONUtils.getString(basicInfoJson, "salesArea", "").trim();
			this.pack = JSONUtils.getString(basicInfoJson, "pack", "").trim();
			this.price = JSONUtils.getDouble(basicInfoJson, "price", 0);
			this.productStore = JSONUtils.getInt(basicInfoJson, "productStore", 0);
			this.postage = JSONUtils.getInt(basicInfoJson, "postage", 0);
			this.supportUnit = JSONUtils.getString(basicInfoJson, "supportUnit", "").trim();
			// The same key is read a second time into supportUnitCopy, and the price text below is
			// built from this copy.
			this.supportUnitCopy = JSONUtils.getString(basicInfoJson, "supportUnit", "").trim();
			this.tag = JSONUtils.getString(basicInfoJson, "tag", "").trim();
			this.mobile = JSONUtils.getString(basicInfoJson, "mobile", this.mobile).trim();
			// 获取包含HTML格式的描述
			this.description = JSONUtils.getString(basicInfoJson, "description", "").trim();
			// Tabs become spaces and escaped angle brackets are restored so the text can render as
			// HTML. For example, "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>", and Jsoup then gives
			// the plain text "Hi".
			this.description = this.description.replaceAll("\\t", " ").replaceAll("\\&lt;", "<").replaceAll("\\&gt;", ">").trim();
			this.descriptionText = Jsoup.parseBodyFragment(this.description).text().trim();
			this.isDelete = JSONUtils.getInt(basicInfoJson, "isDelete", 0);
			this.deleteInfo = JSONUtils.getString(basicInfoJson, "deleteInfo", "");
			
			String thumbnail = JSONUtils.getString(basicInfoJson, "pic", "").trim();
			this.pic = thumbnail;
			this.promoteMoney = JSONUtils.getDouble(basicInfoJson, "promoteMoney", 0d);
			this.sellMoney = JSONUtils.getDouble(basicInfoJson, "sellMoney", 0d);
			this.sellMoneyDiscount = JSONUtils.getDouble(basicInfoJson, "sellMoneyDiscount", 0d);
			this.sellMoneyLastModify = JSONUtils.getDouble(basicInfoJson, "sellMoneyLastModify", 0d);
			this.sellMoneyDiscountLastModify = JSONUtils.getDouble(basicInfoJson, "sellMoneyDiscountLastModify", 0d);
			// This reads the same "isDelete" key as isDelete above but with default -2 instead of
			// 0, so a missing key shows up as -2 here while isDelete reads 0.
			this.deleteFlag = JSONUtils.getInt(basicInfoJson, "isDelete", -2);
			// Unlike the fields around it, this flag is read from result, not from basicInfo.
			this.isMyProxyProduct = JSONUtils.getInt(result, "isMyProxyProduct", 0);
			
			// 获得图片 
			// 图片列表不为空的情况下把缩略图做为商品的首图
			if (StringUtils.isNotEmpty(thumbnail) && JSONUtils.isNotEmpty(picList)) {
				// The picture list is rebuilt with the thumbnail first. The first pass finds the
				// first entry whose trimmed url equals the thumbnail, ignoring case, and puts it
				// first. For example, urls [a, b, c] with thumbnail "B" give [b, a, c].
				int index = -1;
				JSONArray newPicArray = new JSONArray();
	    		for (int i = 0, size = picList.length(); i < size; i++) {
	    			JSONObject o = picList.optJSONObject(i);
	    			String picUrl = JSONUtils.getString(o, "url", "").trim();
	    			if (StringUtils.isEmpty(picUrl)) {
	    				continue;
	    			}
	    			if (picUrl.equalsIgnoreCase(thumbnail)) {
	    				index = i;
	    				newPicArray.put(o);
	    				break;
	    			}
	    		}
	    		// The second pass copies every entry except the one already placed, in the
	    		// original order and including entries with an empty url. If nothing matched,
	    		// index is still -1, so the whole list is copied unchanged.
	    		for (int i = 0, size = picList.length(); i < size; i++) {
	    			JSONObject o = picList.optJSONObject(i);
	    			if (index != i) {
	    				newPicArray.put(o);
	    			}
	    		}
	    		this.picListJson = newPicArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString((JSONArray) newPicArray) : newPicArray.toString();
			}
			// With no thumbnail, pic becomes the first non-empty trimmed url in the list; if every
			// url is empty, pic stays empty.
			if (StringUtils.isEmpty(this.pic) && JSONUtils.isNotEmpty(picList)) {
				for (int i = 0, size = picList.length(); i < size; i++) {
	    			JSONObject o = picList.optJSONObject(i);
	    			String picUrl = JSONUtils.getString(o, "url", "").trim();
	    			if (StringUtils.isEmpty(picUrl)) {
	    				continue;
	    			}
	    			this.pic = picUrl;
	    			break;
	    		}
			}
			
			// 获得工艺 如果不为空的话
			JSONArray gongyiArray = JSONUtils.getJSONArray(basicInfoJson, "gongyi", JSONUtils.EMPTY_JSONARRAY);
			// Entries are joined with "、", with no separator after the last one; for example ["a",
			// "b", "c"] becomes "a、b、c". An empty or missing array leaves serviceTags null, and
			// ingredients below works the same way.
			if (JSONUtils.isNotEmpty(gongyiArray)) {
				StringBuilder sb = new StringBuilder();
	    		for (int i = 0, size = gongyiArray.length(); i < size; i++) {
	    			sb.append(gongyiArray.getString(i));
	    			if (i != gongyiArray.length() - 1) {
	    				sb.append("、");
	    			}
	    		}
	    		this.serviceTags = sb.toString();
			}
			
			// 获得成份 如果不为空的话
			JSONArray chengfenArray = JSONUtils.getJSONArray(basicInfoJson, "chengfen", JSONUtils.EMPTY_JSONARRAY);
			if (JSONUtils.isNotEmpty(chengfenArray)) {
				StringBuilder sb = new StringBuilder();
	    		for (int i = 0, size = chengfenArray.length(); i < size; i++) {
	    			sb.append(chengfenArray.getString(i));
	    			if (i != chengfenArray.length() - 1) {
	    				sb.append("、");
	    			}
	    		}
	    		this.ingredients = sb.toString();
			}
			
			// 当前单价  如果是正数:则拼接价格与单位
			if (this.price > 0) {
				// A positive price becomes the thousands-formatted number followed by "元", then
				// "/" and the unit when supportUnitCopy is non-empty. For example, price 12 with
				// unit "件" gives the formatted 12, then "元/件". priceTextAll holds only the
				// formatted number, with no unit.
				StringBuilder sb = new StringBuilder();
				String priceStr = NumberUtils.toThousandSymbolString(this.price);
				if (this.price > 0) {
					sb.append(priceStr).append("元");
				}
				if (!StringUtils.isEmpty(this.supportUnitCopy)) {
					if (this.price > 0) {
						sb.append("/");
					}
					sb.append(this.supportUnitCopy);
				}
				this.priceText = sb.toString();
				this.priceTextAll = NumberUtils.toThousandString(this.price);
			} else { 
				// 当前单价  如果不是正数:则为询价
				this.priceText = context.getResources().getString(com.quadavik.R.string.text_sent_message_ask_product_price);
				this.priceTextAll = context.getResources().getString(com.quadavik.R.string.text_sent_message_ask_product_price);
			}
			
			JSONObject dynamicAttr = JSONUtils.getJSONObject(basicInfoJson, "dynamicAttr", JSONUtils.EMPTY_JSONOBJECT);
			// A missing dynamicAttr is stored as the text of the empty object rather than left as
			// "".
			this.dynamicAttrJson = dynamicAttr instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) dynamicAttr) : dynamicAttr.toString();
		}
		JSONObject machAuth = JSONUtils.getJSONObject(result, "machAuth", JSONUtils.EMPTY_JSONOBJECT);
		// Company auth counts as present exactly when machAuth is non-empty; its other fields
		// default to "" and 0.
		this.hasCompanyAuth = JSONUtils.isNotEmpty(machAuth);
		this.company = JSONUtils.getString(machAuth, "company", "");
		this.registeredCapitalUnitType = JSONUtils.getInt(machAuth, "registeredCapitalUnitType", 0);
		String unit = "";
		// Unit type 0 maps to "元人民币" and 1 to "美元"; any other value leaves the suffix empty.
		switch (this.registeredCapitalUnitType) {
		case 0:
			unit = "元人民币";
			break;
		case 1:
			unit = "美元";
			break;
		}
		this.registeredCapital = JSONUtils.getDouble(machAuth, "registeredCapital", 0D);
		// For example, unit type 1 gives the capital in the registered-capital number style
		// followed by "美元", while type 2 gives the number with no suffix.
		this.registeredCapitalText = NumberUtils.toCompanyRegisteredCapitalStyle(this.registeredCapital) + unit;
		this.corporation = JSONUtils.getString(machAuth, "corporation", "");
		
		// 解析交易梯度
		if (JSONUtils.isNotEmpty(saleVolumes)) {
            // Only entries that are non-empty objects with both "price" and "saleVolume" present
            // and not null become PriceTier items. Other entries are skipped, so the list can be
            // shorter than the array.
            final int size = saleVolumes.length();
            JSONObject itemJson = null;
            for (int i = 0; i < size; i++) {
                itemJson = saleVolumes.optJSONObject(i);
                if (JSONUtils.isNotEmpty(itemJson) 
                        && (!itemJson.isNull("price") && !itemJson.isNull("saleVolume"))) {
                    priceTiers.add(new PriceTier(itemJson));
                }
            }
        }
		
		// 解析发货地
		this.shipFrom = JSONUtils.getString(basicInfoJson, "postArea", "").trim();
		if (JSONUtils.isNotEmpty(customAttrList)) {
		    int size = customAttrList.length();
		    JSONObject attrJson = null;
            for (int i = 0; i < size; i++) {
                attrJson = customAttrList.optJSONObject(i);
                if (JSONUtils.isNotEmpty(attrJson)) {
                    // Each non-empty attribute object is added in array order. An attribute titled
                    // "发货地" sets shipFrom only while shipFrom is still empty, so the first one
                    // with a non-empty value wins.
                    CustomAttribute productAttr = new CustomAttribute(attrJson);
                    customAttributes.add(productAttr);
                    if ("发货地".equals(productAttr.title)
                            && StringUtils.isEmpty(this.shipFrom)) {
                        this.shipFrom = productAttr.value;
                    }
                }
            }
		}
		
		// 解析多规格信息
		if (JSONUtils.isNotEmpty(productSpecArray)) {
            // Each non-empty spec object becomes a ProductSpec, while productSpecs keeps the same
            // array in its raw JSON form.
            final int size = productSpecArray.length();
            JSONObject specJson = null;
            for (int i = 0; i < size; i++) {
                specJson = productSpecArray.optJSONObject(i);
                if (JSONUtils.isNotEmpty(specJson)) {
                    productSpecList.add(new ProductSpec(specJson));
                }
            }
        }
	}
	
	/** 自定义属性 */
	public final ArrayList<CustomAttribute> customAttributes = new ArrayList<CustomAttribute>();
	/** 自定义属性Json格式 */
    public String customAttributesJson = "";
	/** 商品属性-多规格信息 */
	public final ArrayList<ProductSpec> productSpecList = new ArrayList<ProductSpec>();
	
	/**
	 * These fields are declared after the constructor, but Java runs field initializers before the
	 * constructor body, so the lists are already empty and ready when parsing adds to them.
	 */
	public JSONArray productSpecs = new JSONArray();
    
    /** 交易梯度(用于阶梯报价) */
    public final ArrayList<PriceTier> priceTiers = new ArrayList<PriceTier>(3);
    
    /**
     * Set to true only when the response carries topicProductDetail; topicInfo is non-null exactly
     * when this is true.
     */
    public boolean hasTopic = false;
    
    public TopicInfo topicInfo;
	
	/**
     * 商品交易梯度
     * 
     */
    public static final class PriceTier{
        /** 商品的单价 */
        public double price;
        
        /** 商品的购买个数 */
        public int saleVolume;
        
        public PriceTier(){}
        
        /**
         * Missing keys give price 0 and saleVolume 0; the parser above builds a tier only when
         * both keys are present and not null.
         */
        public PriceTier(JSONObject json) {
            price = JSONUtils.getDouble(json, "price", 0d);
            saleVolume = JSONUtils.getInt(json, "saleVolume", 0);
        }
    }
    
    /**
     * One custom attribute with its title and value from "attrTitle" and "attrValue", both
     * trimmed; missing keys give empty strings.
     */
    public static final class CustomAttribute {
        public String title;
        public String value;
        
        public CustomAttribute(){}
        
        public CustomAttribute(JSONObject json) {
            title = JSONUtils.getString(json, "attrTitle", "").trim();
            value = JSONUtils.getString(json, "attrValue", "").trim();
        }
    }
	
    /**
     * 商品属性-多规格信息
     *
     */
    public static final class ProductSpec {
        /**
         * Each spec carries up to three price tiers. The price methods below ignore a tier whose
         * price is zero or negative, and getSaleVolume ignores a tier whose volume is zero or
         * negative.
         */
        public long specId;
        public String title;
        
        /** 商品剩余库存 */
        public int stock;
        
        /** 购买梯度1的价格 */
        public double price1;
        
        /** 购买梯度1的件数 */
        public int saleVolume1;
        
        /** 购买梯度2的价格 */
        public double price2;
        
        public int saleVolume2;
        
        /** 购买梯度3的价格 */
        public double price3;
        public int saleVolume3;
        
        public ProductSpec(){}
        
        /**
         * Missing keys default to 0, and title defaults to "".
         */
        public ProductSpec(JSONObject json) {
            specId = JSONUtils.getLong(json, "id", 0);
            title = JSONUtils.getString(json, "title", "");
            stock = JSONUtils.getInt(json, "stock", 0);
            price1 = JSONUtils.getDouble(json, "price1", 0);
            saleVolume1 = JSONUtils.getInt(json, "saleVolume1", 0);
            price2 = JSONUtils.getDouble(json, "price2", 0);
            saleVolume2 = JSONUtils.getInt(json, "saleVolume2", 0);
            price3 = JSONUtils.getDouble(json, "price3", 0);
            saleVolume3 = JSONUtils.getInt(json, "saleVolume3", 0);
        }
        
        /**
         * Returns the smallest positive tier volume. It starts from the first positive one, then
         * takes the minimum with volumes 2 and 3 where they are positive. For example, 10, 0, 5
         * gives 10, then 5. If no volume is positive, it returns saleVolume3 as is.
         */
        public int getSaleVolume() {
            int saleVolume = this.saleVolume1 > 0 ? this.saleVolume1 
                    : this.saleVolume2 > 0 ? this.saleVolume2 : this.saleVolume3;
            if (this.saleVolume2 > 0) {
                saleVolume = Math.min(saleVolume, this.saleVolume2);
            }
            if (this.saleVolume3> 0) {
                saleVolume = Math.min(saleVolume, this.saleVolume3);
            }
            return saleVolume;
        }
        
        /** 格式化输出价格（最低价与最高价不同时输出区间） */
        public CharSequence formatPrice(String unit) {
            // Equal min and max give one price with the unit. Otherwise the min price is formatted
            // with " -" and no unit, and the max price with the unit, and the two are appended
            // together. The two values are compared exactly as doubles.
            final double minPrice = getMinPrice();
            final double maxPrice = getMaxPrice();
            return minPrice == maxPrice 
                    ? NumberUtils.toCommonPriceStyle(minPrice, "", unit)
                            : new SpannableStringBuilder()
                            .append(NumberUtils.toCommonPriceStyle(minPrice, " -", ""))
                            .append(NumberUtils.toCommonPriceStyle(maxPrice, "", unit));
        }
        
        /**
         * Returns the smallest positive tier price. For example, price1 0, price2 12.5, price3 10
         * starts at 12.5 and ends at 10. If no price is positive, it returns price3 as is.
         */
        public double getMinPrice() {
            double minPrice = this.price1 > 0 ? this.price1 
                    : this.price2 > 0 ? this.price2 : this.price3;
            if (this.price2 > 0) {
                minPrice = Math.min(minPrice, this.price2);
            }
            if (this.price3> 0) {
                minPrice = Math.min(minPrice, this.price3);
            }
            return minPrice;
        }
        
        /**
         * Mirrors getMinPrice with max. For example, 8, 0, 10 gives 10; with no positive price it
         * returns price3.
         */
        public double getMaxPrice() {
            double maxPrice = this.price1 > 0 ? this.price1 
                    : this.price2 > 0 ? this.price2 : this.price3;
            if (this.price2 > 0) {
                maxPrice = Math.max(maxPrice, this.price2);
            }
            if (this.price3> 0) {
                maxPrice = Math.max(maxPrice, this.price3);
            }
            return maxPrice;
        }
    }
    
    /**
     * Holds the topic data from topicProductDetail; only start time, end time and finish count can
     * be read back through getters.
     */
    public static class TopicInfo {
        
        private long startTime;
        private long endTime;
        private int allCount;
        private int finishCount;
        private int productId;
        private int status;

        public long getStartTime() {
            return startTime;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
	
}
