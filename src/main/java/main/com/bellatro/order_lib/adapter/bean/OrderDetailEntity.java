/*
 * Holds the parsed detail of one order as a tree of plain beans. The outer object wraps a single
 * DataEntity. That entity carries the order's money values, integer status codes and string
 * timestamps, plus references to a recipient, a list of line items, logistics records and
 * transaction log entries. Every class here extends AbstractBaseAdapter.AdapterBean, so an object
 * at any level can be handed to code that works with that base type. The nested types are inner
 * (non-static) classes, so creating one directly in code needs an instance of its enclosing class.
 * The classes only store values and run no logic beyond plain getters and setters.
 */
package main.com.bellatro.order_lib.adapter.bean;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * Top-level wrapper whose only state is the DataEntity reference. That reference stays null until
 * setData is called or a parser fills the field, so callers of getData must handle null.
 */
public class OrderDetailEntity extends AbstractBaseAdapter.AdapterBean{

	private DataEntity data;
	public DataEntity getData(){
		return data;
	}
	public void setData(DataEntity data){
		this.data = data;
	}
	/**
	 * Body of the order. Line items use the top-level OrderDetailListEntity type, while the
	 * recipient, logistics and transaction log entries use classes nested below. List fields hold
	 * whatever reference was stored, so they may be null or empty when the source had no entries.
	 */
	public class DataEntity extends AbstractBaseAdapter.AdapterBean{

		/**
		 * Money values use three different types: actualPayment and postage are double, amount is
		 * float and refundAmount is a String. Arithmetic across them needs conversion first, for
		 * example parsing refundAmount into a number before subtracting it from actualPayment.
		 */
		private double actualPayment;
		private float amount;
		/**
		 * app, orderPayCode and statusDT are declared as Object, so their runtime type depends on
		 * whatever filled them, and callers must check the type before casting.
		 */
		private Object app;
		/**
		 * createDT and updateDT are kept as raw strings; nothing in these classes parses or
		 * validates them as dates.
		 */
		private String createDT;
		private int guid;
		private String linkAccount;
		private String linkUserid;
		private String linkman;
		private String memo;
		private String orderCode;
		private List<OrderDetailListEntity> orderDetailList;
		/**
		 * The orderDetails string is stored separately from orderDetailList, and nothing here
		 * keeps the two consistent with each other.
		 */
		private String orderDetails;
		private int orderID;
		private List<OrderLogisticsEntity> orderLogistics;
		private Object orderPayCode;
		private List<OrderTransactionLogsEntity> orderTransactionLogs;
		/**
		 * payType, source and status are raw int codes with no mapping in this class; an unset
		 * value reads as 0.
		 */
		private int payType;
		/**
		 * This field is public and is also exposed through getPostage and setPostage, so direct
		 * writes skip the setter; both routes change the same field.
		 */
		public double postage;         //运费
		private int productCount;
		private RecepientEntity recepient;
		private int recepientID;
		private String refundAmount;
		private int source;
		private int status;
		private Object statusDT;
		private String storeTitle;
		private String updateDT;
		
		public double getActualPayment(){
			return actualPayment;
		}
		public float getAmount(){
			return amount;
		}
		public Object getApp(){
			return app;
		}
		public String getCreateDT(){
			return createDT;
		}
		public int getGuid(){
			return guid;
		}
		public String getLinkAccount(){
			return linkAccount;
		}
		public String getLinkUserid(){
			return linkUserid;
		}
		public String getLinkman(){
			return linkman;
		}
		public String getMemo(){
			return memo;
		}
		public String getOrderCode(){
			return orderCode;
		}
		/**
		 * Returns the stored list reference itself, so changes a caller makes through it are
		 * visible in this entity.
		 */
		public List<OrderDetailListEntity> getOrderDetailList(){
			return orderDetailList;
		}
		public String getOrderDetails(){
			return orderDetails;
		}
		public int getOrderID(){
			return orderID;
		}
		public List<OrderLogisticsEntity> getOrderLogistics(){
			return orderLogistics;
		}
		public Object getOrderPayCode(){
			return orderPayCode;
		}
		public List<OrderTransactionLogsEntity> getOrderTransactionLogs(){
			return orderTransactionLogs;
		}
		public int getPayType(){
			return payType;
		}
		public double getPostage(){
			return postage;
		}
		public int getProductCount(){
			return productCount;
		}
		public RecepientEntity getRecepient(){
			return recepient;
		}
		public int getRecepientID(){
			return recepientID;
		}
		public String getRefundAmount(){
			return refundAmount;
		}
		public int getSource(){
			return source;
		}
		public int getStatus(){
			return status;
		}
		public Object getStatusDT(){
			return statusDT;
		}
		public String getStoreTitle(){
			return storeTitle;
		}
		public String getUpdateDT(){
			return updateDT;
		}
		public void setActualPayment(double actualPayment){
			this.actualPayment = actualPayment;
		}
		public void setAmount(float amount){
			this.amount = amount;
		}
		public void setApp(Object app){
			this.app = app;
		}
		public void setCreateDT(String createDT){
			this.createDT = createDT;
		}
		public void setGuid(int guid){
			this.guid = guid;
		}
		public void setLinkAccount(String linkAccount){
			this.linkAccount = linkAccount;
		}
		public void setLinkUserid(String linkUserid){
			this.linkUserid = linkUserid;
		}
		public void setLinkman(String linkman){
			this.linkman = linkman;
		}
		public void setMemo(String memo){
			this.memo = memo;
		}
		public void setOrderCode(String orderCode){
			this.orderCode = orderCode;
		}
		public void setOrderDetailList(List<OrderDetailListEntity> orderDetailList){
			this.orderDetailList = orderDetailList;
		}
		public void setOrderDetails(String orderDetails){
			this.orderDetails = orderDetails;
		}
		public void setOrderID(int orderID){
			this.orderID = orderID;
		}
		public void setOrderPayCode(Object orderPayCode){
			this.orderPayCode = orderPayCode;
		}
		public void setOrderTransactionLogs(List<OrderTransactionLogsEntity> orderTransactionLogs){
			this.orderTransactionLogs = orderTransactionLogs;
		}
		public void setPayType(int payType){
			this.payType = payType;
		}
		public void setPostage(double postage){
			this.postage = postage;
		}
		public void setProductCount(int productCount){
			this.productCount = productCount;
		}
		public void setRecepient(RecepientEntity recepient){
			this.recepient = recepient;
		}
		public void setRecepientID(int recepientID){
			this.recepientID = recepientID;
		}
		public void setRefundAmount(String refundAmount){
			this.refundAmount = refundAmount;
		}
		public void setSource(int source){
			this.source = source;
		}
		public void setStatus(int status){
			this.status = status;
		}
		public void setStatusDT(Object statusDT){
			this.statusDT = statusDT;
		}
		public void setStoreTitle(String storeTitle){
			this.storeTitle = storeTitle;
		}
		public void setUpdateDT(String updateDT){
			this.updateDT = updateDT;
		}
		/**
		 * Delivery contact for the order: name, mobile number, areaID and a detail text. It has
		 * its own recepientID alongside DataEntity.recepientID, and nothing here checks that the
		 * two values match.
		 */
		public class RecepientEntity extends AbstractBaseAdapter.AdapterBean{

			private Object app;
			private int areaID;
			private String createDT;
			private String detail;
			private int guid;
			private String mobile;
			private String name;
			private int recepientID;
			private int source;
			private String updateDT;
			
			public Object getApp(){
				return app;
			}
			public int getAreaID(){
				return areaID;
			}
			public String getCreateDT(){
				return createDT;
			}
			public String getDetail(){
				return detail;
			}
			public int getGuid(){
				return guid;
			}
			public String getMobile(){
				return mobile;
			}
			public String getName(){
				return name;
			}
			public int getRecepientID(){
				return recepientID;
			}
			public int getSource(){
				return source;
			}
			public String getUpdateDT(){
				return updateDT;
			}
			public void setApp(Object app){
				this.app = app;
			}
			public void setAreaID(int areaID){
				this.areaID = areaID;
			}
			public void setCreateDT(String createDT){
				this.createDT = createDT;
			}
			public void setDetail(String detail){
				this.detail = detail;
			}
			public void setGuid(int guid){
				this.guid = guid;
			}
			public void setMobile(String mobile){
				this.mobile = mobile;
			}
			public void setName(String name){
				this.name = name;
			}
			public void setRecepientID(int recepientID){
				this.recepientID = recepientID;
			}
			public void setSource(int source){
				this.source = source;
			}
			public void setUpdateDT(String updateDT){
				this.updateDT = updateDT;
			}
		}
		/**
		 * One entry of the order's transaction log, holding a status code and its createDT string.
		 * The list keeps whatever order the source supplied, because nothing here sorts it.
		 */
		public class OrderTransactionLogsEntity extends AbstractBaseAdapter.AdapterBean{

			private Object app;
			private String createDT;
			private int id;
			private int orderID;
			private int source;
			private int status;
			
			public Object getApp(){
				return app;
			}
			public String getCreateDT(){
				return createDT;
			}
			public int getId(){
				return id;
			}
			public int getOrderID(){
				return orderID;
			}
			public int getSource(){
				return source;
			}
			public int getStatus(){
				return status;
			}
			public void setApp(Object app){
				this.app = app;
			}
			public void setCreateDT(String createDT){
				this.createDT = createDT;
			}
			public void setId(int id){
				this.id = id;
			}
			public void setOrderID(int orderID){
				this.orderID = orderID;
			}
			public void setSource(int source){
				this.source = source;
			}
			public void setStatus(int status){
				this.status = status;
			}
		}
		/**
		 * One shipment record with a deliveryNo, an id, the orderID and voucherPics, a list of
		 * picture strings. Its guid is a long, wider than the int guid used by the other classes
		 * in this file.
		 */
		public class OrderLogisticsEntity extends AbstractBaseAdapter.AdapterBean{

			private String createDT;
			private String deliveryNo;
			private long guid;
			private int id;
			private int orderID;
			private int source;
			private String updateDT;
			private List<String> voucherPics;
			
			public String getCreateDT(){
				return createDT;
			}
			public String getDeliveryNo(){
				return deliveryNo;
			}
			public String getDeliveryNo(String deliveryNo){
				return this.deliveryNo;
			}
			
			public long getGuid(){
				return guid;
			}
			public int getId(){
				return id;
			}
			public int getOrderID(){
				return orderID;
			}
			public int getSource(){
				return source;
			}
			public String getUpdateDT(){
				return updateDT;
			}
			/**
			 * Returns the stored picture list by reference, so a caller that modifies the returned
			 * list also modifies this record's list.
			 */
			public List<String> getVoucherPics(){
				return voucherPics;
			}
			public void setCreateDT(String createDT){
				this.createDT = createDT;
			}
			public void setDeliveryNo(String deliveryNo){
				this.deliveryNo = deliveryNo;
			}
			public void setGuid(long guid){
				this.guid = guid;
			}
			public void setId(int id){
				this.id = id;
			}
			public void setOrderID(int orderID){
				this.orderID = orderID;
			}
			public void setSource(int source){
				this.source = source;
			}
			public void setUpdateDT(String updateDT){
				this.updateDT = updateDT;
			}
			public void setVoucherPics(List<String> voucherPics){
				this.voucherPics = voucherPics;
			}
		}
	}
}
