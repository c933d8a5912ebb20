/*
 * Shows every trophy in a list backed by Trophy's shared list and returns to MenuActivity on the
 * menu or back key. The reset button handler opens a yes/no dialog. Confirming relocks all
 * trophies and installs a fresh adapter, so the rows re-read each trophy's locked state.
 */
package com.dornemex.dominox4.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

public class TrophiesActivity extends Activity {
	
	ListView listTrophies;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trophies);
		
		listTrophies = findViewById(R.id.listTrophies);
		
		setTrophies();
	}
	
	@Override
	  public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Every key-up is consumed by returning true. Only menu and back act, replacing this
	    // activity with the menu.
	    if(keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
	        showMenu();
	    }
	    return true;
	  }
	
	private void setTrophies(){
		listTrophies.setAdapter(new TrophyAdapter(getBaseContext(),Trophy.getAllTrophies(TrophiesActivity.this)));
	}
	
	private void showConfirmDialog(){
		new AlertDialog.Builder(TrophiesActivity.this)
	    .setMessage(R.string.confirm_delete_trophies)
	    .setPositiveButton(R.string.option_yes,  
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Trophy.deleteAll(TrophiesActivity.this);
					// A new adapter makes the list redraw with the relocked state.
					setTrophies();
				}
			})
		.setNegativeButton(R.string.option_no,
			new DialogInterface.OnClickListener() {
				// Choosing no only closes the dialog.
				public void onClick(DialogInterface dialog, int id) {
				}
			}).show();
	}
	
	public void onButtonResetTrophiesClick(View view) {
		showConfirmDialog();
	}
	
	private void showMenu() {
	    Intent i=new Intent(getBaseContext(), MenuActivity.class);
	    i.putExtra("isRunning", false);
	    startActivity(i);
	    // Finishing here stops back from returning to this screen.
	    finish();
	  }

}
