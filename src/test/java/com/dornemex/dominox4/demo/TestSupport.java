package com.dornemex.dominox4.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.games.GamesClient;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

/** What the tests share: a fresh start for the app's static state, frames, taps and boards. */
final class TestSupport {

	private TestSupport() {
	}

	/** The app keeps its state in statics, which outlive a test; each test starts as a new install. */
	static void reset() throws Exception {
		InternalResources.spritePointList = null;
		InternalResources.pieces = null;
		InternalResources.removeList = null;
		InternalResources.score = 0;
		staticField(Trophy.class, "trophies").set(null, null);
		new GamesClient().signOut();
	}

	static Field staticField(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static SoundPool soundPool() throws Exception {
		return (SoundPool) staticField(SoundManager.class, "soundPool").get(null);
	}

	/** Opens the menu, which loads the shared resources, as the app does after the splash. */
	static MenuActivity menu() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	static void frames(GameView view, int count) {
		for (int i = 0; i < count; i++)
			view.onDraw(CANVAS);
	}

	static Dominox4GameView gameView(Activity activity) {
		return (Dominox4GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A tap on the view at the centre of the piece in cell i, through the view's touch listener. */
	static void tap(View view, int i) {
		Piece piece = InternalResources.pieces[i];
		touch(view, piece.x + piece.width / 2f, piece.y + piece.height / 2f);
		idle(400);
	}

	static void doubleTap(View view, int i) {
		Piece piece = InternalResources.pieces[i];
		touch(view, piece.x + piece.width / 2f, piece.y + piece.height / 2f);
		idle(100);
		touch(view, piece.x + piece.width / 2f, piece.y + piece.height / 2f);
		idle(400);
	}

	private static void touch(View view, float x, float y) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
	}

	static Piece piece(Dominox4GameView view, int up, int right, int down, int left) {
		return new Piece(view, InternalResources.background, InternalResources.removeImage,
				InternalResources.images, new int[] { up, right, down, left });
	}

	/**
	 * A full board of pieces that match nowhere: every piece has up 1, right 4, down 2 and left 3,
	 * so no side meets an equal one.
	 */
	static void plainBoard(Dominox4GameView view) {
		InternalResources.pieces = new Piece[InternalResources.ROWS * InternalResources.COLUMNS];
		for (int i = 0; i < InternalResources.pieces.length; i++)
			InternalResources.pieces[i] = piece(view, 1, 4, 2, 3);
		InternalResources.removeList = new java.util.ArrayList<Piece>();
	}

	static int[] values(Piece piece) {
		return new int[] { piece.getUp(), piece.getRight(), piece.getDown(), piece.getLeft() };
	}
}
