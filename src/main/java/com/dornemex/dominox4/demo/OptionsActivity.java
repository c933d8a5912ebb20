/*
 * Settings screen that edits the static settings in InternalResources directly. On creation each
 * button label is built from the current values. Each click toggles or cycles one value, refreshes
 * that label and writes all four settings to the shared preferences at once. Back or menu returns
 * to a new menu screen.
 */
package com.dornemex.dominox4.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class OptionsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.options);
        renameMusicButton();
        renameSoundEffectsButton();
        renameLevelButton();
        renamePieceTypeButton();
    }
   
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
		// Every key-up is consumed; only these two keys leave the screen.
		if(keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
			showMenu();         
        return true;
    }
    
	private void renameLevelButton(){
		Button b = findViewById(R.id.buttonLevel);
	    // Only levels 0 to 2 get a label; any other value leaves the text the layout gave the
	    // button.
	    if(InternalResources.level == 0){
	    	b.setText(getString(R.string.options_level) + " " + getString(R.string.options_easy));
	    }
	    else if(InternalResources.level == 1){ 
	    	b.setText(getString(R.string.options_level) + " " + getString(R.string.options_normal));	    	
	    }
	    else if(InternalResources.level == 2){
	    	b.setText(getString(R.string.options_level) + " " + getString(R.string.options_hard));
	    }
	}
	
	private void renameSoundEffectsButton(){
		Button b = findViewById(R.id.buttonSoundEffects);
		if(InternalResources.soundEffects)
	    	b.setText(getString(R.string.options_soundEffects) + " " + getString(R.string.options_on));
	    else 
	    	b.setText(getString(R.string.options_soundEffects) + " " + getString(R.string.options_off));
	}
	
	private void renamePieceTypeButton(){
		Button b = findViewById(R.id.buttonPieceType);
	    // Any type other than plain dots is labelled colored.
	    if(InternalResources.pieceType == InternalResources.PIECE_TYPE_DOTS)
	    	b.setText(getString(R.string.options_pieceType) + " " + getString(R.string.options_black));
	    else
	    	b.setText(getString(R.string.options_pieceType) + " " + getString(R.string.options_colored));
	}
	
	private void renameMusicButton(){
	    Button b = findViewById(R.id.buttonMusic);	
		if(InternalResources.music)
	    	b.setText(getString(R.string.options_music) + " " + getString(R.string.options_on));
	    else 
	    	b.setText(getString(R.string.options_music) + " " + getString(R.string.options_off));
	}
    
    public void onButtonMusicClick(View v) {
    	InternalResources.music = !InternalResources.music;
    	renameMusicButton();
        InternalResources.savePreferences(this);
    }
    
    public void onButtonSoundEffectsClick(View v) {
    	InternalResources.soundEffects = !InternalResources.soundEffects;
    	renameSoundEffectsButton();
        InternalResources.savePreferences(this);
    }
    
    public void onButtonLevelClick(View v) {
    	// Cycles 0, 1, 2 and back to 0; e.g. level 2 becomes (2 + 1) % 3 = 0.
    	InternalResources.level = (InternalResources.level + 1) % 3;
        renameLevelButton();
        InternalResources.savePreferences(this);
    }
    
    public void onButtonPieceTypeClick(View v) {
    	// Alternates between the two piece styles, 0 and 1.
    	InternalResources.pieceType = (InternalResources.pieceType + 1) % 2;
    	renamePieceTypeButton();
    	// Reloads InternalResources.images for the new style, scaled like the rest, before saving.
    	InternalResources.getImages(this);
        InternalResources.savePreferences(this);
    }
    
    
    protected void showMenu(){
        Intent intent = new Intent(getBaseContext(), MenuActivity.class);
       	// isRunning false keeps the menu's Continue button hidden.
       	intent.putExtra("isRunning", false);
        startActivity(intent);
        finish();
   }
}
