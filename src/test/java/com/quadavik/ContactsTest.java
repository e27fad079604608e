package com.quadavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Contacts: my friends, card-exchange requests and their answers, adding people from the user lists. */
public class ContactsTest extends AppTest {

	@Test
	public void friendListFillsWhenTheSyncEndsOpensAndDeletes() throws Exception {
		logInToMain();
		final ListView list = Robolectric.buildActivity(MyFriendListActivity.class).setup().get().getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "陈静") > 0 && row(list, "李娜") > 0;
			}
		});
		list.performItemClick(null, row(list, "李娜"), 0);
		assertEquals(10002L, nextStarted().getLongExtra("extra_uid", 0));
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(CompanyLocalContactsListActivity.class.getName(), nextStarted().getComponent().getClassName());

		list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, "李娜"), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "李娜") < 0;
			}
		});
		assertFalse(hasPair(stored("friendships"), "a", 10001, "b", 10002));
	}

	@Test
	public void requestsAreDownloadedAgreedAndRefused() throws Exception {
		logInToMain();
		final ListView list = Robolectric.buildActivity(CardExchangeReqeustMessageListActivity.class).setup().get().getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "孙丽") >= 0 && row(list, "王芳") >= 0;
			}
		});
		list.getAdapter().getView(row(list, "孙丽"), null, list).findViewById(R.id.agree).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hasPair(stored("friendships"), "a", 10001, "b", 10104);
			}
		});
		list.getAdapter().getView(row(list, "王芳"), null, list).findViewById(R.id.disagree).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stored("applications").size() == 0 && row(list, "王芳") < 0;
			}
		});
		assertFalse(hasPair(stored("friendships"), "a", 10001, "b", 10003));
	}

	@Test
	public void aCardExchangeRequestFromNearbyPeopleIsRecordedOnce() throws Exception {
		logInToMain();
		final ListView list = Robolectric.buildActivity(CityUserListActivity.class).setup().get().getListView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, "刘洋") >= 0 && row(list, "王芳") >= 0;
			}
		});
		assertTrue(row(list, "李娜") < 0);
		list.getAdapter().getView(row(list, "刘洋"), null, list).findViewById(R.id.card_exchange).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hasPair(stored("applications"), "from", 10001, "to", 10103);
			}
		});
		list.getAdapter().getView(row(list, "王芳"), null, list).findViewById(R.id.card_exchange).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hasPair(stored("applications"), "from", 10001, "to", 10003);
			}
		});
		assertEquals(4, stored("applications").size());
	}

	/** Settles until the condition holds, for up to about 20 s. */
	void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			settle(100);
		}
		assertTrue(done.call());
	}

	/** The list position of the first row that shows the text, or -1. */
	static int row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(list.getAdapter().getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
			}
		}
		return all.toString();
	}

	/** A record list of the stand-in server's store. */
	JsonArray stored(String name) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), name);
	}

	static boolean hasPair(JsonArray records, String k1, long v1, String k2, long v2) {
		for (JsonElement e : records) {
			JsonObject r = e.getAsJsonObject();
			if (r.get(k1).getAsLong() == v1 && r.get(k2).getAsLong() == v2) {
				return true;
			}
		}
		return false;
	}
}
