/*
 * Stand-in for the RongCloud IMKit SDK's RongIMClientWrapper, which can't be had here: it keeps this device's receive and
 * connection status listeners and the connection status that the stand-in RongIM sets (no RongCloud server).
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

public class RongIMClientWrapper {
	private RongIMClient.OnReceiveMessageListener mOnReceiveMessageListener;
	private RongIMClient.ConnectionStatusListener mConnectionStatusListener;
	private ConnectionStatus mStatus = ConnectionStatus.DISCONNECTED;

	RongIMClientWrapper() {
	}

	public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		mOnReceiveMessageListener = listener;
	}

	RongIMClient.OnReceiveMessageListener getOnReceiveMessageListener() {
		return mOnReceiveMessageListener;
	}

	public void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		mConnectionStatusListener = listener;
	}

	public ConnectionStatus getCurrentConnectionStatus() {
		return mStatus;
	}

	void setStatus(ConnectionStatus status) {
		mStatus = status;
		if (mConnectionStatusListener != null) {
			mConnectionStatusListener.onChanged(status);
		}
	}
}
