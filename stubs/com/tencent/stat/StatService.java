/* Stand-in for the analytics SDK's StatService: events are dropped. */
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void trackCustomEvent(Context context, String event, String... args) {
	}
}
