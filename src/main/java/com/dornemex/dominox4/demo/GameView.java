package com.dornemex.dominox4.demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the game's surface: draws the background and the sprites, and runs the game loop while
 * the surface exists.
 */
@SuppressLint("WrongCall")
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	protected List<Sprite> sprites = new ArrayList<Sprite>();
	protected GameLoopThread gameLoopThread;

	public GameView(Context context)
	{
		super(context);
		gameLoopThread = new GameLoopThread(this);
		getHolder().addCallback(this);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.rgb(20, 30, 60));

		for (Sprite sprite : sprites)
		{
			sprite.onDraw(canvas);
		}
	}

	protected void onClick(MotionEvent event)
	{
	}

	protected void onDoubleClick(MotionEvent event)
	{
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		// A thread runs once, so a surface made again gets a new one.
		if (gameLoopThread.getState() != Thread.State.NEW)
			gameLoopThread = new GameLoopThread(this);

		gameLoopThread.setRunning(true);
		gameLoopThread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		gameLoopThread.setRunning(false);

		try
		{
			gameLoopThread.join();
		}
		catch (InterruptedException e)
		{
		}
	}
}
