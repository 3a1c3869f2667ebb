/*
 * Turns a playlist reachable at a URL into a list of candidate stream URLs. The string form of
 * getRawUrl opens a connection and hands it to the connection form, which reads the body line by
 * line and keeps each line's tail from its first "http". If the connection cannot be created, the
 * caller's URL comes back alone.
 */
package com.SydaLor.patnanews.media;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

public class M3UParser {

	public LinkedList<String> getRawUrl(String urlstr) {
		LinkedList<String> murls = new LinkedList<String>();
		try {
			URLConnection conn = getConnection(urlstr);
			murls = getRawUrl(conn);
			return murls;
		} catch (MalformedURLException e) {
		} catch (IOException e) {}
		// Fall back to the original URL when it cannot be opened
		murls.add(urlstr);
		return murls;
	}

	public LinkedList<String> getRawUrl(URLConnection conn) {
		LinkedList<String> murls = new LinkedList<String>();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

			String line;
			while ((line = br.readLine()) != null) {
				String murl = parseLine(line);
				// Lines without "http" give "" and are dropped here.
				if(murl != null && !murl.equals("")){
					murls.add(murl);
				}
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			if(br != null){
				try { br.close(); } catch (IOException e) {}
			}
		}
		// Runs even after a read error, so the list is never empty and ends with the playlist's
		// own URL as a last fallback.
		murls.add(conn.getURL().toString());
		return murls;
	}

	// Returns the part of the line starting at "http", or "" if there is none
	private String parseLine(String line) {
		if(line == null){
			return null;
		}

		line = line.trim();

		String urlstring = "";
		if(line.indexOf("http") >= 0){
			urlstring = line.substring(line.indexOf("http"));
		}

		return urlstring;
	}

	private URLConnection getConnection(String urlstr) throws MalformedURLException, IOException {
		return new URL(urlstr).openConnection();
	}
}
