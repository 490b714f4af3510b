/*
 * Robolectric tests for the category screen and the player, run against the local video API that
 * TestSupport starts. The first test opens Show_category_video with a language name and id, waits
 * for the answer to fill the list, checks the banner and that every shown title belongs to that
 * language, then follows a tap into Player_activity and the back button to finishing. The second
 * starts Player_activity directly and checks that the title and the video path reach their views.
 */
package com.dalbetec.status.download;

import static com.dalbetec.status.download.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryAndPlayerTest extends TestSupport {

    @Test
    public void categoryScreenListsItsLanguageOnlyAndTapsOpenThePlayer() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Show_category_video.class)
                .putExtra("category_name", "Hindi")
                .putExtra("category_id", "10");
        // setup() runs create, start, resume and visible, so the list gets laid out and getChildAt
        // returns rows once the data arrives.
        Show_category_video activity = Robolectric.buildActivity(Show_category_video.class, open).setup().get();
        final RecyclerView videos = activity.findViewById(R.id.category_video_list);
        // the page size is 6: five rows are the five Hindi videos of the catalog
        idleUntil(() -> videos.getAdapter().getItemCount() == 5);

        assertEquals("Hindi", ((TextView) activity.findViewById(R.id.banner)).getText().toString());
        // Covers only the rows laid out on screen, not every adapter item.
        for (int i = 0; i < videos.getChildCount(); i++) {
            String title = ((TextView) videos.getChildAt(i).findViewById(R.id.title_name)).getText().toString();
            assertTrue(title, title.startsWith("Hindi "));
        }

        // Child 0 is position 0; the expected extras must agree with one another: the URL's file
        // name and the id are both 17.
        videos.getChildAt(0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Player_activity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://videos.example/videos/17.mp4", player.getStringExtra("video_url"));
        assertEquals("Hindi festival status 5", player.getStringExtra("title"));
        assertEquals("17", player.getStringExtra("id"));

        // The back button must finish the activity; isFinishing is true right after finish().
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerShowsTheTitleAndPlaysTheUrl() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Player_activity.class)
                .putExtra("video_url", "http://videos.example/videos/1.mp4")
                .putExtra("title", "Hindi love status 1")
                .putExtra("id", "1");
        Player_activity activity = Robolectric.buildActivity(Player_activity.class, open).setup().get();

        assertEquals("Hindi love status 1", ((TextView) activity.findViewById(R.id.player_title)).getText().toString());
        VideoView video = activity.findViewById(R.id.player_video);
        // The shadow records the path given to setVideoPath, so the check needs no real playback.
        assertEquals("http://videos.example/videos/1.mp4", shadowOf(video).getVideoPath());
    }
}
