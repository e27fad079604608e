/*
 * Drives BellatroApiService directly against a StubApiServer started for each test, with no screen
 * in between except where the forced logout or the industry load needs an activity. setUp points
 * both base URLs at the server before calling getInstance. Answer collects a request's callback,
 * and waitFor runs the main looper until a condition holds, so callbacks posted there can land.
 * tearDown stops the message centre's sync helper and then the server, and the keyword test
 * empties its store before writing to it.
 */
package com.bellatro.client.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.bellatro.android.http.HttpException;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.badge.MessageCounter;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.quadavik.WelcomeActivity;
import com.quadavik.db.KeywordRStore;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubApiServer;

/** The service layer against the stand-in API server, as the app's screens use it. */
@RunWith(RobolectricTestRunner.class)
public class BellatroApiServiceTest {

	/**
	 * The account that signIn uses in every test; once signed in, its uid is 10001.
	 */
	static final String ACCOUNT = "13800000000";

	StubApiServer server;
	BellatroApiService service;

	@Before
	public void setUp() throws Exception {
		server = new StubApiServer(0);
		server.start();
		// Both static base URLs point at this test's server, so calls on either host reach it.
		BellatroApiService.baseUrl = server.baseUrl();
		BellatroApiService.baseUrl2 = server.baseUrl();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before getInstance, so the service is created with phone-state access already in
		// place.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		service = BellatroApiService.getInstance(app);
	}

	@After
	public void tearDown() {
		// Stops the sync that pushSocketRaisesThePendingApplicationCount starts, before the server
		// goes away. The null check below serves the industries test, which stops the server
		// itself and clears the field.
		service.getUser().getMessageCentre().getSyncHelper().stop();
		if (server != null) {
			server.stop();
		}
	}

	/** Collects one answer of a request. */
	static class Answer extends CallbackProxy<JSONObject> {
		/**
		 * Filled by onFinish or onError; await returns once either one is non-null.
		 */
		JSONObject json;
		Exception error;

		@Override
		public void onFinish(JSONObject result, CacheOptions options) {
			json = result;
		}

		@Override
		public void onError(Exception e) {
			error = e;
		}

		/**
		 * Waits through waitFor, so the test fails with "no answer" if neither callback fires in
		 * time.
		 */
		Answer await() {
			waitFor(() -> json != null || error != null);
			return this;
		}
	}

	static void waitFor(BooleanSupplier done) {
		// Runs up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s of real
		// time. The condition is checked first, so one that already holds returns at once.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Checked once more, because the loop may end on its count rather than on the condition.
		if (!done.getAsBoolean()) {
			fail("no answer");
		}
	}

	Answer signIn(String password) {
		Answer answer = new Answer();
		service.signIn(ACCOUNT, password, answer);
		return answer.await();
	}

	@Test
	public void signInStoresTheSessionAndSendsItOnTheNextCall() {
		Answer answer = signIn("123456");
		User user = service.getUser();
		assertTrue(user.isLoggedIn());
		assertEquals(10001L, user.uid);
		// The session id kept on the user equals the _SNID value in the answer's Set-Cookie
		// object, or "" if that value is missing.
		assertEquals(JSONUtils.getString(answer.json.optJSONObject("Set-Cookie"), "_SNID", ""), user.snid);

		// The privacy setting is only answered for a known session.
		Answer privacy = new Answer();
		service.getPrivacySetting(privacy);
		assertNull(privacy.await().error);
		assertTrue(privacy.json.optJSONObject("Result").has("value"));
	}

	@Test
	public void wrongPasswordLeavesTheUserLoggedOutWithTheServersMessage() {
		Answer answer = signIn("wrong");
		assertFalse(service.getUser().isLoggedIn());
		JSONObject message = answer.json.optJSONObject("Message");
		// A refused sign-in still arrives through onFinish: the Message object's Level is not
		// success, and its Tips text is non-empty.
		assertFalse("success".equals(message.optString("Level")));
		assertTrue(message.optString("Tips").length() > 0);
	}

	@Test
	public void unknownSessionIsAForbiddenAnswerThatLogsTheUserOut() {
		signIn("123456");
		// The forced logout asks the current screen; with none at all the process would end.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// This is an id the server never issued, so the next call is answered as an unknown
		// session.
		service.getUser().snid = "gone";
		Answer privacy = new Answer();
		service.getPrivacySetting(privacy);
		// The logout comes after the answer has been handled, so the test waits for the logged-out
		// state rather than for the callback. It then checks that the id was reset to "" and that
		// nothing reached onError.
		waitFor(() -> !service.getUser().isLoggedIn());
		assertEquals("", service.getUser().snid);
		assertNull(privacy.error);
	}

	@Test
	public void pushSocketRaisesThePendingApplicationCount() {
		signIn("123456");
		MessageCounter counter = service.getUser().getMessageCentre();
		// The sync is started only here; tearDown stops it after every test.
		counter.getSyncHelper().start();
		// The seed holds one friend application to this account.
		waitFor(() -> counter.getPendingApplyCount() == 1);
	}

	@Test
	public void industriesFetchedOnceAreReadFromTheCacheWithoutTheServer() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> !UserIndustryConstant.ALL_INDUSTRIES.isEmpty());
		int fetched = UserIndustryConstant.ALL_INDUSTRIES.size();
		// Stops the server and nulls the field so that tearDown skips it; from here on, any fetch
		// can only fail.
		server.stop();
		server = null;
		// Emptied so that the second load has to refill the list.
		UserIndustryConstant.ALL_INDUSTRIES.clear();
		// Calls initRawIndustry each round until the list fills, which with no server can only
		// come from the cache; the count must then equal the first fetch.
		waitFor(() -> { UserIndustryConstant.initRawIndustry(activity, false); return !UserIndustryConstant.ALL_INDUSTRIES.isEmpty(); });
		assertEquals(fetched, UserIndustryConstant.ALL_INDUSTRIES.size());
	}

	@Test
	public void keywordStoreKeepsTheNewestSearchFirstAndOnce() {
		// Emptied first, so that rows from earlier tests are not counted.
		KeywordRStore.deleteAll();
		KeywordRStore.saveKeyword(7L, 1, "cotton");
		KeywordRStore.saveKeyword(7L, 1, "silk");
		KeywordRStore.saveKeyword(7L, 1, "cotton");
		KeywordRStore.saveKeyword(8L, 1, "wool");
		// For uid 7 and type 1, saving cotton again puts it first without a second copy, and wool
		// belongs to uid 8. So the ten newest are [cotton, silk].
		assertEquals(Arrays.asList("cotton", "silk"), KeywordRStore.listRecentKeywords(7L, 1, 10));
	}

	@Test
	public void errorStatusReachesTheCallbackAsHttpException() {
		Answer answer = new Answer();
		// The server does not serve this path; the error status reaches onError as an
		// HttpException instead of reaching onFinish.
		service.processHttpJson(server.baseUrl() + "/no/such.do", RequestMode.LAUNCH_NEW_DATA, com.bellatro.android.http.HttpMethod.POST,
				new java.util.HashMap<String, String>(), answer);
		assertTrue(answer.await().error instanceof HttpException);
	}
}
