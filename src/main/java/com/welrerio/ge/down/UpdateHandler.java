/*
 * Turns UPDATE_DOWN_MESS messages posted from the download thread into UI updates: the progress
 * bar, the speed and the message text.
 */
package com.welrerio.ge.down;

import android.os.Handler;
import android.os.Message;

import com.welrerio.ge.bean.DownBean;

/**
 * 在界面线程中显示下载信息
 */
class UpdateHandler extends Handler {
	private final MainActivity activity;

	UpdateHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MainActivity.UPDATE_DOWN_MESS) {
			DownBean downBean = activity.downBean;
			// The percentage is computed in long before the cast, for example 153600 * 100 /
			// 307200 = 50. An unknown size of -1 or 0 leaves the bar unchanged.
			if (downBean.getFileSize() > 0)
				activity.pb_downloadbar.setProgress((int) (downBean.getDownSize() * 100 / downBean.getFileSize()));
			activity.tv_downSpeed.setText(MainActivity.round(downBean.getSpeed()) + "/s");
			// Locks the same buffer that DownListener rewrites.
			synchronized (activity.sb) {// 下载线程同时在改写
				activity.tv_down_mess.setText(activity.sb.toString());
			}
		}
	}
}
