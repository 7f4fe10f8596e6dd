/*
 * Runs each screen test against a fresh ApiServer read from stubs/api-data.json, after signing in
 * user 1 with that server as the app's host. The static helpers drive Robolectric's paused main
 * looper: open builds an activity, idle runs what falls due in 20 ms, and await polls while HTTP
 * replies arrive on other threads.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pelbelia.apiserver.ApiServer;
import com.pelbelia.common.CommonAppConfig;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the API server stand-in on the same port for each test and signs user 1 in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
  /**
   * Port 0 at first binds any free port; the bound one is kept here and asked for again by the
   * next startServer.
   */
  static int port;
  ApiServer server;

  @Before public void startServer() throws Exception {
    server = ApiServer.start(port, "stubs/api-data.json");
    // Read back before signIn, which writes it into the host.
    port = server.getPort();
    signIn("1", "{\"id\":\"1\",\"sex\":2,\"auth\":2}");
  }

  @After public void stopServer() {
    server.stop();
  }

  /**
   * commit() writes synchronously, so the app's next read of the preferences sees this user and
   * host.
   */
  static void signIn(String uid, String userJson) {
    RuntimeEnvironment.getApplication().getSharedPreferences(CommonAppConfig.SP_NAME, 0).edit()
        .putString(CommonAppConfig.KEY_UID, uid).putString(CommonAppConfig.KEY_USER_INFO, userJson)
        .putString(CommonAppConfig.KEY_COIN_NAME, "钻石").putString(CommonAppConfig.KEY_VOTES_NAME, "积分")
        .putString(CommonAppConfig.KEY_HOST, "http://127.0.0.1:" + port).commit();
  }

  static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
    ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
    idle();
    return c;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  static void await(BooleanSupplier cond) throws InterruptedException {
    // Each round idles 20 ms of looper time and sleeps 10 ms of real time so other threads can
    // finish; after 500 rounds the assert fails the test.
    for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
      idle();
      Thread.sleep(10);
    }
    assertTrue(cond.getAsBoolean());
  }

  static void awaitRows(RecyclerView rv, int n) throws InterruptedException {
    // A child count above 0 means rows are laid out, not just counted by the adapter.
    await(() -> rv.getAdapter().getItemCount() == n && rv.getChildCount() > 0);
  }

  static String text(RecyclerView rv, int pos, int id) {
    return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
  }

  static View row(RecyclerView rv, int pos) {
    // Scroll and idle first, since a row that is not bound has no view holder to return.
    rv.scrollToPosition(pos);
    idle();
    return rv.findViewHolderForAdapterPosition(pos).itemView;
  }

  static void scrollToEnd(RecyclerView rv) {
    rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    idle();
  }

  static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Chooses today in the date picker that a click on v opens. */
  static void pickToday(View v) {
    v.performClick();
    Dialog d = ShadowDialog.getLatestDialog();
    ((DatePickerDialog) d).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    idle();
  }

  static Intent nextStarted() {
    // Each call takes the next started intent off the queue, so successive calls see successive
    // starts, and null once none is left.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }
}
