/*
 * Receives DownService's in-process binder. It keeps the service on the activity while the service
 * is bound and clears it again when the connection is lost.
 */
package com.welrerio.ge.down;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welrerio.ge.service.DownService;

/**
 * 绑定下载服务后取得服务并设置下载监听
 */
class DownServiceConnection implements ServiceConnection {
	private final MainActivity activity;

	DownServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.downService = ((DownService.DownBinder) service).getService();
		// Called only after downService has been assigned, so setDownListener can reach the
		// service.
		activity.setDownListener();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.downService = null;
	}
}
