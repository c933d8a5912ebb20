/*
 * Drives the app's screens as a user would: the splash wait, the menu buttons, the option toggles
 * and their effect on a started game, the trophies list with its reset dialog, and the back and
 * menu keys. Each test starts from reset() and usually opens the menu first, because the menu
 * loads the InternalResources statics that the other screens read. A started screen is checked
 * through next(), which yields each intent the activity started in turn. Delayed work runs only
 * when idle() advances the main looper.
 */
package com.dornemex.dominox4.demo;

import static com.dornemex.dominox4.demo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		// Clears the static board, score, trophies and sign-in, so state left by an earlier test
		// in the same process cannot leak into this one.
		reset();
	}

	@Test
	public void theSplashOpensTheMenuAfterItsWait() throws Exception {
		long start = System.currentTimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent intent = null;
		// Polls at most 40 times, 100 ms apart, so about 4 seconds of real time. Each round idles
		// the looper so a posted start can run, and the loop stops at the first started intent. If
		// none arrives, intent stays null and the final assertion throws.
		for (int i = 0; i < 40 && intent == null; i++) {
			Thread.sleep(100);
			idle(10);
			intent = next(splash);
		}
		// The splash must take at least 2000 ms of real elapsed time before starting the menu; the
		// sleeps in the loop are what supply that time.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void eachMenuButtonOpensItsScreenUnderTheBanner() {
		MenuActivity menu = menu();
		// The banner is the first child of the menu's main layout, placed above the buttons.
		assertTrue(((android.view.ViewGroup) menu.findViewById(R.id.mainLayout)).getChildAt(0) instanceof AdView);
		// Continue is hidden on a fresh start, with no game running.
		assertEquals(View.GONE, menu.findViewById(R.id.buttonContinue).getVisibility());

		// The two arrays are parallel: the button at index i must start the screen at index i, so
		// New Game and Continue both lead to GameActivity.
		int[] buttons = { R.id.buttonNewGame, R.id.buttonContinue, R.id.buttonMultiplayer, R.id.buttonOptions,
				R.id.buttonHighScores, R.id.buttonTrophies, R.id.buttonHelp };
		Class<?>[] screens = { GameActivity.class, GameActivity.class, MultiplayerActivity.class,
				OptionsActivity.class, HighScoresActivity.class, TrophiesActivity.class, HelpActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent intent = next(menu);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The default passed is the opposite of the expected value, so a missing extra fails.
			// For example, with i = 0 a missing newGame reads false where true is required.
			if (i < 2)
				assertEquals(i == 0, intent.getBooleanExtra("newGame", i != 0));
		}
		// After the clicks the menu itself is finishing.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void optionsChangeTheirLabelsAreSavedAndReadBackAndTheGameFollowsThem() throws Exception {
		menu();
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		TextView music = options.findViewById(R.id.buttonMusic);
		TextView effects = options.findViewById(R.id.buttonSoundEffects);
		TextView level = options.findViewById(R.id.buttonLevel);
		TextView pieceType = options.findViewById(R.id.buttonPieceType);
		assertEquals("Music: on", music.getText().toString());
		assertEquals("Level: normal", level.getText().toString());
		assertEquals("Pieces: colored dots", pieceType.getText().toString());

		// Music and effects each go from on to off. Level cycles normal, then hard, then easy over
		// two clicks. Piece type moves from colored dots to black dots.
		music.performClick();
		effects.performClick();
		level.performClick();
		assertEquals("Level: hard", level.getText().toString());
		level.performClick();
		pieceType.performClick();
		assertEquals("Music: off", music.getText().toString());
		assertEquals("Sound effects: off", effects.getText().toString());
		assertEquals("Level: easy", level.getText().toString());
		assertEquals("Pieces: black dots", pieceType.getText().toString());

		// The app starts again and reads them back.
		InternalResources.spritePointList = null;
		InternalResources.music = true;
		MenuActivity menu = menu();
		assertFalse(InternalResources.music);
		assertFalse(InternalResources.soundEffects);
		// Easy is stored as level 0.
		assertEquals(0, InternalResources.level);
		assertEquals(InternalResources.PIECE_TYPE_DOTS, InternalResources.pieceType);

		menu.findViewById(R.id.buttonNewGame).performClick();
		GameActivity game = Robolectric.buildActivity(GameActivity.class, next(menu)).setup().get();
		Dominox4GameView view = gameView(game);
		// With music off, a new game plays no background track.
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.bkg_sound));
		assertSame(InternalResources.images, InternalResources.pieces[0].images);
		// Black dots grow with the value: face 1 is transparent where face 6 is drawn.
		assertEquals(0, InternalResources.images[0].getPixel(44 - 12, 16) >>> 24);
		assertEquals(0xff, InternalResources.images[0].getPixel(5 * 88 + 44 - 12, 16) >>> 24);

		// One frame at level 0 takes 0.0004 off the clock, and at level 2 it takes 0.0012, three
		// times as much.
		double before = InternalResources.time;
		frames(view, 1);
		assertEquals(0.0004, before - InternalResources.time, 1e-9);
		InternalResources.level = 2;
		before = InternalResources.time;
		frames(view, 1);
		assertEquals(0.0012, before - InternalResources.time, 1e-9);

		// On a board that matches nowhere, a tap only turns a piece, so the rotate sound can be
		// checked on its own.
		plainBoard(view);
		frames(view, 1);
		tap(view, 0);
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.rotate));

		InternalResources.music = true;
		InternalResources.soundEffects = true;
		game = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("newGame", true)).setup().get();
		view = gameView(game);
		// The background track is started with loop -1, which SoundPool plays repeatedly until
		// stopped.
		assertEquals(-1, shadowOf(soundPool()).getResourcePlaybacks(R.raw.bkg_sound).get(0).loop);
		plainBoard(view);
		frames(view, 1);
		tap(view, 0);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.rotate));
	}

	@Test
	public void trophiesAreAllListedAndResetAsksFirst() {
		Activity activity = menu();
		// A score of 1500 at level 1 unlocks exactly two trophies.
		InternalResources.score = 1500;
		InternalResources.level = 1;
		assertEquals(2, Trophy.getUnlockedTrophies(activity).size());

		TrophiesActivity trophies = Robolectric.buildActivity(TrophiesActivity.class).setup().get();
		ListView list = trophies.findViewById(R.id.listTrophies);
		// The list shows all 18 trophies, locked or not.
		assertEquals(18, list.getAdapter().getCount());
		assertEquals(2, unlocked(list));

		trophies.findViewById(R.id.buttonResetTrophies).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertEquals(2, unlocked(list));

		trophies.findViewById(R.id.buttonResetTrophies).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertEquals(0, unlocked((ListView) trophies.findViewById(R.id.listTrophies)));
		// The confirmed reset also leaves trophy_4 true in the Preferences file.
		assertTrue(activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("trophy_4", false));
	}

	/**
	 * Counts the entries whose isLocked() is false; every adapter item is cast to Trophy.
	 */
	private static int unlocked(ListView list) {
		int count = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (!((Trophy) list.getAdapter().getItem(i)).isLocked())
				count++;
		return count;
	}

	@Test
	public void helpShowsItsTextsAndBackOrMenuReturnsToTheMenuFromEveryScreen() {
		menu();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// Each of the three sampled help texts must appear in exactly one view of the window.
		for (int id : new int[] { R.string.help_text_1, R.string.help_text_4, R.string.help_text_7 }) {
			java.util.ArrayList<View> found = new java.util.ArrayList<View>();
			help.getWindow().getDecorView().findViewsWithText(found, help.getString(id), View.FIND_VIEWS_WITH_TEXT);
			assertEquals(1, found.size());
		}

		Class<?>[] screens = { HelpActivity.class, OptionsActivity.class, HighScoresActivity.class,
				TrophiesActivity.class, GameActivity.class, GameOverActivity.class };
		for (Class<?> screen : screens) {
			for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU }) {
				// Both extras are put on every start so that GameActivity and GameOverActivity
				// find what they read.
				Intent start = new Intent().putExtra("newGame", true).putExtra("score", 0);
				@SuppressWarnings("unchecked")
				Activity activity = Robolectric.buildActivity((Class<Activity>) screen, start).setup().get();
				activity.onKeyUp(key, null);
				Intent intent = next(activity);
				assertEquals(screen.getName(), MenuActivity.class.getName(), intent.getComponent().getClassName());
				// getBooleanExtra defaults to true here, so every screen except GameActivity must
				// send isRunning as false explicitly. For GameActivity the condition is always
				// false, so its value goes unchecked.
				assertFalse(screen.getName(), intent.getBooleanExtra("isRunning", true) && screen != GameActivity.class);
			}
		}
	}
}
