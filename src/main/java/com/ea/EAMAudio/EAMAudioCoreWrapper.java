/*
 * Four static native calls with no Java bodies; GameTest expects init then resume at start, pause
 * and resume with the activity, and shutdown at destroy.
 */
package com.ea.EAMAudio;

/**
 * Java entry points of the audio core, which lives in the native engine library that
 * BejeweledActivity loads.
 */
public class EAMAudioCoreWrapper
{
	public static native void init();
	public static native void pause();
	public static native void resume();
	public static native void shutdown();
}
