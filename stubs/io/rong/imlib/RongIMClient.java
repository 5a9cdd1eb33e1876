/*
 * Stand-in for the RongCloud IMLib SDK's RongIMClient, which can't be had here: only its nested callback, listener and
 * status types, which the stand-in RongIM and RongIMClientWrapper use (no RongCloud server).
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

	public enum ErrorCode {
		NOT_CONNECTED
	}

	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	public interface ConnectionStatusListener {
		void onChanged(ConnectionStatus status);

		enum ConnectionStatus {
			CONNECTED(0, "Connected"), DISCONNECTED(1, "Disconnected"), NETWORK_UNAVAILABLE(2, "Network unavailable"),
			KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Kicked offline by another client");

			private final int mValue;
			private final String mMessage;

			ConnectionStatus(int value, String message) {
				mValue = value;
				mMessage = message;
			}

			public int getValue() {
				return mValue;
			}

			public String getMessage() {
				return mMessage;
			}
		}
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}
}
