/*
 * Tests one-player play on the board held in InternalResources: dealing, turning pieces by tap and
 * double tap, matches that score and refill, the clock running out, and resuming from the menu.
 * Each test deals a new game through the menu's New Game button. Frames are advanced by calling
 * onDraw directly and touches are dispatched to the view. Several tests swap in plainBoard, which
 * matches nowhere, so only the pieces they place can meet.
 */
package com.dornemex.dominox4.demo;

import static com.dornemex.dominox4.demo.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerGameTest {

	private GameActivity game;
	private Dominox4GameView view;

	@Before
	public void setUp() throws Exception {
		reset();
		MenuActivity menu = menu();
		menu.findViewById(R.id.buttonNewGame).performClick();
		game = Robolectric.buildActivity(GameActivity.class, next(menu)).setup().get();
		view = gameView(game);
	}

	@Test
	public void newGameFillsTheBoardWithValidPieces() {
		Piece[] pieces = InternalResources.pieces;
		// Cells are stored row by row from the bottom: i - COLUMNS is the cell under i, and i - 1
		// is its left neighbour.
		assertEquals(InternalResources.ROWS * InternalResources.COLUMNS, pieces.length);
		int columns = InternalResources.COLUMNS;
		for (int i = 0; i < pieces.length; i++) {
			for (int value : values(pieces[i]))
				assertTrue(value >= 1 && value <= 6);
			// A dealt board starts with no match: no down meets an equal up below it, and no left
			// meets an equal right beside it.
			if (i >= columns)
				assertNotEquals(pieces[i].getDown(), pieces[i - columns].getUp());
			if (i % columns > 0)
				assertNotEquals(pieces[i].getLeft(), pieces[i - 1].getRight());
		}
		assertEquals(1, InternalResources.time, 0);
		assertEquals(0, InternalResources.score);
	}

	@Test
	public void tapTurnsARestingPieceClockwiseAndDoubleTapTurnsItBack() {
		plainBoard(view);
		frames(view, 1);
		int top = InternalResources.pieces.length - 1;

		// A clockwise turn moves each value one side on. Up 1, right 4, down 2, left 3 becomes up
		// 3, right 1, down 4, left 2. Twelve frames let the turn finish.
		tap(view, 0);
		frames(view, 12);
		assertArrayEquals(new int[] { 3, 1, 4, 2 }, values(InternalResources.pieces[0]));

		// Turning counter-clockwise restores the starting values.
		doubleTap(view, 0);
		frames(view, 12);
		assertArrayEquals(new int[] { 1, 4, 2, 3 }, values(InternalResources.pieces[0]));

		// A piece with an empty cell under it does not turn.
		InternalResources.pieces[top - InternalResources.COLUMNS] = null;
		tap(view, top);
		assertFalse(InternalResources.pieces[top].getRotate());
	}

	@Test
	public void matchingSidesRemovePiecesScoreAddTimeAndTheBoardRefills() {
		plainBoard(view);
		// Turned clockwise, cell 1 shows left 4 and right 3: it meets both bottom-row neighbours.
		InternalResources.pieces[1] = piece(view, 3, 6, 4, 5);
		// The first three bottom cells are copied so that none of these pieces can be found on the
		// board once the match is cleared and refilled.
		List<Piece> bottomRow = Arrays.asList(Arrays.copyOf(InternalResources.pieces, 3));
		// The piece directly over cell 0, which should fall into cell 0 after the refill.
		Piece above = InternalResources.pieces[InternalResources.COLUMNS];
		InternalResources.time = 0.5;
		frames(view, 1);

		tap(view, 1);
		for (int i = 0; i < 20 && InternalResources.score == 0; i++)
			frames(view, 1);

		// The matched values are 4 and 3, so the score is (4 + 3) * 2 = 14.
		assertEquals((4 + 3) * 2, InternalResources.score);
		// The clock started at 0.5, so the match must have added more than the frames drained.
		assertTrue(InternalResources.time > 0.59);
		assertEquals(1, InternalResources.spritePointList.size());

		frames(view, 80);
		assertEquals(0, InternalResources.pieces.length
				- Arrays.asList(InternalResources.pieces).stream().filter(p -> p != null).count());
		for (Piece piece : InternalResources.pieces)
			assertFalse(bottomRow.contains(piece));
		assertSame(above, InternalResources.pieces[0]);
	}

	@Test
	public void theClockRunsOutAndTheGameOverScreenShowsTheScore() {
		// This clock survives the first frame without a game over, but the second frame ends the
		// game.
		InternalResources.time = 0.0005;
		InternalResources.score = 120;
		frames(view, 1);
		assertNull(next(game));
		frames(view, 1);

		Intent intent = next(game);
		assertEquals(GameOverActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(120, intent.getIntExtra("score", 0));
		assertTrue(game.isFinishing());
	}

	@Test
	public void backOpensTheMenuWhoseContinueResumesTheSameBoard() {
		Piece[] board = InternalResources.pieces;
		game.onKeyUp(KeyEvent.KEYCODE_BACK, null);

		// The menu is built from the intent that the game started, so it shows Continue.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next(game)).setup().get();
		View buttonContinue = menu.findViewById(R.id.buttonContinue);
		assertEquals(View.VISIBLE, buttonContinue.getVisibility());
		buttonContinue.performClick();

		Robolectric.buildActivity(GameActivity.class, next(menu)).setup();
		// Continue keeps the very same board array instead of dealing a new one.
		assertSame(board, InternalResources.pieces);
	}
}
