/*
 * Carries one account transaction record (amount, creation time, record code, transaction type and
 * processing status) as a list item bean for AbstractBaseAdapter. It only stores values; both
 * codes stay raw ints, with nothing here mapping them to labels.
 */
package main.com.bellatro.order_lib.adapter.bean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

public class DealHistoryModel extends AbstractBaseAdapter.AdapterBean {
	
	/**
	 * A signed double, with no rounding or currency formatting applied here.
	 */
	private double charge;
	/** 创建时间 **/
	private String createDT;
	private String recordCode;
	private int userAccountTransactionType;
	private int processStatus;
	
	public DealHistoryModel() {
		super();
	}
	
	

	/**
	 * Parameters follow this order: charge, createDT, recordCode, userAccountTransactionType, then
	 * processStatus.
	 */
	public DealHistoryModel(double charge, String createDT, String recordCode,
			int userAccountTransactionType,int processStatus) {
		super();
		this.charge = charge;
		this.createDT = createDT;
		this.recordCode = recordCode;
		this.userAccountTransactionType = userAccountTransactionType;
		this.processStatus = processStatus;
	}

	public double getCharge() {
		return charge;
	}

	public String getCreateDT() {
		return createDT;
	}

	public int getProcessStatus() {
		return processStatus;
	}
	
	public String getRecordCode() {
		return recordCode;
	}

	public int getUserAccountTransactionType() {
		return userAccountTransactionType;
	}

	public void setCharge(double charge) {
		this.charge = charge;
	}

	public void setCreateDT(String createDT) {
		this.createDT = createDT;
	}

	public void setProcessStatus(int processStatus) {
		this.processStatus = processStatus;
	}

	public void setRecordCode(String recordCode) {
		this.recordCode = recordCode;
	}

	public void setUserAccountTransactionType(int userAccountTransactionType) {
		this.userAccountTransactionType = userAccountTransactionType;
	}
	
	

}
