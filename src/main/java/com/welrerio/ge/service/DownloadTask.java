/*
 * Downloads one slot's file on the service's pool into a file named after the title in the app's
 * external files directory. run either submits a LocalFileVerifyTask for a known local file or
 * downloads at once. verifyLocalFile ends the job without network access when the MD5 matches, and
 * otherwise falls through to download. Progress, finish and error codes go to manager.listener on
 * the worker thread. A socket timeout schedules a DownloadRetryTask on a Timer instead of
 * reporting an error.
 */
package com.welrerio.ge.service;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.bean.DownLoaderBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Timer;

/**
 * 在线程池中执行的下载任务：把下载空间里的文件下载到以标题命名的文件中
 */
class DownloadTask implements Runnable {
	/* 连接和读取的超时(毫秒) */
	private static final int TIME_OUT = 3000;
	/* 请求超时后重试的延时(毫秒) */
	private static final int RETRY_DELAY = 1000;
	/**
	 * Package-visible so that tasks in this package can reach the pool, the listener, the mode and
	 * logging.
	 */
	final DownService manager;
	private final DownLoaderBean loaderBean;
	private final String absolutePath;
	private final String absoluteMd5;
	/* 正在执行下载的线程，空闲时为null */
	volatile Thread currentTask = null;
	/* 最多请求次数 */
	int maxDownNum = 3;
	private boolean busy = false;

	/**
	 * With no path and no MD5, run downloads directly.
	 */
	DownloadTask(DownService manager, DownLoaderBean loaderBean) {
		this(manager, loaderBean, null, null);
	}

	/* 带有本地路径和MD5时先校验本地文件 */
	DownloadTask(DownService manager, DownLoaderBean loaderBean,
			String absolutePath, String absoluteMd5) {
		this.manager = manager;
		this.loaderBean = loaderBean;
		this.absolutePath = absolutePath;
		this.absoluteMd5 = absoluteMd5;
	}

	void setBusy(boolean busy) {
		this.busy = busy;
	}

	@Override
	public void run() {
		// Both values are needed; a finished download in MD5 mode sets them together.
		if (absolutePath != null && absoluteMd5 != null)
			manager.threadPoolExecutor.execute(new LocalFileVerifyTask(this,
					loaderBean.getDownBean(), absolutePath));
		else
			download();
	}

	/**
	 * 本地文件的MD5与记录一致则直接完成，否则重新下载
	 */
	void verifyLocalFile(DownBean downBean, String absolutePath) {
		File file = new File(absolutePath);
		try {
			// A missing file fails isFile, and an MD5 read error is logged. In either case the
			// method falls through to download. The comparison uses the MD5 given to the
			// constructor.
			if (file.isFile() && md5(file).equals(absoluteMd5)) {
				// Setting both sizes to the file length makes the screen show 100%, for example
				// 307200 * 100 / 307200.
				downBean.setFileSize(file.length());
				downBean.setDownSize(file.length());
				loaderBean.setRunning(false);
				manager.listener.onDownFinish(downBean);
				return;
			}
		} catch (Exception e) {
			manager.L(e);
		}
		download();
	}

	private void download() {
		// Cleared again in finally, so it is non-null only while a download is running.
		currentTask = Thread.currentThread();
		setBusy(true);
		DownBean downBean = loaderBean.getDownBean();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(downBean.getUrl()).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			// getResponseCode sends the request. Any status other than 200 is reported as code 2,
			// for example a 404.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				manager.L(loaderBean.getId() + " 号下载空间，服务器返回 " + conn.getResponseCode());
				fail(downBean, 2);
				return;
			}
			// This is -1 when the server sends no length; the progress bar then stays put because
			// it needs a size greater than 0.
			downBean.setFileSize(conn.getContentLength());
			downBean.setDownSize(0);
			File file = new File(manager.getExternalFilesDir(null), downBean.getTitle());
			long start = System.currentTimeMillis();
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int len;
				// The flag is checked before each read. A cancel that arrives during a blocking
				// read still writes and reports that chunk, and the loop ends at the next check.
				while (!loaderBean.isCancelDown() && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					downBean.setDownSize(downBean.getDownSize() + len);
					// Bytes per second so far, for example 8192 bytes after 4 ms gives 8192 * 1000
					// / 4 = 2048000. max(1, …) avoids dividing by zero when the first chunk
					// arrives within the same millisecond.
					downBean.setSpeed(downBean.getDownSize() * 1000
							/ Math.max(1, System.currentTimeMillis() - start));
					manager.listener.onDownProgress(downBean);
				}
			}
			// The try-with-resources block has already closed the file, so it can be deleted
			// before code 4 is reported.
			if (loaderBean.isCancelDown()) {// 已取消，删除下了一半的文件
				file.delete();
				fail(downBean, 4);
				return;
			}
			if (manager.downloaderMode == DownService.AOUT_MD5_VERIFY) {
				downBean.setAbsolutePath(file.getAbsolutePath());
				// Read back from disk after the file is closed, so the hash covers exactly what
				// was written.
				downBean.setAbsoluteMd5(md5(file));
			}
			loaderBean.setRunning(false);
			manager.listener.onDownFinish(downBean);
		} catch (SocketTimeoutException e) {// 请求超时，稍后重试
			manager.L(loaderBean.getId() + " 号下载空间，down 请求超时，稍后重试");
			Timer timer = new Timer();
			timer.schedule(new DownloadRetryTask(this, loaderBean, timer), RETRY_DELAY);
		} catch (MalformedURLException e) {
			manager.L(e);
			fail(downBean, 1);
		} catch (Exception e) {
			manager.L(e);
			fail(downBean, 3);
		} finally {
			if (conn != null)
				conn.disconnect();
			currentTask = null;
			setBusy(false);
		}
	}

	private void fail(DownBean downBean, int code) {
		// Marks the slot stopped before the listener runs.
		loaderBean.setRunning(false);
		manager.listener.onDownError(downBean, code);
	}

	private static String md5(File file) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1)
				digest.update(buffer, 0, len);
		}
		// The signum of 1 keeps the value positive, and %032x pads leading zero digits so the MD5
		// is always 32 hex characters.
		return String.format("%032x", new BigInteger(1, digest.digest()));
	}
}
