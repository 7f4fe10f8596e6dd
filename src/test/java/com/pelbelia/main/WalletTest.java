/*
 * Drives MyWalletV2Activity against ApiServer in both modes: show_type 0 recharges coins through
 * each pay method, and show_type 1 cashes out votes and reloads. The api helper calls the server
 * directly, to check an order or change data behind the app's back.
 */
package com.pelbelia.main;

import static org.junit.Assert.*;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.braintreepayments.api.BraintreeFragment;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.main.activity.BillDetailV2Activity;
import com.pelbelia.main.activity.MyWalletV2Activity;
import java.net.URL;
import java.util.Scanner;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends ScreenTest {

  static String api(String request) throws Exception {
    // The \A delimiter makes next() return the whole reply body as one token.
    try (Scanner s = new Scanner(new URL("http://127.0.0.1:" + port + "/api/public/?service=" + request).openStream(), "UTF-8")) {
      return s.useDelimiter("\\A").next();
    }
  }

  @Test public void rechargePaysEachWayAndLinks() throws Exception {
    MyWalletV2Activity a = open(MyWalletV2Activity.class, new Intent().putExtra("show_type", 0)).get();
    RecyclerView coins = a.findViewById(R.id.coin_list);
    RecyclerView pays = a.findViewById(R.id.pay_list);
    await(() -> "1200".equals(text(a, R.id.tv_balance)) && pays.getAdapter() != null && pays.getAdapter().getItemCount() == 6);
    a.findViewById(R.id.btn_right).performClick();
    // With no coin package chosen yet, pressing pay starts nothing.
    assertNull(nextStarted());

    row(coins, 0).performClick();
    assertEquals("￥6", text(a, R.id.tv_select_money));
    assertEquals("60钻石", text(a, R.id.tv_select_coin));
    a.findViewById(R.id.btn_right).performClick();
    // The first order of a fresh server for uid 1 is 1_1; nothing ever marks it paid, so
    // checkOrder answers 订单未支付, and an I/O error just means try again.
    await(() -> {
      try {
        return api("Charge.checkOrder&uid=1&orderid=1_1").contains("订单未支付");
      } catch (Exception e) {
        return false;
      }
    });

    // Each order takes the next number, so the H5 and jx payments get 1_2 and 1_3; peeking first
    // leaves the intent for nextStarted to take.
    row(pays, 2).performClick();
    a.findViewById(R.id.btn_right).performClick();
    await(() -> shadowOfApp().peekNextStartedActivity() != null);
    assertTrue(nextStarted().getDataString().endsWith("/appapi/pay/h5?orderid=1_2"));
    row(pays, 4).performClick();
    a.findViewById(R.id.btn_right).performClick();
    await(() -> shadowOfApp().peekNextStartedActivity() != null);
    assertTrue(nextStarted().getDataString().endsWith("/appapi/pay/jx?orderid=1_3&type=2"));
    row(pays, 5).performClick();
    a.findViewById(R.id.btn_right).performClick();
    await(() -> a.getSupportFragmentManager().findFragmentByTag(BraintreeFragment.TAG) != null);
    BraintreeFragment bt = (BraintreeFragment) a.getSupportFragmentManager().findFragmentByTag(BraintreeFragment.TAG);
    // PayPalRequest prints intent, amount and currency, so this is a sale of 6 USD left pending.
    assertEquals("sale 6 USD", bt.getPendingRequest().toString());
    // Switching to uid 99 makes the next order fail; ApiServer answers a uid it can't find with
    // code 700 and this message.
    signIn("99", "{}");
    a.findViewById(R.id.btn_right).performClick();
    await(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

    a.findViewById(R.id.tv_detail).performClick();
    assertEquals(BillDetailV2Activity.class.getName(), nextStarted().getComponent().getClassName());
    a.findViewById(R.id.btn_tip).performClick();
    assertEquals(HtmlConfig.CHARGE_PRIVCAY, nextStarted().getStringExtra("url"));
  }

  @Test public void incomeCashesOutTheChosenRuleAndReloadsOnResume() throws Exception {
    ActivityController<MyWalletV2Activity> c = open(MyWalletV2Activity.class, new Intent().putExtra("show_type", 1));
    MyWalletV2Activity a = c.get();
    RecyclerView rules = a.findViewById(R.id.rule_list);
    await(() -> "5000".equals(text(a, R.id.tv_balance)) && rules.getChildCount() == 4);
    assertEquals("每日可提现一次，1-3个工作日到账", text(a, R.id.tip_cash));
    a.findViewById(R.id.btn_right).performClick();
    // Checked without await, so this toast must already be shown when the click returns.
    assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());

    row(rules, 3).performClick();
    assertEquals("10500积分", text(a, R.id.tv_select_coin));
    a.findViewById(R.id.btn_right).performClick();
    // Rule 3 costs 10500 votes against a balance of 5000, so Cash.setCash fails with code 1003.
    await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    row(rules, 0).performClick();
    assertEquals("1000积分", text(a, R.id.tv_select_coin));
    a.findViewById(R.id.btn_right).performClick();
    // Rule 0 costs 1000, so 5000 - 1000 leaves 4000.
    await(() -> "4000".equals(text(a, R.id.tv_balance)));
    assertEquals("提现成功", ShadowToast.getTextOfLatestToast());

    // A withdrawal the screen doesn't know of; only the reload on resume can show it, and 4000
    // down to the asserted 1000 means rule 2 costs 3000.
    api("Cash.setCash&uid=1&ruleid=2");
    c.pause().resume();
    await(() -> "1000".equals(text(a, R.id.tv_balance)));
    a.findViewById(R.id.btn_left).performClick();
    // The cash record page URL ends in the signed-in uid, 1.
    assertEquals(HtmlConfig.CASH_RECORD + "1", nextStarted().getStringExtra("url"));
  }

  static org.robolectric.shadows.ShadowApplication shadowOfApp() {
    return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
  }
}
