/*
 * Looks up Android resource IDs by name and type against a package name captured by init. init
 * must run first, because it stores the context that the typed getters use and takes the package
 * name from the current process name.
 */
package com.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ResourceUtils {

	private static String _packageName = null;
	private static Context _context = null;

	public static String getAppProcessName(Context context) {

		// Finds this process among the running app processes by PID, and returns an empty string
		// if none matches.
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return "";
	}

	public static final int getAttr(String name) {
		return getResId(name, "attr", _context);
	}

	public static final int getColor(String name) {
		return getResId(name, "color", _context);
	}

	public static final int getDimen(String name) {
		return getResId(name, "dimen", _context);
	}

	public static final int getDrawable(String name) {
		return getResId(name, "drawable", _context);
	}

	public static final int getId(String name) {
		return getResId(name, "id", _context);
	}

	public static final int getLayout(String name) {
		return getResId(name, "layout", _context);
	}

	public static final int getMipmap(String name) {
		return getResId(name, "mipmap", _context);
	}

	public static final int getRaw(String name) {
		return getResId(name, "raw", _context);
	}

	/**
	 * The package searched is always _packageName from init, whatever context is passed.
	 * getIdentifier yields 0 when nothing matches, and before init the package is null.
	 */
	public static int getResId(String variableName, String resType,
			Context context) {
		return context.getResources().getIdentifier(variableName, resType,
				_packageName);
	}

	public static final int getString(String name) {
		return getResId(name, "string", _context);
	}

	public static final int getStyle(String name) {
		return getResId(name, "style", _context);
	}

	public static void init(Context context) {

		// Lookups resolve only when the process name equals the package that owns the resources,
		// as in the app's default process, which is named after its package.
		_packageName = getAppProcessName(context);
		_context = context;
	}
}
