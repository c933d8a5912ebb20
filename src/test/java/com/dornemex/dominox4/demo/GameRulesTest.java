package com.dornemex.dominox4.demo;

import static com.dornemex.dominox4.demo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The matching, scoring and clock rules on a 3 by 3 board of pieces that match nowhere. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	private MenuActivity activity;
	private Dominox4GameView view;

	@Before
	public void setUp() throws Exception {
		reset();
		activity = menu();
		InternalResources.COLUMNS = 3;
		InternalResources.ROWS = 3;
		view = new Dominox4GameView(activity);
		view.newGame(false);
		plainBoard(view);
	}

	private Piece put(int i, int up, int right, int down, int left) {
		return InternalResources.pieces[i] = piece(view, up, right, down, left);
	}

	@Test
	public void threeMatchingSidesScoreDoubleAndFourQuadruple() {
		// The centre meets the pieces above, below and left: (2 + 1 + 4) * 2 points, doubled.
		view.checkPiece(put(4, 2, 5, 1, 4));
		assertEquals(28, InternalResources.score);
		assertEquals(4, InternalResources.removeList.size());
		assertEquals(1, InternalResources.combox2);

		plainBoard(view);
		view.checkPiece(put(4, 2, 3, 1, 4));
		assertEquals(28 + 80, InternalResources.score);
		assertEquals(5, InternalResources.removeList.size());
		assertEquals(1, InternalResources.combox4);
	}

	@Test
	public void aSingleMatchChecksThatNeighbourOnceAndRowsDoNotWrap() {
		Piece a = put(0, 1, 6, 2, 3);
		Piece b = put(1, 1, 5, 2, 6);
		Piece c = put(2, 1, 4, 2, 5);
		view.checkPiece(a);
		assertTrue(InternalResources.removeList.containsAll(Arrays.asList(a, b, c)));
		assertEquals((6 + 5) * 2, InternalResources.score);

		// The end of the bottom row meets the start of the next row only across the wrap.
		plainBoard(view);
		view.checkPiece(put(2, 1, 3, 2, 4));
		assertTrue(InternalResources.removeList.isEmpty());
	}

	@Test
	public void piecesDueToFallOrQueuedForRemovalAreNotMatched() {
		// Cell 3, over the empty first cell, would meet the centre's left side; cell 1 its bottom.
		InternalResources.pieces[0] = null;
		view.checkPiece(put(4, 1, 5, 1, 4));
		assertTrue(InternalResources.removeList.isEmpty());

		plainBoard(view);
		InternalResources.removeList.add(InternalResources.pieces[1]);
		view.checkPiece(put(4, 1, 5, 1, 4));
		assertEquals(1, InternalResources.removeList.size());
		assertEquals(0, InternalResources.score);

		// A piece that falls into cell 6 of a 4-row board, over the empty first cell, is not
		// checked yet: it meets cell 7, which would then be matched with cells 10 and 8.
		InternalResources.ROWS = 4;
		plainBoard(view);
		InternalResources.pieces[0] = null;
		put(7, 2, 3, 2, 3);
		view.finishFalling(put(9, 5, 3, 5, 5));
		assertTrue(InternalResources.removeList.isEmpty());
	}

	@Test
	public void theClockLosesTimeUpToTheLevelsCapAndNotInATwoPlayerGame() {
		InternalResources.level = 0;
		InternalResources.score = 5000;
		frames(view, 1);
		assertEquals(1 - 0.001, InternalResources.time, 1e-9);

		Dominox4GameView twoPlayer = new Dominox4GameView(activity, new MultiplayerActivity());
		frames(twoPlayer, 1);
		assertEquals(1 - 0.001, InternalResources.time, 1e-9);
	}

	@Test
	public void theLoopDrawsAboutFpsTimesASecondWhileTheSurfaceExists() throws Exception {
		final AtomicInteger frames = new AtomicInteger();
		GameView counting = new GameView(activity) {
			@Override
			protected void onDraw(Canvas canvas) {
				frames.incrementAndGet();
			}
		};
		SurfaceHolder holder = shadowOf(counting).getFakeSurfaceHolder();
		for (int start = 0; start < 2; start++) {
			frames.set(0);
			counting.surfaceCreated(holder);
			Thread.sleep(1000);
			counting.surfaceDestroyed(holder);
			assertFalse(counting.gameLoopThread.isAlive());
			int drawn = frames.get();
			assertTrue("frames: " + drawn, drawn >= InternalResources.FPS / 2 && drawn <= InternalResources.FPS + 2);
			Thread.sleep(100);
			assertEquals(drawn, frames.get());
		}
	}
}
