package com.welrerio.ge.util;

import android.util.Log;

/**
 * 日志输出
 */
public class MMYLog {
	public static void e(String tag, Throwable text) {
		Log.e(tag, String.valueOf(text.getMessage()), text);
	}

	public static void i(String tag, String text) {
		Log.i(tag, text);
	}
}
