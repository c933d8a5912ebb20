/*
 * Ends a round by showing the score from the "score" extra, the stored high score for the current
 * level, any unlocked trophies and a banner ad. A higher score is saved under a per-level key in
 * the "Preferences" store. Sign-in goes through BaseGameActivity: failure shows the sign-in bar,
 * and success shows the sign-out bar and submits the score to the leaderboard chosen by level. The
 * buttons start a new game, share the score or open the leaderboard, and the menu and back keys
 * lead to MenuActivity.
 */
package com.dornemex.dominox4.demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dornemex.dominox4.demo.gameservices.BaseGameActivity;

import java.util.ArrayList;

public class GameOverActivity extends BaseGameActivity implements View.OnClickListener{

	// Your ad unit id. Replace with your actual ad unit id.
	  private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	  private AdView adView;
	  /**
	   * This stays null unless the extra holds a score. The share text and the leaderboard upload
	   * both read it.
	   */
	  Integer score;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		LinearLayout layout = findViewById(R.id.mainLayout);
		   
		adView = new AdView(this, AdSize.SMART_BANNER, MY_AD_UNIT_ID);
		// The banner is inserted at position 0, ahead of the layout's other children.
		layout.addView(adView, 0);
		
		AdRequest adRequest = new AdRequest();
		  // Emulator requests are marked as test requests.
		  adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		  adView.loadAd(adRequest);
		enableDebugLog(true, "Game Over");
		findViewById(R.id.button_sign_in).setOnClickListener(this);
		processExtraData();
	}		

		
	 @Override	 
	 public void onDestroy() {
	  if (adView != null) {
	   adView.destroy();
	  }
	  super.onDestroy();
	 }

	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	  switch (keyCode) {
	   case KeyEvent.KEYCODE_MENU:
		   showMenu();
		   break;
	   case KeyEvent.KEYCODE_BACK:
		   showMenu();
		   break;
	  }
	  return true;
	 }
	 
	 /**
	  * The default back handling is replaced with nothing, leaving the KEYCODE_BACK branch of
	  * onKeyUp to open the menu.
	  */
	 @Override
	 public void onBackPressed() {
	 }

	 public void onButtonNewGameClick(View view) {

			Intent intent = new Intent(view.getContext(), GameActivity.class);
			// A true newGame extra makes GameActivity reset the timer, score and board.
			intent.putExtra("newGame", true);
			startActivity(intent);
			finish();

		}
		
		public void onButtonShareClick(View view) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "I just got " + score + " points playing Domino x4!";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			String shareSub = "Check out my Domino x4 score!";
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
			sharingIntent.putExtra(Intent.EXTRA_TITLE, "Domino x4");
			startActivity(Intent.createChooser(sharingIntent, "Share your score"));
		}
		
		public void onButtonOnlineLeaderboards(View view) {
			// Opens the leaderboard for the current level, using request code 0.
			startActivityForResult(
					getGamesClient().getLeaderboardIntent(getLeaderboardId()), 0);

		}

		private void processExtraData() {

			Intent intent = getIntent();
			Bundle b = intent.getExtras();

			if (b.containsKey("score")) {

				score = b.getInt("score");

				TextView textViewScore = findViewById(R.id.textViewScore);
				textViewScore.setText(score.toString());
				
				SharedPreferences preferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);

				// The level defaults to 1 when none is stored. The high-score key adds the level,
				// so level 2 reads "highScore2".
				int level = preferences.getInt("level", 1);

				// High scores are stored per difficulty level
				int highScore = preferences.getInt("highScore" + level, 0);

				TextView textViewHighScore = findViewById(R.id.textViewHighScore);
				
				// Only a strictly higher score counts as new, so tying the record shows an empty
				// line.
				if (score > highScore) {
					
					textViewHighScore.setText(getString(R.string.new_high_score));

					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("highScore" + level, score);
					// commit writes the preferences synchronously before continuing.
					editor.commit();
				} else {
					textViewHighScore.setText("");
				}
				
				ArrayList<Trophy> trophies = Trophy.getUnlockedTrophies(this);
				
				TextView textViewTrophies = findViewById(R.id.textViewTrophies);
				TextView textViewUnlockedTrophies = findViewById(R.id.textViewUnlockedTrophies);
				
				if (trophies.size() > 0) {
					
					textViewTrophies.setText(getString(R.string.unlocked_trophies));
					
					StringBuilder stringBuilder = new StringBuilder();
					
					// Each unlocked trophy becomes one "- name" line.
					for (Trophy trophy : trophies) {
						stringBuilder.append("- ");
						stringBuilder.append(trophy.getName());
						stringBuilder.append("\n");
					}
					
					textViewUnlockedTrophies.setText(stringBuilder.toString());
				} else {
					textViewTrophies.setText("");
					textViewUnlockedTrophies.setText("");
				}
			}
		}
		
		protected void showMenu() {
			Intent intent = new Intent(getBaseContext(), MenuActivity.class);
			intent.putExtra("isRunning", false);
			startActivity(intent);
			finish();
		}
		
		private void uploadScore(){
			getGamesClient().submitScore(getLeaderboardId(), score);
		}
		
		private String getLeaderboardId(){
			SharedPreferences preferences = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
			
			int level = preferences.getInt("level", 1);
			String leaderboardId=null;
			// Level 0 maps to the easy board and 1 to normal. Any other level maps to hard, and
			// the default of 1 gives normal.
			switch (level) {
			case 0:
				leaderboardId = getString(R.string.leaderboard_easy_id);
				break;
			case 1:
				leaderboardId = getString(R.string.leaderboard_normal_id);
				break;
			default:
				leaderboardId = getString(R.string.leaderboard_hard_id);
				break;

			}
			
			return leaderboardId;
		}
		

		private void showSignInBar() {
			findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
			findViewById(R.id.sign_out_bar).setVisibility(View.GONE);
		}

		private void showSignOutBar() {
			findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
			findViewById(R.id.sign_out_bar).setVisibility(View.VISIBLE);
		}

		public void onClick(View v) {

				 // The only view registered with this listener is the sign-in button.
				 beginUserInitiatedSignIn();
		}

		public void onSignInFailed() {
			showSignInBar();
		}

		public void onSignInSucceeded() {
			showSignOutBar();
			// The score is submitted only after a successful sign-in.
			uploadScore();
		}


}
