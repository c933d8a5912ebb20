/*
 * Plays short sound effects through one shared SoundPool held in static fields, so every method
 * works on the same pool however it is reached. initSounds must run first, because it creates the
 * pool, both maps and the AudioManager that the other methods use. addSound or loadSounds then map
 * game sound indices to loaded pool IDs. playSound plays one of those IDs and remembers its
 * stream, so stopSound can stop it later.
 */
package com.dornemex.dominox4.demo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundManager {

	private static SoundManager	instance;   
	private static SoundPool soundPool;   
	private static SparseIntArray soundPoolMap;   
	private static SparseIntArray playMap;
	private static AudioManager audioManager;
	private static Context context;
	
	private SoundManager(){}

	/**
	 * Returns a lazily created singleton, but every other member is static, so sound state does
	 * not depend on this object.
	 */
	public static synchronized SoundManager getInstance() {
		if (instance == null) 
			instance = new SoundManager();   
		return instance;   
	}

	public static void initSounds(Context theContext) {
		// The application context is kept so the static field does not hold an activity.
		context = theContext.getApplicationContext();
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);   
		soundPoolMap = new SparseIntArray();
		playMap = new SparseIntArray();
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE); 
	}

	public static void addSound(int index, int soundID) {
		// Priority 1 is passed to load; the map value is the pool's sound ID, not the raw resource
		// ID.
		soundPoolMap.put(index, soundPool.load(context, soundID, 1));
	}

	public static void loadSounds() {
		soundPoolMap.put(InternalResources.BKG_SOUND, soundPool.load(context, R.raw.bkg_sound, 1));
		// END_SOUND is not loaded. playSound ignores any index that is not loaded.
		soundPoolMap.put(InternalResources.POINTS_SOUND, soundPool.load(context, R.raw.points, 1));
		soundPoolMap.put(InternalResources.ROTATE_SOUND, soundPool.load(context, R.raw.rotate, 1));
	}

	public static void playSound(int index, boolean loop) {
		if (soundPoolMap.indexOfKey(index) >= 0){

			// Volume is scaled to the music stream's current level, so 5 of a maximum of 15 gives
			// left and right 0.33.
			float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			
			// A loop of -1 repeats until stopped and 0 plays once. Replaying an index overwrites
			// its stream ID, so stopSound reaches only the latest stream.
			playMap.put(index, soundPool.play(soundPoolMap.get(index), streamVolume, streamVolume, 1, loop? -1: 0, 1f));
		}
	}

	public static void stopSound(int index) {
		// The null check lets this be called before initSounds; an index that never played is
		// ignored.
		if (playMap != null && playMap.indexOfKey(index) >= 0)
			soundPool.stop(playMap.get(index));
	}


}
