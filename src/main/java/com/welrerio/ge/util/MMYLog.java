/*
 * Thin wrappers over android.util.Log. A null exception message is logged as the text "null".
 */
package com.welrerio.ge.util;

import android.util.Log;

/**
 * 日志输出
 */
public class MMYLog {
	public static void e(String tag, Throwable error) {
		Log.e(tag, String.valueOf(error.getMessage()), error);
	}

	public static void i(String tag, String text) {
		Log.i(tag, text);
	}
}
