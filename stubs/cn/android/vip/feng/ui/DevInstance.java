/*
 * Stand-in for the points-wall (app wall) ad SDK's DevInstance: no wall and no ad server. It holds
 * the user's points, 0 to start; only a test's own call to addScore gives points.
 */
package cn.android.vip.feng.ui;

import android.content.Context;
import android.util.Log;

import cn.android.vip.feng.ui.utils.DevListener;

public class DevInstance {
	private static final DevInstance instance = new DevInstance();
	private int score = 0;

	public static DevInstance getInstance() {
		return instance;
	}

	public void initialize(Context context, String appKey, String channel) {
	}

	public void setTestMode(boolean testMode) {
	}

	public void setOnDevListener(DevListener listener) {
	}

	public void setSocreUnit(String unit) {
	}

	/** Stands for opening the points wall: nothing is shown. */
	public static void loadFuns() {
		Log.i("DevInstance", "points wall opened");
	}

	public int getScore() {
		return score;
	}

	public void minusScore(int points) {
		score -= points;
	}

	/** For tests only: the app never gives itself points. */
	public void addScore(int points) {
		score += points;
	}

	public void finalize(Context context) {
	}
}
