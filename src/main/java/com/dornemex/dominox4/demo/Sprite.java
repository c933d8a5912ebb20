/*
 * Holds one drawable image frame at a screen position and supports hit testing. update rebuilds
 * the translation matrix from x and y, and onDraw draws with that matrix, so update must run after
 * any move.
 */
package com.dornemex.dominox4.demo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

public class Sprite {
    
    private Bitmap bmp;
    protected Matrix matrix;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    
    public Sprite(Bitmap bmp, int x, int y, int cols, int col) {
        if (bmp != null){
    	    // Cuts one column from a horizontal sprite sheet. A 300-pixel-wide sheet with cols 3
    	    // and col 2 gives width 100 and startX 200.
    	    this.width = bmp.getWidth()/cols;
    	    this.height = bmp.getHeight();
    	    
    	    // Cut the requested column out of the sprite sheet
    	    int startX = col*width;
    	    this.bmp = Bitmap.createBitmap(bmp, startX, 0, width, height);
        }
        
        // With a null bitmap, width and height stay 0, so isCollition is always false and nothing
        // is drawn.
        this.x = x;
        this.y = y;
        this.matrix = new Matrix();
    }
   
    public Sprite(Bitmap bmp, int x, int y) {
        this(bmp, x, y, 1, 0);
    }

    protected void update() {
        if(matrix == null)
            matrix = new Matrix();
        matrix.reset();
        matrix.setTranslate(x, y);
    }

    protected void onDraw(Canvas canvas) {
    	if (bmp != null && canvas != null)
    		canvas.drawBitmap(bmp, matrix, null);
    }
    
    public boolean isCollition(float x2, float y2) {
       // The bounds are strict, so a touch exactly on an edge does not count as a hit.
       return x2 > x && x2 < x + width && y2 > y && y2 < y + height;
    }
    
    public void onClick(View v){
    }
}
