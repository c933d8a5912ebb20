/*
 * Passes gestures from a GestureDetector to a GameView. A confirmed single tap goes to the first
 * sprite whose bounds contain the point, or else to the view's onClick. A double tap always goes
 * to onDoubleClick.
 */
package com.dornemex.dominox4.demo;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	private GameView view;

	public DoubleTapListener(GameView view) {
		this.view = view;
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onDoubleTap(android.view.MotionEvent)
	 */
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		view.onDoubleClick(event);
		return false;
	}
	
	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapConfirmed(android.view.MotionEvent)
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {

		// Sprites take the tap before the game view
		for (Sprite sprite : view.sprites) {

			if (sprite.isCollition(event.getX(), event.getY())) {

				sprite.onClick(view);
				
				// Stopping at the first sprite hit means the board never sees a tap that lands on
				// a sprite.
				return true;
			}
		}

		view.onClick(event);
		
		return false;
	}
}
