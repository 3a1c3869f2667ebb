/*
 * Runs on an IntentService worker thread to register the device for GCM messages. onHandleIntent
 * gets a registration token for the app's sender id, takes a timestamp from getTime and passes
 * both to remoteData. It then subscribes the token to a topic. remoteData builds a query URL,
 * fetches it through executeHttpGet and, when the JSON reply holds the expected message, stores
 * false in the preferences opened at the start of onHandleIntent. Failures are logged or printed
 * instead of rethrown, and the intent then ends.
 */
package com.brarirel.patnanews;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.SydaLor.patnanews.R;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import io.michaelrocks.paranoid.Deobfuscator;
import io.michaelrocks.paranoid.Obfuscate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@Obfuscate
public class RegistrationService extends IntentService {
	/**
	 * Assigned at the start of each onHandleIntent; remoteData needs it set before it can commit
	 * the flag.
	 */
	SharedPreferences settings;
	private String jsonStr = null;

	public RegistrationService() {
		// IntentService uses this string as the name of its worker thread.
		super(Deobfuscator.getString(41));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Obtain a GCM registration token, report it to the server and subscribe to a topic.
		settings = getSharedPreferences(Deobfuscator.getString(42), MODE_PRIVATE);
		InstanceID myID = InstanceID.getInstance(this);
		String registrationToken = null;
		try {
			// A blocking call, which suits this worker thread; with no token there is nothing to
			// report, so the method returns early.
			registrationToken = myID.getToken(getString(R.string.gcm_defaultSenderId), Deobfuscator.getString(43),
					null);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		String datetime = getTime();
		// The reply from this report does not decide whether the topic subscription below runs.
		remoteData(Deobfuscator.getString(45), registrationToken, datetime);

		GcmPubSub subscription = GcmPubSub.getInstance(this);
		try {
			// A failed subscription is only printed; the report already sent stays in place.
			subscription.subscribe(registrationToken, Deobfuscator.getString(46), null);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Formats the current local time with a pattern from the string table and logs it before
	 * returning it for the report URL.
	 */
	private String getTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateformat = new SimpleDateFormat(Deobfuscator.getString(47));
		String datetime = dateformat.format(c.getTime());
		Log.e(Deobfuscator.getString(48), datetime);
		return datetime;
	}

	private void remoteData(String appid, String insid, String time) {
		try {
			// Three fixed pieces are interleaved with the app id, token and time, which are
			// appended exactly as given.
			String url = Deobfuscator.getString(49) + appid + Deobfuscator.getString(50) + insid
					+ Deobfuscator.getString(51) + time;
			jsonStr = executeHttpGet(url);
			Log.e(Deobfuscator.getString(52), Deobfuscator.getString(53) + jsonStr);
			// executeHttpGet returns null when any step fails, and that case goes to the final
			// else branch.
			if (jsonStr != null) {
				JSONObject jsonObj = new JSONObject(jsonStr);
				if (jsonObj != null) {
					// getString throws JSONException when the key is missing, and the outer catch
					// prints it.
					String msg = jsonObj.getString(Deobfuscator.getString(54));
					// Only an exact match after trimming clears the flag; any other reply leaves
					// the stored preference unchanged.
					if (msg.trim().equals(Deobfuscator.getString(55))) {
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean(Deobfuscator.getString(56), false);
						// commit writes synchronously, which is acceptable on this background
						// thread.
						editor.commit();
					} else {
						Log.e(Deobfuscator.getString(57), Deobfuscator.getString(58));
					}
				} else {
					Log.e(Deobfuscator.getString(59), Deobfuscator.getString(60));
				}
			} else {
				Log.e(Deobfuscator.getString(61), Deobfuscator.getString(62));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the response body, each line followed by the platform line separator, or null if any
	 * step throws.
	 */
	private String executeHttpGet(String url) {
		String page = null;
		// Lets the calling thread do network I/O without StrictMode raising a violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpClient client = new DefaultHttpClient();
		try {
			client.getParams().setParameter(Deobfuscator.getString(63), Deobfuscator.getString(64));
			HttpGet request = new HttpGet();
			request.setURI(new URI(url));
			HttpResponse response = client.execute(request);
			BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer(Deobfuscator.getString(65));
			String line = Deobfuscator.getString(66);
			String NL = System.getProperty(Deobfuscator.getString(67));

			while ((line = in.readLine()) != null) {
				// The line separator is added back because readLine removes it.
				sb.append(line + NL);
			}
			in.close();
			page = sb.toString();

		} catch (Exception e) {
			Log.e(Deobfuscator.getString(68), Deobfuscator.getString(69) + e);
		} finally {
			// Runs in finally, so the client's connections are released whether the request
			// succeeded or failed.
			client.getConnectionManager().shutdown();
		}
		return page;
	}
}
