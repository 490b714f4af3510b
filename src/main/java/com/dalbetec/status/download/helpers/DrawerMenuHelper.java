/*
 * Holds one drawer menu entry: an int icon and a name.
 */
package com.dalbetec.status.download.helpers;

public class DrawerMenuHelper {
    public int icon;
    public String name;

    public DrawerMenuHelper(int icon, String name){
        this.icon = icon;
        this.name = name;
    }
}
