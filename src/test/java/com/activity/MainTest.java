package com.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.selterex.R;
import com.support.AppTest;
import com.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MainTest extends AppTest {

	@Test
	public void homeShowsTheHospitalsContent() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		prefs.setHpCode("sxfy");
		prefs.setisSelect(true);
		prefs.setisFirst(true);
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainActivity main = next(first, MainActivity.class);
		System.out.println("HOME " + main.getLocalActivityManager().getActivity("0"));
		waitFor(() -> "市妇幼保健院".equals(((TextView) main.findViewById(R.id.item2)).getText().toString()));
		System.out.println(texts(main.getWindow().getDecorView()));
	}
}
