/*
 * Opens user 2's video list, checks its first page and the next page, then checks that a first
 * back only hides the playing video layer and a second back finishes the screen.
 */
package com.pelbelia.main;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.pelbelia.main.activity.OtherUserVideoActivity;
import org.junit.Test;

public class VideoTest extends ScreenTest {

  @Test public void listsThatUsersVideosAndPlaysOneOverThePage() throws Exception {
    OtherUserVideoActivity a = open(OtherUserVideoActivity.class, new Intent().putExtra("to_user_id", "2")).get();
    RecyclerView list = a.findViewById(R.id.video_list);
    awaitRows(list, 10);
    assertEquals("阿强的视频1", text(list, 0, R.id.title));
    scrollToEnd(list);
    // ApiServer serves 10 items per page, so scrolling to the end loads page 2 and the count
    // reaches 12.
    awaitRows(list, 12);
    row(list, 11).performClick();
    assertEquals(View.VISIBLE, a.findViewById(R.id.video_layer).getVisibility());
    a.onBackPressed();
    assertEquals(View.GONE, a.findViewById(R.id.video_layer).getVisibility());
    assertFalse(a.isFinishing());
    a.onBackPressed();
    assertTrue(a.isFinishing());
  }
}
