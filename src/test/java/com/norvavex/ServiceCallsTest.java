/*
 * Tests the three async wrappers in com.lordenex against the server. Each one shows its progress
 * dialog, calls back with the parsed reply and then dismisses the dialog. A reply that cannot be
 * parsed, or a server that is down, gives a server-issue toast and no callback. Offline,
 * AsyncTaskUtility does nothing at all, while the other two toast that there is no connection.
 */
package com.norvavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.lordenex.AsyncTaskJsonArrayInterface;
import com.lordenex.AsyncTaskJsonObjectInterface;
import com.lordenex.AsyncTaskUtility;
import com.lordenex.AsyncTaskUtility_JSONArray;
import com.lordenex.AsyncTaskUtility_JSONObject;
import com.lordenex.Transparent_Progress_Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import services.Application_Constants;

public class ServiceCallsTest extends PortalCase {
	/**
	 * OBJECT_CARGANDO selects AsyncTaskUtility_JSONObject, whose dialog is a ProgressDialog with
	 * the message Cargando... rather than a Transparent_Progress_Dialog.
	 */
	private static final int OBJECT = 0, ARRAY = 1, OBJECT_CARGANDO = 2;

	/**
	 * Callbacks append here, so its size counts the finished calls and its order gives their
	 * replies.
	 */
	private final List<Object> replies = new ArrayList<>();

	/** Starts a call through AsyncTaskUtility, AsyncTaskUtility_JSONArray or AsyncTaskUtility_JSONObject. */
	private void call(int utility, String endpoint) {
		HashMap<String, String> params = new HashMap<>();
		// event_id 3 makes event_description answer the third event; the other endpoints ignore
		// it.
		params.put("event_id", "3");
		String url = Application_Constants.App_Url + endpoint;
		AsyncTaskJsonObjectInterface objectCallback = new AsyncTaskJsonObjectInterface() {
			@Override
			public void getJSONObjectFromAsynTask(JSONObject json) {
				replies.add(json);
			}
		};
		if (utility == OBJECT)
			new AsyncTaskUtility(activity, params, url).getJSONResponse(objectCallback);
		else if (utility == OBJECT_CARGANDO)
			new AsyncTaskUtility_JSONObject(activity, params, url).getJSONResponse(objectCallback);
		else
			new AsyncTaskUtility_JSONArray(activity, params, url).getJSONResponse(new AsyncTaskJsonArrayInterface() {
				@Override
				public void getJSONArrayFromAsynTask(JSONArray json) {
					replies.add(json);
				}
			});
	}

	@Test
	public void eachCallShowsItsDialogThenCallsBackWithTheParsedReply() throws Exception {
		start();
		call(OBJECT, "event_description");
		// The dialog is read right after the call starts, so it must already be showing before any
		// reply arrives.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Transparent_Progress_Dialog && dialog.isShowing());
		waitUntil(() -> replies.size() == 1);
		assertFalse(dialog.isShowing());
		assertEquals("Annual General Meeting", ((JSONObject) replies.get(0)).getString("name"));

		call(ARRAY, "event_listing");
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Transparent_Progress_Dialog && dialog.isShowing());
		waitUntil(() -> replies.size() == 2);
		assertFalse(dialog.isShowing());
		assertEquals("RERA Seminar", ((JSONArray) replies.get(1)).getJSONObject(1).getString("name"));

		call(OBJECT_CARGANDO, "event_description");
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Cargando...", shadowOf((ProgressDialog) dialog).getMessage().toString());
		waitUntil(() -> replies.size() == 3);
		assertFalse(dialog.isShowing());
		assertEquals("Town Hall, Nerul", ((JSONObject) replies.get(2)).getString("location"));
	}

	@Test
	public void anUnparsableReplyOrADownServerShowsAServerIssue() {
		start();
		for (int utility : new int[] {OBJECT, ARRAY, OBJECT_CARGANDO}) {
			ShadowToast.reset();
			// An unknown endpoint gets a 404. getInputStream then throws, JSONParser returns null,
			// and each wrapper has to turn that null into the toast.
			call(utility, "no_such_endpoint");
			waitUntil(() -> "Server issue please try again later".equals(ShadowToast.getTextOfLatestToast()));
		}
		// With the server stopped the connection is refused, which also ends in null and the same
		// toast; the final check shows that no callback ever ran.
		portal.stop();
		ShadowToast.reset();
		call(ARRAY, "event_listing");
		waitUntil(() -> "Server issue please try again later".equals(ShadowToast.getTextOfLatestToast()));
		idle(100);
		assertTrue(replies.isEmpty());
	}

	@Test
	public void offlineTheArrayAndObjectCallsSaySoAndTheFirstDoesNothing() {
		start();
		// With no active network, getActiveNetworkInfo gives null, the case in which
		// CommonCode.checkInternet returns false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShadowToast.reset();
		ShadowDialog.reset();
		call(OBJECT, "event_description");
		idle(100);
		// AsyncTaskUtility offline shows neither a toast nor a dialog, and it never calls back.
		assertNull(ShadowToast.getLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		for (int utility : new int[] {ARRAY, OBJECT_CARGANDO}) {
			ShadowToast.reset();
			call(utility, "event_description");
			assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
		}
		idle(100);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(replies.isEmpty());
	}
}
