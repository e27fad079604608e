/*
 * Offers debug, error, info, verbose and stack-trace logging entry points whose bodies are all
 * empty, so every call, such as JSONUtils reporting a parse failure, does nothing.
 */
package com.bellatro.android.util;

public final class LogUtils {

	public static void d(String TAG, String message) {
	}

	public static void e(String TAG, String message) {
	}
	
	public static void e(String TAG, String message, Throwable throwable) {
    }
	
	public static void i(String TAG, String message) {
	}
	
	public static void printStackTrace(Error e){
	}
	
	public static void printStackTrace(Exception e){
	}
	
	public static void println(String content){
	}
	
	public static void v(String TAG, String message) {
	}
}
