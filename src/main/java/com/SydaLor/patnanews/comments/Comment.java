/*
 * Public fields only, with no methods, so callers set and read them directly.
 */
package com.SydaLor.patnanews.comments;

public class Comment {
	public int id;
	public String profileUrl;
	public int parentId;
	public String username;
	public String text;
	public int linesCount;
}
