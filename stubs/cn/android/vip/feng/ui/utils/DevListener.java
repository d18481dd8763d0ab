/* Stand-in for the points-wall ad SDK's listener interface: the callbacks home overrides. */
package cn.android.vip.feng.ui.utils;

import java.util.List;

import cn.android.vip.feng.model.DevSoftModel;

public interface DevListener {
	void onDevFailed(String message);

	void onDevSucceed(int score);

	void onDumutipleInfo(List infos);

	void onSingleInfo(DevSoftModel info);
}
