/*
 * Holds the state of one download, which the download thread fills in and the screen reads.
 * absolutePath and absoluteMd5 stay null until a download finishes in the MD5 mode. When they are
 * set, the next start of the same bean checks the local file before fetching it again.
 */
package com.welrerio.ge.bean;

/**
 * 一个下载文件的信息：地址、名称、大小、速度，以及下载完成后的本地路径和MD5
 */
public class DownBean {
	/* 文件地址 */
	private String url;
	/* 显示的文件名 */
	private String title;
	/* 文件总大小(字节) */
	private long fileSize;
	/* 已下载大小(字节) */
	private long downSize;
	/* 下载速度(字节/秒) */
	private long speed;
	/* 本地文件路径 */
	private String absolutePath;
	/* 本地文件的MD5 */
	private String absoluteMd5;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getDownSize() {
		return downSize;
	}

	/**
	 * DownloadTask resets this to 0 before the first read, because a reused bean may still hold
	 * the count from an earlier run, and then adds each chunk's length.
	 */
	public void setDownSize(long downSize) {
		this.downSize = downSize;
	}

	public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public String getAbsoluteMd5() {
		return absoluteMd5;
	}

	/**
	 * Only set together with absolutePath. DownService.startDown passes both to DownloadTask,
	 * which verifies the local file only when both are non-null.
	 */
	public void setAbsoluteMd5(String absoluteMd5) {
		this.absoluteMd5 = absoluteMd5;
	}
}
