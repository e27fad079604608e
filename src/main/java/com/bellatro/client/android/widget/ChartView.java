/*
 * Draws a six-point line chart of view counts for the last 18 days, where each point is the total
 * of three consecutive days. SetInfo and setProductChartDataInfo first build the 18 date keys,
 * then turn a JSON response into daily counts. They sum each group of three days into Data and
 * into a second list, new_array, label each sum with the group's last day, and flag the Y scale
 * for recalculation. onDraw calls initialDraw, which fixes the plot area once from the view size
 * and, when flagged, sorts new_array to choose the axis range. The smallest and largest totals are
 * then marked with value boxes. The nested Support class keeps an hourly JSON cache per user.
 */
package com.bellatro.client.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.service.UserApi;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartView extends View {
	
	// 存放部分數據的集合
	private ArrayList<String> data_array_temp;
	// 存放X軸 Label數據
	public ArrayList<String> XLabel;
	// 存儲Y軸數據
	public ArrayList<Integer> Data;
	// 每天的數值
	private ArrayList<Integer> math_array_temp;
	// 存放每三天的合計值（用於排序）
	private ArrayList<Integer> new_array;
	
	/**
	 * Reads and writes chart JSON in the app cache under a per-user path whose name ends in the
	 * current hour, so a stored report is reused only within the same clock hour.
	 */
	@NBSInstrumented
	public static final class Support
	{
		UserApi getAppService() {
			return BellatroApiService.getDefault();  
		}
		
		User getCurrentUser()
		{
			return getAppService().getUser();
		}
		
		/**
		 * 本地缓存
		 * @param key
		 * @return
		 */
		public final JSONObject getReportChartDataJsonCache(String key)
		{
			// Null is returned when nothing is cached, the buffer is empty, or any step throws;
			// the exception is only logged.
			JSONObject result = null;
			try
			{
				User user = getCurrentUser();
				// The key gets the same year_month_day_hour suffix that
				// putReportChartDataJsonCache uses, so both build the same path within one hour.
				String filePath = getReportDataCacheFileName(user,key+ "_" +getCurrentDateString());
				UserApi appService = getAppService();
				byte[] buf = appService.getCache(filePath);
				if(buf != null && buf.length > 0)
				{
					result = NBSJSONObjectInstrumentation.init(new String(buf, "utf-8"));
				}
			}
			catch(Exception ex)
			{
				LogUtils.printStackTrace(ex);
			}
			return result;
		}
		
		public final void putReportChartDataJsonCache(String key, JSONObject data)
		{
			try
			{
				User user = getCurrentUser();
				String filePath = getReportDataCacheFileName(user,key+ "_" +getCurrentDateString());
				UserApi appService = getAppService();
				// Stored as UTF-8 bytes, the encoding getReportChartDataJsonCache decodes with;
				// failures are logged, not rethrown.
				appService.putCache(filePath, (data instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(data) : data.toString()).getBytes("utf-8"));
			}
			catch(Exception ex)
			{
				LogUtils.printStackTrace(ex);
			}
		}
		
		static final String TAG = "ChartView.Support";
		String getCurrentDateString()
		{
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH counts from zero, hence the +1, so month index 2 is written as 3;
			// fields are not zero-padded and the hour is 0 to 23.
			return c.get(Calendar.YEAR)+"_"+(c.get(Calendar.MONTH)+1)+"_"+c.get(Calendar.DAY_OF_MONTH)+"_"+c.get(Calendar.HOUR_OF_DAY);
		}
	}
	
	/**
	 * 生成报表缓存文件名称
	 * @param user
	 * @param key
	 * @return
	 */
	public static final String getReportDataCacheFileName(User user, String key) {
		// The result has the form "/.u/<uid>/reportData/<key>"; a null user throws
		// NullPointerException here, which the Support callers catch and log.
		return "/.u/" + user.uid + "/reportData/" + key;
	}
	
	public float XPoint = 0;		// X轴的原点坐标
	public float YPoint;			// Y轴的原点坐标（绘制的Y方向从下到上是递减的）
	/**
	 * -1 marks "not measured yet"; initialDraw treats any value at or below 0, or at or above the
	 * screen width, as unmeasured.
	 */
	public float XLength = -1;		// X轴的长度
	public float YLength = -1;		// Y轴的长度
	/**
	 * Pixels per count unit, set in initialDraw as YLength / max.
	 */
	public float YScale;			// Y轴的刻度长度
	/**
	 * Pixel y of value 0 on the X axis, two text sizes above the bottom edge, where the X labels
	 * are drawn at YPoint.
	 */
	public float YPointScal;		// Y轴原點坐標
	
	/**
	 * Stays -1 until initialDraw sets it to 12sp in pixels; it is also the unit for margins,
	 * circle radii and the value-box size.
	 */
	private int textSize = -1;
	
	// 存放x坐標數據
	public ArrayList<Float>x_array = new ArrayList<Float>();
	// 存放y坐標數據
	public ArrayList<Float>y_array = new ArrayList<Float>();
	
	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	// 獲取屏幕寬度像素
	private int mScreenWidth = this.getResources().getDisplayMetrics().widthPixels;
	
	
	/**
	 * getAfterDate must run first because getData matches records against the date keys it builds;
	 * postInvalidate both schedules a redraw and flags the scale for recalculation.
	 */
	public void SetInfo(JSONObject jsonObject) {
		getAfterDate();
		getData(jsonObject);
		postInvalidate();
	}
	
	/**
	 * Same sequence as SetInfo, but getProductChartData adds up records that share a date instead
	 * of keeping only one.
	 */
	public void setProductChartDataInfo(JSONObject jsonObject)
	{
		getAfterDate();
		getProductChartData(jsonObject);
		postInvalidate();
	}
	
	/**
	 * index is the value step between horizontal grid lines (max / 4); max is the Y-axis range
	 * that initialDraw chooses.
	 */
	int index = 0;
	int max = 0;
	int temp = 0;
	// 確定繪畫界面的標識
	private boolean invalidate = false;  
	
	 /**
	  * The flag is set before the redraw is queued, so the next onDraw recomputes max and YScale
	  * from the new totals.
	  */
	 @Override  
     public void postInvalidate() {  
         invalidate = true;  
         super.postInvalidate();  
     }  
	

	@Override
	protected void onDraw(Canvas canvas) {
		// Must run first: it sets textSize, the origin and the scale that every drawing step below
		// uses.
		initialDraw(canvas);
		// 當ArrayList的數據不為空或者不是0的時候，就開始繪製折線
		if (XLabel != null && Data != null && XLabel.size() > 0
				&& XLabel.size() > 0 && Data.size() > 0 && new_array.size() >0) {
			// 定義畫Label的畫筆
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(2);
			paint.setAntiAlias(true);
			paint.setColor(Color.rgb(221, 217, 216));
			// 設置字體大小和sp的值是一樣的
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);

			// 定義畫一條線（x, y軸值)的畫筆
			Paint linePaint = new Paint();
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setColor(Color.rgb(49, 122, 123));
			linePaint.setStrokeWidth(3);
			linePaint.setAntiAlias(true);

			// 畫表格背景橫線
			Paint gridPaint = new Paint();
			gridPaint.setStyle(Paint.Style.STROKE);
			gridPaint.setColor(Color.rgb(221, 217, 216));
			gridPaint.setStrokeWidth(3);
			gridPaint.setPathEffect(new DashPathEffect(new float[] { 5, 5, 5, 5 }, 2));
			Path path = null;
			// q = 0 would lie on the X axis, which is drawn separately, so only three dashed lines
			// are drawn, at index, 2*index and 3*index; with max 200 they are labelled 50, 100 and
			// 150.
			for (int q = 0; q < 4; q++) {
				path = new Path();
				if (q > 0) {
					try {
						path.moveTo(XPoint, YPointScal - q * YScale * index);
						path.lineTo(XPoint + XLength, YPointScal - q * YScale * index);
						path.close();
						// 畫橫表初網格线
						canvas.drawPath(path, gridPaint);
						// Y軸刻度值
						canvas.drawText(String.valueOf(q * index), XPoint - textSize, YPointScal - q * YScale * index, paint);
					} catch (Exception ex) {

					}
				}
			}
			//用于描邊
			Paint dot = new Paint();
			dot.setAntiAlias(true);
			
			// 畫表格縱線（X軸上的内容）
			canvas.drawLine(XPoint, YPointScal, XPoint + XLength, YPointScal, paint);
			// i * (XLength / 6) < XLength holds for i = 0 to 5 only, giving six slots spaced
			// XLength / 5 apart, so the sixth point lands on the right end of the axis.
			for (int i = 0; i * (XLength / 6) < XLength; i++) {
				// Vertical grid lines go only through the inner points, not the first or last.
				if (i > 0 && i < XLabel.size() - 1) {
					path = new Path();
					path.moveTo(XPoint + i * (XLength / 5), YPointScal);
					path.lineTo(XPoint + i * (XLength / 5), YLength - YPointScal * 2);
					path.close();
					// 畫豎表格網格线
					canvas.drawPath(path, gridPaint);
				}
				// An out-of-range index or other exception at one slot is swallowed, so the
				// remaining slots still draw.
				try {
					// X軸標籤
					canvas.drawText(XLabel.get(i), XPoint + i * (XLength / 5), YPoint, paint);
					// Each segment joins point i-1 to point i, so drawing starts at i = 1; a
					// segment is left out when either end computes to exactly -999.
					if(i>0 && YCoord(Data.get(i-1)) != -999 && YCoord(Data.get(i)) != -999)
					{
						canvas.drawLine(XPoint+(i-1) * (XLength / 5),YCoord(Data.get(i-1)),XPoint + i*(XLength /5),YCoord(Data.get(i)), linePaint);
						
						// The four-sided shape between the segment and the axis is filled with an
						// almost transparent teal (alpha 10), shading the area under the line.
						path = new Path();
						path.moveTo(XPoint+(i-1) * (XLength / 5), YPointScal);
						path.lineTo(XPoint + i * (XLength / 5), YPointScal);
						path.lineTo(XPoint + i * (XLength / 5), YCoord(Data.get(i)));
						path.lineTo(XPoint+(i-1) * (XLength / 5), YCoord(Data.get(i-1)));
						path.close();
						Paint p = new Paint();
						//啟用防鋸齒
						p.setAntiAlias(true);
						p.setColor(Color.argb(10, 49, 122, 123));
						p.setStyle(Paint.Style.FILL);
						
						canvas.drawPath(path,p);
					}	
				} catch (Exception ex) {

				}
			}
			
			// 最小值和最大值的點用實心圓加標籤框標出，其餘的點畫成空心圓
			Paint whitePaint = new Paint();
			whitePaint.setAntiAlias(true);
			whitePaint.setColor(Color.WHITE);
			whitePaint.setStyle(Paint.Style.FILL);
			// These flags limit the solid markers to the first point equal to the smallest total
			// and the first equal to the largest. If all six totals are 0, point 0 gets the min
			// marker, point 1 the max marker, and the rest get rings.
			boolean shotShape = false;
			boolean maxShape = false;
			for (int i = 0; i * (XLength / 6) < XLength; i++) {
				try {
					// new_array has been sorted ascending in initialDraw, so index 0 holds the
					// smallest total and index Data.size()-1 the largest.
					if(Data.get(i).intValue() == new_array.get(0).intValue() && !shotShape) {
						dot.setColor(Color.rgb(47,104,205));
						dot.setStyle(Paint.Style.FILL);
						canvas.drawCircle(XPoint + i * (XLength / 5), YCoord(Data.get(i)), textSize/2, dot);
						// The triangle's tip touches the top of the circle (y - textSize/2) and
						// its base sits textSize above the point; the box spans from 3*textSize
						// above to just below that base, stacking circle, pointer and box upwards.
						drawArrow(XPoint + i * (XLength / 5), YCoord(Data.get(i)) - textSize/2,
								XPoint + i * (XLength / 5) - textSize/2, YCoord(Data.get(i)) - textSize,
								XPoint + i * (XLength / 5) + textSize/2, YCoord(Data.get(i)) - textSize, canvas, path, dot);
						drawRectangle(XPoint + i * (XLength / 5) - (textSize + textSize/2),   
								YCoord(Data.get(i)) - 3 * textSize,
								XPoint + i * (XLength / 5) + (textSize + textSize/2), 
								YCoord(Data.get(i)) - textSize + 1, Data.get(i), canvas, dot, paint);
						shotShape = true;
					}else if(Data.get(i).intValue() == new_array.get(Data.size()-1).intValue() && !maxShape) {
						dot.setColor(Color.rgb(47,104,205));
						dot.setStyle(Paint.Style.FILL);
						canvas.drawCircle(XPoint + i * (XLength / 5), YCoord(Data.get(i)), textSize/2, dot);
						drawArrow(XPoint + i * (XLength / 5), YCoord(Data.get(i)) - textSize/2,
								XPoint + i * (XLength / 5) - textSize/2, YCoord(Data.get(i)) - textSize,
								XPoint + i * (XLength / 5) + textSize/2, YCoord(Data.get(i)) - textSize, canvas, path, dot);
						drawRectangle(XPoint + i * (XLength / 5) - (textSize + textSize/2),  
								YCoord(Data.get(i)) - 3 * textSize,
								XPoint + i * (XLength / 5) + (textSize + textSize/2), 
								YCoord(Data.get(i)) - textSize + 1, Data.get(i), canvas, dot, paint);
						maxShape = true;
					}else {
						// Ordinary points get a white disc slightly smaller than the radius, then
						// a green ring of width 5 drawn over its edge.
						dot.setStyle(Paint.Style.STROKE);
						dot.setStrokeWidth(5);
						dot.setColor(Color.rgb(156, 215, 14));
						canvas.drawCircle(XPoint + i * (XLength / 5), YCoord(Data.get(i)), textSize/2-2, whitePaint);
						canvas.drawCircle(XPoint + i * (XLength / 5), YCoord(Data.get(i)), textSize/2, dot);
					}
				} catch (Exception ex) {

				}
			}
		}
	}

	/**
	 * @Description: 繪製奪標三角形
	 * @param x1,y1	起始點
	 * @param x2,y2	點2
	 * @param x3,y3	點3
	 * @param canvas
	 * @param path
	 * @param mPaint
	 */
	private void drawArrow(float x1, float y1, float x2, float y2, float x3, float y3, 
			Canvas canvas, Path path, Paint mPaint) {
		// A fresh Path is built here, so the Path object the caller passed in is not changed.
		path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();

		canvas.drawPath(path, mPaint);
	}
	
	private float YCoord(int y) {
		
		float resultY=0;
		try {
			// Value 0 maps to the axis and each unit rises YScale pixels; with YScale 2, a value
			// of 50 sits 100 px above the axis.
			resultY = YPointScal - YScale * y;
		} catch (Exception e) {

		}
		return resultY;
	}
	
	
	//限定界面坐标
	private final void initialDraw(Canvas canvas) {
		// After the first pass XLength becomes the width minus 4*textSize, which is below the
		// screen width, so this block normally runs once. For example, a width of 1080 with
		// textSize 36 gives XPoint 72 and XLength 936.
		if(XLength <= 0 || XLength >= mScreenWidth) {
			XLength = canvas.getWidth();
			YLength = canvas.getHeight();
			// Falls back to the view's own size when the canvas gives no usable width.
			if(XLength <= 0 || XLength >= mScreenWidth) {
				XLength = this.getWidth();
				YLength = this.getHeight();
			}
			textSize = DisplayUtil.sp2px(12, getResources().getDisplayMetrics().scaledDensity);

			XPoint = textSize*2;
			XLength = XLength - textSize*4;
			YPoint = YLength;
			YPointScal = YPoint-textSize*2;
			// Data loaded before the first draw needs its scale computed on this same pass.
			if(new_array != null) 
				invalidate = true;
			
		}
		if(invalidate) {
			if(new_array != null) {
				// Sorting happens in place on new_array; Data is kept as a separate list so it
				// stays in date order for plotting.
				Collections.sort(new_array);
				// Dividing by 0.5 doubles the largest total, leaving headroom above the highest
				// point.
				max = (int)(new_array.get(new_array.size()-1)/0.5d);
				
			}
			temp = 0;
			// Worked ranges: a largest total of 5 doubles to 10 and gives 12; 12 doubles to 24 and
			// gives 40; 40 doubles to 80 and gives ((80+59)/60)*100 = 200; 16 doubles to 32 and
			// gives 100.
			if(max <= 10) {
				max = 12;
			}else if(max > 10 && max <= 30) {
				max = 40;
			}else {
				max = ((max + 59)/60) * 100;
			}
			
			// YScale spreads max over the full view height, and index splits max into quarters for
			// the grid lines.
			YScale = YLength/max;
			index = max/4;
			invalidate = false;
		}
		
	}
	
	
	/*
	 * @Description: 繪製矩形框
	 * left 左坐標
	 * top 上坐標
	 * right 右坐標
	 * bottom 下坐標
	 * num 數值
	 * canvas 畫布
	 * paint 矩形畫筆
	 * textPaint 文本畫筆
	 */
	private void drawRectangle(float left, float top, float right, float bottom, int num, Canvas canvas, Paint paint, Paint textPaint) {
		String number = String.valueOf(num);
		String text = number;
		// Trailing digits are cut, not rounded: 12345 shows as "12K" and 1999 as "1K".
		if(number.length() > 3) {
			number = number.substring(0, number.length() - 3);
			text = new StringBuilder(number).append("K").toString();
			
		}
		
		RectF rect = new RectF();
		rect.left = left;
		rect.right = right;
		rect.top = top;
		rect.bottom = bottom;
		canvas.drawRoundRect(rect, textSize/2, textSize/2, paint);
		// The value, abbreviated with K from 1000 up, is centred in the box; the baseline sits half
		// a text size below the box middle.
		canvas.drawText(text, (left + right)/2, (top + bottom)/2 + textSize/2, textPaint);
	}
	
	
	@SuppressLint("SimpleDateFormat")
	// 獲取設置的日期
	private void getAfterDate() {
		// yyyyMMdd strings sort in the same order as the dates, and they must match the vDate
		// values in the response exactly.
		SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");
		// 天數
		int dayNum = 17;
		// 存儲部分數據
		data_array_temp = new ArrayList<String>();
		// i runs from 17 down to 0, giving 18 days from oldest to today; the count matches the 18
		// slots in math_array_temp and the six groups of three.
		for (int i = dayNum; i >= 0; i--) {
			Calendar dateEnd = Calendar.getInstance();
			dateEnd.add(Calendar.DAY_OF_MONTH, -i);
			Date dateBef = dateEnd.getTime();
			String da = date.format(dateBef).toString();
			data_array_temp.add(da);
		}
		// 按日期排序
		Collections.sort(data_array_temp);
	}
	
	//获取鲜曲谱每天的浏览图
	@SuppressLint("UseValueOf")
	private void getData(JSONObject reportDetailSong) {
		try
		{
			JSONObject result = JSONUtils.getJSONObject(reportDetailSong, "Result", JSONUtils.EMPTY_JSONOBJECT);
			HashMap<String, String> map;
			JSONArray array = JSONUtils.getJSONArray(result, "data", JSONUtils.EMPTY_JSONARRAY);
			ArrayList<HashMap<String, String>> new_data_array = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < array.length(); i++) {
				map = new HashMap<String, String>();
				// Each record becomes a one-entry map from vDate to the count as text; the text is
				// parsed later, and a non-numeric count throws into the catch before the new lists
				// are assigned.
				map.put(array.getJSONObject(i).getString("vDate"), array
						.getJSONObject(i).getString("vCount"));
				new_data_array.add(map);
			}
			math_array_temp = new ArrayList<Integer>();
			for (int j = 0; j < 18; j++) {
				math_array_temp.add(0);
			}
			for (int k = 0; k < data_array_temp.size(); k++) {
				String key = data_array_temp.get(k).toString();
				// All records are scanned for each day, so for a repeated date the last record's
				// count wins; dates outside the 18-day window are ignored.
				for (int z = 0; z < new_data_array.size(); z++) {
					if (new_data_array.get(z).containsKey(key)) {
						math_array_temp.set(k, new Integer(new_data_array.get(z).get(key).toString()));
					}
				}
			}
			// 存放X軸日期標籤
			XLabel = new ArrayList<String>();
			// 定義該數據折线图需要的参数
			Data = new ArrayList<Integer>();
			// new_array gets its own copy of the totals because initialDraw sorts it.
			new_array = new ArrayList<Integer>();
			for (int k = 0; k < math_array_temp.size(); k++) {
				// k = 2, 5, ..., 17 closes each group, and the total covers days k-2 to k; daily
				// counts of 1, 2 and 3 give 6.
				if ((k + 1) % 3 == 0) {
					int x1 = new Integer(math_array_temp.get(k - 2));
					int x2 = new Integer(math_array_temp.get(k - 1));
					int x3 = new Integer(math_array_temp.get(k));
					int total = x1 + x2 + x3;
					Data.add(total);
					new_array.add(total);
					// substring(4) drops the year, leaving MMdd, and the inserted hyphen makes it
					// MM-dd; each label is the last day of its group.
					String time = data_array_temp.get(k).toString().substring(
							4);
					StringBuffer sb = new StringBuffer(time);
					sb.insert(2, "-");
					time = sb.toString();
					XLabel.add(time);
				}
			}

		} catch (Exception e) {
		}

	}
	
	//鲜曲谱走势图
	private void getProductChartData(JSONObject reportChartProductSong) {
		try
		{
			JSONObject result = JSONUtils.getJSONObject(reportChartProductSong, "Result", JSONUtils.EMPTY_JSONOBJECT);
			JSONArray array = JSONUtils.getJSONArray(result, "data", JSONUtils.EMPTY_JSONARRAY);
			// 同一日期的數值累加
			Map<String, Integer> mDataMap = new HashMap<String, Integer>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				String key = item.getString("vDate");
				int value = item.getInt("vCount");
				// Records that repeat a date are added up, so counts of 3 and 4 for one day give
				// 7; remove followed by put has the same effect as a single put.
				if (mDataMap.containsKey(key)) {
					int count = mDataMap.get(key) + value;
					mDataMap.remove(key);
					mDataMap.put(key, count);
				} else {
					mDataMap.put(key, value);
				}
			}
				math_array_temp = new ArrayList<Integer>();
				for (int j = 0; j < 18; j++) {
					math_array_temp.add(0);
				}
				for (int k = 0; k < data_array_temp.size(); k++) {
					String key = data_array_temp.get(k).toString(); 
					// The map is scanned for every one of the 18 days, and a count is kept only
					// when the date string matches exactly.
					for (Map.Entry<String, Integer> entry : mDataMap.entrySet()) {
						String key1 = entry.getKey();
						Integer value = entry
								.getValue();
						if (key1.equals(key)) {
							math_array_temp.set(k,value);
						}
					}
				}  
			// 存放X軸日期標籤
			XLabel = new ArrayList<String>();
			// 定義該數據折线图需要的参数
			Data = new ArrayList<Integer>();
			new_array = new ArrayList<Integer>();
			for (int k = 0; k < math_array_temp.size(); k++) {
				// Grouping and labelling are the same as in getData.
				if ((k + 1) % 3 == 0) {
					int x1 = new Integer(math_array_temp.get(k - 2));
					int x2 = new Integer(math_array_temp.get(k - 1));
					int x3 = new Integer(math_array_temp.get(k));
					int total = x1 + x2 + x3;
					Data.add(total);
					new_array.add(total);
					String time = data_array_temp.get(k).toString().substring(
							4);
					StringBuffer sb = new StringBuffer(time);
					sb.insert(2, "-");
					time = sb.toString();
					XLabel.add(time);
				}
			}
		} catch (Exception e) {
		}
	}
	
}
