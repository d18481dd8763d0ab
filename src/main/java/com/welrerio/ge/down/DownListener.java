/*
 * Runs on the download thread for every callback. It stores the current bean on the activity,
 * rewrites the shared message text, and posts UPDATE_DOWN_MESS so that UpdateHandler shows it on
 * the UI thread.
 */
package com.welrerio.ge.down;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.DownService;

/**
 * 下载监听：在下载线程中整理文本信息，再通知界面更新
 */
class DownListener implements DownService.OnDownListener {
	private final MainActivity activity;

	DownListener(MainActivity activity) {
		this.activity = activity;
	}

	private void show(DownBean downBean, String state) {
		activity.downBean = downBean;
		synchronized (activity.sb) {// 界面线程同时在读取
			// The buffer is cleared and rebuilt while the lock is held, so the UI thread never
			// reads a half-written message. 307200 bytes is shown as 300.0K.
			activity.sb.setLength(0);
			activity.sb.append(state).append(downBean.getTitle()).append(" ")
					.append(MainActivity.round(downBean.getDownSize())).append("/")
					.append(MainActivity.round(downBean.getFileSize()));
		}
		activity.sendMessage(MainActivity.UPDATE_DOWN_MESS);
	}

	@Override
	public void onDownProgress(DownBean downBean) {
		show(downBean, "正在下载：");
	}

	@Override
	public void onDownFinish(DownBean downBean) {
		show(downBean, "下载完成：");
	}

	@Override
	public void onDownError(DownBean downBean, int code) {
		// Code 4 is what DownloadTask reports after a cancel, so it gets its own wording; any
		// other code is shown as a number in the text.
		show(downBean, code == 4 ? "已取消下载：" : "下载出错(" + code + ")：");
	}
}
