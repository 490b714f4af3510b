/*
 * Immutable pair of a downloaded file's file: URI and its absolute path; Downloads_activity builds
 * one per file and starts the player with the path.
 */
package com.dalbetec.status.download.helpers;

import android.net.Uri;

public class Downloaded_helper {
    private Uri uri;
    private String path;

    public Downloaded_helper(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }
}
