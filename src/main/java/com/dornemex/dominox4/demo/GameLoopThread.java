package com.dornemex.dominox4.demo;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

/**
 * Calls the view's onDraw with the surface's canvas about InternalResources.FPS times a second
 * while running. The canvas is null when the surface cannot be locked.
 */
@SuppressLint("WrongCall")
public class GameLoopThread extends Thread {

	private final GameView view;
	private volatile boolean running;

	public GameLoopThread(GameView view)
	{
		this.view = view;
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	@Override
	public void run()
	{
		final long ticks = 1000 / InternalResources.FPS;

		while (running)
		{
			final long start = System.currentTimeMillis();
			Canvas canvas = null;

			try
			{
				canvas = view.getHolder().lockCanvas();

				synchronized (view.getHolder())
				{
					view.onDraw(canvas);
				}
			}
			finally
			{
				if (canvas != null)
					view.getHolder().unlockCanvasAndPost(canvas);
			}

			try
			{
				sleep(Math.max(10, ticks - (System.currentTimeMillis() - start)));
			}
			catch (InterruptedException e)
			{
			}
		}
	}
}
