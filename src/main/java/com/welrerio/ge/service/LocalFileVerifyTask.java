/*
 * Runnable that passes a DownBean and its path to the download task's verifyLocalFile, so the
 * local-file check runs on whichever thread executes it.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;

/**
 * 在线程中对本地文件执行校验的任务
 * 
 * 
 */
class LocalFileVerifyTask implements Runnable {
	final DownloadTask downloader;
	private final DownBean downBean;
	private final String absolutePath;

	LocalFileVerifyTask(DownloadTask downloader, DownBean downBean,
			String absolutePath) {
		this.downloader = downloader;
		this.downBean = downBean;
		this.absolutePath = absolutePath;
	}

	/**
	 * 执行本地文件的验证
	 **/
	@Override
	public void run() {
		downloader.verifyLocalFile(downBean, absolutePath);
	}
}
