/*
 * Stand-in for the game services' buffer of loaded invitations: a plain list to iterate.
 */
package com.google.android.gms.games.multiplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InvitationBuffer implements Iterable<Invitation> {

	private final List<Invitation> invitations;

	public InvitationBuffer(List<Invitation> invitations) {
		this.invitations = new ArrayList<Invitation>(invitations);
	}

	public Iterator<Invitation> iterator() {
		return invitations.iterator();
	}

	/** Releases the loaded invitations; the buffer is empty afterwards. */
	public void close() {
		invitations.clear();
	}
}
