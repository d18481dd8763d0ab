/* Stand-in for the points-wall ad SDK's app model: nothing reads it. */
package cn.android.vip.feng.model;

public class DevSoftModel {
}
