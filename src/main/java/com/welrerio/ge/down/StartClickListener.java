/*
 * Reads the URL and title fields and starts a download. If both match the bean the activity last
 * saw, that bean is reused, so the path and MD5 kept from a finished download trigger local
 * verification instead of a new fetch.
 */
package com.welrerio.ge.down;

import android.view.View;

import com.welrerio.ge.bean.DownBean;

/**
 * 开始下载：同一地址和文件名再次下载时沿用上次的信息，先校验本地文件
 */
class StartClickListener implements View.OnClickListener {
	private final MainActivity activity;

	StartClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = activity.edit.getText().toString();
		String title = activity.title.getText().toString();
		DownBean downBean = activity.downBean;
		// Any difference in either text gives a fresh bean with no path or MD5, so the service
		// fetches the file from the network.
		if (downBean == null || !url.equals(downBean.getUrl()) || !title.equals(downBean.getTitle())) {
			downBean = new DownBean();
			downBean.setUrl(url);
			downBean.setTitle(title);
		}
		activity.downService.startDown(downBean);
	}
}
