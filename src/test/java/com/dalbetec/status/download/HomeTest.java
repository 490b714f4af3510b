/*
 * Robolectric tests of the home screen, run against the local video API that TestSupport starts.
 * The first checks the twelve languages with Hindi first, the first batch of latest videos with
 * title and view count, that the loading dialog was closed, and that tapping a language or a video
 * starts Show_category_video or Player_activity with the right extras. The second scrolls the
 * video list to its end again and again and counts the items, checking that batches are appended
 * until an empty page arrives, after which no further loading dialog appears.
 */
package com.dalbetec.status.download;

import static com.dalbetec.status.download.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestSupport {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsLanguagesAndLatestVideosAndTapsOpenTheirScreens() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView videos = activity.findViewById(R.id.home_video_list);
        RecyclerView languages = activity.findViewById(R.id.catgory_list);
        // One batch is 6 items; waiting for it ensures the answer has been delivered and laid out.
        idleUntil(() -> videos.getAdapter().getItemCount() == 6);

        assertEquals(12, languages.getAdapter().getItemCount());
        assertEquals("Hindi", text(languages.getChildAt(0), R.id.category_name));
        // page 2 of the latest videos, newest first
        assertEquals("Gujarati friendship status 4", text(videos.getChildAt(0), R.id.title_name));
        assertEquals("1407", text(videos.getChildAt(0), R.id.total_views));
        // A loading dialog must have been shown at some point, since getLatestDialog returns null
        // otherwise and this line would throw; it must also be closed once the data is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Child 1 is the second language.
        languages.getChildAt(1).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(Show_category_video.class.getName(), category.getComponent().getClassName());
        assertEquals("Gujarati", category.getStringExtra("category_name"));
        assertEquals("9", category.getStringExtra("category_id"));
        // every language sends its own id
        HashSet<String> ids = new HashSet<>();
        for (int position = 0; position < 12; position++) {
            // findViewByPosition returns null for items not laid out, so each position is scrolled
            // into view and the looper idled before it is clicked.
            languages.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            languages.getLayoutManager().findViewByPosition(position).performClick();
            ids.add(shadowOf(activity).getNextStartedActivity().getStringExtra("category_id"));
        }
        // Twelve distinct ids means no two languages share an id.
        assertEquals(12, ids.size());

        videos.getChildAt(0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Player_activity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://videos.example/videos/14.mp4", player.getStringExtra("video_url"));
        assertEquals("Gujarati friendship status 4", player.getStringExtra("title"));
        assertEquals("14", player.getStringExtra("id"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilAnEmptyOne() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView videos = activity.findViewById(R.id.home_video_list);
        idleUntil(() -> videos.getAdapter().getItemCount() == 6);

        // Scrolling far past the end reaches the last item and triggers the next page. The counts
        // trace the pages: page 2 gives 6 items, page 3 adds 6 for 12, page 4 adds 2 for 14, and
        // page 5 is empty.
        videos.scrollBy(0, 100000);
        idleUntil(() -> videos.getAdapter().getItemCount() == 12);
        videos.scrollBy(0, 100000);
        idleUntil(() -> videos.getAdapter().getItemCount() == 14);

        // page 5 is empty: nothing is added, and no further page is asked for
        videos.scrollBy(0, 100000);
        // The last row is still the oldest video, so the empty page added nothing.
        assertEquals("Hindi love status 1", text(videos.getChildAt(videos.getChildCount() - 1), R.id.title_name));
        // The dialog shown for the empty-page request; the test waits for it to close before
        // scrolling again.
        final Dialog emptyPageLoading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !emptyPageLoading.isShowing());
        videos.scrollBy(0, 100000);
        // Still the same dialog object, so scrolling past an empty page opened no new loading
        // dialog.
        assertSame(emptyPageLoading, ShadowDialog.getLatestDialog());
        assertFalse(emptyPageLoading.isShowing());
        assertEquals(14, videos.getAdapter().getItemCount());
    }
}
