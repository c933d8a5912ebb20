/*
 * A sprite button that draws a centred text label over its background bitmap. A click returns the
 * hosting game screen to the menu.
 */
package com.dornemex.dominox4.demo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class SpriteButton extends Sprite {
	
	float xText;
	float yText;
	Paint paint;
	String text;
	
	 public SpriteButton(Bitmap bmp, String text, int x, int y) {
		super(bmp, x, y);  
		
		this.text = text;
		
		paint = new Paint();
        paint.setColor(Color.rgb(0, 0, 0));
        paint.setTextSize(InternalResources.TEXT_SIZE);
        
        // Centres the label horizontally: a 200-pixel button with 80-pixel text gives xText 60.
        // The baseline sits half the text size below the middle.
        xText = (width - paint.measureText(text))/2;
        yText = height/2 + InternalResources.TEXT_SIZE/2;
	}

	@Override
    protected void onDraw(Canvas canvas) {
		// update runs first so the matrix matches the current x and y.
		update();
		super.onDraw(canvas);
		canvas.drawText(text, x+xText, y+yText, paint);
	}

	@Override
	public void onClick(View v) {
		((GameActivity)v.getContext()).showMenu();
	}

}
