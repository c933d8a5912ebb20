/*
 * A single board tile with four numbered sides, drawn as one bitmap composed from four side strips
 * and animated by a small state machine in update. Each tick advances at most one of rotate, fall
 * and remove, in that priority. When a rotation or fall ends, the piece calls back into the game
 * view, and after the removal delay it asks the view to drop it. The view places pieces by grid
 * index through onDraw(canvas, position), which moves the piece and runs update when its cell
 * coordinates change.
 */
package com.dornemex.dominox4.demo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

@SuppressLint("WrongCall")
public class Piece extends Sprite{
	
	boolean fall;
	int fallValue;
	boolean remove;
	int removeValue;
	boolean rotate;	
	int rotateDirection;
	int rotateValue;	
	/**
	 * Side values in up, right, down, left order; each must be 1 to 6, since it selects one of six
	 * faces in the matching strip.
	 */
	int[] values;
	Bitmap finalImage;
	Bitmap[] images;
	Bitmap removeImage;
	Dominox4GameView view;	
	
	public Piece(Dominox4GameView view, Bitmap bitmap, Bitmap removeImage, Bitmap[] images, int[] values) {
		super(bitmap, 0, 0);
		this.view = view;
		this.removeImage = removeImage;
		this.images = images; 
		this.values = values;
		updateFinalImage();			
	}
	
	private void updateFinalImage(){
		finalImage = null;
		Canvas canvas = null;
		Bitmap bRotated;
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		int imagewidth; 
		for(int i = 0; i < images.length; i++){
			Bitmap b = images[i];
			// each strip holds six faces side by side; pick the one for this side's value
			imagewidth = b.getWidth() / 6;
			bRotated = Bitmap.createBitmap(b, 
					 (values[i] - 1) * imagewidth ,
					 0, 
					 imagewidth, 
					 b.getHeight());
			// The first side's face becomes the base bitmap and the other three are drawn over it.
			if(canvas == null){
				finalImage = bRotated;
				canvas = new Canvas(finalImage);
			}
			else
				canvas.drawBitmap(bRotated, 0, 0, paint);
		}
		// The removal overlay is baked into the image, which is why setRemove rebuilds it.
		if(remove)
			canvas.drawBitmap(removeImage, 0, 0, paint);		
	}
	
	private void rotateValues(){
		int temp;
		// A positive direction shifts each value one side clockwise (up to right, right to down,
		// down to left, left to up); otherwise the values shift the other way.
		if(rotateDirection>0){
			temp = values[3];
			values[3] = values[2];
			values[2] = values[1];
			values[1] = values[0];
			values[0] = temp;
		}
		else {
			temp = values [0];
			values[0] = values[1];
			values[1] = values[2];
			values[2] = values[3];
			values[3] = temp;
		}
	}
	
	@Override
	protected void update(){
		super.update();
		if(rotate)
		{	
			// rotateValue moves 9 per tick (90 / SPEED) in the chosen direction, so a quarter turn
			// ends after 10 ticks; only then are the values shifted, the image rebuilt and the
			// view told, so its check sees the new sides.
			if(rotateValue*rotateDirection >= 90){
				rotateValues();
				rotateValue = 0;
				rotate = false;
				updateFinalImage();
				view.checkPiece(this);				
			} else{
				rotateValue += rotateDirection * 90/InternalResources.SPEED;
				matrix.postRotate(Math.min(rotateValue, 90), x+width/2, y+height/2);
			}
		} else if(fall){
			// fallValue grows toward width in steps of width / 10; once it gets there, the piece
			// moves one cell (height - 2 px) down and the view is notified.
			if(fallValue >= width){
				y += height - 2;
				fallValue = 0;
				fall = false;			
				view.finishFalling(this);
				matrix.setTranslate(x, y);
			} else {
				matrix.setTranslate(x, Math.min(y+height, y+fallValue));
				fallValue += width / InternalResources.SPEED;
			}
		} else if(remove){
			// Removal waits REMOVE_SPEED (30) ticks, with the overlay showing, before the view
			// drops the piece.
			if(removeValue >= InternalResources.REMOVE_SPEED){
				view.removePiece(this);
			}else{
				removeValue++;
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){	
		super.onDraw(canvas);	
		canvas.drawBitmap(finalImage, matrix, null);
	}
	
	public void onClick(View v, int direction) {		
		rotateDirection = direction;
		rotate = true;
	}
	
	public boolean getFalling(){
		return fall;
	}
	
	public void setFalling(){		
		fallValue = 0;
		fall = true;		
	}
	
	public void setRemove(){
		remove = true;
		updateFinalImage();
	}
	
	public int getUp(){
		return values[0];
	}
	
	public int getRight(){
		return values[1];
	}
	
	public int getDown(){
		return values[2];
	}
	
	public int getLeft(){
		return values[3];
	}
	
	public boolean isMoving(){
		// True while any animation is pending, including the removal delay.
		return fall || rotate || remove;
	}
	
	public boolean getRotate(){
		return rotate;
	}
	
	public void onDraw(Canvas canvas, int position){
		// Cells run row by row from the bottom-left; e.g. with 5 columns, 84 px pieces and a 20 px
		// margin, position 7 is column 2 of row 1, giving x = 20 + 2 * 88 = 196 and y = canvas
		// height - 20 - 2 * 88.
		int posX = InternalResources.SPACE_FROM_SCREEN + (position % InternalResources.COLUMNS) * (width + 4);
		int posY = canvas.getHeight() - InternalResources.SPACE_FROM_SCREEN- (int)(Math.floor(position / InternalResources.COLUMNS) + 1) * (height + 4);
		// update runs only when the cell coordinates changed.
		if(posX != x || posY != y){
			x = posX;
			y = posY;
			update();
		}
		onDraw(canvas);
	}	
}
