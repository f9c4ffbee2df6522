/*
 * Walks a first start from the launcher through the guide to the campus choice. It checks the
 * campus title, waits for the screen's server request, expects no dialog, and prints the visible
 * texts.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.selterex.R;
import com.support.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends AppTest {

	/**
	 * The launcher's splash leads a first start to the campus choice, with the guide pages over
	 * it; the campus screen's texts are printed.
	 */
	@Test
	public void firstStartShowsTheGuideOverTheCampusChoice() {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// Moves the looper's clock two seconds, so tasks that the splash posts with a delay run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ItemDetails guide = next(first, ItemDetails.class);
		guide.findViewById(R.id.img_guidance).performClick();
		next(guide, ItemDetails1.class);
		// Both pages were started by first. The guide's intent was already taken above, so this
		// reads the next one in the queue.
		SelectPartitionActivity select = next(first, SelectPartitionActivity.class);
		assertEquals("选择院区", ((TextView) select.findViewById(R.id.item2)).getText().toString());
		// Real time has to pass here so the reply to the screen's request can arrive before the
		// dialog check.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull("the server's answer to the campus screen's ping raises no error", ShadowDialog.getLatestDialog());
		System.out.println("Screen: " + select.getClass().getSimpleName() + " " + texts(select.getWindow().getDecorView()));
	}
}
