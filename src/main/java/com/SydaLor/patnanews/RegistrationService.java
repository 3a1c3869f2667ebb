package com.SydaLor.patnanews;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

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

@Obfuscate
@SuppressLint("NewApi")
public class RegistrationService extends IntentService {
    /**
     * Assigned at the start of onHandleIntent, before remoteData writes to it.
     */
    SharedPreferences settings;
    /**
     * Keeps the raw text of the latest reply, or null when the request failed.
     */
    private String jsonStr = null;

    public RegistrationService() {
        // Passes the worker thread's name to IntentService.
        super(Deobfuscator.getString(41));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Loaded first because remoteData may write to these preferences later in the same call.
        settings = getSharedPreferences(Deobfuscator.getString(42), MODE_PRIVATE);
        // gcm is google cloud msging
        InstanceID myID = InstanceID.getInstance(this);
        String registrationToken = null;
        // If getToken throws, nothing is reported or subscribed; the next start tries again.
        try {
            registrationToken = myID.getToken(getString(R.string.gcm_defaultSenderId), Deobfuscator.getString(43), null);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        String datetime = getTime();
        // The fixed first argument, the token and the timestamp go into the URL in that order.
        remoteData(Deobfuscator.getString(45), registrationToken, datetime);

        GcmPubSub subscription = GcmPubSub.getInstance(this);
        try {
            // Runs whether or not the report got a reply; a failure here is only printed.
            subscription.subscribe(registrationToken, Deobfuscator.getString(46), null);
        } catch (IOException e) {
            e.printStackTrace();

        }
    }


    /**
     * Formats the current local time with a fixed pattern and logs the result before returning it.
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

            // The three arguments are inserted between fixed pieces exactly as given, with no
            // encoding step.
            String url = Deobfuscator.getString(49) + appid + Deobfuscator.getString(50) + insid + Deobfuscator.getString(51) + time;
            jsonStr = executeHttpGet(url);
            Log.e(Deobfuscator.getString(52), Deobfuscator.getString(53) + jsonStr);
            if (jsonStr != null) {
                JSONObject jsonObj = new JSONObject(jsonStr);

                if (jsonObj != null) {
                    // Throws JSONException when the field is missing; the catch below handles it,
                    // and the preference is left unchanged.
                    String msg = jsonObj.getString(Deobfuscator.getString(54));

                    // Trims the field first, so surrounding whitespace in the reply does not
                    // prevent a match.
                    if (msg.trim().equals(Deobfuscator.getString(55))) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean(Deobfuscator.getString(56), false);
                        // commit writes synchronously, which is acceptable here because this runs
                        // on the worker thread.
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
     * Returns the body with the system line separator after each line, or null when the request or
     * the reading throws. The connection manager is shut down on both the success and the failure
     * path.
     */
    private String executeHttpGet(String url) {

        String page = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient client = new DefaultHttpClient();
        try {
            client.getParams().setParameter(Deobfuscator.getString(63),
                    Deobfuscator.getString(64));
            HttpGet request = new HttpGet();
            request.setURI(new URI(url));
            HttpResponse response = client.execute(request);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer(Deobfuscator.getString(65));
            String line = "";

            Deobfuscator.getString(66);
            // A separator is added after every line, so a non-empty body always ends with one.
            String NL = System.getProperty(Deobfuscator.getString(67));


            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();

            page = sb.toString();

            return page;

        } catch (Exception e) {
            Log.e(Deobfuscator.getString(68), Deobfuscator.getString(69) + e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return page;

    }

}
