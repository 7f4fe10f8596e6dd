/*
 * Screen tests for the invite pages. They cover the invited user list with paging, id search,
 * clear, date filter and links; the invite bill detail header and a search sent while a page load
 * is pending; and the invite summary, with counts per period and paging for user 14.
 */
package com.pelbelia.main;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelbelia.main.activity.InviteBillDetailV2Activity;
import com.pelbelia.main.activity.InviteBillSummaryActivity;
import com.pelbelia.main.activity.InviteUserListActivity;
import org.junit.Test;

public class InviteTest extends ScreenTest {

  @Test public void inviteListShowsPagesSearchesFiltersAndLinks() throws Exception {
    InviteUserListActivity a = open(InviteUserListActivity.class, new Intent()).get();
    RecyclerView list = a.findViewById(R.id.view_list);
    awaitRows(list, 10);
    TextView name = row(list, 0).findViewById(R.id.name);
    assertEquals("阿强", name.getText().toString());
    // The first row's name is drawn in #FF9900.
    assertEquals(Color.parseColor("#FF9900"), name.getCurrentTextColor());
    assertEquals("充值贡献：28", text(list, 0, R.id.tv_val1));
    scrollToEnd(list);
    awaitRows(list, 12);

    EditText search = a.findViewById(R.id.et_search);
    // Searching for id 4 leaves one row, 大卫, and clearing the search restores the first page of
    // 10.
    search.setText("4");
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    await(() -> list.getAdapter().getItemCount() == 1 && "大卫".equals(text(list, 0, R.id.name)));
    a.findViewById(R.id.iv_clear).performClick();
    awaitRows(list, 10);
    pickToday(a.findViewById(R.id.view_start_time));
    pickToday(a.findViewById(R.id.view_end_time));
    awaitRows(list, 1);
    // cancel drops the date filter and reloads the full first page.
    a.findViewById(R.id.cancel).performClick();
    awaitRows(list, 10);

    a.findViewById(R.id.tv_detail).performClick();
    assertEquals(InviteBillDetailV2Activity.class.getName(), nextStarted().getComponent().getClassName());
    a.findViewById(R.id.tv_profit_summary).performClick();
    assertEquals(InviteBillSummaryActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test public void inviteBillDetailShowsHeaderAndSearchesById() throws Exception {
    InviteBillDetailV2Activity a = open(InviteBillDetailV2Activity.class, new Intent()).get();
    RecyclerView list = a.findViewById(R.id.view_bill_list);
    awaitRows(list, 10);
    await(() -> "780".equals(text(a, R.id.tv_total)));
    int[] changes = {0};
    EditText search = a.findViewById(R.id.et_search);
    // Locking server delays its replies, so the load-more started by scrolling and the search are
    // both pending at once.
    synchronized (server) { // holds the replies until the search is sent
      scrollToEnd(list);
      list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
        @Override public void onChanged() {
          changes[0]++;
        }
      });
      search.setText("2");
      search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
    awaitRows(list, 2);
    Thread.sleep(200);
    idle();
    // Exactly one onChanged shows that the late load-more reply did not redraw the list after the
    // search result.
    assertEquals(1, changes[0]);
    // The second row of the result is user 2 with +23.
    assertEquals("ID:2", text(list, 1, R.id.id_val));
    assertEquals("+23", text(list, 1, R.id.total));
  }

  @Test public void inviteSummaryCountsAndListsEachPeriod() throws Exception {
    InviteBillSummaryActivity a = open(InviteBillSummaryActivity.class, new Intent()).get();
    RecyclerView list = a.findViewById(R.id.view_summary);
    awaitRows(list, 2);
    // Tab 0 counts 1 registration and no first recharge; tab 1 counts one first recharge.
    assertEquals("1", text(a, R.id.tv_invite_reg_num));
    assertEquals("0", text(a, R.id.tv_invite_first_recharge_num));
    assertEquals("11", text(list, 0, R.id.total));
    row(a.findViewById(R.id.view_tab), 1).performClick();
    await(() -> "1".equals(text(a, R.id.tv_invite_first_recharge_num)));
    assertEquals("阿强 (ID:2)", text(list, 0, R.id.name));
  }

  @Test public void inviteSummaryLoadsTheNextPageAtTheEnd() throws Exception {
    // User 14's summary has 11 entries, so reaching the end of the first 10 loads one more page.
    signIn("14", "{\"id\":\"14\",\"sex\":1}");
    RecyclerView list = open(InviteBillSummaryActivity.class, new Intent()).get().findViewById(R.id.view_summary);
    awaitRows(list, 10);
    scrollToEnd(list);
    awaitRows(list, 11);
  }
}
