/*
 * Turns transaction JSON into display rows for a record list. The JSON constructor copies raw
 * fields, then derives a label, a description, a signed amount string and a short date.
 * convertData builds one bean per JSON object and keeps only those passing the chosen filter.
 * insertTitleDate then adds a header bean before each run of same-day records; headers use
 * mViewType 0 and data rows use 1.
 */
package main.com.bellatro.order_lib.adapter.bean;

import android.content.Context;

import com.quadavik.R;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import main.com.bellatro.order_lib.util.FormatUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealRecordAdapterBean extends AbstractBaseAdapter.AdapterBean {

	/**
	 * Raw values read from JSON, with defaults of 0 or an empty string; the public fields may be
	 * changed freely after construction.
	 */
	public int id;
	public double charge;
	public String recordCode;
	public int processStatus;
	public String createDT;
	public String productName;
	// type=1推广奖金 type=2销售奖金
	public int type;
	public int promoteOrderType;
	public int status;
	
	/**
	 * Display strings computed once in the JSON constructor; changing raw fields later does not
	 * refresh them.
	 */
	public String mShowRecordDesc;
	public String mShowRecordName;
	public String mShowRecordCharge;
	public String mShowRecordDate;
	
	/** 1:item view,0:title view **/
	public int mViewType;
	
	public DealRecordAdapterBean(){
	}
	
	public DealRecordAdapterBean(Context context, JSONObject jsonObject){
		id = JSONUtils.getInt(jsonObject, "id", 0);
		// The "money" value is the fallback for "charge"; with both absent the charge is 0.
		charge = JSONUtils.getDouble(jsonObject, "charge", JSONUtils.getDouble(jsonObject, "money", 0));
		recordCode = JSONUtils.getString(jsonObject, "recordCode", "").trim();
		processStatus = JSONUtils.getInt(jsonObject, "processStatus", 0);
		createDT = JSONUtils.getString(jsonObject, "createDT", "").trim();
		productName = JSONUtils.getString(jsonObject, "productName", "").trim();
		type = JSONUtils.getInt(jsonObject, "type", 0);
		promoteOrderType = JSONUtils.getInt(jsonObject, "promoteOrderType", 0);
		status = JSONUtils.getInt(jsonObject, "status", 0);
		
		// Base description: the order number takes priority over the product name, otherwise the
		// description is empty. The processStatus switch below may replace it.
		if(StringUtils.isNotEmpty(recordCode)){
			mShowRecordDesc = "订单号：" + recordCode;
		}else if(StringUtils.isNotEmpty(productName)){
			mShowRecordDesc = "商品：" + productName;
		}else{
			mShowRecordDesc = "";
		}
		
		// Cases 2, 3, 4, 10 and 11 swap in the serial label only when recordCode is non-empty. For
		// example, status 2 with an empty recordCode and product X keeps "商品：X". Case 5 always
		// clears the description.
		switch(processStatus){
		case 1:
			mShowRecordName = context.getString(R.string.progress_status_success);
			break;
		case 2:
			mShowRecordName = context.getString(R.string.progress_status_export_cash_success);
			if(StringUtils.isNotEmpty(recordCode)){
				mShowRecordDesc = "流水号：" + recordCode;
			}
			break;
		case 3:
			mShowRecordName = context.getString(R.string.progress_status_export_cash_failed);
			if(StringUtils.isNotEmpty(recordCode)){
				mShowRecordDesc = "流水号：" + recordCode;
			}
			break;
		case 4:
			mShowRecordName = context.getString(R.string.progress_status_export_cash_ing);
			if(StringUtils.isNotEmpty(recordCode)){
				mShowRecordDesc = "流水号：" + recordCode;
			}
			break;
		case 5:
			mShowRecordName = context.getString(R.string.progress_status_export_xs);
			mShowRecordDesc = "";
			break;
		case 6:
		case 8:
			mShowRecordName = context.getString(R.string.text_tuiguang_hongbao);
			if(StringUtils.isNotEmpty(productName)){
				mShowRecordDesc = "商品：" + productName;
			}
			break;
		case 7:
		case 9:
			mShowRecordName = context.getString(R.string.text_xiaoshou_jiangjin);
			if(StringUtils.isNotEmpty(recordCode)){
				mShowRecordDesc = "订单号：" + recordCode;
			}else if(StringUtils.isNotEmpty(productName)){
				mShowRecordDesc = "商品：" + productName;
			}
			break;
		case 10:
		case 11:
			mShowRecordName = context.getString(R.string.text_export_cash_poundage);
			if (StringUtils.isNotEmpty(recordCode)){
				mShowRecordDesc =  "流水号："+recordCode;
			}
			break;
		default:
			// Reached for processStatus 0 or any value outside 1 to 11; the type field then picks
			// the label, and any type other than 1 or 2 gives an empty name and keeps the base
			// description.
			switch(type){
			case 1:
				mShowRecordName = context.getString(R.string.text_tuiguang_hongbao);
				if(StringUtils.isNotEmpty(productName)){
					mShowRecordDesc = "商品：" + productName;
				}
				break;
			case 2:
				mShowRecordName = context.getString(R.string.text_xiaoshou_jiangjin);
				if(StringUtils.isNotEmpty(recordCode)){
					mShowRecordDesc = "订单号：" + recordCode;
				}else if(StringUtils.isNotEmpty(productName)){
					mShowRecordDesc = "商品：" + productName;
				}
				break;
			default:
				mShowRecordName = "";
			}
			break;
		}
		
		// A zero charge counts as positive. For example, -12.5 becomes "- ￥" plus
		// formatAmount(12.5) plus "元".
		mShowRecordCharge = (charge >= 0 ? "+" : "-") + " ￥" + FormatUtils.formatAmount(Math.abs(charge)) + "元";
		
		// Short month-day and time text from createDT, shown on the data row.
		mShowRecordDate = simpleFormatDate("MM-dd HH:mm", createDT);
		mViewType = 1;
	}
	
	/**
	 * Builds a header row carrying only its date text; every raw field keeps its default.
	 */
	public DealRecordAdapterBean(String showRecordDate){
		mShowRecordDate = showRecordDate;
		mViewType = 0;
	}
	
	/**
	 * 构建交易记录显示数据源.
	 * @param context
	 * @param jsonArray 返回的交易记录信息列表.
	 * @param status 筛选方式:1-处理状态在0到11之间，2-类型在1到2之间.
	 * @return 返回交易记录显示数据源.
	 */
	public final static ArrayList<DealRecordAdapterBean> convertData(Context context, JSONArray jsonArray, int status){
		ArrayList<DealRecordAdapterBean> adapterBeans = new ArrayList<DealRecordAdapterBean>();
		// Every object is parsed before the filter runs, and entries that fail isNotEmpty are
		// skipped without a bean.
		if(JSONUtils.isNotEmpty(jsonArray)){
			int size = jsonArray.length();
			DealRecordAdapterBean adapterBean;
			JSONObject jsonObject;
			for(int i = 0; i < size; i++){
				jsonObject = jsonArray.optJSONObject(i);
				if(JSONUtils.isNotEmpty(jsonObject)){
					adapterBean = new DealRecordAdapterBean(context, jsonObject);
					
					// Any status other than 1 or 2 keeps nothing, so the result is an empty list.
					if(status == 1){
						if(adapterBean.processStatus >= 0 && adapterBean.processStatus <= 11){
							adapterBeans.add(adapterBean);
						}
					}else if(status == 2){
						if(adapterBean.type >= 1 && adapterBean.type <= 2){
							adapterBeans.add(adapterBean);
						}
					}
				}
			}
		
		}
		return adapterBeans;
	}
	
	/**
	 * 插入创建时间标题显示.
	 * @param adapterBeans 原始交易数据源.
	 * @return 返回含有标题显示的交易数据源.
	 */
	public final static ArrayList<DealRecordAdapterBean> insertTitleDate(ArrayList<DealRecordAdapterBean> adapterBeans){
		// Headers come only from adjacent records, so the input should be sorted by time. Days A,
		// A, B give header A, row, row, header B, row; A, B, A gives three headers. An empty input
		// yields an empty list.
		ArrayList<DealRecordAdapterBean> newAdapterBeans = new ArrayList<DealRecordAdapterBean>();
		DealRecordAdapterBean titleAdapterBean;
		String lastCreateDT = null;
		for(DealRecordAdapterBean adapterBean : adapterBeans){
			String createDT = simpleFormatDate("yyyy-MM-dd", adapterBean.createDT);
			// lastCreateDT starts as null, so the first record always gets a header.
			if(createDT.equals(lastCreateDT)){
				newAdapterBeans.add(adapterBean);
			}else{
				titleAdapterBean = new DealRecordAdapterBean(createDT);
				newAdapterBeans.add(titleAdapterBean);
				newAdapterBeans.add(adapterBean);
			}
			lastCreateDT = createDT;
		}
		return newAdapterBeans;
	}
	
}
