/*
 * Hosts the game view full screen, or goes straight to the menu when the shared sprite-point list
 * does not exist. Touches reach the view through a GestureDetector with a DoubleTapListener. A
 * true "newGame" extra resets the game, and background music plays when enabled. Menu and back
 * keys and resuming after a pause open MenuActivity, while running out of time opens
 * GameOverActivity. Each path finishes this activity, and activityCalled lets showMenu start an
 * activity at most once.
 */
package com.dornemex.dominox4.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class GameActivity extends Activity {

	private Dominox4GameView view;
	private GestureDetector detector;
	private boolean paused;
	private boolean activityCalled;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.activityCalled = false;

		// The view's frame and newGame use this list directly, so without it the activity shows
		// the menu instead.
		if (InternalResources.spritePointList == null) {
			showMenu();
		}
		else {
			view = new Dominox4GameView(this);
			view.setKeepScreenOn(true);

			view.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
			        // Every touch goes to the detector, and returning true keeps the view
			        // receiving the rest of the gesture.
			        detector.onTouchEvent(event);
			        return true;
			    }
			});

			detector = new GestureDetector(this, new DoubleTapListener(view));

			setContentView(view);

			processExtraData();

			if (InternalResources.music) {
				SoundManager.playSound(InternalResources.BKG_SOUND, true);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {

		SoundManager.stopSound(InternalResources.BKG_SOUND);

		paused = true;

		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {

		// Coming back after a pause leads to the menu rather than back into the running game.
		if (paused) {
			showMenu();
		}

		paused = false;

		super.onResume();
	}

	 /* (non-Javadoc)
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	  switch (keyCode) {
	   case KeyEvent.KEYCODE_MENU:
		   showMenu();
		   break;
	   case KeyEvent.KEYCODE_BACK:
		   showMenu();
		   break;
	  }
	  // Every key-up is consumed, not only the two handled keys.
	  return true;
	 }

	private void processExtraData(){
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
	    
		// Without a true newGame extra, the board, score and timer left in InternalResources carry
		// on.
		if (b.containsKey("newGame") && b.getBoolean("newGame"))
		{
			view.newGame();			
		}
	}

	protected void showMenu() {
		if (!activityCalled) {
			activityCalled = true;

			SoundManager.stopSound(InternalResources.BKG_SOUND);

			Intent intent = new Intent(getBaseContext(), MenuActivity.class);
			// isRunning tells the menu whether time remained when it was opened.
			intent.putExtra("isRunning", view != null && view.getGameInProgress());
			startActivity(intent);
			finish();
		}
	}

	protected void gameOver() {
		// Setting the flag makes any later showMenu call do nothing.
		activityCalled = true;

		SoundManager.stopSound(InternalResources.BKG_SOUND);
		
		Intent intent = new Intent(getBaseContext(), GameOverActivity.class);
		intent.putExtra("score", InternalResources.score);
		startActivity(intent);
		// The board becomes an empty array, so loops over pieces find nothing.
		InternalResources.pieces = new Piece[0];
		finish();
	}
}
