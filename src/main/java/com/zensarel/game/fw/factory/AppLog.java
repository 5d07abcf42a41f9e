/*
 * Sends varargs log messages to Android's log under one fixed tag at five levels, each only when
 * DebugFlags.isEnabled() returns true. Every level builds its text through buildMessage, which
 * reuses one static StringBuilder created on first use.
 */
package com.zensarel.game.fw.factory;

import android.util.Log;

import com.zensarel.game.pandarun.DebugFlags;

public class AppLog {
	public static final String TAG = "PANDARUN";
	
	private static StringBuilder builder;
	
	public static void info(Object...messages){
		if(DebugFlags.isEnabled()){
			Log.i(TAG, buildMessage(messages));
		}
	}

	public static void warn(Object...messages){
		if(DebugFlags.isEnabled()){
			Log.w(TAG, buildMessage(messages));
		}
	}
	
	public static void error(Object...messages){
		if(DebugFlags.isEnabled()){
			Log.e(TAG, buildMessage(messages));
		}
	}
	
	public static void debug(Object...messages){
		if(DebugFlags.isEnabled()){
			Log.d(TAG, buildMessage(messages));
		}
	}
	
	public static void verbose(Object...messages){
		if(DebugFlags.isEnabled()){
			Log.v(TAG, buildMessage(messages));
		}
	}
	
	/**
	 * Clears the shared builder with setLength(0), then appends each argument's string form
	 * followed by three spaces, so ("a", 5) gives "a   5   " and a null argument appears as
	 * "null".
	 */
	private static String buildMessage(Object...messages){
		if(builder == null){
			builder = new StringBuilder(); 
		}
		
		builder.setLength(0);
		
		for(int i= 0 ;i<messages.length;i++){
			builder.append(messages[i]);
			builder.append("   ");
		}
		
		return builder.toString();
	}
}
