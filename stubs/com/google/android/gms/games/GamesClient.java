/*
 * Stand-in for the device's game services client. Everything lives in memory in this process:
 * the players who signed in and have not signed out, each player's best score per leaderboard,
 * the invitations and the real-time rooms with their messages. Nothing reaches a network. Each
 * client is one player's connection; a second client, signed in as another player, plays the
 * other device. Answers and messages arrive later on the main thread, as the service's would.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesClient {

	public static final int STATUS_OK = 0;
	/** The account that this device signs in with. */
	public static final String DEVICE_PLAYER = "player1";
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";
	public static final String ACTION_SELECT_PLAYERS = "com.google.android.gms.games.SELECT_PLAYERS";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
	/** A Bundle of player id to best score; in the all-leaderboards intent, one such Bundle per leaderboard id. */
	public static final String EXTRA_SCORES = "scores";
	/** The player ids offered by the player picker, and the ones chosen in its result. */
	public static final String EXTRA_PLAYERS = "players";

	private static final Set<String> signedInPlayers = new HashSet<String>();
	private static final Map<String, Map<String, Long>> bestScores = new HashMap<String, Map<String, Long>>();
	private static final List<Invitation> invitations = new ArrayList<Invitation>();
	private static final Map<String, Map<String, RoomListener>> roomListeners = new HashMap<String, Map<String, RoomListener>>();
	private static final Map<String, Room> rooms = new HashMap<String, Room>();
	private static Room autoMatchRoom;
	private static int nextId;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String playerId;
	private boolean connected;

	public GamesClient() {
		this(DEVICE_PLAYER);
	}

	public GamesClient(String playerId) {
		this.playerId = playerId;
	}

	/** Signs in without asking, which succeeds only if the player signed in before and has not signed out. */
	public boolean connect() {
		synchronized (GamesClient.class) {
			connected = signedInPlayers.contains(playerId);
		}
		return connected;
	}

	/** Sign-in that the user asked for: the account is chosen and remembered until signOut. */
	public void signIn() {
		synchronized (GamesClient.class) {
			signedInPlayers.add(playerId);
		}
		connected = true;
	}

	public void signOut() {
		synchronized (GamesClient.class) {
			signedInPlayers.remove(playerId);
		}
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public String getCurrentPlayerId() {
		return playerId;
	}

	public void submitScore(String leaderboardId, long score) {
		synchronized (GamesClient.class) {
			Map<String, Long> scores = bestScores.get(leaderboardId);
			if (scores == null) {
				scores = new HashMap<String, Long>();
				bestScores.put(leaderboardId, scores);
			}
			Long best = scores.get(playerId);
			if (best == null || score > best)
				scores.put(playerId, score);
		}
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		return new Intent(ACTION_SHOW_LEADERBOARD)
				.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
				.putExtra(EXTRA_SCORES, scores(leaderboardId));
	}

	public Intent getAllLeaderboardsIntent() {
		Bundle all = new Bundle();
		synchronized (GamesClient.class) {
			for (String leaderboardId : bestScores.keySet())
				all.putBundle(leaderboardId, scores(leaderboardId));
		}
		return new Intent(ACTION_SHOW_ALL_LEADERBOARDS).putExtra(EXTRA_SCORES, all);
	}

	private static synchronized Bundle scores(String leaderboardId) {
		Bundle bundle = new Bundle();
		Map<String, Long> scores = bestScores.get(leaderboardId);
		if (scores != null)
			for (Map.Entry<String, Long> entry : scores.entrySet())
				bundle.putLong(entry.getKey(), entry.getValue());
		return bundle;
	}

	/** Answers with the pending invitations addressed to this player. */
	public void loadInvitations(final OnInvitationsLoadedListener listener) {
		final List<Invitation> mine = new ArrayList<Invitation>();
		synchronized (GamesClient.class) {
			for (Invitation invitation : invitations)
				if (invitation.getInviteeId().equals(playerId))
					mine.add(invitation);
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onInvitationsLoaded(STATUS_OK, new InvitationBuffer(mine));
			}
		});
	}

	/** The player picker: it offers the other players who are signed in; its result names the chosen ones. */
	public Intent getSelectPlayersIntent() {
		ArrayList<String> players = new ArrayList<String>();
		synchronized (GamesClient.class) {
			players.addAll(signedInPlayers);
		}
		players.remove(playerId);
		return new Intent(ACTION_SELECT_PLAYERS).putStringArrayListExtra(EXTRA_PLAYERS, players);
	}

	/** Joins the room of another player waiting for a match, or opens one to wait in. */
	public void joinAutoMatchRoom(RoomListener listener) {
		synchronized (GamesClient.class) {
			if (autoMatchRoom != null && !autoMatchRoom.getParticipantIds().contains(playerId)) {
				Room room = autoMatchRoom;
				autoMatchRoom = null;
				join(room, listener);
			} else {
				autoMatchRoom = newRoom(listener);
			}
		}
	}

	/** Opens a room and invites the player to it. */
	public void createRoomWithInvitee(String inviteeId, RoomListener listener) {
		synchronized (GamesClient.class) {
			Room room = newRoom(listener);
			invitations.add(new Invitation("invitation" + (++nextId), playerId, inviteeId,
					room.getRoomId(), System.currentTimeMillis()));
		}
	}

	public void joinRoomByInvitation(String invitationId, RoomListener listener) {
		synchronized (GamesClient.class) {
			for (Invitation invitation : invitations) {
				if (invitation.getInvitationId().equals(invitationId)) {
					invitations.remove(invitation);
					Room room = rooms.get(invitation.getRoomId());
					if (room != null)
						join(room, listener);
					return;
				}
			}
		}
	}

	public void sendReliableMessage(final byte[] data, String roomId, String recipientId) {
		final RoomListener recipient;
		synchronized (GamesClient.class) {
			Map<String, RoomListener> listeners = roomListeners.get(roomId);
			recipient = listeners == null ? null : listeners.get(recipientId);
		}
		if (recipient != null)
			handler.post(new Runnable() {
				public void run() {
					recipient.onRealTimeMessageReceived(playerId, data);
				}
			});
	}

	public void leaveRoom(String roomId) {
		synchronized (GamesClient.class) {
			Map<String, RoomListener> listeners = roomListeners.get(roomId);
			if (listeners != null)
				listeners.remove(playerId);
			if (autoMatchRoom != null && autoMatchRoom.getRoomId().equals(roomId))
				autoMatchRoom = null;
			if (listeners == null || listeners.isEmpty()) {
				roomListeners.remove(roomId);
				rooms.remove(roomId);
			}
		}
	}

	private Room newRoom(RoomListener listener) {
		Room room = new Room("room" + (++nextId));
		rooms.put(room.getRoomId(), room);
		roomListeners.put(room.getRoomId(), new HashMap<String, RoomListener>());
		room.getParticipantIds().add(playerId);
		roomListeners.get(room.getRoomId()).put(playerId, listener);
		return room;
	}

	/** The second player makes the room whole: every participant hears that it is connected. */
	private void join(final Room room, RoomListener listener) {
		room.getParticipantIds().add(playerId);
		roomListeners.get(room.getRoomId()).put(playerId, listener);
		for (final RoomListener participant : roomListeners.get(room.getRoomId()).values())
			handler.post(new Runnable() {
				public void run() {
					participant.onRoomConnected(STATUS_OK, room);
				}
			});
	}
}
