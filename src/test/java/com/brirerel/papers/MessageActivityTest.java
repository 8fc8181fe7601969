/*
 * Drives MessageActivity with AddActivity as its parent under Robolectric and checks how it posts
 * to the WebServer that the Site rule starts for each test. Each test reads the captcha the
 * activity generated, fills the message and code fields through submit, and clicks the submit
 * button. A post answers as a toast once TestHost.waitFor has pumped the main looper. A refused
 * input shows an alert dialog at once, with nothing sent. The server's recorded posts show what
 * actually arrived.
 */
package com.brirerel.papers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The message board on its tab: captcha, post to the stand-in server, the answer told. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
	@Rule
	public final TestHost.Site site = new TestHost.Site();
	private MessageActivity activity;

	@Before
	public void setUp() {
		AddActivity tabs = Robolectric.buildActivity(AddActivity.class).setup().get();
		activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		// Makes the tab activity the parent, as when the message board runs inside the tab host
		// rather than on its own.
		shadowOf(activity).setParent(tabs);
	}

	private void submit(String message, String code) {
		((EditText) activity.findViewById(R.id.message)).setText(message);
		((EditText) activity.findViewById(R.id.jiaoyanma)).setText(code);
		activity.findViewById(R.id.submitMessage).performClick();
	}

	@Test
	public void postWithTheRightCodeReachesTheServer() {
		String code = activity.code;
		// The captcha is four digits from 1 to 9, so it never contains a 0.
		assertTrue(code.matches("[1-9]{4}"));
		submit("很好用 & 谢谢", code);
		TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("很好用 & 谢谢", site.server.posts.get(0).get("content"));
		assertEquals("1.0", site.server.posts.get(0).get("version"));
		// Only the prefix of the imsi field is checked, not an exact value.
		assertTrue(site.server.posts.get(0).get("imsi").startsWith("none"));
		// A successful post empties the message field.
		assertEquals("", ((EditText) activity.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void refusedPostToastsFailure() {
		// An empty versionName makes the post fail. The failure toast appears and the server
		// records nothing.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "";
		submit("hello", activity.code);
		TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("提交失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(site.server.posts.isEmpty());
	}

	@Test
	public void wrongCodeOrEmptyMessageIsRefusedBeforeSending() {
		String code = activity.code;
		// Picks a code that surely differs from the captcha: 1111, unless the captcha is 1111, in
		// which case 2222.
		submit("hello", code.equals("1111") ? "2222" : "1111");
		assertEquals("输入错误！", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Clears the recorded dialogs so that the next assertion sees only the dialog from the
		// blank-message submit.
		ShadowAlertDialog.reset();
		submit("  ", code);
		assertEquals("输入错误！", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Neither refusal clears canSend.
		assertTrue(activity.canSend);
		assertTrue(site.server.posts.isEmpty());
	}
}
