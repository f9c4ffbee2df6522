/*
 * Checks how JsonParse turns replies into a Commonality. A doctor-list reply whose items is an
 * empty string still yields its code, with null doctors. An error reply with no items key still
 * yields its msg.
 */
package com.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrelia.Jresp;
import com.model.Commonality;
import com.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

	@Test
	public void anEmptyOrMissingListKeepsTheRepliesCodeAndMessage() {
		Commonality empty = (Commonality) JsonParse.getInstance().toJsonParse(
				new Jresp(200, "{\"code\":\"ok\",\"msg\":\"\",\"items\":\"\"}"), Static.DCOTORLIST);
		assertEquals("ok", empty.getCode());
		assertNull(empty.getDoctors());
		Commonality error = (Commonality) JsonParse.getInstance().toJsonParse(
				new Jresp(200, "{\"code\":\"error\",\"msg\":\"用户不存在\"}"), Static.QUERYSUBSCRIBE);
		assertEquals("用户不存在", error.getMsg());
	}
}
