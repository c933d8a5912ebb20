package com.dornemex.dominox4.demo.gameservices;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to the game services for an activity: by itself when the activity starts,
 * which succeeds if the player signed in before and has not signed out, or on the user's request.
 * Each outcome reaches the listener on the main thread.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GamesClient gamesClient = new GamesClient();
	private GameHelperListener listener;
	private volatile boolean signingIn;
	private boolean debugLog;
	private String debugTag = "GameHelper";

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart() {
		signIn(false);
	}

	public void beginUserInitiatedSignIn() {
		signIn(true);
	}

	private void signIn(final boolean userInitiated) {
		signingIn = true;
		handler.post(new Runnable() {
			public void run() {
				if (userInitiated)
					gamesClient.signIn();
				boolean signedIn = gamesClient.connect();
				debugLog("sign-in " + (userInitiated ? "asked for: " : "automatic: ") + signedIn);
				signingIn = false;
				if (signedIn)
					listener.onSignInSucceeded();
				else
					listener.onSignInFailed();
			}
		});
	}

	public void signOut() {
		gamesClient.signOut();
		debugLog("signed out");
	}

	public boolean isSigningIn() {
		return signingIn;
	}

	public boolean isSignedIn() {
		return gamesClient.isConnected();
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}

	public void enableDebugLog(boolean enabled, String tag) {
		debugLog = enabled;
		debugTag = tag;
	}

	private void debugLog(String message) {
		if (debugLog)
			Log.d(debugTag, message);
	}
}
