/*
 * Tests the call record list: names, coin text, the status colour and icon sent by the server, and
 * paging that stops after 12 rows. A second test checks that an unknown user sees the server's
 * message.
 */
package com.pelbelia.main;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelbelia.main.activity.CallRecordActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CallRecordTest extends ScreenTest {

  @Test public void callLogShowsServerColoursAndIconsAndPages() throws Exception {
    CallRecordActivity a = open(CallRecordActivity.class, new Intent()).get();
    RecyclerView list = a.findViewById(R.id.view_list);
    awaitRows(list, 10);
    assertEquals("阿强", text(list, 0, R.id.item_tv_name));
    assertEquals("-20钻石", text(list, 0, R.id.item_tv_coin));
    TextView status = row(list, 0).findViewById(R.id.item_tv_call_status);
    assertEquals("通话时长 01:00", status.getText().toString());
    // The colour comes from the server string, here #8C46FF.
    assertEquals(Color.parseColor("#8C46FF"), status.getCurrentTextColor());
    assertEquals("未接通", text(list, 3, R.id.item_tv_call_status));
    ImageView icon = row(list, 0).findViewById(R.id.item_iv_left_status2);
    await(() -> icon.getDrawable() != null);
    scrollToEnd(list);
    awaitRows(list, 12);
    // A second scroll at the end must not add rows; the sleep and idle give any extra request time
    // to land before the count is checked.
    scrollToEnd(list);
    Thread.sleep(200);
    idle();
    assertEquals(12, list.getAdapter().getItemCount());
  }

  @Test public void unknownUserGetsTheServerMessage() throws Exception {
    // User 99 is not in the test data, so the list request returns that message.
    signIn("99", "{\"id\":\"99\"}");
    open(CallRecordActivity.class, new Intent());
    await(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
  }
}
