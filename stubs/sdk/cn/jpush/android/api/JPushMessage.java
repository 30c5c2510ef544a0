/*
 * Nothing sets sequence, so getSequence always returns 0 here, unlike the SDK's message, which
 * carries the operation's sequence number.
 */
package cn.jpush.android.api;

/**
 * Stand-in for the JPush client SDK's JPushMessage: the result of an alias or tag operation.
 */
public class JPushMessage {
	private int sequence;

	public int getSequence() {
		return sequence;
	}
}
