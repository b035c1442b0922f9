/*
 * Callbacks for push connection events. PushService implements them and casts each received
 * message to String.
 */
package com.client.guomei.push;

public interface PushEventListener {
	public void onPushConnected();
	public void onPushExceptionCaught();
	public void onPushMessageSent();
	public void onPushMessageReceived(Object message);
	public void onPushDisConnected();
}
