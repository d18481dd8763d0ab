/*
 * A bound service that runs downloads as DownloadTask jobs on a three-thread pool. Every startDown
 * creates a new numbered slot and keeps it as the current one, which is the one cancelDown flags.
 * The worker threads report progress, finish and error codes through the single listener. This
 * means setOnDownListener must be called before startDown.
 */
package com.welrerio.ge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;
import com.welrerio.ge.util.MMYLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务：在线程池中下载文件，通过监听器报告进度、完成和错误
 */
public class DownService extends Service {
	/* 自动验证md5模式：下载完成后记录文件路径和MD5 */
	public static final int AOUT_MD5_VERIFY = 1;

	/**
	 * 下载监听，在下载线程中回调
	 */
	public interface OnDownListener {
		void onDownProgress(DownBean downBean);

		void onDownFinish(DownBean downBean);

		/* 错误码：1 地址错误，2 服务器返回错误，3 读写错误，4 已取消，5 超时次数超过上限 */
		void onDownError(DownBean downBean, int code);
	}

	/* 绑定者取得服务 */
	public class DownBinder extends Binder {
		/**
		 * Returns the enclosing service itself, which works only when the binder is used in the
		 * same process.
		 */
		public DownService getService() {
			return DownService.this;
		}
	}

	/**
	 * DownloadTask calls this without a null check.
	 */
	OnDownListener listener = null;
	int downloaderMode = AOUT_MD5_VERIFY;
	/**
	 * Shared by DownloadTask and LocalFileVerifyTask, so at most three of these jobs run at once.
	 */
	ExecutorService threadPoolExecutor = Executors.newFixedThreadPool(3);
	/* 最近一次下载所用的下载空间 */
	private DownLoaderBean loaderBean = null;
	private int downNum = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return new DownBinder();
	}

	public void setOnDownListener(OnDownListener listener) {
		this.listener = listener;
	}

	/**
	 * 开始下载；已有路径和MD5的文件先在本地校验
	 */
	public void startDown(DownBean downBean) {
		// Slot ids count up 1, 2, 3 across calls. Replacing the field means an earlier download
		// keeps running but can no longer be cancelled.
		loaderBean = new DownLoaderBean(++downNum);
		loaderBean.setDownBean(downBean);
		// Counts the first attempt.
		loaderBean.setRequestDownNum(1);
		loaderBean.setRunning(true);
		// The path and MD5 are null for a fresh bean, so DownloadTask goes straight to the
		// network.
		threadPoolExecutor.execute(new DownloadTask(this, loaderBean,
				downBean.getAbsolutePath(), downBean.getAbsoluteMd5()));
	}

	/* 取消当前下载 */
	public void cancelDown() {
		// Null before the first startDown, in which case a cancel does nothing.
		if (loaderBean != null)
			loaderBean.setCancelDown(true);
	}

	void L(String text) {
		MMYLog.i("DownService", text);
	}

	void L(Throwable error) {
		MMYLog.e("DownService", error);
	}
}
