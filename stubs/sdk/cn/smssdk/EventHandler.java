/*
 * The base afterEvent ignores all its arguments.
 */
package cn.smssdk;

/**
 * Stand-in for the MobTech SMSSDK's EventHandler: the app overrides afterEvent to hear how a request
 * went (the app's Alipay helper reuses the type for its pay callback).
 */
public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
