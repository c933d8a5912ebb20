/*
 * Draws a time bar: Sprite draws the background bitmap, then the left part of the foreground
 * bitmap is drawn over it. The width of that part is the sprite width scaled by
 * InternalResources.time.
 */
package com.dornemex.dominox4.demo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class SpriteTime extends Sprite {
	
	Bitmap foreground;
	
	public SpriteTime(Bitmap background, Bitmap foreground, int x, int y) {
		super(background,x,y);
		this.foreground = foreground;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		
		update();
		
		super.onDraw(canvas);
		
		// For example, width 200 and time 0.25 give 50 pixels of foreground.
		int newWidth = (int)(width * InternalResources.time);
		
		Rect src = new Rect(0,0,newWidth,height);
		Rect dst = new Rect(x,y,x+newWidth,y+ height);
		
		canvas.drawBitmap(foreground, src, dst, null);
				
	}

}
