/*
 * Routes messages posted on a looper thread to a Dispatcher. sendTimestamp and sendEvent wrap
 * their argument in a message with its own what code. dispatchMessage unpacks each message by that
 * code and calls removeOlderThan, setCallback or stop. The Dispatcher given to the constructor is
 * passed to the base class, and onMessage casts the callback it receives back to Dispatcher.
 */
package app.kpi3;

import android.os.Looper;
import android.os.Message;

/**
 * Implements the handler dedicated to dispatch messages
 *
 */
public class ApplicationHandler extends KernelHandler {
	
	/**
	 * Enumeration for messages
	 */
	private final static int MSG_API_VERSION_1_0 = 10;
	private final static int MSG_API_VERSION_1_0_EVENT = 20;
	private final static int MSG_STOP = 30;
	
	/**
	 * Constructor
	 */
	public ApplicationHandler(Dispatcher callback, Looper looper) {
		super(callback, looper);
	}

	@Override
	protected void onMessage(Object callback, Message msg) {
		dispatchMessage((Dispatcher) callback, msg);
	}

	/**
	 * Implement the messages to dispatch
	 */
	protected void dispatchMessage(final Dispatcher callback, Message msg) {
		// A message whose what code matches none of the three cases does nothing.
		switch(msg.what) {
			case MSG_API_VERSION_1_0:
				// The primitive long given to sendTimestamp is autoboxed to Long by obtainMessage,
				// so this cast holds for messages sent through that method.
				Long minTimeMillis = (Long) msg.obj;
				callback.removeOlderThan(minTimeMillis);
				break;
			case MSG_API_VERSION_1_0_EVENT:
				callback.setCallback((MeasurementEvent)msg.obj);
				break;
			case MSG_STOP:
				callback.stop();
				break;
		}
	}
	
	public void sendTimestamp(long timestamp) {
		sendMessage(obtainMessage(MSG_API_VERSION_1_0, timestamp));
	}
	
	public void sendEvent(MeasurementEvent event) {
		sendMessage(obtainMessage(MSG_API_VERSION_1_0_EVENT, event));
	}

}
