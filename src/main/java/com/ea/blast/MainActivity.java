/*
 * Builds a frame layout holding one GLSurfaceView as the content view, and passes each touch the
 * activity receives to a single TouchScreenAndroid, whose boolean becomes the activity's answer.
 */
package com.ea.blast;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Base activity of the game: shows the engine's GL view in a frame layout and hands every touch
 * event to TouchScreenAndroid, which forwards it to native code.
 */
public class MainActivity extends Activity
{
	protected FrameLayout mFrameLayout;
	protected GLSurfaceView mGLView;
	private final TouchScreenAndroid mTouchScreen = new TouchScreenAndroid();

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mFrameLayout = new FrameLayout(this);
		// MainActivity sets no renderer on the view; subclasses reach it through the protected
		// mGLView.
		mGLView = new GLSurfaceView(this);
		mFrameLayout.addView(mGLView);
		setContentView(mFrameLayout);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		// The activity only gets touches that no view consumed, and the returned value tells
		// Android whether this one was handled.
		return mTouchScreen.onTouchEvent(event);
	}
}
