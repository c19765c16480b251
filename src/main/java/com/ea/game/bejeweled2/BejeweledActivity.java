/*
 * Hosts the game on MainActivity: the native library loads with the class, and onCreate starts the
 * audio wrapper, records the package version, runs native creation and drops a .nomedia marker.
 * Pause and resume toggle audio and a screen-bright wake lock, and onDestroy shuts audio down and
 * kills the process. Licensing is off here; subclasses turn it on by overriding
 * HasLvlLicenseServer and the three licence methods.
 */
package com.ea.game.bejeweled2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;

import com.ea.EAMAudio.EAMAudioCoreWrapper;
import com.ea.blast.MainActivity;

import java.io.File;

public class BejeweledActivity extends MainActivity {
	
	private static String DATA_FOLDER = "";
	private static String gameVersion;
	
	static {    //load the shared library during the static init of the class
	       // Runs once when the class is first loaded, so the native onBejeweledCreate below is
	       // bound before onCreate calls it.
	       System.loadLibrary("Bejeweled2");
	} 
	
	public static String getDataFolder() {
		return "";
	}
	public static String getAndroidAPILevel() {
		// Appending "" turns the int API level into its decimal text, e.g. 21 becomes "21".
		return Build.VERSION.SDK_INT + "";
	}
	public static String getGameVersion() {
		return gameVersion;
	}
	
	protected boolean HasLvlLicenseServer() {
		return false;
	}
	public void startLicenseCode() {
	}
	public void onLicenseResultStart() {
	}
	public void onLicenseResultEnd() {
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EAMAudioCoreWrapper.init();
		// The version is read before native creation, so getGameVersion is already set by then; if
		// the package lookup fails it stays null.
		ReadGameVersion();
		onBejeweledCreate();
		// Only subclasses that return true start the licence check.
		if (HasLvlLicenseServer())
			startLicenseCode();
		
		// Place a .nomedia marker in the [packagename]/files folder on external storage so media
		// scanners skip it.
		DATA_FOLDER = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName()
				+ "/files";
		File nomedia = new File(DATA_FOLDER, ".nomedia");
		try {
			// The whole parent path is created first, because createNewFile cannot work without
			// it; any failure is ignored so startup goes on.
			nomedia.getParentFile().mkdirs();
			nomedia.createNewFile();
		} catch (Exception e) {
		}
	}
	
	protected void onPause() {
		super.onPause();
		EAMAudioCoreWrapper.pause();
		try {
			disableBackLight();
		} catch (Exception e) {
		}
	}
	
	protected void onResume() { 
		super.onResume();
		EAMAudioCoreWrapper.resume();
		try {
			enableBackLight (true);
		} catch (Exception e) {
		}
	}
	
	public void onDestroy() {
		super.onDestroy();
		EAMAudioCoreWrapper.shutdown();
		disableBackLight();
		
		exitApp();
	}
	
	protected boolean mBackLightEnabled = true;
	protected PowerManager.WakeLock mWakeLock;
	/**
	 * Each call with true builds and acquires a new lock and replaces mWakeLock; false does
	 * nothing.
	 */
	public void enableBackLight(boolean enable) {
		if (enable == true) {
			mBackLightEnabled = enable;
			PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
			mWakeLock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BEJEWELED2");
			mWakeLock.acquire();
		}
	}
	public void disableBackLight() {
    	// The flag stops a second release when onPause has already disabled the lock before
    	// onDestroy.
    	if (mBackLightEnabled == true) {
        	mWakeLock.release();
        	mBackLightEnabled = false;
        }
    }
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	public static void exitApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	private void ReadGameVersion() {
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// E.g. versionName "1.2" with versionCode 5 gives "1.2.5".
			gameVersion = pinfo.versionName + "." + pinfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e) {
		}
	}
	
	public static native void onBejeweledCreate();
}
