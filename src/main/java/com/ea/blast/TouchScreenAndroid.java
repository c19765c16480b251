/*
 * Translates Android touch events into calls on native pointer handlers, keyed by each pointer's
 * stable id with its x and y. Down and pointer-down events report the one pointer named by the
 * action's index bits. Up, cancel and pointer-up events likewise report one pointer as released. A
 * move reports every pointer still on screen. After any event the calling thread sleeps briefly,
 * and the event is always reported as handled.
 */
package com.ea.blast;

import android.view.MotionEvent;

class TouchScreenAndroid
{
	private static final String kLogCatTag = "EAMCore/TouchscreenAndroid";
	private static final boolean kLogEnabled = false;
	/**
	 * Milliseconds the calling thread sleeps after each touch event, whatever its kind.
	 */
	private static final int UI_SLEEP_TIME = 12;	// ms

	private static final String kCancelStr = "Cancel";
	private static final String kDownStr = "Down";
	private static final String kMoveStr = "Move";
	private static final String kUpStr = "Up";

	public boolean onTouchEvent(MotionEvent event)
	{
		int actionCode = event.getAction();

		switch (actionCode & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// The pointer index is packed into the action's upper bits; for a plain
				// ACTION_DOWN those bits are zero, so index 0 is used.
				int index = (actionCode & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				// The id, not the index, follows one finger across events, since indices can shift
				// as other pointers lift.
				int touchId = event.getPointerId(index);
				float x = event.getX(index);
				float y = event.getY(index);

				TouchScreenAndroid.LogTouchEvent(index, TouchScreenAndroid.kDownStr, touchId, x, y);
				TouchScreenAndroid.NativeOnPointerDown(touchId, x, y);
				break;
			}

			// A cancelled gesture is reported to native code as a pointer release
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
			{
				int index = (actionCode & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int touchId = event.getPointerId(index);
				float x = event.getX(index);
				float y = event.getY(index);

				TouchScreenAndroid.LogTouchEvent(index, TouchScreenAndroid.kUpStr, touchId, x, y);
				TouchScreenAndroid.NativeOnPointerUp(touchId, x, y);
				break;
			}

			case MotionEvent.ACTION_MOVE:
			{
				int count = event.getPointerCount();
				// Move events carry no single pointer index, so every pointer in the event is
				// forwarded in index order.
				for (int index = 0; index < count; ++index) {
					int touchId = event.getPointerId(index);
					float x = event.getX(index);
					float y = event.getY(index);

					TouchScreenAndroid.LogTouchEvent(index, TouchScreenAndroid.kMoveStr, touchId, x, y);
					TouchScreenAndroid.NativeOnPointerMove(touchId, x, y);
				}
				break;
			}
		}

		// Throttle the UI thread between touch events
		try{Thread.sleep(UI_SLEEP_TIME);}
		catch(Exception e){}
		// Returning true tells Android the event was consumed, so later events of the same gesture
		// keep arriving here.
		return true;
	}

	/**
	 * Receives the tag strings above with each event's details; its body is empty, so it has no
	 * effect.
	 */
	private static void LogTouchEvent(int index, String logStr,
			int touchId, float x, float y)
	{
	}

	protected static native void NativeOnPointerCancel(int touchId, float x, float y);
	protected static native void NativeOnPointerDown(int touchId, float x, float y);
	protected static native void NativeOnPointerMove(int touchId, float x, float y);
	protected static native void NativeOnPointerUp(int touchId, float x, float y);
}
