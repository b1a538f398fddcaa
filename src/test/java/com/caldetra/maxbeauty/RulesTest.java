/*
 * Checks behaviours that several screens share, each test driving real activities against the
 * loopback server through AppTest's helpers (start, fetch, waitFor, toast, rows). Cache-first
 * screens are seeded through CachePreferencesUtils and SharedPreferencesUtils before they start.
 * Offline behaviour comes from Robolectric's connectivity shadow, and pay results are posted
 * straight into BillActivity's private handler. Comment-reply parsing is reached by reflection,
 * and row times through CommentAdapter directly. The pay test switches PayTask to answer paid and
 * must switch it back, since other tests expect the unpaid answer.
 */
package com.caldetra.maxbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.caldetra.maxbeauty.activity.ActivityCommonActivity;
import com.caldetra.maxbeauty.activity.BillActivity;
import com.caldetra.maxbeauty.activity.Comments;
import com.caldetra.maxbeauty.activity.GroupActivity;
import com.caldetra.maxbeauty.activity.MainActivity2;
import com.caldetra.maxbeauty.activity.MessageActivity;
import com.caldetra.maxbeauty.adapter.CommentAdapter;
import com.caldetra.maxbeauty.entity.CommentItem;
import com.caldetra.maxbeauty.entity.Play;
import com.caldetra.maxbeauty.fragment.MessageFragment;
import com.caldetra.maxbeauty.server.ShopServer;
import com.caldetra.maxbeauty.utils.CachePreferencesUtils;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The rules the screens rest on: cache first, offline, pay results, comment times, paging end. */
public class RulesTest extends AppTest {

    /**
     * Both URLs also serve as cache keys: the week list is cached under the bare URL, and the
     * activity page under the URL with its activity_id appended.
     */
    private static final String WEEK = "http://m.shop.example/M_API/index.php";
    private static final String ACTIVITY = "http://m.app.example/M_API/activity.php";

    @Test
    public void cachedRepliesShowBeforeTheNetworkOnesThenGiveWay() throws Exception {
        // The nanoTime suffix makes the marker a string that no server reply contains, so finding
        // it in a row proves the row came from the cache.
        final String marker = "cached" + System.nanoTime();
        // The real reply is fetched first so the cached copy has exactly the shape the screen
        // parses and only the content field differs; content keeps the value the network should
        // later put back.
        JSONObject activity = new JSONObject(fetch(ACTIVITY, "activity_id", "2"));
        final String content = activity.getJSONObject("data").getJSONObject("activity").getString("activity_content");
        JSONObject cached = new JSONObject(activity.toString());
        cached.getJSONObject("data").getJSONObject("activity").put("activity_content", marker);
        // Keyed as ACTIVITY + "2", matching the activity_id extra the screen is started with.
        CachePreferencesUtils.saveString(app(), ACTIVITY + "2", cached.toString());
        // videos is the row count the network reply will bring; it later shows that the cached
        // one-row list was replaced.
        final int videos = new JSONObject(fetch(WEEK, "user_id", "")).getJSONArray("data").length();
        // A cached week reply of a single video whose view_count carries the marker, so the list
        // first shows exactly one row.
        JSONObject week = new JSONObject().put("code", "200").put("data", new JSONArray()
                .put(new JSONObject().put("id", "1").put("title", "t").put("view_count", marker)));
        SharedPreferencesUtils.saveString(app(), WEEK, week.toString());
        // a categories reply that could not be read, kept from an earlier start
        SharedPreferencesUtils.saveString(app(), "http://m.shop.example/M_API/directory.php", "<html>busy</html>");

        final ListView entries;
        final ListView weekList;
        // The cache assertions run while serverLock() is held, before anything is waited for; the
        // network replies are only awaited after it is released.
        synchronized (serverLock()) {
            entries = (ListView) start(ActivityCommonActivity.class, new Intent(app(), ActivityCommonActivity.class)
                    .putExtra("activity_id", "2")).findViewById(R.id.common_activity);
            MainActivity2 main = start(MainActivity2.class, new Intent(app(), MainActivity2.class));
            weekList = ((PullToRefreshListView) main.findViewById(R.id.pullToRefresh)).getRefreshableView();
            assertTrue(rows(entries).contains(marker));
            assertEquals(1, weekList.getAdapter().getCount());
            assertTrue(rows(weekList).contains(marker));
        }
        // Done once the activity shows the fetched content and the week list has the fetched row
        // count, for example 1 cached row growing to videos rows.
        waitFor("network replies", () -> rows(entries).contains(content) && weekList.getAdapter().getCount() == videos);
        assertFalse(rows(entries).contains(marker));
        assertFalse(rows(weekList).contains(marker));
    }

    @Test
    public void offlineScreenToastsAndAsksNothing() throws Exception {
        // With no active network info, the app sees itself as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login();
        GroupActivity groups = start(GroupActivity.class, new Intent(app(), GroupActivity.class));
        assertEquals("网络异常！！！", toast());
        // A request made anyway would be answered by the time this one is.
        assertTrue(new JSONObject(fetch("http://m.shop.example/beauty/group.php", "user_id", "1", "group_id", ""))
                .getJSONArray("data").length() > 0);
        // An always-true condition only lets pending work run once, giving any request the screen
        // made time to be answered before the empty list is checked.
        waitFor("idle", () -> true);
        // Zero rows, although the server has groups for user 1, shows that no request was sent.
        assertEquals(0, ((RecyclerView) groups.findViewById(R.id.rv_group)).getAdapter().getItemCount());
    }

    /**
     * Delivers a pay result the way BillActivity's handler receives it: what is 1 and obj is in
     * the resultStatus={..};memo={};result={} form, with only the status filled in.
     */
    private static void sendPayResult(BillActivity bill, String status) throws Exception {
        // mHandler is private, so it is reached by reflection; this ties the test to that field
        // name.
        Field field = BillActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = "resultStatus={" + status + "};memo={};result={}";
        ((Handler) field.get(bill)).sendMessage(msg);
        // Waiting on a true condition lets the posted message be handled before the caller reads
        // the toast.
        waitFor("handled", () -> true);
    }

    @Test
    public void payResultsSucceedWaitOrFail() throws Exception {
        Play play = new Play();
        play.setShop_title("日常妆容课");
        play.setPresent("一对一");
        play.setPayFee("0.01");
        // A fresh order id on each run keeps an earlier run's order from colliding with this one.
        play.setOrderId("RULES" + System.nanoTime());
        final BillActivity bill = start(BillActivity.class, new Intent(app(), BillActivity.class).putExtra("data", play));
        final TextView pay = (TextView) bill.findViewById(R.id.tv_bill_pay);
        String label = pay.getText().toString();

        // Status 8000 must give the confirming toast and 4000 the failure toast; neither may
        // change the pay button's label.
        sendPayResult(bill, "8000");
        assertEquals("支付结果确认中", toast());
        sendPayResult(bill, "4000");
        assertEquals("支付失败", toast());
        assertEquals(label, pay.getText().toString());

        // PayTask answers paid only inside the try; the finally puts it back so later tests still
        // get the unpaid answer.
        PayTask.answerPaidForTests(true);
        try {
            pay.performClick();
            waitFor("paid", () -> "支付成功".equals(toast()));
        } finally {
            PayTask.answerPaidForTests(false);
        }
        // Only a success relabels the button and stops it from taking further taps.
        assertEquals("支付成功", pay.getText().toString());
        assertFalse(pay.isClickable());
    }

    @Test
    public void commentRepliesThatCantBeReadLeaveTheCommentsShown() throws Exception {
        // Both screens parse replies in handleVideoResponseComment(String); each is opened on an
        // id that has comments ("1" or "12"), so there are rows that could be lost.
        for (Class<? extends Activity> type : Arrays.asList(Comments.class, MessageActivity.class)) {
            Activity screen = start(type, new Intent(app(), type).putExtra("id", type == Comments.class ? "1" : "12"));
            final ListView list = ((PullToRefreshListView) screen.findViewById(
                    type == Comments.class ? R.id.activityComment : R.id.listComment)).getRefreshableView();
            waitFor("comments", () -> list.getCount() > 0);
            int shown = list.getCount();
            Method handle = type.getDeclaredMethod("handleVideoResponseComment", String.class);
            handle.setAccessible(true);
            // The unreadable replies are empty text, an HTML page, and JSON with code 200 but no
            // data; none of them may change the rows already shown.
            for (String reply : new String[] {"", "<html>busy</html>", "{\"code\":\"200\"}"}) {
                handle.invoke(screen, reply);
            }
            assertEquals(shown, list.getCount());
        }
    }

    @Test
    public void commentTimesReadRelativeThenAsADate() throws Exception {
        // update_time is in seconds, so the current time is divided down from milliseconds.
        long now = System.currentTimeMillis() / 1000;
        // Ages in seconds: 10 s is under a minute, 150 s is 2 whole minutes, 3 hours and 5 s is 3
        // whole hours, and 3 days is past the relative range and shown as a date.
        long[] ago = {10, 150, 3 * 3600 + 5, 3 * 86400};
        List<CommentItem> items = new ArrayList<>();
        for (long a : ago) {
            CommentItem item = new CommentItem();
            item.setUpdate_time(String.valueOf(now - a));
            item.setNickname("n");
            item.setContent("c");
            items.add(item);
        }
        CommentAdapter adapter = new CommentAdapter(app(), R.layout.comment_item, items);
        final int[] changes = {0};
        // Counts every onChanged so the test can prove that getView never notifies the adapter's
        // observers.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ListView parent = new ListView(app());
        String[] shown = new String[ago.length];
        for (int i = 0; i < ago.length; i++) {
            shown[i] = ((TextView) adapter.getView(i, null, parent).findViewById(R.id.tv_time)).getText().toString();
        }
        // The expected date is formatted from the same instant; only the prefix is compared, so
        // anything after the day is allowed.
        String date = new SimpleDateFormat("MM月dd日").format(new Date((now - ago[3]) * 1000));
        assertEquals("刚刚", shown[0]);
        assertEquals("2分钟前", shown[1]);
        assertEquals("3小时前", shown[2]);
        assertTrue(shown[3], shown[3].startsWith(date));
        // binding a row announces no change, or the list would rebind without end
        assertEquals(0, changes[0]);
    }

    @Test
    public void feedPagingEndsWithAToastAndKeepsTheRows() throws Exception {
        MainActivity2 main = start(MainActivity2.class, new Intent(app(), MainActivity2.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        PullToRefreshListView feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                feed = (PullToRefreshListView) f.getView().findViewById(R.id.pullToRefresh);
            }
        }
        // feed stays null, and this line throws, if no MessageFragment was found.
        final ListView list = feed.getRefreshableView();
        waitFor("first page", () -> list.getAdapter().getCount() > 0);
        int shown = -1;
        // Pulls until the no-more-data toast appears, at most 20 times so that an endless feed
        // fails instead of hanging; shown records the row count before each pull.
        for (int pulls = 0; pulls < 20 && !"亲，没有更多数据哦".equals(toast()); pulls++) {
            shown = list.getAdapter().getCount();
            // Selecting the last row puts the list at its end before the pull.
            list.setSelection(shown - 1);
            pull(feed, false);
            // A fresh final copy is needed because the lambda cannot capture feed, which is
            // reassigned above.
            final PullToRefreshListView f = feed;
            waitFor("page", () -> !f.isRefreshing());
        }
        assertEquals("亲，没有更多数据哦", toast());
        // The pull that produced the end toast added no rows and removed none: the count still
        // equals the one taken just before it.
        assertEquals(shown, list.getAdapter().getCount());
    }
}
