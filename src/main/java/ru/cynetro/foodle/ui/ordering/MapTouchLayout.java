/*
 * Frame layout that reports touch state and then dispatches each event as usual. A press sends
 * true and a lift sends false, first to its own listener and then to the static callback on
 * MapActivity, before normal dispatch runs.
 */
package ru.cynetro.foodle.ui.ordering;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.cynetro.foodle.ui.map.MapActivity;

public final class MapTouchLayout extends FrameLayout {
	private Function1<? super Boolean, Unit> touchStateListener;

	public final void setTouchStateListener(Function1<? super Boolean, Unit> listener) {
		this.touchStateListener = listener;
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only DOWN and UP report anything; MOVE and CANCEL pass through without a call, so a
		// cancelled gesture sends no false.
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStateListener.invoke(true);
				MapActivity.touchStateCallback.invoke(true);
				break;
			case MotionEvent.ACTION_UP:
				touchStateListener.invoke(false);
				MapActivity.touchStateCallback.invoke(false);
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	public MapTouchLayout(Context context) {
		super(context);
		this.touchStateListener = ((Function1<? super Boolean, Unit>) DefaultTouchStateListener.INSTANCE);
	}
}
