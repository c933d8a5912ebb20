/*
 * Renders each Trophy as an inflated trophy_item row showing its name and description. Locked
 * trophies get the locked image and unlocked ones get green description text. Every row reports
 * itself disabled, so the list shows trophies without reacting to taps.
 */
package com.dornemex.dominox4.demo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TrophyAdapter extends ArrayAdapter<Trophy> {
	  private final Context context;
	  private final ArrayList<Trophy> trophies;

	  public TrophyAdapter(Context context, ArrayList<Trophy> trophies) {
	    super(context, R.layout.trophy_item, trophies);
	    this.context = context;
	    this.trophies = trophies;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    // Each call inflates a fresh row, so the locked image and green colour set below never
	    // carry over from one trophy's row to another.
	    View rowView = inflater.inflate(R.layout.trophy_item, null);
	    
	    Trophy t = trophies.get(position);
	    
	    ImageView trophy_image = rowView.findViewById(R.id.trophy_image);
	    TextView trophy_Name = rowView.findViewById(R.id.trophy_Name);
	    TextView trophy_description = rowView.findViewById(R.id.trophy_description);
	    
	    
	    trophy_Name.setText(t.getName());
	    trophy_description.setText(t.getDescription());
	    
	    if(t.isLocked()){
	    	trophy_image.setImageResource(R.drawable.trophy_locked);
	    }
	    else{
	    	// Unlocked rows keep the layout's default image and only change the description
	    	// colour.
	    	trophy_description.setTextColor(Color.GREEN);
	    }
	
	    return rowView;
	  }
	  
	  @Override
	  public boolean isEnabled(int position)
	  {
	    // Together with areAllItemsEnabled, this makes rows unselectable and hides tap
	    // highlighting.
	    return false;
	  }

	  @Override
	    public boolean areAllItemsEnabled()
	    {
	        return false;
	    }
}
