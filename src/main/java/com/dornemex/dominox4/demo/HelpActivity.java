/*
 * Shows the help layout. The menu and back keys open MenuActivity with isRunning set to false and
 * then close this screen.
 */
package com.dornemex.dominox4.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class HelpActivity extends Activity {

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        
        
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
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
		   // Returning true consumes every key-up, including keys that neither case handles.
		   return true;
	}
	
	private void showMenu(){
	
		Intent intent = new Intent(getBaseContext(), MenuActivity.class);
		intent.putExtra("isRunning", false);
		startActivity(intent);
		// Finishing here means going back from the menu does not return to this help screen.
		finish();	
	
	}
 }
