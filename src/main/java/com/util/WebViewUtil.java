/*
 * Turns off web view zoom buttons in one of two ways: by calling setDisplayZoomControls through
 * reflection where the platform has it, or by disabling built-in zoom, which also removes pinch
 * zoom.
 */
package com.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

/** Hides the zoom buttons of a web view. */
public class WebViewUtil {

	/** Calls WebSettings.setDisplayZoomControls with the given arguments, where it exists. */
	public static void setZoomControlGoneX(WebSettings settings, Object[] args) {
		try {
			Method method = WebSettings.class.getMethod("setDisplayZoomControls", boolean.class);
			// args must hold one Boolean; a missing method or wrong arguments throw, and the
			// exception is only printed.
			method.invoke(settings, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** For platforms without setDisplayZoomControls: no zoom controls at all. */
	public static void setZoomControlGone(WebView view) {
		view.getSettings().setBuiltInZoomControls(false);
	}
}
