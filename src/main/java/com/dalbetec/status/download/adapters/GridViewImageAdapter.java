package com.dalbetec.status.download.adapters;

/**
 * Home_fragment only declares a field of this type and never creates one.
 */
public class GridViewImageAdapter {
}
