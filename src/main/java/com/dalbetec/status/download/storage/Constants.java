/*
 * App-wide string constants: a download folder name and an acceptance flag.
 */
package com.dalbetec.status.download.storage;

public class Constants {
    public static final String Download_folder = "Safar status";
    public static final String IS_ACCEPTED = "false";
}
