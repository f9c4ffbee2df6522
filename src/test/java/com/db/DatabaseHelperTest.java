/*
 * Checks that an insert into REMIND given only user_id makes CreateData throw an SQLiteException
 * to its caller.
 */
package com.db;

import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	@Test(expected = SQLiteException.class)
	public void aFailedInsertReachesTheCaller() {
		new DatabaseHelper(RuntimeEnvironment.getApplication()).CreateData("REMIND",
				Collections.<String, Object>singletonMap("user_id", "1"));
	}
}
