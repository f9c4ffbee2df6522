package com.support;

import android.app.ApplicationPackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/** Lets the host's real ActivityThread start the tab pages of an ActivityGroup. */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowTabHost extends ShadowApplicationPackageManager {

	@Implementation
	protected String getSdkSandboxPackageName() {
		return "com.android.sdksandbox";
	}
}
