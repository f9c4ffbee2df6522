/*
 * A single lazily created instance keeps a stack of pages that opened another page for a result.
 * StartPage pushes the opener. goBackPage pops one entry without finishing its activity. The two
 * close methods finish entries and take them off the stack.
 */
package com.activity.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * Keeps the pages that were left for another one, so that back returns to them and a finished
 * task can close them all.
 */
public class ScreenManager {

	private static ScreenManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static ScreenManager getScreenManager() {
		// Created on the first call and shared after that.
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * Opens the page of the intent. With flag true the current page stays below it, can be
	 * returned to and gets its result; with false the caller closes itself.
	 */
	public void StartPage(Activity activity, Intent intent, boolean flag) {
		if (flag) {
			activityStack.push(activity);
			// Every page is started with request code 0.
			activity.startActivityForResult(intent, 0);
		} else {
			activity.startActivity(intent);
		}
	}

	/** Drops the page to return to; false when there is none, as on the main pages. */
	public boolean goBackPage() {
		if (activityStack.isEmpty()) {
			return false;
		}
		// Only drops the entry; the popped activity is not finished.
		activityStack.pop();
		return true;
	}

	/** Closes every kept page but those of the given class. */
	public void popAllActivityExceptOne(Class<?> cls) {
		// Walks from the top down, so removing index i leaves the lower indexes unchanged.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity activity = activityStack.get(i);
			if (!activity.getClass().equals(cls)) {
				activity.finish();
				activityStack.remove(i);
			}
		}
	}

	/** Closes every kept page. */
	public void clearAllActivity() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
