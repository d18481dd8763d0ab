/*
 * Sets the cancel flag on the download that DownService started most recently; the download thread
 * acts on it at its next loop check.
 */
package com.welrerio.ge.down;

import android.view.View;

/**
 * 取消下载
 */
class CancelClickListener implements View.OnClickListener {
	private final MainActivity activity;

	CancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downService.cancelDown();
	}
}
