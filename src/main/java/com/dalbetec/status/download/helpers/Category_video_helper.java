/*
 * Has the same nine fields and accessors as Home_video_helper under a second type name, and adds
 * nothing.
 */
package com.dalbetec.status.download.helpers;

public class Category_video_helper extends Home_video_helper {
}
