/*
 * Checked exception that carries an HTTP status code alongside a message or a cause. getMessage
 * puts the code in front of the normal message.
 */
package com.bellatro.android.http;

public class HttpException extends Exception{
	private int responseCode;
	public HttpException() {
		super();
	}
	
	public HttpException( int responseCode,String message ){
		super(message);
		this.responseCode = responseCode;
	}
	
	public HttpException(int responseCode,Throwable cause){
		super(cause);
		this.responseCode = responseCode;
	}
	
	public int getResponseCode(){
		return this.responseCode;
	}
	
	@Override
	public String getMessage() {
		// For example, code 404 with message "Not Found" gives "(ResponseCode=404)Not Found"; the
		// no-arg constructor gives "(ResponseCode=0)null".
		return new StringBuilder().append("(ResponseCode=")
		    .append(responseCode)
		    .append(")")
		    .append(super.getMessage())
		    .toString();
	}
}
