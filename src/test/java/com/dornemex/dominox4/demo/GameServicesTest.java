/*
 * Tests the splash's wait for automatic sign-in, the game-over screen's high score, trophy and
 * sharing output, leaderboard scores after signing in, and the high-scores screen's reset dialog.
 * Each test starts from reset() and reads and writes the preferences file that the menu activity
 * opens under InternalResources.PREFS_NAME, so saved high scores and levels can be set up and
 * checked directly.
 */
package com.dornemex.dominox4.demo;

import static com.dornemex.dominox4.demo.TestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.GamesClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

	private SharedPreferences preferences;

	@Before
	public void setUp() throws Exception {
		reset();
		// The preferences come from the menu activity, but the game-over and high-scores
		// activities read the same named file, so values put here reach them.
		preferences = menu().getSharedPreferences(InternalResources.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Each round sleeps 100 ms of real time, then runs idle(10) and asks for the splash's next
	 * started intent; after 60 empty rounds, about six seconds, it returns null. MultiplayerTest
	 * reuses it for the splash that opens a match.
	 */
	static Intent waitForNext(SplashActivity splash) throws InterruptedException {
		Intent intent = null;
		for (int i = 0; i < 60 && intent == null; i++) {
			Thread.sleep(100);
			idle(10);
			intent = next(splash);
		}
		return intent;
	}

	@Test
	public void theSplashWaitsForTheAutomaticSignInAndTheInvitationsThenOpensTheMenu() throws Exception {
		// GameHelper's automatic sign-in only connects and never calls signIn, so this earlier
		// sign-in is what lets the splash's own attempt succeed.
		new GamesClient().signIn();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		Intent intent = waitForNext(splash);
		assertTrue(splash.invitationsLoaded);
		assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void gameOverShowsTheScoreSavesAHighScoreAndListsNewTrophies() {
		// Level 1 is the normal level, with a saved best of 50, so a score of 400 beats it and
		// passes the 300-point normal trophy.
		preferences.edit().putInt("level", 1).putInt("highScore1", 50).commit();
		InternalResources.score = 400;
		InternalResources.level = 1;
		GameOverActivity gameOver = gameOver(400);

		assertEquals("400", text(gameOver, R.id.textViewScore));
		assertEquals(gameOver.getString(R.string.new_high_score), text(gameOver, R.id.textViewHighScore));
		assertEquals(400, preferences.getInt("highScore1", 0));
		assertEquals("- 300 points, normal\n", text(gameOver, R.id.textViewUnlockedTrophies));

		// A lower score of 300 shows no new-high-score text, lists no trophies and leaves the
		// saved best at 400.
		gameOver = gameOver(300);
		assertEquals("", text(gameOver, R.id.textViewHighScore));
		assertEquals("", text(gameOver, R.id.textViewUnlockedTrophies));
		assertEquals(400, preferences.getInt("highScore1", 0));

		gameOver.findViewById(R.id.buttonNewGame).performClick();
		assertTrue(next(gameOver).getBooleanExtra("newGame", false));

		gameOver.findViewById(R.id.buttonShare).performClick();
		// The started intent carries the ACTION_SEND intent in EXTRA_INTENT rather than being it,
		// so the text is read from the inner intent.
		Intent share = next(gameOver).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("300"));
	}

	@Test
	public void signingInAtGameOverSubmitsTheScoreToTheLevelsLeaderboard() {
		// Level 2 is the hard level, which is why the leaderboard opened later is
		// leaderboard_hard.
		preferences.edit().putInt("level", 2).commit();
		GameOverActivity gameOver = gameOver(700);
		// No sign-in has happened yet in this test, so only the sign-in bar shows.
		assertEquals(View.VISIBLE, gameOver.findViewById(R.id.sign_in_bar).getVisibility());
		assertEquals(View.GONE, gameOver.findViewById(R.id.sign_out_bar).getVisibility());

		gameOver.findViewById(R.id.button_sign_in).performClick();
		idle(10);
		assertEquals(View.GONE, gameOver.findViewById(R.id.sign_in_bar).getVisibility());
		assertEquals(View.VISIBLE, gameOver.findViewById(R.id.sign_out_bar).getVisibility());

		gameOver.findViewById(R.id.buttonOnlineLeaderboards).performClick();
		Intent leaderboard = next(gameOver);
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARD, leaderboard.getAction());
		assertEquals("leaderboard_hard", leaderboard.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
		// The scores bundle is keyed by player id, and this device's player is
		// GamesClient.DEVICE_PLAYER.
		assertEquals(700, leaderboard.getBundleExtra(GamesClient.EXTRA_SCORES).getLong(GamesClient.DEVICE_PLAYER));

		// The best score stays, and the player stays signed in on the next screen.
		gameOver = gameOver(500);
		assertEquals(View.VISIBLE, gameOver.findViewById(R.id.sign_out_bar).getVisibility());
		gameOver.findViewById(R.id.buttonOnlineLeaderboards).performClick();
		assertEquals(700, next(gameOver).getBundleExtra(GamesClient.EXTRA_SCORES).getLong(GamesClient.DEVICE_PLAYER));
	}

	@Test
	public void highScoresShowsTheThreeLevelsResetsAfterAskingAndOpensAllLeaderboards() {
		// Keys highScore0 to highScore2 hold the easy, normal and hard bests, matching the three
		// text views checked below.
		preferences.edit().putInt("highScore0", 10).putInt("highScore1", 20).putInt("highScore2", 30).commit();
		HighScoresActivity highScores = Robolectric.buildActivity(HighScoresActivity.class).setup().get();
		assertEquals("10", text(highScores, R.id.textViewHighScoreEasy));
		assertEquals("20", text(highScores, R.id.textViewHighScoreNormal));
		assertEquals("30", text(highScores, R.id.textViewHighScoreHard));

		highScores.findViewById(R.id.buttonResetHighScores).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button cancels the reset: every value, shown and saved, stays as it was.
		idle(10);
		assertEquals("20", text(highScores, R.id.textViewHighScoreNormal));
		assertEquals(20, preferences.getInt("highScore1", -1));

		highScores.findViewById(R.id.buttonResetHighScores).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button clears all three levels, both on screen and in the preferences.
		idle(10);
		assertEquals("0", text(highScores, R.id.textViewHighScoreEasy));
		assertEquals("0", text(highScores, R.id.textViewHighScoreHard));
		assertEquals(0, preferences.getInt("highScore1", -1));

		// A second client, player2, submits 90 to the easy leaderboard first, so the
		// all-leaderboards intent is shown to hold other players' scores, in one bundle per
		// leaderboard keyed by player id.
		new GamesClient("player2").submitScore("leaderboard_easy", 90);
		highScores.findViewById(R.id.button_sign_in).performClick();
		idle(10);
		assertEquals(View.VISIBLE, highScores.findViewById(R.id.sign_out_bar).getVisibility());
		highScores.findViewById(R.id.buttonOnlineLeaderboards).performClick();
		Intent all = next(highScores);
		assertEquals(GamesClient.ACTION_SHOW_ALL_LEADERBOARDS, all.getAction());
		Bundle easy = all.getBundleExtra(GamesClient.EXTRA_SCORES).getBundle("leaderboard_easy");
		assertEquals(90, easy.getLong("player2"));
	}

	private static GameOverActivity gameOver(int score) {
		// The score reaches GameOverActivity only as the "score" intent extra.
		return Robolectric.buildActivity(GameOverActivity.class, new Intent().putExtra("score", score)).setup().get();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
