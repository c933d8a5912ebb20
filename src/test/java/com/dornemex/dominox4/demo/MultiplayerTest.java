/*
 * Plays MultiplayerActivity against OtherDevice, a second client signed in as player2 that records
 * its room and the raw text messages it receives and can send messages back. The tests cover a
 * quick match where this device moves first, one where player2 moves first, invitations sent from
 * this device and received through the splash, and the clock, play-again, back and sign-out paths.
 * Boards are compared as text in the same four-values-per-cell layout the messages use.
 */
package com.dornemex.dominox4.demo;

import static com.dornemex.dominox4.demo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** This device plays MultiplayerActivity; the other device is a second client, signed in as player2. */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

	/** The other device: what its room tells it, and what it sends. */
	static class OtherDevice implements RoomListener, OnInvitationsLoadedListener {
		final GamesClient client = new GamesClient("player2");
		Room room;
		final List<String> messages = new ArrayList<String>();
		final List<Invitation> invitations = new ArrayList<Invitation>();

		public void onRoomConnected(int statusCode, Room room) {
			this.room = room;
		}

		public void onRealTimeMessageReceived(String senderId, byte[] data) {
			messages.add(new String(data, StandardCharsets.UTF_8));
		}

		public void onInvitationsLoaded(int statusCode, InvitationBuffer buffer) {
			for (Invitation invitation : buffer)
				invitations.add(invitation);
		}

		void send(String message) {
			// Messages go to GamesClient.DEVICE_PLAYER, this device's player id, and idle(10) runs
			// afterwards so the activity has received them before the next assertion.
			client.sendReliableMessage(message.getBytes(StandardCharsets.UTF_8), room.getRoomId(), GamesClient.DEVICE_PLAYER);
			idle(10);
		}

		/**
		 * Scans from the newest message back and returns the first that starts with kind, or null
		 * when none does.
		 */
		String last(String kind) {
			for (int i = messages.size() - 1; i >= 0; i--)
				if (messages.get(i).startsWith(kind))
					return messages.get(i);
			return null;
		}
	}

	private OtherDevice other;
	private MultiplayerActivity activity;

	@Before
	public void setUp() throws Exception {
		reset();
		menu();
		// With this device already signed in, MultiplayerActivity's automatic sign-in succeeds, so
		// start(null) lands on the main screen.
		new GamesClient().signIn();
		other = new OtherDevice();
		other.client.signIn();
	}

	private MultiplayerActivity start(Intent intent) {
		activity = Robolectric.buildActivity(MultiplayerActivity.class, intent).setup().get();
		return activity;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle(10);
	}

	private boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Dominox4GameView view() {
		// onCreate adds the game view as the only child of layout_game, so index 0 is that view.
		return (Dominox4GameView) ((android.view.ViewGroup) activity.findViewById(R.id.layout_game)).getChildAt(0);
	}

	private static String board() {
		StringBuilder text = new StringBuilder();
		for (Piece piece : InternalResources.pieces)
			for (int value : values(piece))
				text.append(' ').append(value);
		return text.toString();
	}

	/** A board on which turning cell 1 clockwise matches both bottom-row neighbours, for 14 points. */
	private String scoringBoard() {
		// Replaces the live board in InternalResources.pieces and returns its text, so one call
		// both sets up play and gives the message body.
		plainBoard(view());
		InternalResources.pieces[1] = piece(view(), 3, 6, 4, 5);
		return board();
	}

	@Test
	public void quickGameThisDeviceFirstSendsBoardMovesAndNewPiecesThenPassesTheTurn() {
		start(null);
		assertTrue(shown(R.id.screen_main));
		click(R.id.button_quick_game);
		assertTrue(shown(R.id.screen_wait));
		// This device joined first, so it is participant 0, and onRoomConnected has it make the
		// board, send "B" and take the first turn.
		other.client.joinAutoMatchRoom(other);
		idle(10);

		assertTrue(shown(R.id.screen_game));
		assertEquals("B" + board(), other.messages.get(0));
		// The first countdown tick shows (90000 + 999) / 1000 = 90.
		assertEquals(String.valueOf(MultiplayerActivity.MATCH_SECONDS), text(R.id.countdown));

		// The board this device plays on from here; the other device learns it at the turn's end.
		scoringBoard();
		Dominox4GameView view = view();
		frames(view, 1);
		tap(view, 1);
		// Tapping cell 1 sends its index and direction 1.
		assertEquals("M 1 1", other.messages.get(1));
		// finishFalling sends "T" only once the board has settled after a move, so frames run
		// until it shows up, up to 200 of them.
		for (int i = 0; i < 200 && other.last("T") == null; i++)
			frames(view, 1);
		idle(10);

		assertEquals("14", text(R.id.score0));
		assertEquals("0", text(R.id.score1));
		int newPieces = 0;
		for (String message : other.messages)
			if (message.startsWith("N "))
				newPieces++;
		// The move removes three pieces, and each new top-row piece is sent as its own "N"
		// message.
		assertEquals(3, newPieces);
		// A "T" message carries scores[0] and then the settled board.
		assertEquals("T 14" + board(), other.last("T"));

		// The turn has passed: a tap turns nothing and sends nothing.
		int sent = other.messages.size();
		// With myTurn false, handleTouch returns false, so the tap neither turns the piece nor
		// sends a move.
		tap(view, 0);
		assertFalse(InternalResources.pieces[0].getRotate());
		assertEquals(sent, other.messages.size());

		idle(MultiplayerActivity.MATCH_SECONDS * 1000L);
		assertEquals("0", text(R.id.countdown));
		assertTrue(shown(R.id.layout_game_over));
		// The match ends 14 to 0, and endMatch shows a win only when scores[0] is greater than
		// scores[1].
		assertEquals(activity.getString(R.string.game_over_result_win), text(R.id.game_over_result));
	}

	@Test
	public void quickGameOtherDeviceFirstAppliesItsBoardMovesAndNewPiecesUntilTheTurnPasses() {
		other.client.joinAutoMatchRoom(other);
		start(null);
		click(R.id.button_quick_game);
		// player2 joined first and is participant 0, so this device waits for player2's board.
		assertEquals(Arrays.asList("player2", GamesClient.DEVICE_PLAYER), other.room.getParticipantIds());
		assertTrue(shown(R.id.screen_wait));

		String board = scoringBoard();
		// Clearing the board proves that the one read back next was built from the "B" message.
		InternalResources.pieces = null;
		other.send("B" + board);
		assertTrue(shown(R.id.screen_game));
		assertEquals(board, board());
		Dominox4GameView view = view();
		frames(view, 1);

		// Not this device's turn: its taps turn nothing and it makes no new pieces.
		tap(view, 0);
		assertFalse(InternalResources.pieces[0].getRotate());

		other.send("M 1 1");
		// The move waits in the queue until its piece rests; points made on the other player's
		// turn go to scores[1].
		frames(view, 90);
		assertEquals("0", text(R.id.score0));
		assertEquals("14", text(R.id.score1));
		int top = InternalResources.pieces.length - InternalResources.COLUMNS;
		assertNull(InternalResources.pieces[top]);
		// Nothing is sent back, because moved is set only by this device's own moves.
		assertTrue(other.messages.isEmpty());

		for (int i = top; i < top + 3; i++)
			other.send("N " + i + " 1 4 2 3");
		frames(view, 30);
		assertNotNull(InternalResources.pieces[top]);
		assertNotNull(InternalResources.pieces[top + 2]);
		assertTrue(other.messages.isEmpty());

		// The "T" message returns the turn, so the next tap is this device's own move and is sent.
		other.send("T 14" + board());
		frames(view, 1);
		tap(view, 0);
		assertEquals("M 0 1", other.last("M"));
	}

	@Test
	public void aPlayerIsInvitedAndAnInvitationIsAcceptedAlsoFromTheSplash() throws Exception {
		start(null);
		click(R.id.button_invite_players);
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The picker lists player2 as the one other signed-in player, and the first chosen player
		// is invited.
		assertEquals(Arrays.asList("player2"), picker.getStringArrayListExtra(GamesClient.EXTRA_PLAYERS));
		ArrayList<String> chosen = new ArrayList<String>(Arrays.asList("player2"));
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(GamesClient.EXTRA_PLAYERS, chosen));
		assertTrue(shown(R.id.screen_wait));

		other.client.loadInvitations(other);
		idle(10);
		assertEquals(GamesClient.DEVICE_PLAYER, other.invitations.get(0).getInviterId());
		other.client.joinRoomByInvitation(other.invitations.get(0).getInvitationId(), other);
		idle(10);
		assertTrue(shown(R.id.screen_game));
		// As room creator, this device is participant 0 and sends the board.
		assertTrue(other.messages.get(0).startsWith("B "));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		// The menu intent started by the back key is cleared so it is not mistaken for a later
		// one.
		shadowOf(activity).clearNextStartedActivities();

		// player2 invites this device, which is started by the splash for it.
		other = new OtherDevice();
		other.client.createRoomWithInvitee(GamesClient.DEVICE_PLAYER, other);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent intent = GameServicesTest.waitForNext(splash);
		assertEquals(MultiplayerActivity.class.getName(), intent.getComponent().getClassName());

		start(intent);
		// At sign-in, the activity loads invitations and shows the newest in the popup.
		assertTrue(shown(R.id.invitation_popup));
		assertEquals("player2 " + activity.getString(R.string.is_inviting_you), text(R.id.incoming_invitation_text));
		click(R.id.button_accept_popup_invitation);
		assertNotNull(other.room);
		// After accepting, player2 is participant 0, so this device waits until player2's board
		// arrives.
		assertTrue(shown(R.id.screen_wait));
		other.send("B" + scoringBoard());
		assertTrue(shown(R.id.screen_game));
	}

	@Test
	public void theMatchEndsAtZeroThenPlayAgainSignOutAndBackToTheMenu() {
		start(null);
		click(R.id.button_quick_game);
		other.client.joinAutoMatchRoom(other);
		idle(10);

		// The displayed value is the remaining time rounded up to whole seconds, (millis + 999) /
		// 1000.
		idle(MultiplayerActivity.MATCH_SECONDS * 1000L - 1500);
		assertEquals("2", text(R.id.countdown));
		assertFalse(shown(R.id.layout_game_over));
		idle(2000);
		// Neither player scored, and a 0-to-0 tie is a loss because the win test is strictly
		// greater.
		assertEquals(activity.getString(R.string.game_over_result_lose), text(R.id.game_over_result));

		// Play again leaves the old room, then falls through to a new quick game; startMatch hides
		// the game-over layout again.
		click(R.id.button_play_again);
		assertTrue(shown(R.id.screen_wait));
		OtherDevice again = new OtherDevice();
		again.client.joinAutoMatchRoom(again);
		idle(10);
		assertTrue(shown(R.id.screen_game));
		assertFalse(shown(R.id.layout_game_over));
		assertTrue(again.messages.get(0).startsWith("B "));

		activity.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertEquals(MenuActivity.class.getName(), next(activity).getComponent().getClassName());
		// This device has left the room: what player2 sends reaches nobody.
		again.send("M 0 1");
		assertFalse(InternalResources.pieces[0].getRotate());

		start(null);
		click(R.id.button_sign_out);
		assertTrue(shown(R.id.screen_sign_in));
		// After signing out, the automatic sign-in fails, so a new activity stays on the sign-in
		// screen until the user signs in.
		start(null);
		assertTrue(shown(R.id.screen_sign_in));
		click(R.id.button_sign_in);
		assertTrue(shown(R.id.screen_main));
	}
}
