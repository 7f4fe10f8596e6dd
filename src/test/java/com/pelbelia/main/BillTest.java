/*
 * Screen tests for bill detail and bill summary. Bill detail is checked for its totals, paging
 * from 10 to 12 rows, date filtering, opening a user either as a dialog or as a video page, and
 * the consume tab. The summary tests switch period tabs and expect the list to reload, including
 * to empty. Some tests sign in with given profiles to check the same-sex refusal and a period
 * without bills.
 */
package com.pelbelia.main;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.pelbelia.main.activity.BillDetailV2Activity;
import com.pelbelia.main.activity.BillSummaryActivity;
import com.pelbelia.main.activity.OtherUserVideoActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BillTest extends ScreenTest {

  @Test public void billDetailShowsEachTabPagesFiltersAndOpensUsers() throws Exception {
    BillDetailV2Activity a = open(BillDetailV2Activity.class, new Intent()).get();
    // Profit is the first tab, so the consume tab starts in its unselected grey.
    assertEquals(0xFF969696, ((TextView) a.findViewById(R.id.tv_tab_consume)).getCurrentTextColor());
    FrameLayout content = a.findViewById(R.id.content);
    RecyclerView profit = content.findViewById(R.id.view_bill_list);
    // The first page holds 10 rows, and scrolling to the end fetches the remaining 2.
    awaitRows(profit, 10);
    await(() -> "780".equals(text(a, R.id.tv_total)));
    assertEquals("5000", text(a, R.id.tv_balance));
    scrollToEnd(profit);
    awaitRows(profit, 12);

    // Using today as both start and end narrows the list to 2 rows.
    pickToday(content.findViewById(R.id.view_start_time));
    pickToday(content.findViewById(R.id.view_end_time));
    awaitRows(profit, 2);
    assertEquals("+10", text(profit, 0, R.id.total));

    // The first row opens the user dialog for user 2; the second row starts user 3's video page
    // instead.
    row(profit, 0).performClick();
    idle();
    DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ManUserDialogFragment");
    assertEquals("2", dialog.requireArguments().getString("to_user_id"));
    await(() -> "阿强".equals(text(a.getSupportFragmentManager().findFragmentByTag("ManUserDialogFragment").getView().findViewById(R.id.name))));
    dialog.dismiss();
    row(profit, 1).performClick();
    Intent home = nextStarted();
    assertEquals(OtherUserVideoActivity.class.getName(), home.getComponent().getClassName());
    assertEquals("3", home.getStringExtra("to_user_id"));

    // The consume tab shows its own total, 75, with negative row amounts.
    a.findViewById(R.id.view_tab_consume).performClick();
    RecyclerView consume = content.findViewById(R.id.view_bill_list);
    awaitRows(consume, 3);
    assertEquals("75", text(a, R.id.tv_total));
    assertEquals("-20", text(consume, 0, R.id.total));

    a.findViewById(R.id.view_tab_profit).performClick();
    // The summary link is used from the profit tab.
    content.findViewById(R.id.tv_profit_summary).performClick();
    assertEquals(BillSummaryActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test public void sameSexUserWithoutAuthOnlyGetsToast() throws Exception {
    // User 14 with sex 2 and auth 0: a row click must only show a toast and start nothing.
    signIn("14", "{\"id\":\"14\",\"sex\":2,\"auth\":0}");
    BillDetailV2Activity a = open(BillDetailV2Activity.class, new Intent()).get();
    RecyclerView list = a.findViewById(R.id.view_bill_list);
    awaitRows(list, 1);
    row(list, 0).performClick();
    assertEquals("暂未开放同性交流", ShadowToast.getTextOfLatestToast());
    assertNull(nextStarted());
  }

  @Test public void summaryTabsReloadTheirPeriod() throws Exception {
    BillSummaryActivity a = open(BillSummaryActivity.class, new Intent()).get();
    RecyclerView list = a.findViewById(R.id.view_summary);
    RecyclerView tabs = a.findViewById(R.id.view_tab);
    await(() -> list.getChildCount() == 2);
    assertEquals("礼物收益", text(list, 0, R.id.name));
    assertEquals("30", text(list, 0, R.id.total));
    // Tab 1 changes the period: the first total goes from 30 to 10, and the second row is call
    // income.
    row(tabs, 1).performClick();
    await(() -> "10".equals(text(list, 0, R.id.total)));
    assertEquals("通话收益", text(list, 1, R.id.name));
  }

  @Test public void summaryEmptiesForAPeriodWithoutBills() throws Exception {
    signIn("14", "{\"id\":\"14\",\"sex\":1}");
    BillSummaryActivity a = open(BillSummaryActivity.class, new Intent()).get();
    RecyclerView list = a.findViewById(R.id.view_summary);
    RecyclerView tabs = a.findViewById(R.id.view_tab);
    // For user 14, tab 1 has one row but tab 0 has no bills, so the list must become empty.
    row(tabs, 1).performClick();
    awaitRows(list, 1);
    row(tabs, 0).performClick();
    await(() -> list.getAdapter().getItemCount() == 0);
  }

  /**
   * Reads the text of a single view outside any list row.
   */
  static String text(android.view.View v) {
    return ((android.widget.TextView) v).getText().toString();
  }
}
