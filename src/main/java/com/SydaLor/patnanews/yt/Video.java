package com.SydaLor.patnanews.yt;

/**
 * A video result, the element type of ReturnItem's list.
 */
public class Video {
}
