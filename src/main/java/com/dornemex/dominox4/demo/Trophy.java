/*
 * Models achievements whose locked flag is stored in the "Preferences" shared preferences under
 * "trophy_" plus the id. getAllTrophies builds the list once from the trophy_names and
 * trophy_descriptions string arrays, with each id equal to its array index, and caches it
 * statically. deleteAll and getUnlockedTrophies both work on that cached list. getUnlockedTrophies
 * tests each still-locked trophy against the InternalResources score, level and combo counters. It
 * unlocks and saves those that pass and returns only the newly unlocked ones.
 */
package com.dornemex.dominox4.demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class Trophy {

	private int id;
	private String name;
	private String description;
	private boolean locked;
	
	/**
	 * Built once per process and shared. Later calls ignore the activity they pass, and each
	 * Trophy keeps only the application context of the activity it was created with.
	 */
	private static ArrayList<Trophy> trophies; 
	private Context context;
	
	public Trophy(int id, String name, String description, Activity activity) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.context = activity.getApplicationContext();
		SharedPreferences settings = activity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		// A missing key reads as true, so a trophy never saved starts locked.
		this.locked = settings.getBoolean("trophy_"+id,true);	
	}
	
	public int getId(){
		return id;
	}
	
	public String getName(){
		return name;
	}
	
	public String getDescription(){
		return description;
	}
	
	public boolean isLocked(){
		return locked;
	}
	
	public void setLocked(boolean locked){
		this.locked = locked;
		SharedPreferences settings = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("trophy_"+id, this.locked);
		// commit writes synchronously, so the flag is stored before this returns.
		editor.commit();
	}
	
	public static ArrayList<Trophy> getAllTrophies(Activity activity){
		// Only the first call reads resources. The descriptions array must be at least as long as
		// names, or indexing throws.
		if(trophies == null){
			trophies = new ArrayList<Trophy>();
			
			String[] names = activity.getResources().getStringArray(R.array.trophy_names);
			String[] descriptions = activity.getResources().getStringArray(R.array.trophy_descriptions);
			
			for (int i = 0; i< names.length; i++){
				trophies.add(new Trophy(i, names[i], descriptions[i],activity));
			}
		}
		return trophies;
	}
	
	public static void deleteAll(Activity activity){
		ArrayList<Trophy> list = Trophy.getAllTrophies(activity);
		for (Trophy trophy : list){
			// Skips trophies that are already locked, avoiding needless preference writes.
			if(!trophy.isLocked())
				trophy.setLocked(true);
		}
	}
	
	//Retorna la lista de los nuevos trofeos conseguidos
	public static ArrayList<Trophy> getUnlockedTrophies(Activity activity){
		
		ArrayList<Trophy> unloked = new ArrayList<Trophy>();
		
		ArrayList<Trophy> list = Trophy.getAllTrophies(activity);
		for (Trophy trophy : list){
			// Unlocked trophies are skipped, so a trophy is reported only when it goes from locked
			// to unlocked.
			if(trophy.isLocked()){
				boolean unlockIt = false;
				switch(trophy.getId()){
					case 0:
						// Ids 0 to 11 pair a score threshold of 300, 1000, 2000 or 3000 with level
						// 0, 1 or 2. For example, score 1200 on level 1 unlocks ids 1 and 4.
						unlockIt = (InternalResources.score >= 300 && InternalResources.level==0);
						break;
					case 1:
						unlockIt = (InternalResources.score >= 300 && InternalResources.level==1);
						break;
					case 2:
						unlockIt = (InternalResources.score >= 300 && InternalResources.level==2);
						break;
					case 3:
						unlockIt = (InternalResources.score >= 1000 && InternalResources.level==0);
						break;
					case 4:
						unlockIt = (InternalResources.score >= 1000 && InternalResources.level==1);
						break;
					case 5:
						unlockIt = (InternalResources.score >= 1000 && InternalResources.level==2);
						break;
					case 6:
						unlockIt = (InternalResources.score >= 2000 && InternalResources.level==0);
						break;
					case 7:
						unlockIt = (InternalResources.score >= 2000 && InternalResources.level==1);
						break;
					case 8:
						unlockIt = (InternalResources.score >= 2000 && InternalResources.level==2);
						break;
					case 9:
						unlockIt = (InternalResources.score >= 3000 && InternalResources.level==0);
						break;
					case 10:
						unlockIt = (InternalResources.score >= 3000 && InternalResources.level==1);
						break;
					case 11:
						unlockIt = (InternalResources.score >= 3000 && InternalResources.level==2);
						break;
					case 12:
						// Ids 12 to 17 need combox2 or combox4 counts of 1, 5 or 10. Ids outside 0
						// to 17 never unlock, because unlockIt stays false.
						unlockIt = (InternalResources.combox2 >= 1);
						break;
					case 13:
						unlockIt = (InternalResources.combox4 >= 1);
						break;
					case 14:
						unlockIt = (InternalResources.combox2 >= 5);
						break;
					case 15:
						unlockIt = (InternalResources.combox4 >= 5);
						break;
					case 16:
						unlockIt = (InternalResources.combox2 >= 10);
						break;
					case 17:
						unlockIt = (InternalResources.combox4 >= 10);
						break;
				}
				if(unlockIt){
					trophy.setLocked(false);
					unloked.add(trophy);
				}
			}
		}
		
		
		return unloked;
	}
	
}
