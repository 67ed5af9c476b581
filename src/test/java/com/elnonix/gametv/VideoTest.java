/*
 * Tests the video detail and player screens. openDetail goes home, taps the first row, launches
 * DetailVideoActivity with the resulting Intent and waits until its RecyclerView shows three rows.
 * tap sends a touch down and up at a row's top-left corner, so the RecyclerView's own touch
 * handling picks the row. playerShows launches LDLMVideoPlayerActivity and returns the text of its
 * YouTubePlayerView, which here lists the loaded video ids one per line.
 */
package com.elnonix.gametv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elnonix.gametv.activity.DetailVideoActivity;
import com.elnonix.gametv.activity.LDLMVideoPlayerActivity;
import com.elnonix.gametv.activity.MainActivity;
import com.elnonix.gametv.model.VideoItem;

import org.junit.Test;

public class VideoTest extends AppTestBase {

    /** Opens the first video of the first tab, as a user does from home. */
    private static DetailVideoActivity openDetail() {
        MainActivity home = HomeTest.openHome();
        HomeTest.idleUntilRows(HomeTest.tabList(home, 0));
        HomeTest.tabList(home, 0).performItemClick(null, 0, 0);
        DetailVideoActivity detail = launch(DetailVideoActivity.class, nextStarted(home));
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // Three rows, one per video across both sets of the first item: aoeFinal1a, aoeFinal1b and
        // aoeFinal2a.
        idleUntil(() -> rows.getChildCount() == 3);
        return detail;
    }

    private static void tap(RecyclerView rows, View row) {
        long now = SystemClock.uptimeMillis();
        // One pixel inside the row, so the point falls in it rather than on its border with the
        // row above.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String playerShows(Intent intent) {
        LDLMVideoPlayerActivity player = launch(LDLMVideoPlayerActivity.class, intent);
        TextView shown = (TextView) player.findViewById(R.id.youtube_view);
        // The ids appear only after the player's posted initialize callback runs on the main
        // looper.
        idleUntil(() -> shown.length() > 0);
        return shown.getText().toString();
    }

    @Test
    public void detailListsEachVideoOfEachSetAndATapPlaysThatOne() {
        DetailVideoActivity detail = openDetail();
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler_view);
        View second = rows.getChildAt(1);
        assertEquals("aoeFinal1b", ((TextView) second.findViewById(R.id.id_video)).getText().toString());

        tap(rows, second);
        Intent play = nextStarted(detail);
        assertEquals(LDLMVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // A tap on a single row plays one video and passes that video's id under key.
        assertEquals("one", play.getStringExtra("CMD_CODE"));
        assertEquals("aoeFinal1b", play.getStringExtra("key"));
        assertEquals("aoeFinal1b", playerShows(play));
    }

    @Test
    public void viewAllPlaysEveryVideoOfEverySetWithoutTheWatchUrl() {
        DetailVideoActivity detail = openDetail();
        click(detail, R.id.button_view_all);
        Intent play = nextStarted(detail);
        assertEquals("all", play.getStringExtra("CMD_CODE"));
        // The item keeps both sets; with "all", the player loads every id of every set, joined by
        // newlines.
        assertEquals(2, ((VideoItem) play.getSerializableExtra("item")).set.size());
        assertEquals("aoeFinal1a\naoeFinal1b\naoeFinal2a", playerShows(play));
    }
}
