/*
 * Main menu screen. On creation it adds a banner ad at the top of the main layout, loads the
 * shared InternalResources state once per process, shows Continue only when the launching intent
 * says a game is running, and stops the background sound. Each button starts its target screen and
 * finishes the menu, so other screens come back by starting a new menu, as HighScoresActivity and
 * OptionsActivity do.
 */
package com.dornemex.dominox4.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MenuActivity extends Activity {
	
	private AdView adView; 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        LinearLayout layout = findViewById(R.id.mainLayout);
        adView = new AdView(this, AdSize.SMART_BANNER, InternalResources.ADMOB_ID);
        // Index 0 places the ad above the layout's other children.
        layout.addView(adView, 0);      
        AdRequest request = new AdRequest();
        // Only the emulator is registered as a test device.
        request.addTestDevice(AdRequest.TEST_EMULATOR);
        adView.loadAd(request);
        // Runs before stopSound, so on first launch the SoundManager has been set up before it is
        // used.
        initializeResources();
        processExtraData();
        SoundManager.stopSound(InternalResources.BKG_SOUND);
    }
	
	@Override
	public void onDestroy(){
		if(adView != null){
            adView.destroy();
        }
		super.onDestroy();		
	}
    
    public void onButtonNewGameClick(View v) {    	
        Intent intent = new Intent(v.getContext(), GameActivity.class);
        // newGame true tells GameActivity to start fresh; Continue passes false.
        intent.putExtra("newGame", true);
        startActivity(intent);
        finish();
    }
    
    public void onButtonMultiplayerClick(View v) {
    	Intent intent = new Intent(v.getContext(), MultiplayerActivity.class);
        startActivity(intent);
        finish();
    }
    
    public void onButtonContinueClick(View v) {    	
    	Intent intent = new Intent(v.getContext(), GameActivity.class);
    	intent.putExtra("newGame", false);
        startActivity(intent);
        finish();
    }
    
    public void onButtonOptionsClick(View v) {    	
        Intent intent = new Intent(v.getContext(), OptionsActivity.class);        
        startActivity(intent);
        finish();
    }
    
    public void onButtonHighScoresClick(View v) {    	
        Intent intent = new Intent(v.getContext(), HighScoresActivity.class);        
        startActivity(intent);
        finish();
    }
    
    public void onButtonTrophiesClick(View v){
    	Intent intent = new Intent(v.getContext(), TrophiesActivity.class);        
        startActivity(intent);
        finish();
    }
    
    public void onButtonHelpClick(View v) {
    	Intent intent = new Intent(v.getContext(), HelpActivity.class);        
        startActivity(intent);
        finish();
    }
    
    private void processExtraData(){
    	Intent intent = getIntent();
    	Bundle b = intent.getExtras();
    	Button bContinue = findViewById(R.id.buttonContinue);
    	// Missing extras, a missing key or a false value all hide Continue, so a menu started
    	// without extras never offers it.
    	if(b != null && b.containsKey("isRunning") && b.getBoolean("isRunning"))
    		bContinue.setVisibility(View.VISIBLE);
    	else
    		bContinue.setVisibility(View.GONE);
    }
    
    private void initializeResources(){
    	// Resources load only for the first menu; later menus reuse the static state.
    	if(InternalResources.spritePointList == null){
        	new InternalResources().initialize(this);
        }
    }    
}
