/*
 * Wraps one SharedPreferences store. Outside a batch, each write commits at once; between begin()
 * and end(), writes collect in a single shared editor and commit together. Reads go straight to
 * the SharedPreferences, so they do not see batched changes until end() commits them.
 */
package com.jalrodex.gufengzhuang.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class PreferenceUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	/**
	 * Set by begin() and cleared by end(); while it is true, the write methods only add to editor.
	 */
	private boolean isBatch = false;

	/**
	 * Uses the app's default preferences file for this context.
	 */
	public PreferenceUtil(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public PreferenceUtil(Context context, String preferenceName) {
		sp = context.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
	}

	/**
	 * Starts a batch with a fresh editor that later writes add to, until end().
	 */
	public void begin() {
		this.isBatch = true;
		this.editor = sp.edit();
	}

	/**
	 * Call only after begin(); commit writes every batched change synchronously in one step.
	 */
	public void end() {
		this.editor.commit();
		this.isBatch = false;
	}

	public boolean contains(String key) {
		return sp.contains(key);
	}

	public Map<String,?> getAll() {
		return sp.getAll();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// Outside a batch, each write takes a fresh editor and commits it at once; inside one, it
		// only adds to the batch editor.
		if (!this.isBatch) {
			this.editor = sp.edit();
			this.editor.putBoolean(key, value);
			this.editor.commit();
		} else {
			this.editor.putBoolean(key, value);
		}
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		if (!this.isBatch) {
			this.editor = sp.edit();
			this.editor.putString(key, value);
			this.editor.commit();
		} else {
			this.editor.putString(key, value);
		}
	}

	public void putLong(String key, long value) {
		if (!this.isBatch) {
			this.editor = sp.edit();
			this.editor.putLong(key, value);
			this.editor.commit();
		} else {
			this.editor.putLong(key, value);
		}
	}

	public void putInt(String key, int value) {
		if (!this.isBatch) {
			this.editor = sp.edit();
			this.editor.putInt(key, value);
			this.editor.commit();
		} else {
			this.editor.putInt(key, value);
		}
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void remove(String key) {
		if (!this.isBatch) {
			this.editor = sp.edit();
			this.editor.remove(key);
			this.editor.commit();
		} else {
			this.editor.remove(key);
		}
	}

	/**
	 * Inside a batch, the editor applies clear first when it commits, before that batch's puts,
	 * whatever order they were called in.
	 */
	public void clear() {
		if (!this.isBatch) {
			this.editor = sp.edit();
			this.editor.clear();
			this.editor.commit();
		} else {
			this.editor.clear();
		}
	}
}
