/*
 * Plays a GIF decoded from a file path by drawing the frame for the time elapsed since the first
 * draw, looping over the movie's length. Each draw queues the next one, so animation continues
 * while a movie is set.
 */
package com.bellatro.client.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.bellatro.android.util.LogUtils;

/**
 * GIF动画播放的CustomView
 * 
 */
public class GifView extends View {

	private Movie movie;
	private long movieStart;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();

		// The clock starts at the first onDraw, even if no movie is set yet.
		if (movieStart == 0) {
			movieStart = now;
		}

		if (movie != null) {
			int duration = movie.duration();

			// A zero duration is replaced with 1000 ms so the modulo below never divides by zero.
			if (duration == 0) {
				duration = 1000;
			}

			int relTime = (int) ((now - movieStart) % duration);
			movie.setTime(relTime);
			movie.draw(canvas, 0, 0);
			// Requesting another draw from inside onDraw is what advances the animation frame by
			// frame.
			invalidate();
		}
	}

	public void setGifFilePath(String filePath) {
		try {
			movie =  Movie.decodeFile(filePath);
			invalidate();
		} catch (Exception e) {
			LogUtils.printStackTrace(e);
		}
	}
}
