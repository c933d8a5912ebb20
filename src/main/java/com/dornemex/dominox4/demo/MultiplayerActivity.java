package com.dornemex.dominox4.demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomListener;
import com.dornemex.dominox4.demo.gameservices.BaseGameActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A timed match between two players on one board, taking turns. The mover's moves and new top-row
 * pieces are sent to the other device and applied there; when the mover's board settles, the
 * turn passes with the mover's board and score, so both sides start each turn alike.
 *
 * Messages are text: "B" and the board, "M index direction", "N index up right down left", and
 * "T score" and the board, where the board is four side values per cell from index 0.
 */
public class MultiplayerActivity extends BaseGameActivity
		implements Dominox4GameView.IEventHandler, RoomListener, View.OnClickListener {

	/** Both devices play on this grid. */
	static final int ROWS = 6;
	static final int COLUMNS = 5;
	static final int MATCH_SECONDS = 90;
	static final int RC_SELECT_PLAYERS = 10000;
	private static final int[] SCREENS = {
			R.id.screen_sign_in, R.id.screen_main, R.id.screen_wait, R.id.screen_game };

	private Dominox4GameView view;
	private GestureDetector detector;
	private int currentScreen;
	private String roomId;
	private String otherId;
	private String invitationId;
	private volatile boolean matchRunning;
	private volatile boolean myTurn;
	private volatile boolean moved;
	private volatile boolean turnEndQueued;
	private final int[] scores = new int[2];
	private final Queue<String[]> remoteActions = new ConcurrentLinkedQueue<String[]>();
	private CountDownTimer countdown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiplayer);
		new InternalResources().initialize(this, ROWS, COLUMNS);

		view = new Dominox4GameView(this, this);
		detector = new GestureDetector(this, new DoubleTapListener(view));
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				return true;
			}
		});
		((ViewGroup) findViewById(R.id.layout_game)).addView(view);

		for (int id : new int[] { R.id.button_sign_in, R.id.button_sign_out, R.id.button_quick_game,
				R.id.button_invite_players, R.id.button_see_invitations,
				R.id.button_accept_popup_invitation, R.id.button_play_again })
			findViewById(id).setOnClickListener(this);

		switchToScreen(R.id.screen_sign_in);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
			showMenu();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_sign_in:
			beginUserInitiatedSignIn();
			break;
		case R.id.button_sign_out:
			signOut();
			switchToScreen(R.id.screen_sign_in);
			break;
		case R.id.button_see_invitations:
			loadInvitations();
			break;
		case R.id.button_invite_players:
			startActivityForResult(getGamesClient().getSelectPlayersIntent(), RC_SELECT_PLAYERS);
			break;
		case R.id.button_accept_popup_invitation:
			findViewById(R.id.invitation_popup).setVisibility(View.GONE);
			switchToScreen(R.id.screen_wait);
			getGamesClient().joinRoomByInvitation(invitationId, this);
			break;
		case R.id.button_play_again:
			leaveRoom();
			// Falls through to a new quick game.
		case R.id.button_quick_game:
			switchToScreen(R.id.screen_wait);
			getGamesClient().joinAutoMatchRoom(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != RC_SELECT_PLAYERS || resultCode != RESULT_OK)
			return;
		ArrayList<String> players = data.getStringArrayListExtra(GamesClient.EXTRA_PLAYERS);
		if (players != null && !players.isEmpty()) {
			switchToScreen(R.id.screen_wait);
			getGamesClient().createRoomWithInvitee(players.get(0), this);
		}
	}

	public void onSignInFailed() {
		switchToScreen(R.id.screen_sign_in);
	}

	public void onSignInSucceeded() {
		// Sign-in runs again at every start; only the sign-in screen moves on.
		if (currentScreen == R.id.screen_sign_in) {
			switchToScreen(R.id.screen_main);
			loadInvitations();
		}
	}

	/** Shows the newest pending invitation in the popup, or hides the popup when there is none. */
	private void loadInvitations() {
		getGamesClient().loadInvitations(new OnInvitationsLoadedListener() {
			public void onInvitationsLoaded(int statusCode, InvitationBuffer buffer) {
				Invitation newest = null;
				for (Invitation invitation : buffer)
					if (newest == null || invitation.getCreationTimestamp() >= newest.getCreationTimestamp())
						newest = invitation;
				if (newest != null) {
					invitationId = newest.getInvitationId();
					((TextView) findViewById(R.id.incoming_invitation_text)).setText(
							newest.getInviterId() + " " + getString(R.string.is_inviting_you));
				}
				findViewById(R.id.invitation_popup).setVisibility(newest == null ? View.GONE : View.VISIBLE);
				buffer.close();
			}
		});
	}

	/** The first participant makes the board and sends it; the other starts when it arrives. */
	public void onRoomConnected(int statusCode, Room room) {
		roomId = room.getRoomId();
		List<String> ids = room.getParticipantIds();
		boolean first = ids.get(0).equals(getGamesClient().getCurrentPlayerId());
		otherId = first ? ids.get(1) : ids.get(0);
		if (first) {
			view.newGame();
			send("B" + boardText());
			startMatch(true);
		}
	}

	public void onRealTimeMessageReceived(String senderId, byte[] data) {
		String[] message = new String(data, StandardCharsets.UTF_8).split(" ");
		if (message[0].equals("B")) {
			setBoard(message, 1);
			view.newGame(false);
			startMatch(false);
		} else {
			if (message[0].equals("T"))
				turnEndQueued = true;
			remoteActions.add(message);
		}
	}

	private void startMatch(boolean first) {
		myTurn = first;
		moved = false;
		turnEndQueued = false;
		scores[0] = 0;
		scores[1] = 0;
		remoteActions.clear();
		matchRunning = true;
		showScores();
		findViewById(R.id.layout_game_over).setVisibility(View.GONE);
		switchToScreen(R.id.screen_game);

		countdown = new CountDownTimer(MATCH_SECONDS * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				((TextView) findViewById(R.id.countdown)).setText(String.valueOf((millisUntilFinished + 999) / 1000));
			}

			@Override
			public void onFinish() {
				endMatch();
			}
		}.start();
	}

	private void endMatch() {
		matchRunning = false;
		((TextView) findViewById(R.id.countdown)).setText("0");
		((TextView) findViewById(R.id.game_over_result)).setText(
				scores[0] > scores[1] ? R.string.game_over_result_win : R.string.game_over_result_lose);
		findViewById(R.id.layout_game_over).setVisibility(View.VISIBLE);
	}

	/** Called every frame by the view: the other device's actions are applied here first. */
	public boolean handleTouch() {
		applyRemoteActions();
		return matchRunning && myTurn;
	}

	/**
	 * Applies the queued actions in order. A move waits until its piece rests and a new piece until
	 * its cell is free; once the turn's end has arrived, the board it carries stands in for any
	 * action that cannot be applied.
	 */
	private void applyRemoteActions() {
		String[] action;
		while ((action = remoteActions.peek()) != null) {
			if (!applyRemoteAction(action) && !turnEndQueued)
				return;
			remoteActions.poll();
		}
	}

	private boolean applyRemoteAction(String[] action) {
		if (action[0].equals("T")) {
			setBoard(action, 2);
			scores[1] = Integer.parseInt(action[1]);
			showScores();
			turnEndQueued = false;
			myTurn = true;
			return true;
		}
		int i = Integer.parseInt(action[1]);
		Piece piece = InternalResources.pieces[i];
		if (action[0].equals("M")) {
			if (piece == null || piece.isMoving())
				return false;
			view.movePiece(i, Integer.parseInt(action[2]));
		} else {
			if (piece != null)
				return false;
			view.addCreatedPiece(i, newPiece(action, 2));
		}
		return true;
	}

	public void movePiece(int i, int direction) {
		moved = true;
		send("M " + i + " " + direction);
	}

	public void newPiece(int i, Piece piece) {
		send("N " + i + pieceText(piece));
	}

	public void addPoints(int pointsIncrement) {
		scores[myTurn ? 0 : 1] += pointsIncrement;
		showScores();
	}

	/** Called by the view while the board is settled; after a move, the turn passes. */
	public void finishFalling() {
		if (moved) {
			moved = false;
			myTurn = false;
			send("T " + scores[0] + boardText());
		}
	}

	private void showScores() {
		runOnUiThread(new Runnable() {
			public void run() {
				((TextView) findViewById(R.id.score0)).setText(String.valueOf(scores[0]));
				((TextView) findViewById(R.id.score1)).setText(String.valueOf(scores[1]));
			}
		});
	}

	private void send(String message) {
		if (roomId != null)
			getGamesClient().sendReliableMessage(message.getBytes(StandardCharsets.UTF_8), roomId, otherId);
	}

	private static String boardText() {
		StringBuilder text = new StringBuilder();
		for (Piece piece : InternalResources.pieces)
			text.append(pieceText(piece));
		return text.toString();
	}

	private static String pieceText(Piece piece) {
		return " " + piece.getUp() + " " + piece.getRight() + " " + piece.getDown() + " " + piece.getLeft();
	}

	/** Builds the board from the side values that start at message[from]. */
	private void setBoard(String[] message, int from) {
		Piece[] pieces = new Piece[(message.length - from) / 4];
		for (int i = 0; i < pieces.length; i++)
			pieces[i] = newPiece(message, from + 4 * i);
		InternalResources.pieces = pieces;
	}

	private Piece newPiece(String[] message, int from) {
		int[] values = new int[4];
		for (int side = 0; side < 4; side++)
			values[side] = Integer.parseInt(message[from + side]);
		return new Piece(view, InternalResources.background, InternalResources.removeImage,
				InternalResources.images, values);
	}

	private void switchToScreen(int screen) {
		currentScreen = screen;
		for (int id : SCREENS)
			findViewById(id).setVisibility(id == screen ? View.VISIBLE : View.GONE);
	}

	private void leaveRoom() {
		matchRunning = false;
		if (countdown != null)
			countdown.cancel();
		if (roomId != null)
			getGamesClient().leaveRoom(roomId);
		roomId = null;
	}

	private void showMenu() {
		leaveRoom();
		// The single-player game takes its grid from the screen again.
		new InternalResources().initialize(this);
		Intent intent = new Intent(getBaseContext(), MenuActivity.class);
		intent.putExtra("isRunning", false);
		startActivity(intent);
		finish();
	}
}
