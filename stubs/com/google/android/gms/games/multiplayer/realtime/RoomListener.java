/*
 * Stand-in for the game services' room callbacks: the room is connected once both players are in
 * it, and reliable messages arrive from the other participants.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomListener {

	void onRoomConnected(int statusCode, Room room);

	void onRealTimeMessageReceived(String senderId, byte[] data);
}
