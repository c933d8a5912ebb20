/*
 * Draws a short-lived "+ points" label with no bitmap of its own, and optionally a x2 or x4 bonus
 * image below it. The layout offsets are computed once, relative to a w by h box at x, y. Each
 * onDraw call advances a frame counter, and mustRemove reports when the label has been shown long
 * enough.
 */
package com.dornemex.dominox4.demo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class SpritePoints extends Sprite {
   
    Bitmap bonusPoints;
    
    float yText;
    float xText;
    
    float xImage;
    float yImage;
    
	Paint paint;
	String text;
	
	int time = 0;
	
	public SpritePoints(GameView context, int p, int equalPieces, int x, int y, int w, int h) {
		super(null, x, y);  
		
		this.text = "+ " + p;
		
		paint = new Paint();
        paint.setColor(Color.rgb(0, 0, 0));
        paint.setTextSize(InternalResources.TEXT_SIZE+2);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        
        // Only 2 or 4 equal pieces load a bonus image; any other count shows the text alone.
        if (equalPieces == 2)
            bonusPoints = BitmapFactory.decodeResource(context.getResources(), R.drawable.bonus_x2);
        else if (equalPieces == 4)
            bonusPoints = BitmapFactory.decodeResource(context.getResources(), R.drawable.bonus_x4);
        
        float w1 = paint.measureText(text);
        
        if (bonusPoints != null){
        	// With a bonus image, the text sits at the top of the box. The image is centred in the
        	// box, then pushed down by one text height so the two do not overlap.
        	yText = InternalResources.TEXT_SIZE+2;
        	xImage = (w - bonusPoints.getWidth())/2;
        	yImage = (h - bonusPoints.getHeight())/2+InternalResources.TEXT_SIZE+2;
        }
        else{
        	// Without a bonus image, the text baseline is centred vertically in the box.
        	yText = h/2 + (InternalResources.TEXT_SIZE+2)/2;
        }
        xText = (w - w1)/2;
	}
	
	@Override
	protected void update() {
		// This replaces the matrix update, because drawing here uses x and y directly; the counter
		// counts drawn frames.
		time++;
	}

	protected boolean mustRemove() {
		// True after 30 onDraw calls.
		return time >= 30;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		update();
		canvas.drawText(text, x+xText, y+yText, paint);
        
        if (bonusPoints != null)
        	canvas.drawBitmap(bonusPoints, x+xImage, y+yImage, null);
	}

	
}
