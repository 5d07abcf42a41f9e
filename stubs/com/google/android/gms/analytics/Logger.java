// Stand-in for Google Analytics: the library's logger, holding its level only.
package com.google.android.gms.analytics;

public class Logger {
	private int logLevel;

	public void setLogLevel(int level) {
		logLevel = level;
	}
}
