/*
 * Draws the current InternalResources.score as white text over whatever Sprite draws, placed at
 * the sprite's position.
 */
package com.dornemex.dominox4.demo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class SpriteScore extends Sprite {
	
	Paint paint;
	float yText;

	public SpriteScore(int height, int x, int y) {
		super(null,x,y);
		this.height = height;
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(InternalResources.TEXT_SIZE);
		// Baseline offset below y is half the height plus half the text size, so text of that size
		// sits about centred in the box.
		yText = (height/2) + (InternalResources.TEXT_SIZE/2);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		update();
		super.onDraw(canvas);
		canvas.drawText(Integer.valueOf(InternalResources.score).toString(), 
					x, y + yText, paint);
	}

}
