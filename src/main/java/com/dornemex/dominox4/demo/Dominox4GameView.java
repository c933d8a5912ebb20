/*
 * Runs the falling-tile puzzle on a flat board array in InternalResources.pieces, where the first
 * COLUMNS cells are the bottom row and the last COLUMNS cells are the top row. Each frame, onDraw
 * drains the timer, marks unsupported pieces as falling, updates every piece, refills empty
 * top-row cells and draws. The board, score, timer, removal queue and point sprites are all static
 * fields of InternalResources, so this view and the pieces share them. A resting piece whose sides
 * equal the facing sides of at least two resting neighbours is queued for removal with those
 * neighbours and scores points. An optional IEventHandler is told about new pieces, points and
 * moves; while one is set, the local timer does not drain.
 */
package com.dornemex.dominox4.demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("WrongCall")
public class Dominox4GameView extends GameView{

	/**
	 * When null, the view runs a solo game: the timer drains, taps are always handled and the time
	 * and score sprites are added. When set, its handleTouch decides whether taps and top-row
	 * refills happen.
	 */
	private IEventHandler handler;

	public Dominox4GameView(Context context)
	{
		this(context, null);
	}

	public Dominox4GameView(Context context, IEventHandler handler)
	{
		super(context);
		
		this.handler = handler;
		
		// The time and score sprites are added only when the inherited sprites list is empty, so a
		// list that already holds entries is not extended again.
		if (handler == null && sprites.size() == 0)
		{
			sprites.add(InternalResources.spriteTime);
			sprites.add(InternalResources.spriteScore);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (canvas != null)
		{
			// The game is in progress while InternalResources.time is above zero.
			if (getGameInProgress())
			{
				if (InternalResources.pieces != null)
				{
					updateTime();
					super.onDraw(canvas);

					// Falling is marked before updatePieces, so a piece that has lost its support
					// starts moving in the same frame.
					setFallingPieces();

					updatePieces();
					
					// This runs after the update, so top-row cells emptied by falling or removal
					// in this frame are refilled now.
					createNewPieces();
					
					checkMovingPieces(true);

					drawPieces(canvas);
					
					drawPoints(canvas);
				}
		}
			else
			{
				// The timer has run out. The end sound plays, one last frame is drawn, and the
				// view hands over to the hosting GameActivity, which must be the context for this
				// cast. Then the loop thread is stopped.
				if (InternalResources.soundEffects)
				{
					SoundManager.playSound(InternalResources.END_SOUND, false);
				}

				super.onDraw(canvas);

				((GameActivity)getContext()).gameOver();

				gameLoopThread.setRunning(false);
			}
		}
	}

	@Override
	protected void onClick(MotionEvent event)
	{
		checkPieceClick(event, 1);
	}

	@Override
	protected void onDoubleClick(MotionEvent event)
	{
		checkPieceClick(event, -1);
	}

	/**
	 * Direction is 1 for a single tap and -1 for a double tap. Only the first resting piece whose
	 * bounds contain the touch point is considered, and the method returns after it whether or not
	 * that piece was rotated.
	 */
	private void checkPieceClick(MotionEvent event, int direction)
	{
		if (handler == null || handler.handleTouch())
		{
			if (getGameInProgress())
			{
				// Ignore clicks while any piece is still rotating
				for (int i = 0; i < InternalResources.pieces.length; i++)
				{
					final Piece piece = InternalResources.pieces[i];

					if (piece != null && piece.getRotate())
					{
						return;
					}
				}

				for (int i = 0; i < InternalResources.pieces.length; i++)
				{
					final Piece piece = InternalResources.pieces[i];

					if (piece != null && !piece.isMoving())
					{
						if (piece.isCollition(event.getX(), event.getY()))
						{
							// The cell one row below. For example, with COLUMNS = 5, a piece at
							// index 7 rests on index 2, and index 3 has no cell below it because 3
							// - 5 < 0.
							final int index = i - InternalResources.COLUMNS;

							// Only rotate pieces that rest on the bottom or on another piece
							if (index < 0 || InternalResources.pieces[index] != null)
							{
								if (InternalResources.soundEffects)
								{
									SoundManager.playSound(InternalResources.ROTATE_SOUND, false);
								}

								piece.onClick(this, direction);

								if (handler != null) handler.movePiece(i, direction);
							}
						
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Cells are filled in ascending index order, so each check only sees the row below and the
	 * left neighbour. Decrementing i retries the same cell with a fresh random piece until one
	 * passes isValidPiece.
	 */
	private void createPieces()
	{
		InternalResources.pieces = new Piece[InternalResources.ROWS * InternalResources.COLUMNS];

		for (int i = 0; i < InternalResources.pieces.length; i++)
		{
			final Piece piece = createPiece();
			
			if (isValidPiece(piece, i))
			{
				InternalResources.pieces[i] = piece;				
			}
			else
			{
				i--;
			}
		}
	}

	private Piece createPiece()
	{
		// Four random side values, each from 1 to 6, handed to Piece in this order.
		final int[] values = new int[] {
				InternalResources.random.nextInt(6) + 1,
				InternalResources.random.nextInt(6) + 1,
				InternalResources.random.nextInt(6) + 1,
				InternalResources.random.nextInt(6) + 1 };

		return new Piece(
				this,
				InternalResources.background,
				InternalResources.removeImage,
				InternalResources.images,
				values);
	}

	// A piece is valid when none of its sides matches an adjacent existing piece
	private boolean isValidPiece(Piece piece, int i)
	{
		// The cell at i - COLUMNS is the one below, since row 0 is the bottom.
		int topIndex = i - InternalResources.COLUMNS;
		int leftIndex = i - 1;
		int rightIndex = i + 1;

		// This drops a left neighbour that wraps to the previous row. For example, with COLUMNS =
		// 5, i = 5 gives a leftIndex of 4, and 0 < 4, so it is cleared. For i = 0, -1 % 5 is -1,
		// so the condition fails, but the >= 0 test below catches it.
		if (i % InternalResources.COLUMNS < leftIndex % InternalResources.COLUMNS)
			leftIndex = -1;

		// This drops a right neighbour that wraps to the next row. For example, with COLUMNS = 5,
		// i = 4 gives a rightIndex of 5, and 4 > 0, so it is cleared.
		if (i % InternalResources.COLUMNS > rightIndex % InternalResources.COLUMNS)
			rightIndex = -1;

		// The piece is rejected if any side touching an existing piece below, to the left or to
		// the right equals that piece's facing side. This keeps new pieces from starting with a
		// match against those neighbours.
		if ((topIndex >= 0 &&
				InternalResources.pieces[topIndex] != null &&
				piece.getDown() == InternalResources.pieces[topIndex].getUp())
			|| (leftIndex >= 0 &&
				InternalResources.pieces[leftIndex] != null &&
				piece.getLeft() == InternalResources.pieces[leftIndex].getRight())
			|| (rightIndex >= 0 &&
				InternalResources.pieces[rightIndex] != null &&
				piece.getRight() == InternalResources.pieces[rightIndex].getLeft()))
		{
			return false;
		}
		
		return true;
	}

	/**
	 * With repeat set, a piece that matches only one neighbour makes each matching neighbour run
	 * its own check once with repeat false. A single new contact can therefore still clear a
	 * neighbour that now matches two sides.
	 */
	private void checkPiece(final Piece piece1, boolean repeat)
	{
		if (piece1 != null && !piece1.isMoving())
		{
			int i = Arrays.asList(InternalResources.pieces).indexOf(piece1);

			// Here i + COLUMNS is the cell above and i - COLUMNS the cell below.
			int topIndex = i + InternalResources.COLUMNS;
			int bottomIndex = i - InternalResources.COLUMNS;
			int leftIndex = i - 1;
			int rightIndex = i + 1;

			// Neighbours across a row boundary are not adjacent
			if (i % InternalResources.COLUMNS < leftIndex % InternalResources.COLUMNS)
				leftIndex = -1;

			if (i % InternalResources.COLUMNS > rightIndex % InternalResources.COLUMNS)
				rightIndex = -1;

			Piece piece2 = null;
			Piece piece3 = null;
			Piece piece4 = null;
			Piece piece5 = null;

			if (topIndex < InternalResources.pieces.length)
			{
				piece2 = InternalResources.pieces[topIndex];
			}

			if (bottomIndex >= 0)
			{
				piece3 = InternalResources.pieces[bottomIndex];
			}

			if (leftIndex >= 0)
			{
				piece4 = InternalResources.pieces[leftIndex];
			}

			if (rightIndex >= 0 && rightIndex < InternalResources.pieces.length)
			{
				piece5 = InternalResources.pieces[rightIndex];
			}

			// A side counts only if the neighbour passes canCheckPiece. The cell above is compared
			// up-to-down, and the cell below down-to-up.
			boolean equalTop = canCheckPiece(piece2, topIndex) && piece1.getUp() == piece2.getDown();
			boolean equalBottom = canCheckPiece(piece3, bottomIndex) && piece1.getDown() == piece3.getUp();
			boolean equalLeft = canCheckPiece(piece4, leftIndex) && piece1.getLeft() == piece4.getRight();
			boolean equalRight = canCheckPiece(piece5, rightIndex) && piece1.getRight() == piece5.getLeft();

			int equalPieces = 0;
			int points = 0;

			if (equalTop)
			{
				// Each matched side adds twice its value. For example, up = 3 and left = 5 both
				// matching gives 6 + 10 = 16 points with equalPieces = 2.
				points += piece1.getUp() * 2;
				equalPieces++;
			}

			if (equalBottom)
			{
				points += piece1.getDown() * 2;
				equalPieces++;
			}

			if (equalLeft)
			{
				points += piece1.getLeft() * 2;
				equalPieces++;
			}

			if (equalRight)
			{
				points += piece1.getRight() * 2;
				equalPieces++;
			}

			// At least two matching sides are needed to clear. The piece and every matched
			// neighbour go into removeList, which later calls turn into setRemove.
			if (equalPieces > 1)
			{
				InternalResources.removeList.add(piece1);
			
				if (equalTop)
					InternalResources.removeList.add(piece2);

				if (equalBottom)
					InternalResources.removeList.add(piece3);

				if (equalLeft)
					InternalResources.removeList.add(piece4);

				if (equalRight)
					InternalResources.removeList.add(piece5);

				addPoints(piece1, points, equalPieces);
			}
			else if (repeat)
			{
				if (equalTop)
					checkPiece(piece2, false);
	
				if (equalBottom)
					checkPiece(piece3, false);
	
				if (equalLeft)
					checkPiece(piece4, false);
	
				if (equalRight)
					checkPiece(piece5, false);
			}
		}
	}

	// A piece can be matched only if it is resting and the column below it is filled
	private boolean canCheckPiece(Piece piece, int i)
	{
		// Only a resting neighbour that is not already queued for removal can match. Every cell
		// below it, down to row 0, must be occupied. For example, with COLUMNS = 5, index 12
		// requires cells 7 and 2.
		if (piece != null && !piece.isMoving() &&
			!InternalResources.removeList.contains(piece))
		{
			i = i - InternalResources.COLUMNS;

			while (i >= 0)
			{
				if (InternalResources.pieces[i] == null)
				{
					return false;
				}

				i -= InternalResources.COLUMNS;
			}

			return true;
		}

		return false;
	}

	private void addPoints(Piece piece, int points, int equalPieces)
	{
		// Turn the number of matched sides into a score multiplier
		if (equalPieces == 2)
		{
			equalPieces = 1;
		}
		else if (equalPieces == 3)
		{
			equalPieces = 2;
			InternalResources.combox2++;
		}
		else if (equalPieces == 4)
		{
			InternalResources.combox4++;
		}

		int pointsIncrement = points * equalPieces;

		if (handler != null) handler.addPoints(pointsIncrement);
		InternalResources.score += pointsIncrement;

		// The time bonus is 0.1 per multiplier step and is capped at the full value 1. For
		// example, x2 adds 0.2.
		InternalResources.time = Math.min(1, InternalResources.time + 0.1 * equalPieces);

		// A floating points sprite is placed at the cleared piece's position and size.
		InternalResources.spritePointList.add(new SpritePoints(
						this,
						pointsIncrement,
						equalPieces,
						piece.x,
						piece.y,
						piece.width,
						piece.height));

		if (InternalResources.soundEffects)
		{
			SoundManager.playSound(InternalResources.POINTS_SOUND, false);
		}
	}
	
	private void updateTime()
	{
 
		// Only solo games drain the timer, once per frame. The drain grows with score up to a
		// per-level cap. At level 0, 0.0004 + 0.0000002 x score reaches the 0.001 cap at score
		// 3000, so a full timer lasts 2500 frames at score 0. Levels 1 and 2 reach their caps at
		// scores 6000 and 9000. Any other level never drains.
		if (handler == null)
		{
			if (InternalResources.level == 0)
				InternalResources.time -= Math.min(0.001, 0.0004+0.0000002*InternalResources.score);
			else if (InternalResources.level == 1)
				InternalResources.time -= Math.min(0.002, 0.0008+0.0000002*InternalResources.score);
			else if (InternalResources.level == 2)
				InternalResources.time -= Math.min(0.003, 0.0012+0.0000002*InternalResources.score);
		}
	}

	private void setFallingPieces()
	{
	     
		// This starts at COLUMNS because bottom-row pieces cannot fall.
		for (int i = InternalResources.COLUMNS; i < InternalResources.pieces.length; i++)
		{
			final Piece piece = InternalResources.pieces[i];

			if (piece != null && !piece.isMoving())
			{
				final Piece piece2 = InternalResources.pieces[i - InternalResources.COLUMNS];

				// A piece also falls when the piece below it is falling. Because the scan runs
				// upward in index order, a whole stack above a gap is marked in one pass.
				if (piece2 == null || piece2.getFalling())
				{
					piece.setFalling();
				}
			}

		}
	}

	private void drawPieces(Canvas canvas)
	{
		for (int i = 0; i < InternalResources.pieces.length; i++)
		{
			final Piece piece = InternalResources.pieces[i];

			if (piece != null)
			{
				piece.onDraw(canvas, i);
			}
		}
	}

	// Fills empty cells of the top row with new valid pieces
	private void createNewPieces()
	{

		// The top row is the last COLUMNS cells. Each empty one gets random pieces until one is
		// valid. The handler sees the piece before it is placed.
		if (handler == null || handler.handleTouch())
		{
			for (int i = InternalResources.pieces.length - InternalResources.COLUMNS; i < InternalResources.pieces.length; i++)
			{
				Piece piece = InternalResources.pieces[i];

				if (piece == null)
				{
					piece = createPiece();

					while (!isValidPiece(piece, i))
					{
						piece = createPiece();
					}
					
					if (handler!=null) handler.newPiece(i, piece);
					
					addCreatedPiece(i, piece);
				}
			}
		}
	}
	
	/**
	 * With a handler set, this returns true while removals are queued, any cell is empty or any
	 * piece is moving. Otherwise, if moving is true, it calls handler.finishFalling, and this
	 * happens on every frame in which the board is full and still. Without a handler, it always
	 * returns false.
	 */
	protected boolean checkMovingPieces(boolean moving) {
		
		if (handler != null) {
			if (InternalResources.removeList.size() > 0)
				return true;

			for (int i = 0; i < InternalResources.pieces.length; i++)
			{
				if (InternalResources.pieces[i] == null || InternalResources.pieces[i].isMoving())
					return true;
			}
			
			if (moving) handler.finishFalling();
		}

		return false;
	}
	
	/**
	 * This expects i to be at least COLUMNS, because it reads the cell below.
	 */
	protected void addCreatedPiece(int i, Piece piece) {

		InternalResources.pieces[i] = piece;

		int bottomIndex = i - InternalResources.COLUMNS;

		Piece piece2 = InternalResources.pieces[bottomIndex];

		// On a resting support, the new piece is checked for matches at once and all queued pieces
		// are marked for removal. Otherwise it starts falling.
		if (piece2 != null && !piece2.getFalling())
		{
					checkPiece(piece);
			
			for (Piece piece_ : InternalResources.removeList)
				piece_.setRemove();
		}
		else
		{
			piece.setFalling();
		}
	}

	private void updatePieces()
	{
		// removeList is replaced every frame. Whatever is added to it while the pieces update is
		// marked for removal after the pass.
		InternalResources.removeList = new ArrayList<Piece>();

		for (int i = 0; i < InternalResources.pieces.length; i++)
		{
			final Piece piece = InternalResources.pieces[i];

			if (piece != null)
			{
				piece.update();
			}
		}

		for (Piece piece : InternalResources.removeList)
		{
			piece.setRemove();
		}
	}

	private void drawPoints(Canvas canvas)
	{
		for (int i = 0; i < InternalResources.spritePointList.size(); i++)
		{
			final SpritePoints spritePoints = InternalResources.spritePointList.get(i);

			// The index is decremented after each removal so the next sprite, which shifts into
			// this slot, is not skipped.
			if (spritePoints.mustRemove())
				InternalResources.spritePointList.remove(i--);
		}

		if (canvas != null)
		{
			for (Sprite spritePoints : InternalResources.spritePointList)
			{
				spritePoints.onDraw(canvas);
			}
		}
	}

	/**
	 * Applies a rotation by cell index with the same support rule as a tap. It does not check for
	 * rotating pieces and does not notify the handler.
	 */
	protected void movePiece(int pieceIndex, int direction)
	{
		Piece piece = InternalResources.pieces[pieceIndex];

		if (piece != null && !piece.isMoving())
		{
			final int index = pieceIndex - InternalResources.COLUMNS;

			if (index < 0 || InternalResources.pieces[index] != null)
			{
				if (InternalResources.soundEffects)
				{
					SoundManager.playSound(InternalResources.ROTATE_SOUND, false);
				}
				
				piece.onClick(this, direction);
			}
		}
	}

	protected void checkPiece(Piece piece)
	{
		checkPiece(piece, true);
	}

	protected void removePiece(Piece piece)
	{
		
		int i = Arrays.asList(InternalResources.pieces).indexOf(piece); 
		InternalResources.pieces[i]= null;
		
	}

	// Moves the piece one row down and checks it once the column below is filled
	protected void finishFalling(Piece piece)
	{
		// The piece moves from cell i to the cell below, so i must be at least COLUMNS. It is
		// checked for matches only when every cell beneath its new position is filled.
		int i = Arrays.asList(InternalResources.pieces).indexOf(piece);
		
		int index = i - InternalResources.COLUMNS;

		InternalResources.pieces[i] = null;

		InternalResources.pieces[index] = piece;
		
		i = i - InternalResources.COLUMNS;

		while (i >= 0)
		{
			if (InternalResources.pieces[i] == null)
			{
				return;
			}
			i -= InternalResources.COLUMNS;
		}
		
		checkPiece(piece);
	}

	protected boolean getGameInProgress()
	{
		return InternalResources.time > 0;
	}

	protected void newGame() {
		newGame(true);
	}

	/**
	 * Resets the timer to full and clears the score, combo counters and point sprites. Passing
	 * false leaves InternalResources.pieces as it is.
	 */
	protected void newGame(boolean createPieces) {
		InternalResources.time = 1;
		InternalResources.score = 0;
		InternalResources.combox2 = 0;
		InternalResources.combox4 = 0;
		InternalResources.spritePointList.clear();

		if (createPieces)
			createPieces();
	}

	/**
	 * Callbacks for newPiece, addPoints, movePiece and finishFalling are made at the matching
	 * points above. handleTouch gates both taps and top-row refills.
	 */
	public interface IEventHandler
	{
		void newPiece(int i, Piece piece);
		void addPoints(int pointsIncrement);
		void movePiece(int i, int direction);
		boolean handleTouch();
		void finishFalling();
	}
}
