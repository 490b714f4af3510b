/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.dalbetec.status.download;

/**
 * Wrapper class for AndroidManifest.xml
 */
public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE = "com.dalbetec.status.download.permission.C2D_MESSAGE";
  }
}
