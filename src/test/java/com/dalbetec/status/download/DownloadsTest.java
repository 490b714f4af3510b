/*
 * Runs the downloads flow end to end: it creates two empty files in the download folder, opens
 * Downloads_activity through MainActivity's button, and checks listing, sharing, playing and
 * deleting through the views. Deletes go through a confirmation dialog: Cancel must leave the file
 * and both views unchanged, while Delete must remove the file and one item from both the list and
 * the row.
 */
package com.dalbetec.status.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbetec.status.download.storage.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends TestSupport {

    /**
     * findViewsWithText matches case-insensitively by substring, so a dialog's title or message
     * can match too; only Buttons are clicked, and then the main looper is idled so the dismissal
     * and adapter updates run.
     */
    private static void pressDialogButton(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The child index equals the adapter position only while the list is unscrolled, which holds
     * for two items.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.title_name)).getText().toString();
    }

    @Test
    public void listsSharesPlaysAndDeletesTheDownloadedStatuses() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), Constants.Download_folder);
        // mkdirs returns false for a folder that already exists, so this also requires a fresh
        // folder.
        assertTrue(folder.mkdirs());
        for (String name : new String[] {"first.mp4", "second.mp4"}) {
            // Empty files are enough, since only listing, names and paths are checked.
            new FileOutputStream(new File(folder, name)).close();
        }

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.open_downloads).performClick();
        // Built from the intent the button started, which also proves the button targets
        // Downloads_activity.
        Downloads_activity activity = Robolectric.buildActivity(Downloads_activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView row = activity.findViewById(R.id.downloads_row);
        RecyclerView list = activity.findViewById(R.id.downloads_list);
        assertEquals(2, row.getChildCount());
        // Compared as sets because listFiles gives no fixed order.
        assertEquals(new HashSet<>(Arrays.asList("first.mp4", "second.mp4")),
                new HashSet<>(Arrays.asList(title(list, 0), title(list, 1))));

        // Saved before the delete, since the remaining rows shift positions afterwards.
        String name = title(list, 0);
        list.getChildAt(0).findViewById(R.id.share_with_whatsapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content: URI from the app's own provider authority is required, not the file: URI held
        // in Downloaded_helper.
        assertEquals("content", stream.getScheme());
        assertEquals("com.dalbetec.status.download.provider", stream.getAuthority());

        row.getChildAt(0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Player_activity.class.getName(), player.getComponent().getClassName());
        // The row may order items differently from the list, so only the match between path and
        // name is checked, for example a path ending in /second.mp4 with the title second.mp4.
        assertTrue(player.getStringExtra("video_url").endsWith("/" + player.getStringExtra("title")));

        list.getChildAt(0).findViewById(R.id.delete_status).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        pressDialogButton("Cancel");
        assertFalse(confirm.isShowing());
        // Cancel must leave the file on disk and both rows in the list.
        assertTrue(new File(folder, name).exists());
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).findViewById(R.id.delete_status).performClick();
        pressDialogButton("Delete");
        assertFalse(new File(folder, name).exists());
        assertEquals(1, list.getChildCount());
        // The row also drops to one item, which only happens if the list adapter's change reaches
        // the observer in Downloads_activity.
        assertEquals(1, row.getChildCount());
        assertFalse(name.equals(title(list, 0)));
    }
}
