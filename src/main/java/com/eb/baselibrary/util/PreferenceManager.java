package com.eb.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one private SharedPreferences file, named by PREFERENCE_NAME, behind a singleton. init
 * must run once with a Context before getInstance, which otherwise throws, and later init calls
 * keep the first instance. Every save goes through the shared static editor and commits at once,
 * and every load falls back to a fixed default when the key is missing.
 */
public class PreferenceManager {
	/**
	 * Private, so instances come only from init; it fills the static preferences and editor
	 * fields.
	 */
	private PreferenceManager(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	public static final String PREFERENCE_NAME = "sally";
	private static SharedPreferences mSharedPreferences;
	private static PreferenceManager mPreferencemManager;
	private static SharedPreferences.Editor editor;

	/**
	 * 初始化  SharedPreferences 类
     */
	public synchronized static void init(Context cxt) {
		if (mPreferencemManager == null) {
			mPreferencemManager = new PreferenceManager(cxt);
		}
	}

	/**
	 * 获取 SharedPreferences 实例
     */
	public synchronized static PreferenceManager getInstance() {
		if (mPreferencemManager == null) {
			throw new RuntimeException("please init first!");
		}
		return mPreferencemManager;
	}

	/**
	 * sp存String
     */
	public void spSaveString(String key, String value) {
		editor.putString(key, value);
		// commit writes to storage synchronously before returning.
		editor.commit();
	}


	/**
	 * sp存Float
     */
	public void spSaveFloat(String key, float value) {
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 *	sp读Float
     */
	public float spLoadFloat(String key) {
		return mSharedPreferences.getFloat(key, 0f);
	}

	/**
	 *	 sp读String
     */
	public String spLoadString(String key) {
		// A missing key gives an empty string, not null.
		return mSharedPreferences.getString(key, "");
	}

	/**
	 * sp存Boolean
     */
	public void spSaveBoolean(String key, Boolean value) {
		// A null value throws NullPointerException when it is unboxed for putBoolean.
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * sp读Boolean
     */
	public Boolean spLoadBoolean(String key) {
		return mSharedPreferences.getBoolean(key, false);
	}

	/**
	 * sp读Boolean
     */
	public Boolean spLoadBoolean(String key,boolean def) {
		return mSharedPreferences.getBoolean(key, def);
	}

	/**
	 * sp存Integer
     */
	public void spSaveInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * sp读Integer
     */
	public int spLoadInt(String key) {
		return mSharedPreferences.getInt(key, 0);
	}
}
