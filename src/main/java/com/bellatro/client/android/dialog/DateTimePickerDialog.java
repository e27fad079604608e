/*
 * Puts a date picker and a time picker in one dialog, built through the static create factory,
 * which inflates the layout, finds both pickers and makes the cancel button dismiss. Callers chain
 * setDate, setTime and setOnOkListener. They then read the chosen moment through getCalendar or
 * getTimeMillis, which re-read both widgets on every call so that user edits are included. The OK
 * button does nothing by default; the supplied listener decides whether to dismiss.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.quadavik.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.GregorianCalendar;

public class DateTimePickerDialog extends Dialog {

	/**
	 * Each call to create replaces this reference; the cancel button dismisses the dialog it
	 * belongs to.
	 */
	private static DateTimePickerDialog instance;

	private TimePicker timePicker;
	private DatePicker datePicker;
	
	private int year;
	private int month;
	private int dayOfMonth;
	
	private int hour;
	private int minute;

	public DateTimePickerDialog(Context context, int theme) {
		super(context, theme);
	}

	public static final DateTimePickerDialog create(Context context) {
		instance = new DateTimePickerDialog(context, R.style.date_and_time_picker_dialog);
		instance.setContentView(R.layout.date_and_time_picker);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		instance.datePicker = (DatePicker) instance.findViewById(R.id.DatePicker);
		instance.timePicker = (TimePicker) instance.findViewById(R.id.TimePicker);
		// The anonymous listener captures this local rather than the static field, which is what
		// ties cancel to this particular dialog.
		final DateTimePickerDialog dialog = instance;
		
		instance.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
			
		});
		
		return instance;
	}
	
	/**
	 * Overwrites the cached fields from the widgets. Values passed to setDate or setTime last only
	 * while the user leaves the pickers unchanged.
	 */
	private void loadPickerValues(){
		year = datePicker.getYear();
		month = datePicker.getMonth();
		dayOfMonth = datePicker.getDayOfMonth();
		hour = timePicker.getCurrentHour();
		minute = timePicker.getCurrentMinute();
	}
	
	public DateTimePickerDialog setTime(int hour, int minute){
		this.hour = hour;
		this.minute = minute;
		timePicker.setCurrentHour(this.hour);
		timePicker.setCurrentMinute(this.minute);
		return this;
	}

	/**
	 * monthOfYear is zero-based, as both DatePicker and GregorianCalendar expect, so 0 means
	 * January. Passing a null change listener means no callbacks fire while the user scrolls.
	 */
	public DateTimePickerDialog setDate(int year, int monthOfYear, int dayOfMonth){
		this.year = year;
		this.month = monthOfYear;
		this.dayOfMonth = dayOfMonth;
		datePicker.init(year, monthOfYear, dayOfMonth, null);
		return this;
	}
	
	public DateTimePickerDialog setOnOkListener(View.OnClickListener listener){
		findViewById(R.id.button_ok).setOnClickListener(listener);
		return this;
	}
	
	/**
	 * The month goes through unchanged. A picker showing March returns 2, which GregorianCalendar
	 * also reads as March. Fields are interpreted in the device's default time zone.
	 */
	public final GregorianCalendar getCalendar(){
		loadPickerValues();
		return new GregorianCalendar(year, month, dayOfMonth, hour, minute);
	}
	
	/**
	 * Returns epoch milliseconds for the picked local date and time.
	 */
	public final long getTimeMillis(){
		return getCalendar().getTimeInMillis();
	}
}
