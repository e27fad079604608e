package main.com.bellatro.order_lib.adapter.bean;

/**
 * Result of a request: a success flag plus the message to toast. The fields stay false and null
 * until set.
 */
public class EventTempEntity {
	/** state of handle success. **/
	public boolean isSuccess;
	/** toast message while request fail or success. **/
	public String toastMessage;	
}
