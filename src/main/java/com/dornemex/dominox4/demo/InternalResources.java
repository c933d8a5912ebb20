/*
 * Holds the game's process-wide state in static fields: settings, decoded bitmaps, board
 * dimensions, sound ids, sprites and score counters. An instance is only needed to call
 * initialize, which reads the preferences, loads sounds and images, then sizes the grid from the
 * display and may rescale every bitmap. After that the activities and pieces read the statics
 * directly. getImages and savePreferences are static and are called again later from the options
 * screen to reload piece images and persist settings.
 */
package com.dornemex.dominox4.demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InternalResources {
	
	protected static int score;
	protected static double time;
	protected static final String ADMOB_ID = "YOUR_ADMOB_PUBLISHER_ID";
	protected static Bitmap background;
	protected static Bitmap removeImage;
	protected static Bitmap buttonBkg;
	protected static Bitmap[] images;
	protected static final float SPEED = 10;
	/**
	 * 300 / 10 gives 30 update ticks that a piece marked for removal waits in Piece.update.
	 */
	protected static final float REMOVE_SPEED = 300 / SPEED;
	protected static final long FPS = 30;
	/**
	 * Set by initialize; before it runs they are 0, and Piece.onDraw divides by COLUMNS.
	 */
	protected static int COLUMNS;
	protected static int ROWS;
	protected static final int DOUBLE_CLICK_TIME = 250;
	protected static int SPACE_FROM_SCREEN = 0;
	protected static List<Piece> removeList;
	protected static Random random = new Random();
	protected static final int BKG_SOUND = 0;
	protected static final int END_SOUND = 1;
	protected static final int POINTS_SOUND = 2;
	protected static final int ROTATE_SOUND = 3;
	protected static final String PREFS_NAME = "Preferences";
	protected static boolean music;
	protected static boolean soundEffects;
	protected static int level;
	protected static Bitmap timeBkg;
	protected static Bitmap timeFgn;
	protected static SpriteTime spriteTime;
	protected static SpriteScore spriteScore;
	protected static List<SpritePoints> spritePointList;
	protected static int pieceType;
	protected static final int PIECE_TYPE_DOTS = 0;
	protected static final int PIECE_TYPE_COLORED_DOTS = 1;
	protected static double scaleFactor;
	protected static Piece[] pieces;
	protected static int combox4;
	protected static int combox2;
	protected static int TEXT_SIZE;	
	
	protected void initialize(Activity a){
		// -1 for both makes initialize derive rows and columns from the screen.
		initialize(a, -1, -1);
	}
	
	protected void initialize(Activity a, int rows, int columns){
	    SharedPreferences preferences = a.getSharedPreferences(InternalResources.PREFS_NAME, Context.MODE_PRIVATE);
	    music = preferences.getBoolean("music", true);
	    soundEffects = preferences.getBoolean("soundEffects", true);
	    level = preferences.getInt("level", 1);
	    // On first run, level defaults to 1 and the piece style defaults to colored dots.
	    pieceType = preferences.getInt("imageType", InternalResources.PIECE_TYPE_COLORED_DOTS);
	    
	    // Reset so that getImages, called below, does not scale the freshly decoded images; only
	    // scaleImages sets a nonzero value.
	    scaleFactor = 0;
	    
	    DisplayMetrics metrics = new DisplayMetrics();
	    a.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    int mScreenHeight = metrics.heightPixels;
	    int mScreenWidth = metrics.widthPixels;
	    int mScreenDensity = metrics.densityDpi;
	    
	    // Text size steps with density: e.g. 240 dpi gives 26 and 480 dpi gives 32.
	    if(mScreenDensity < 150)
	    	TEXT_SIZE = 12;
	    else if(mScreenDensity < 200)
	    	TEXT_SIZE = 18;
	    else if(mScreenDensity < 300)
	    	TEXT_SIZE = 26;
	    else TEXT_SIZE = 32;
	    
	    SoundManager.getInstance();
	    SoundManager.initSounds(a);
	    SoundManager.loadSounds();

	    background = BitmapFactory.decodeResource(a.getResources(), R.drawable.piece_bkg);
	    removeImage = BitmapFactory.decodeResource(a.getResources(), R.drawable.piece_remove);
	    buttonBkg = BitmapFactory.decodeResource(a.getResources(),R.drawable.button_bkg);
	    timeBkg = BitmapFactory.decodeResource(a.getResources(),R.drawable.time_bkg);
	    timeFgn = BitmapFactory.decodeResource(a.getResources(),R.drawable.time_fgn);
	    getImages(a);
	    
	    // Each cell is the piece background plus a 4 px gap; e.g. a 480 px width and an 84 px
	    // background give 480 / 88 = 5, capped at 5.
	    if(columns < 0){ //Cambiar en caso se cambie el number of columns
	    	COLUMNS = Math.min(5, (int)Math.floor(mScreenWidth / (background.getWidth() + 4)));
	    }else
	    	COLUMNS = columns;
	    	    
	    // Half the leftover width becomes the margin that centres the grid; with the numbers
	    // above, (480 - 5 * 88) / 2 = 20.
	    SPACE_FROM_SCREEN = (mScreenWidth - COLUMNS * (background.getWidth() + 4)) / 2;
	    	    
	    // Rows fill the height left after the time bar and a margin at top and bottom, capped at
	    // 7.
	    if(rows < 0)
	    	ROWS = Math.min(7, (int)Math.floor((mScreenHeight - timeBkg.getHeight() - SPACE_FROM_SCREEN * 2) / (background.getHeight() + 4)));
	    else
	    	ROWS = rows;
	    
	    // The margin grows to the vertical centring offset when that is larger than the horizontal
	    // margin.
	    SPACE_FROM_SCREEN = Math.max(SPACE_FROM_SCREEN, (mScreenHeight - timeBkg.getHeight() - SPACE_FROM_SCREEN * 2 - ROWS * (background.getWidth() + 4)) / 2);
		    	    
	    // A margin over 40 px triggers a rescale of every bitmap; columns are then recomputed from
	    // the scaled size, and the text size is multiplied by the same factor.
	    if(SPACE_FROM_SCREEN > 40){
	    	scaleImages(mScreenHeight, mScreenWidth, mScreenDensity);	    	
	    	if(columns < 0 ){
	    		COLUMNS = Math.min(5, (int)Math.floor(mScreenWidth / (background.getWidth() + 4)));
	    	}
	    	TEXT_SIZE *= scaleFactor;
	    }
	    	 	    	
	    // Rows are recomputed after any scaling, with 10 px of extra slack, so that they match the
	    // final bitmap size.
	    if(rows < 0)// cambiar en caso se cambie el numero de filas
	    	ROWS = Math.min(7, (int)Math.floor((mScreenHeight - timeBkg.getHeight() - SPACE_FROM_SCREEN * 2 - 10)/ (background.getHeight() + 4)));
	    
	    // The time sprite gets an x that leaves the margin at the right edge, and the score sprite
	    // is built from its height and y.
	    spriteTime = new SpriteTime(timeBkg, timeFgn, mScreenWidth - timeBkg.getWidth() - SPACE_FROM_SCREEN, SPACE_FROM_SCREEN);
	    spriteScore = new SpriteScore(spriteTime.height, SPACE_FROM_SCREEN, spriteTime.y); 
	    // This list doubles as the loaded flag: MenuActivity calls initialize only while it is
	    // null.
	    spritePointList = new ArrayList<SpritePoints>();  
	}
	
	private static void scaleImages(int mScreenHeight, int mScreenWidth, int mScreenDensity){	    	
    	// Fits the grid to the width less a quarter margin; e.g. width 480, margin 60 and 5 cells
    	// of 88 px give (480 - 30) / 440 ≈ 1.02.
    	scaleFactor = ((double)(mScreenWidth - SPACE_FROM_SCREEN/2)/ (COLUMNS * (background.getWidth() + 4)));
    	// The margin is divided by the factor and halved to suit the rescaled grid.
    	SPACE_FROM_SCREEN =(int)(SPACE_FROM_SCREEN / scaleFactor / 2);
    	background = scaleImage(background, scaleFactor);
    	removeImage = scaleImage(removeImage, scaleFactor);
    	buttonBkg = scaleImage(buttonBkg, scaleFactor);
    	timeBkg = scaleImage(timeBkg, scaleFactor);
    	timeFgn	= scaleImage(timeFgn, scaleFactor);
    	for(int i = 0; i < images.length; i++)
    		images[i] = scaleImage(images[i], scaleFactor);
	}
	
	/**
	 * Target sizes are truncated to whole pixels, and filtering is on.
	 */
	private static Bitmap scaleImage(Bitmap image, double scale){
			return  Bitmap.createScaledBitmap(image, 
					 (int)(image.getWidth() *  scale), 
					 (int)(image.getHeight() * scale), 
					 true);
	}
	
	protected static void getImages(Activity a){		
        // Each style has four strips in up, right, down, left order, matching the index order of a
        // Piece's values; any other pieceType leaves images unchanged.
        if(InternalResources.pieceType == InternalResources.PIECE_TYPE_DOTS){
        	images = new Bitmap[]{
        		    BitmapFactory.decodeResource(a.getResources(), R.drawable.dots_up),
        			BitmapFactory.decodeResource(a.getResources(), R.drawable.dots_right),
        			BitmapFactory.decodeResource(a.getResources(), R.drawable.dots_down),
        			BitmapFactory.decodeResource(a.getResources(), R.drawable.dots_left)
        	};        	
        }else if(InternalResources.pieceType == InternalResources.PIECE_TYPE_COLORED_DOTS){
        	images = new Bitmap[]{
        		    BitmapFactory.decodeResource(a.getResources(), R.drawable.colored_dots_up),
        			BitmapFactory.decodeResource(a.getResources(), R.drawable.colored_dots_right),
        			BitmapFactory.decodeResource(a.getResources(), R.drawable.colored_dots_down),
        			BitmapFactory.decodeResource(a.getResources(), R.drawable.colored_dots_left)
        	};
        }
        // When called after initialize has scaled, e.g. from the options screen, the same factor
        // is applied so that new images match the other bitmaps.
        if(scaleFactor > 0)
    		for(int i = 0; i < images.length; i++)
    			images[i] = scaleImage(images[i], scaleFactor);
	}
	
	protected static void savePreferences(Activity a){
        SharedPreferences preferences = a.getSharedPreferences(InternalResources.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("music", InternalResources.music);
        editor.putBoolean("soundEffects", InternalResources.soundEffects);
        editor.putInt("level", InternalResources.level);
        editor.putInt("imageType", InternalResources.pieceType);
        editor.commit(); 
   }
}
