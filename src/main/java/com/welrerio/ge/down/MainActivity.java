/*
 * Screen that lets the user start and cancel a download through a bound DownService and shows its
 * progress. onCreate finds the views, starts and binds the service, and attaches the start and
 * cancel listeners. onDestroy unbinds the same connection object. Download events reach the UI as
 * integer codes that sendMessage posts to a Handler, and round turns byte counts into K or M
 * labels.
 */
package com.welrerio.ge.down;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrerio.ge.bean.DownBean;
import com.welrerio.ge.service.DownService;
import com.welrerio.ge.util.MMYLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import lorrorex.msbdc.R;

public class MainActivity extends Activity {
	/* 屏幕下载信息改变 */

	static final int UPDATE_DOWN_MESS = 1;
    /*取消下载*/
	private Button cancel = null;
	/* 文件地址 */

	EditText edit = null;
	/* 服务器要显示的文件名 */
	EditText title = null;
	private Button button;
	/* 下载服务 */
	DownService downService = null;
	/* 显示文件信息 */
	TextView tv_down_mess = null;
	/* 显示文件下载速度 */
	TextView tv_downSpeed = null;
	/* 下载进度条 */
	ProgressBar pb_downloadbar = null;
	/* 拼接文本信息 */
	StringBuilder sb = new StringBuilder();
	/* 下载下来的文件信息 */
	DownBean downBean = null;

	/* 更新下载信息 */
	Handler handler = new UpdateHandler(this);
	/* 服务连接，销毁时解绑 */
	DownServiceConnection connection = new DownServiceConnection(this);

	/**
	 * 输出错误
	 * 
	 * @param error
	 */
	private void logError(Throwable error) {
		MMYLog.e(getClass().toString(), error);
	}

    /*日志输出*/
	private void logMessage(String text) {
		MMYLog.i(getClass().toString(), text);
	}
 /*绑定服务*/
	private void binService() {
		// Starting the service before binding keeps it running after unbindService in onDestroy;
		// BIND_AUTO_CREATE creates it for the bind if needed.
		Intent intent = new Intent(this, DownService.class);
		this.startService(intent);
		this.bindService(intent, connection,
				Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 转换下载文件的大小
	 * 
	 * @param d
	 */
	public static String round(double d) {
		// A size of zero or less yields an empty string. Otherwise bytes are divided by 1024 once
		// for K and twice for M: 512000 gives 500.0K, 2097152 gives 2.00M, and 1048576 (f exactly
		// 1024) stays in the K branch as 1024.0K.
		String fileSizeString = "";
		if (d > 0) {
			DecimalFormat df = new DecimalFormat("#.0");
			double f = d / 1024;
			if (f > 1024) {
				DecimalFormat df2 = new DecimalFormat("#.00");
				fileSizeString = df2.format(new BigDecimal(f / 1024))
						+ "M";
			} else {
				fileSizeString = df.format(new BigDecimal(f)) + "K";
			}
		}
		return fileSizeString;
	}

	/* 发送消息到更新界面 */
	final void sendMessage(int code) {
		// Only what is set, so the handler must act on the code alone.
		Message message = handler.obtainMessage();
		message.what = code;
		handler.sendMessage(message);
	}

	/**
	 * 下载监听
	 */
	final void setDownListener() {
		// downService must already be assigned when this runs, or the call throws
		// NullPointerException.
		downService.setOnDownListener(new DownListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		title = (EditText) this.findViewById(R.id.title);
		edit = (EditText) this.findViewById(R.id.edit);
		button = (Button) this.findViewById(R.id.button);
		cancel = (Button) this.findViewById(R.id.cancel);
		pb_downloadbar = (ProgressBar) this
				.findViewById(R.id.pb_downloadbar);
		tv_down_mess = (TextView) this.findViewById(R.id.tv_down_mess);
		tv_downSpeed = (TextView) this.findViewById(R.id.tv_downSpeed);
		binService();
		cancel.setOnClickListener(new CancelClickListener(this));
		button.setOnClickListener(new StartClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		unbindService(connection);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
