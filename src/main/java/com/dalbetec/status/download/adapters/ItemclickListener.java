/*
 * Callback through which the adapters report a tap or long press on an item, with its adapter
 * position.
 */
package com.dalbetec.status.download.adapters;

import android.view.View;

public interface ItemclickListener {
    void onClick(View view, int position, boolean isLongClick);
}
