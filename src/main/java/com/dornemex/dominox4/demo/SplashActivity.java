/*
 * Shows a splash screen, then decides where to go next depending on whether the signed-in player
 * has a pending multiplayer invitation. A background thread waits at least 2 seconds, then polls
 * until sign-in ends and, if signed in, until the invitation callback has run. onSignInSucceeded
 * stores the newest invitation's ID, and showCorrectActivity then opens the multiplayer screen if
 * there is one, or the menu otherwise.
 */
package com.dornemex.dominox4.demo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.dornemex.dominox4.demo.gameservices.BaseGameActivity;

import java.util.ArrayList;
import java.util.Collections;

public class SplashActivity extends BaseGameActivity {

	final static String TAG = "Splash";
	/**
	 * Both fields are written by the invitations callback and read by the splash thread, so they
	 * are volatile to make the writes visible across threads.
	 */
	volatile String invitationId;
	volatile boolean invitationsLoaded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set Content View
		setContentView(R.layout.splash);

		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(2000);
					// If sign-in fails, isSignedIn stays false, so the second loop exits at once
					// and the menu is shown.
					while (mHelper.isSigningIn()){
						sleep(200);
					}
					// Wait until the invitations of a signed-in user have been loaded
					while (mHelper.isSignedIn() && !invitationsLoaded){
						sleep(200);
					}
				} catch (InterruptedException e) {
				} finally {
					// Runs in finally, so an interrupted sleep still moves on instead of leaving
					// the splash screen up.
					showCorrectActivity();
				}
			}
		};
		splashTread.start();


	}

	@Override
	public void onBackPressed()
	{
	}

	private void showMenu(){
		Intent i = new Intent(this, MenuActivity.class);
		startActivity(i);

		finish();
	}


	private void showMultiplayer(){
		Intent i = new Intent(this, MultiplayerActivity.class);
		startActivity(i);

		finish();
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		getGamesClient().loadInvitations(new OnInvitationsLoadedListener(){
			@Override
			public void onInvitationsLoaded(int statusCode,
					InvitationBuffer buffer) {
				ArrayList<Long> timestamps = new ArrayList<Long>();
				for (Invitation i : buffer){
					timestamps.add(i.getCreationTimestamp());
				}
				// The timestamps are sorted only to find the largest one. The second pass keeps
				// the invitation with that timestamp; on ties, the last match in buffer order
				// wins.
				Collections.sort(timestamps);
				// Keep the most recent invitation
				if (!timestamps.isEmpty())
					for (Invitation i : buffer){
						Log.i(TAG, "invitation buffer: "+i.getInvitationId());
						if (i.getCreationTimestamp()==timestamps.get(timestamps.size()-1))
							invitationId = i.getInvitationId();
					}
				buffer.close();
				// This is set after the buffer is closed and the ID is stored, so the waiting
				// thread sees the final invitationId.
				invitationsLoaded = true;
				Log.i(TAG, "invitation: "+invitationId);
			}

		});
	}

	private void showCorrectActivity(){
		if (invitationId != null)
			showMultiplayer();
		else
			showMenu();
	}

}
