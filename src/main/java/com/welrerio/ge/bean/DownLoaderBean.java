/*
 * Holds one startDown call's slot: an id taken from DownService's running counter, the bean being
 * downloaded, and the flags that the download thread and the screen share.
 */
package com.welrerio.ge.bean;

/**
 * 下载空间：一次下载请求所用的位置，记录请求次数、运行和取消状态
 */
public class DownLoaderBean {
	private final int id;
	private DownBean downBean;
	/* 已发出的下载请求次数 */
	private int requestDownNum;
	private boolean running;
	/**
	 * Volatile because the cancel button's thread writes it while the download thread reads it
	 * before every chunk it reads.
	 */
	private volatile boolean cancelDown;

	public DownLoaderBean(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public DownBean getDownBean() {
		return downBean;
	}

	public void setDownBean(DownBean downBean) {
		this.downBean = downBean;
	}

	public int getRequestDownNum() {
		return requestDownNum;
	}

	public void setRequestDownNum(int requestDownNum) {
		this.requestDownNum = requestDownNum;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public boolean isCancelDown() {
		return cancelDown;
	}

	public void setCancelDown(boolean cancelDown) {
		this.cancelDown = cancelDown;
	}
}
