/*
 * Runs one HTTP request on its own thread and reports progress to an HttpCallback. The constructor
 * fixes URL, method (GET when null), parameters, files and listener; headers, user agent and
 * timeouts are adjusted through setters before start. run opens the connection and applies
 * timeouts, method, user agent and headers, then writes the body built by buildBody for POST. It
 * then stores the status, lowercased response headers and the body, unzipping gzip. Each callback
 * is skipped once cancelled is true, and the stored response can be read back afterwards through
 * the getters.
 */
package com.bellatro.android.http;

import android.os.Process;

import com.bellatro.android.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPInputStream;

@NBSInstrumented
public class HttpThread extends Thread {
	private URL url;
	private UserAgent userAgent;
	private HttpMethod method;

	private HttpCallback listener;
	/**
	 * Placeholder whose run does nothing; it uses the private constructor, so its URL, method,
	 * listener and header tables are all null.
	 */
	public static final HttpThread EMPTY = new HttpThread() {
		@Override
		public void run() {

		}
	};
	
	private HttpParam[] params;
	private HttpFile[] files;

	private  HttpURLConnection connection;
	private  Hashtable<String,String> requestHeaders;
	/**
	 * Filled by run with lowercased header names, which isGzipEncoded relies on.
	 */
	private  Hashtable<String,String> responseHeaders;
	private byte[] responseBody;
	private int responseCode;
	private String responseMessage;
	
	final String TAG = "HttpThread";
	
	/**
	 * -1 means unset; the getters fall back to defaults for any value of zero or below.
	 */
	private  int connectTimeout = -1;
	private  int  readTimeout = -1;
	
	/**
	 * Volatile so a flag set from another thread is seen by run; it only suppresses callbacks,
	 * while the request itself keeps going.
	 */
	public volatile boolean cancelled = false;
	
	public UserAgent getUserAgent() {
		return userAgent;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public HttpThread setListener(HttpCallback listener) {
		this.listener = listener;
		return this;
	}
	
    public void  setConnectTimeout(int val){
    	connectTimeout = val;
    }

	public void setUserAgent(UserAgent userAgent) {
		this.userAgent = userAgent;
	}

	public void setMethod(HttpMethod m){
		this.method = m;
	}
	
	public void putHeader(HttpHeader header){
		// Hashtable rejects null values, so a null value removes the header instead of storing it;
		// a null header or key is ignored.
		if( header != null && header.getKey() != null ){
			if( header.getValue() == null ){
				this.requestHeaders.remove(header.getKey());
			} else{
			   this.requestHeaders.put(header.getKey(), header.getValue());
			}
		}
	}
	
	public void setUserAgent(String userAgent) {
		setUserAgent(new UserAgent(userAgent));
	}

	public void putHeader( String key ,String val){
		putHeader(new HttpHeader(key,val));
	}
	
	public HttpMethod getMethod(){
		return this.method;
	}

	private HttpThread(){}
	
	public HttpThread(URL url,HttpMethod method,HttpParam[] params,HttpFile[] files, HttpCallback listener) {
		this.url = url;
		this.setMethod( method == null ? HttpMethod.GET : method );
		this.listener = listener;
		
		this.files = files;
		this.params = params;
		
		this.requestHeaders = new Hashtable<String,String>();
		this.responseHeaders = new Hashtable<String,String>();
		
		// A new instance has no user agent yet, so this always installs a default UserAgent.
		setUserAgent( getUserAgent() == null ? new UserAgent() : getUserAgent() );
	}
	
	/**
	 * For GET, or POST without files, pairs are joined as name=value with "&", so a=1 and b=2 give
	 * "a=1&b=2"; POST with files writes a multipart body instead.
	 */
	private byte[] buildBody() throws IOException {
		ByteArrayOutputStream sbos = new ByteArrayOutputStream();
		StringBuffer sb = new StringBuffer();
		if (getMethod() == HttpMethod.GET) {

			if (params != null && params.length > 0) {
				sb.append( params[0].getName() + "=" + params[0].getValue() );
				for (int i = 1; i < params.length; i++) {
					sb.append("&").append(params[i].getName() + "=" + params[i].getValue() );
				}
				sbos.write(sb.toString().getBytes());
			}

		} else if (getMethod() == HttpMethod.POST) {
			if (files == null || files.length <= 0) { 
				if (params != null && params.length > 0) {
					HttpParam params2 = params[0];
					sb.append(params2.getName() + "=" + params2.getValue() );
					for (int i = 1; i < params.length; i++) {
						sb.append("&").append( params[i].getName() + "=" + params[i].getValue() );
					}
					sbos.write(sb.toString().getBytes());
				}
			} else {
				if (params != null && params.length > 0) {
					// Each text field becomes its own part: boundary line, Content-Disposition
					// with the field name, blank line, then the value.
					for (int i = 0; i < params.length; i++) {
						sb.append("-----------7d4a6d158c9").append("\r\n")
							.append("Content-Disposition: form-data; name=\"" + params[i].getName() + "\"")
							.append("\r\n").append("\r\n").append(params[i].getValue() + "").append("\r\n");
					}
				}
				sbos.write(sb.toString().getBytes());
				sb.delete(0, sb.length());
				
				// Each file part gets name, filename and content type headers, then the raw bytes
				// and a CRLF; the header text is written to sbos first so it comes before the
				// data.
				for (int i = 0; i < files.length; i++) {
					sb.append("-----------7d4a6d158c9").append("\r\n");
					sb.append("Content-Disposition: form-data;name=\"" + files[i].getName() +
							"\";filename=\"" + files[i].getFileName() + "\"").append("\r\n");
					sb.append("Content-Type: " + files[i].getContentType()).append("\r\n");
					sb.append("\r\n");
					
					sbos.write(sb.toString().getBytes());
					
					sbos.write(files[i].getData(), 0, files[i].getData().length);
					sbos.write("\r\n".getBytes());
					sb.delete(0, sb.length());
				}
				// The closing boundary ends with two extra dashes after the last part.
				sbos.write("-----------7d4a6d158c9--\r\n".getBytes());
				sb.delete(0, sb.length());
			}
		}
		sb.delete(0, sb.length());
		sbos.close();
		return sbos.toByteArray();
	}
	
	private boolean isGzipEncoded() {
		// Looks up the lowercased key stored by run, and trims the value so surrounding spaces do
		// not hide gzip.
		return this.responseHeaders.containsKey("content-encoding") && "gzip".equalsIgnoreCase(this.responseHeaders.get("content-encoding").trim());
	}
	
	public Hashtable<String, String> getResponseHeaders() {
		return responseHeaders;
	}

	public byte[] getResponseBody(){
		return this.responseBody;
	}
	
	 @Override  
	    public void run() {

			// Background priority keeps the request from competing with UI work.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			OutputStream os = null;
			FilterInputStream is = null;
			
			System.currentTimeMillis();
	        connection = null;
	        
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        
	        try{
	        	
	        	
	        	if (listener != null && ! cancelled) {
					// Called before the connection is opened, so it fires even when opening fails.
					listener.onStart2();
				}
	        	
	        	/*connection*/
            	connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
		        // The getters substitute 10 s connect and 30 s read defaults when unset.
		        connection.setConnectTimeout(this.getConnectTimeout());
		        connection.setReadTimeout(this.getReadTimeout());
	           
		        /*method*/
		        connection.setRequestMethod(method.getName());
		        
		        /*setUserAget*/
	            if (userAgent != null) {
	            	// Set before the custom headers, so a User-Agent put through putHeader
	            	// replaces it.
	            	connection.setRequestProperty("User-Agent", userAgent.getValue());
	            }
	            
	            /*setRequestProperty*/
	            if( requestHeaders != null ){
	            	Enumeration<String> keys = requestHeaders.keys();
	            	while(keys.hasMoreElements() ){
	            		String key = keys.nextElement();
	            		
	            		connection.setRequestProperty(key, requestHeaders.get(key));
	            	}
	            }
	            
	            connection.setDoInput(true);
	            
	            /*serOutputStream*/
	            if (method == HttpMethod.POST) {
	            	// Output must be enabled before getOutputStream, which makes the request send
	            	// a body.
	            	connection.setDoOutput(true);
	            	os = connection.getOutputStream();
	            	os.write(buildBody());
	            }
	            
	            /*reponseCode*/
	            responseCode = connection.getResponseCode();
	            /*responseMessage*/
	            this.responseMessage = connection.getResponseMessage();
	            
	            if (connection.getHeaderFields() != null) {
	            	Set<String> keys = connection.getHeaderFields().keySet();
	            	for (String k: keys) {
	            		// HttpURLConnection lists the status line under a null key; skipping it
	            		// and null values keeps Hashtable from throwing NullPointerException.
	            		if (k != null) {
	            			String v = connection.getHeaderField(k);
		            		if (v != null) {
		            			String k2 = k.toLowerCase(Locale.ENGLISH);
		            			responseHeaders.put(k2, v);
		            		}
	            		}
	            	}
	            }
	            
            	byte[] buffer = new byte[4096]; /* 4K */
            	int count = 0;
            	is = new BufferedInputStream(connection.getInputStream());
            	// Wraps the buffered stream when the server reports gzip, so responseBody holds
            	// decompressed bytes.
            	if ( isGzipEncoded() ) {
            		is = new GZIPInputStream(is);
            	}
            	// Copies 4 KB at a time until end of stream; the whole body is held in memory.
            	while ((count = is.read(buffer)) != -1) {
            		bos.write(buffer, 0, count);
            	}
            	responseBody = bos.toByteArray();
            	
            	if (listener != null && ! cancelled) {
					listener.onData(responseBody);
				}
            	
	        }catch(Exception e){
	        	if (listener != null && ! cancelled) {
					// For an error status such as 404, getInputStream throws after responseCode is
					// set, so the exception carries 404; failures before any status arrives carry
					// -1.
					listener.onError2(new HttpException( responseCode > 0 ? responseCode : -1,e));
				}
	        }catch(OutOfMemoryError e){
	        	LogUtils.printStackTrace(e);
	        }finally {
	        	// Runs after onData or onError2 unless cancelled, and before the streams are
	        	// closed.
	        	if (listener != null && ! cancelled) {
					listener.onComplete2();
				}
	        	
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						LogUtils.printStackTrace(e);
					}
				}
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						LogUtils.printStackTrace(e);
					}
				}
				// Disconnects last, after both streams are closed.
				if (connection != null) {
					connection.disconnect();
				}
			}
	 }
	
	 /*取到的连接时间*/
	 public int getConnectTimeout(){
		 // The initial -1 yields 10000 ms; only positive values are used as set.
		 return connectTimeout > 0 ? connectTimeout : 10000;
	 }
	
	 /*取到的读取时间*/
	  public int getReadTimeout(){
		  // The initial -1 yields 30000 ms; only positive values are used as set.
		  return readTimeout > 0 ? readTimeout : 30000;
	  }
	  
	  /*设置读取的时间*/
	  public void  setReadTimeout(int readTimeout){
		  this.readTimeout = readTimeout;
	  }
}
