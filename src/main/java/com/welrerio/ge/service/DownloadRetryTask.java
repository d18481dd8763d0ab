/*
 * One-shot timer job that retries a download, but only when the downloader has no current task. It
 * either gives up, reporting error code 5 to the manager's listener and resetting the loader bean,
 * or counts another attempt and submits a new DownloadTask to the manager's thread pool. The timer
 * is cancelled after every run.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 因下载任务无法立即执行时的延时重试任务
 * 
 * 
 */
class DownloadRetryTask extends TimerTask {
	final DownloadTask downloader;
	private final DownLoaderBean loaderBean;
	private final Timer timer;

	DownloadRetryTask(DownloadTask downloader, DownLoaderBean loaderBean,
			Timer timer) {
		this.downloader = downloader;
		this.loaderBean = loaderBean;
		this.timer = timer;
	}

	private void checkAndStartDownload(DownLoaderBean loaderBean) {
		if (downloader.currentTask == null) {
			downloader.setBusy(true);// 设置忙碌标识
			// Gives up once the attempt count reaches maxDownNum or the bean is cancelled: with
			// maxDownNum 3, a count of 2 retries and becomes 3, and the next run gives up.
			if (downloader.maxDownNum <= loaderBean.getRequestDownNum()
					|| loaderBean.isCancelDown()) {// 已超过最大请求次数或已取消
				downloader.manager.L(loaderBean.getId()
						+ " 号下载空间，下载为，AOUT_MD5_VERIFY  自动验证md5模式,因down 请求超时，而且已经超过了最大的错误次数,提示错误吧");
				DownBean downBean = loaderBean.getDownBean();
				if (downloader.manager.listener != null) {
					// 已经超过需要再次下载的次数（重新下载无意义）
					downloader.manager.listener.onDownError(downBean, 5);
				}
				loaderBean.setDownBean(null);
				loaderBean.setRequestDownNum(0);
				loaderBean.setRunning(false);
				loaderBean.setCancelDown(true);
			} else {
				loaderBean.setRequestDownNum(loaderBean.getRequestDownNum() + 1);
				loaderBean.setRunning(true);
				DownBean downBean = loaderBean.getDownBean();
				// Only AOUT_MD5_VERIFY submits a task; in any other mode the count is raised and
				// running set, but nothing starts.
				switch (downloader.manager.downloaderMode) {
				case DownService.AOUT_MD5_VERIFY:// 自动验证md5模式
					downloader.manager.L(loaderBean.getId()
							+ " 号下载空间，下载为，AOUT_MD5_VERIFY  自动验证md5模式,因down 请求超时，重新开启");
					DownloadTask task = null;
					// The form with path and MD5 is used only when both are non-null and
					// non-empty.
					if (downBean == null
							|| downBean.getAbsoluteMd5() == null
							|| downBean.getAbsolutePath() == null
							|| downBean.getAbsoluteMd5().length() <= 0
							|| downBean.getAbsolutePath().length() <= 0) {
						task = new DownloadTask(downloader.manager, loaderBean);
					} else {
						task = new DownloadTask(downloader.manager, loaderBean,
								downBean.getAbsolutePath(),
								downBean.getAbsoluteMd5());
					}
					downloader.manager.threadPoolExecutor.execute(task);
					break;
				}
			}
		}
		timer.cancel();
	}

	@Override
	public void run() {
		// Exceptions are logged rather than thrown, since an uncaught one would end the Timer
		// thread.
		try {
			checkAndStartDownload(loaderBean);
		} catch (Exception e) {
			downloader.manager.L(e);
		}
	}
}
