/*
 * Holds one bank card's data as plain fields behind getters and setters, with no validation or
 * derived values. The two bank card adapters read only part of it: logo and title for the card
 * type list, and name, bankTitle, cardNo and logo for the user's card list. The rest, such as
 * identity number, mobile and region, is only carried along. Being Serializable, an instance can
 * be written out whole with Java serialization.
 */
package main.com.bellatro.order_lib.adapter.bean;

import java.io.Serializable;

/**
 * 银行卡实体类
 * **/

public class BankCardModel implements Serializable{
	
	/** 银行卡LOGO **/
	private String logo;
	/** 银行卡类型 **/
	private String title;
	/** 银行卡类型ID **/
	private int bankType;

	private String app;
	private int source;
	/**
	 * A String id, kept separately from the int bankCardID; nothing here links the two.
	 */
	private String id;
	private String guid;
	/**
	 * Shown as the bank name line in MyBankCardAdapter.
	 */
	private String name;
	/** 银行卡类型 **/
	private String bankTitle;
	/** 银行卡ID **/
	private int bankCardID;
	/** 卡号 **/
	private String cardNo;
	/**
	 * Both timestamps are kept as plain strings and never parsed here.
	 */
	private String createDt;
	private String updateDt;
	/** 省份 **/
	private String provinceName;
	/** 城市 **/
	private String cityName;
	/** 身份证号 **/
	private String identityNumber;
	/** 手机号 **/
	private String mobile;

	
	
	/**
	 * Leaves every reference field null and every int field 0, for building a model through the
	 * setters.
	 */
	public BankCardModel() {
		super();
	}
	
	

	/**
	 * The parameter order differs from the field order: identityNumber comes before provinceName,
	 * cityName and mobile. Many adjacent String parameters mean a swapped argument still compiles.
	 */
	public BankCardModel(String logo, String title, int bankType,
			String app, int source, String id, String guid, String name,
			String bankTitle, int bankCardID, String cardNo, String createDt,
			String updateDt, String identityNumber, String provinceName,
			String cityName, String mobile) {
		super();
		this.logo = logo;
		this.title = title;
		this.bankType = bankType;
		this.app = app;
		this.source = source;
		this.id = id;
		this.guid = guid;
		this.name = name;
		this.bankTitle = bankTitle;
		this.bankCardID = bankCardID;
		this.cardNo = cardNo;
		this.createDt = createDt;
		this.updateDt = updateDt;
		this.identityNumber = identityNumber;
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.mobile = mobile;
	}



	public String getApp() {
		return app;
	}

	public int getBankCardID() {
		return bankCardID;
	}

	public String getBankTitle() {
		return bankTitle;
	}

	public int getBankType() {
		return bankType;
	}

	/**
	 * Returns the raw stored number; formatting for display happens in MyBankCardAdapter.
	 */
	public String getCardNo() {
		return cardNo;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCreateDt() {
		return createDt;
	}

	public String getGuid() {
		return guid;
	}

	public String getId() {
		return id;
	}

	public String getIdentityNumber() {
		return identityNumber;
	}

	/**
	 * Both adapters pass this value to ResizedImageLoader.display as the image source.
	 */
	public String getLogo() {
		return logo;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public int getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdateDt() {
		return updateDt;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public void setBankCardID(int bankCardID) {
		this.bankCardID = bankCardID;
	}

	public void setBankTitle(String bankTitle) {
		this.bankTitle = bankTitle;
	}

	public void setBankType(int bankType) {
		this.bankType = bankType;
	}

	/**
	 * Stored exactly as given, with no trimming, formatting or checks.
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdentityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setSource(int source) {
		this.source = source;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateDt(String updateDt) {
		this.updateDt = updateDt;
	}

	
}
