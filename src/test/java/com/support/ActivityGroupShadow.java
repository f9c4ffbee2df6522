/*
 * Overrides one ApplicationPackageManager method under Robolectric. AppTest installs it through
 * the shadows list of its @Config, so every subclass test gets it.
 */
package com.support;

import android.app.ApplicationPackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host set-up: lets Robolectric's real ActivityThread start the pages that an ActivityGroup (the
 * main frame) embeds, which asks the package manager for the SDK sandbox's package name.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ActivityGroupShadow extends ShadowApplicationPackageManager {

	@Implementation
	protected String getSdkSandboxPackageName() {
		// Only this method is replaced, so every other package-manager call keeps the usual
		// behaviour of Robolectric's shadow.
		return "com.android.sdksandbox";
	}
}
