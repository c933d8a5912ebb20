/*
 * Shows the three stored best scores, one per difficulty, which are read from the shared
 * preferences under keys highScore0 to highScore2 when the screen is created, and lets the player
 * wipe them after a yes/no dialog. Clearing writes zeros both to those keys and to the in-memory
 * fields, then redraws the labels, so storage and screen stay in step. Back or menu replaces this
 * screen with a new menu. The sign-in button and the sign-in callbacks from the base game activity
 * switch which of the sign-in and sign-out bars is visible, and the leaderboard button opens the
 * games client's leaderboard list.
 */
package com.dornemex.dominox4.demo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.dominox4.demo.gameservices.BaseGameActivity;

public class HighScoresActivity extends BaseGameActivity implements View.OnClickListener{
	/**
	 * Cached copies of the stored scores for levels 0, 1 and 2. setHighScores only reads these, so
	 * any change must update them before calling it.
	 */
	int highScoreEasy;
	int highScoreNormal;
	int highScoreHard;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscores);
		enableDebugLog(true, "High Scores");
		findViewById(R.id.button_sign_in).setOnClickListener(this);       
        SharedPreferences preferences = getSharedPreferences(InternalResources.PREFS_NAME, Context.MODE_PRIVATE);
        // Missing keys default to 0, so a fresh install shows zeros.
        highScoreEasy = preferences.getInt("highScore0", 0);
		highScoreNormal = preferences.getInt("highScore1", 0);
		highScoreHard = preferences.getInt("highScore2", 0);
		setHighScores();
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		// Returns true for every key-up, so none reaches default handling; only these two keys
		// leave the screen.
		if(keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
			showMenu();	       
		return true;
	}
	
	private void setHighScores(){
		TextView v = findViewById(R.id.textViewHighScoreEasy);
		v.setText(Integer.valueOf(highScoreEasy).toString());
		v = findViewById(R.id.textViewHighScoreNormal);
		v.setText(Integer.valueOf(highScoreNormal).toString());
		v = findViewById(R.id.textViewHighScoreHard);
		v.setText(Integer.valueOf(highScoreHard).toString());
	}
	
	private void showConfirmDialog() {
		  AlertDialog.Builder dialog = new AlertDialog.Builder(this)
		          .setMessage(R.string.confirm_delete_high_scores)
		          .setPositiveButton(R.string.option_yes,
		              new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {		                   
		                   SharedPreferences preferences = getSharedPreferences(InternalResources.PREFS_NAME, Context.MODE_PRIVATE);
		                   SharedPreferences.Editor editor = preferences.edit();
		                   editor.putInt("highScore0", 0);
		                   editor.putInt("highScore1", 0);
		                   editor.putInt("highScore2", 0);
		                   // commit writes synchronously before the fields are reset, so a screen
		                   // opened right after reads the zeros.
		                   editor.commit();
		                   
		                   HighScoresActivity.this.highScoreEasy = 0;
		                   HighScoresActivity.this.highScoreNormal = 0;
		                   HighScoresActivity.this.highScoreHard = 0;
		                   setHighScores();
		                 }
		              })
		          .setNegativeButton(R.string.option_no,
				              new DialogInterface.OnClickListener() {
				                // Choosing no just closes the dialog.
				                public void onClick(DialogInterface dialog, int id) {				                  
				                 }
				              });
		  dialog.show();
		}
	

	public void onButtonResetHighScoresClick(View v){
        this.showConfirmDialog();
     }
    
    public void onButtonOnlineLeaderboards(View v) {    	
    	// Opens the games client's list of all leaderboards as a child activity.
    	startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), 0);
    }	
	
	private void showMenu(){
	       Intent intent = new Intent(getBaseContext(), MenuActivity.class);
	      	// isRunning false keeps the menu's Continue button hidden.
	      	intent.putExtra("isRunning", false);
	        startActivity(intent);
	        // Finishing means back from the menu does not return to this screen.
	        finish();
	}
	
	private void showSignInBar() {
	    findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
	    findViewById(R.id.sign_out_bar).setVisibility(View.GONE);
	}

	private void showSignOutBar() {
	    findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
	    findViewById(R.id.sign_out_bar).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The sign-in button is the only view given this listener, so any click here starts
		// sign-in.
		beginUserInitiatedSignIn();
	}

	@Override
	public void onSignInFailed() {
	    showSignInBar();
	}

	@Override
	public void onSignInSucceeded() {
	    showSignOutBar();
	}
}
