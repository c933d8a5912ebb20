/*
 * Stand-in for the game services' invitation to a real-time room, made by the GamesClient
 * stand-in when a player invites another.
 */
package com.google.android.gms.games.multiplayer;

public class Invitation {

	private final String invitationId;
	private final String inviterId;
	private final String inviteeId;
	private final String roomId;
	private final long creationTimestamp;

	public Invitation(String invitationId, String inviterId, String inviteeId, String roomId, long creationTimestamp) {
		this.invitationId = invitationId;
		this.inviterId = inviterId;
		this.inviteeId = inviteeId;
		this.roomId = roomId;
		this.creationTimestamp = creationTimestamp;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public String getInviterId() {
		return inviterId;
	}

	public String getInviteeId() {
		return inviteeId;
	}

	public String getRoomId() {
		return roomId;
	}

	public long getCreationTimestamp() {
		return creationTimestamp;
	}
}
