/*
 * Pairs a list of Video objects with a page token string, both fixed at construction and returned
 * by reference through the getters.
 */
package com.SydaLor.patnanews.yt;

import java.util.ArrayList;

public class ReturnItem {

	private ArrayList<Video> list;
	private String pagetoken;

	public ReturnItem(ArrayList<Video> list, String pagetoken){
		this.list = list;
		this.pagetoken = pagetoken;
	}

	public String getPageToken(){
		return this.pagetoken;
	}

	public ArrayList<Video> getList(){
		return this.list;
	}
}
