/*
 * Stand-in for the game services' callback that delivers the signed-in player's invitations.
 */
package com.google.android.gms.games.multiplayer;

public interface OnInvitationsLoadedListener {

	void onInvitationsLoaded(int statusCode, InvitationBuffer buffer);
}
