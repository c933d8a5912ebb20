/*
 * Stand-in for the game services' real-time room: its id and its participants in the order they
 * joined. Participants are named by their player ids.
 */
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;
import java.util.List;

public class Room {

	private final String roomId;
	private final List<String> participantIds = new ArrayList<String>();

	public Room(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return roomId;
	}

	public List<String> getParticipantIds() {
		return participantIds;
	}
}
