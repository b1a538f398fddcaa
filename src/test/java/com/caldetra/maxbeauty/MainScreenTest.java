/*
 * Launches the app's main screen and checks each of its five tabs against what ShopServer sends
 * back. The checks cover the week list and categories, the feed's paging, posting, likes and
 * comments, the camera, activities with their votes and entries, and the personal page. Each test
 * opens a tab through tab(), waits with waitFor until the screen reflects a reply, and then
 * compares on-screen rows with a direct fetch of the same request. Screens the app opens are
 * followed with startNext, and results are fed back with receiveResult, so one test can walk a
 * whole chain of screens.
 */
package com.caldetra.maxbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.Manifest;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.caldetra.maxbeauty.activity.ActivityCommonActivity;
import com.caldetra.maxbeauty.activity.ClassfiyActivity;
import com.caldetra.maxbeauty.activity.CommonPiccutActivity;
import com.caldetra.maxbeauty.activity.Comments;
import com.caldetra.maxbeauty.activity.DesignerActivity;
import com.caldetra.maxbeauty.activity.MainActivity2;
import com.caldetra.maxbeauty.activity.MessageActivity;
import com.caldetra.maxbeauty.activity.PersonCenterActivity;
import com.caldetra.maxbeauty.activity.PersonalDetailActivity;
import com.caldetra.maxbeauty.activity.PicCutActivity;
import com.caldetra.maxbeauty.activity.SettingActivity;
import com.caldetra.maxbeauty.entity.ClassifyImg;
import com.caldetra.maxbeauty.entity.Friend;
import com.caldetra.maxbeauty.entity.MainItem;
import com.caldetra.maxbeauty.fragment.ActivityFragment;
import com.caldetra.maxbeauty.fragment.MessageFragment;
import com.caldetra.maxbeauty.fragment.MyCameraFragment;
import com.caldetra.maxbeauty.fragment.PersonalFragment;
import com.caldetra.maxbeauty.fragment.WeekFragment;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

/** The main screen and its tabs. */
public class MainScreenTest extends AppTest {

    /**
     * Holds the last launch's controller so a test can recreate that same screen.
     */
    private ActivityController<MainActivity2> controller;

    private MainActivity2 launch() {
        // This checks that the launcher intent, not only the test, opens MainActivity2.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity2.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity2.class, launch).setup();
        return controller.get();
    }

    private static ListView weekList(MainActivity2 main) {
        return ((PullToRefreshListView) main.findViewById(R.id.pullToRefresh)).getRefreshableView();
    }

    @Test
    public void startShowsFiveTabsEachWithItsFragmentAndBackAsksFirst() throws Exception {
        // Banner threads left by earlier tests are recorded now, so the last check counts only
        // this test's threads.
        final Set<Thread> earlier = bannerThreads();
        // While the lock is held, ShopServer cannot answer, so creation, state saving and
        // recreation all happen before any reply arrives.
        synchronized (serverLock()) {
            launch();
            // A turn of the device before the first replies land: the state is saved, then the
            // screen is destroyed and made again with the fragments it held.
            controller.recreate();
        }
        final MainActivity2 turned = controller.get();
        final PullToRefreshListView header = (PullToRefreshListView) turned.findViewById(R.id.pullToRefresh);
        // The wait also needs refreshing to end, so the header's load has finished before the
        // fragments are counted.
        waitFor("first loads", () -> weekList(turned).getCount() > 0 && !header.isRefreshing());
        // Five fragments after recreation means the restored screen did not add a second set next
        // to the saved ones.
        assertEquals(5, turned.getSupportFragmentManager().getFragments().size());

        final MainActivity2 main = launch();
        assertNull("the app draws its own title bar", main.getActionBar());
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        waitFor("week list", () -> weekList(main).getCount() > 0);

        Class<?>[] shown = {WeekFragment.class, MessageFragment.class, MyCameraFragment.class,
                ActivityFragment.class, PersonalFragment.class};
        for (int tab = 0; tab < 5; tab++) {
            tabs.setCurrentTab(tab);
            assertEquals(tab, tabs.getCurrentTab());
            // An always-true condition simply drains the main looper once, so the tab switch's
            // fragment transaction runs.
            waitFor("tab " + tab, () -> true);
            int visible = 0;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) {
                    visible++;
                    assertEquals(shown[tab], f.getClass());
                }
            }
            assertEquals(1, visible);
        }

        // Back is sent straight to onKeyDown. The first press only shows the exit reminder toast
        // and leaves the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_remind), toast());
        assertFalse(main.isFinishing());
        // The destroyed screen's banner stops turning; the two living screens' banners turn on.
        waitFor("one banner thread a living screen", () -> {
            Set<Thread> now = bannerThreads();
            now.removeAll(earlier);
            // Exactly two new threads are expected: one for the recreated screen and one for the
            // second launch. The destroyed screen's thread must have stopped.
            return now.size() == 2;
        });
    }

    /** The threads that turn an ActivityFragment's banner. */
    private static Set<Thread> bannerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                // startsWith also matches the fragment's nested and anonymous classes, whose names
                // begin with the same name plus '$'. Each thread enters the set only once, however
                // many matching frames it has.
                if (frame.getClassName().startsWith(ActivityFragment.class.getName())) {
                    threads.add(thread.getKey());
                }
            }
        }
        return threads;
    }

    /**
     * Base address for the feed, activity and personal requests that these tests add a script name
     * to.
     */
    private static final String API = "http://m.videoshop.example/M_API/";

    @Test
    public void weekListHoldsTheServersVideosAndSearchOpensTheCategories() throws Exception {
        final MainActivity2 main = launch();
        final ListView list = weekList(main);
        waitFor("week list", () -> list.getCount() > 0);
        final PullToRefreshListView pullView = (PullToRefreshListView) main.findViewById(R.id.pullToRefresh);
        // Rows are compared only after the header has closed, so the list is not reloading in the
        // middle of the comparison.
        waitFor("first load's header closed", () -> !pullView.isRefreshing());
        StringBuilder ids = new StringBuilder();
        StringBuilder reads = new StringBuilder();
        // The expected order and view counts come from the same request the week list makes, with
        // an empty user_id.
        for (JsonElement v : data(fetch("http://m.shop.example/M_API/index.php", "user_id", "")).getAsJsonArray()) {
            ids.append(v.getAsJsonObject().get("id").getAsString()).append(',');
            reads.append(v.getAsJsonObject().get("view_count").getAsString()).append("|\n");
        }
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            listed.append(((MainItem) list.getItemAtPosition(i)).getId()).append(',');
        }
        assertEquals(ids.toString(), listed.toString());
        // Each week row must show exactly one text, its view count, and all rows must fit in
        // rows()'s 4000-pixel layout.
        assertEquals(reads.toString(), rows(list));

        // The search button is pressed only after the category reply has been saved in preferences
        // under its request address, so the categories are ready to hand on.
        waitFor("categories", () -> !SharedPreferencesUtils.getString(main, "http://m.shop.example/M_API/directory.php", "").isEmpty());
        main.findViewById(R.id.search).performClick();
        Activity categories = startNext(ClassfiyActivity.class);
        // The categories travel to ClassfiyActivity as a parcelable list; titles are compared in
        // server order, and the grid must show one cell per category.
        ArrayList<ClassifyImg> handed = categories.getIntent().getParcelableArrayListExtra("dataClassfiy");
        JsonArray expected = data(fetch("http://m.shop.example/M_API/directory.php")).getAsJsonArray();
        assertEquals(expected.size(), handed.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getAsJsonObject().get("title").getAsString(), handed.get(i).getTitle());
        }
        assertEquals(expected.size(), ((GridView) categories.findViewById(R.id.activity_classfiy_gv)).getCount());
    }

    @Test
    public void feedPagesAndTakesNewPostsLikesAndComments() throws Exception {
        login();
        MainActivity2 main = launch();
        // Tab 1 is the feed; its fragment is found by the tag "scrabble_fragment".
        MessageFragment feed = tab(main, 1, "scrabble_fragment");
        final PullToRefreshListView pullView = (PullToRefreshListView) feed.getView().findViewById(R.id.pullToRefresh);
        final ListView list = pullView.getRefreshableView();
        waitFor("first page", () -> list.getCount() > 0);
        final int firstPage = list.getCount();
        // The first load must be exactly page 1 of the feed.
        assertEquals(data(fetch(API + "dynamic.php?page=1")).getAsJsonArray().size(), firstPage);
        // Scrolling to the last row before an upward pull triggers the next-page load, not a
        // refresh.
        list.setSelection(firstPage - 1);
        pull(pullView, false);
        waitFor("second page", () -> list.getCount() > firstPage);

        feed.getView().findViewById(R.id.iv_title).performClick();
        Intent request = shadowOf(app()).getNextStartedActivity();
        assertEquals(PicCutActivity.class.getName(), request.getComponent().getClassName());
        // The test adds the "file" extra itself, pointing at a fresh JPEG, as if a picture had
        // already been taken.
        PicCutActivity form = start(PicCutActivity.class, new Intent(request).putExtra("file", jpeg().getPath()));
        String text = "新动态" + System.nanoTime();
        post(form, text);
        // The form's result goes back to the main screen, which must put the new post at the top
        // without reloading. The row shows the saved name, a relative time text and the new text.
        shadowOf(main).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(top(list).contains("测试用户|刚刚|" + text));
        list.getChildAt(0).findViewById(R.id.iv_message_comment).performClick();
        final ListView none = ((PullToRefreshListView) startNext(MessageActivity.class)
                .findViewById(R.id.listComment)).getRefreshableView();
        // A non-null adapter means the comment load has finished; a new post has no comments.
        waitFor("the new post's comments", () -> none.getAdapter() != null);
        assertEquals(0, none.getCount());

        list.setSelection(0);
        pull(pullView, true);
        // The wait ends only when the top item has an id. That means a reload from ShopServer has
        // replaced the locally added post.
        waitFor("the feed again", () -> ((Friend) list.getItemAtPosition(0)).getId() != null);
        assertTrue(top(list).contains(text));
        JsonObject mine = find(data(fetch(API + "dynamic.php?page=1")).getAsJsonArray(), "contents", text);
        // The server must have stored the uploaded picture under an upload path.
        assertTrue(mine.get("imgs").getAsString().contains("/upload/"));

        list.getChildAt(0).findViewById(R.id.iv_message_story).performClick();
        waitFor("like", () -> "点赞成功".equals(toast()));
        mine = find(data(fetch(API + "dynamic.php?page=1")).getAsJsonArray(), "contents", text);
        // The new post starts at zero, so one like makes the server's count "1".
        assertEquals("1", mine.get("enshrinement").getAsString());

        list.getChildAt(0).findViewById(R.id.iv_message_comment).performClick();
        String remark = "评论" + System.nanoTime();
        assertTrue(comment(startNext(MessageActivity.class), R.id.listComment, remark).contains(remark));
        // The comment must be stored on the server under the post's id, not only shown in the
        // thread.
        assertTrue(fetch(API + "user_comment.php", "id", mine.get("id").getAsString()).contains(remark));
    }

    @Test
    public void cameraTabTakesAPictureAndOpensPicCutWithIt() throws Exception {
        // Robolectric has no cameras by default; a front camera at id 0 and the camera permission
        // are added before the tab opens.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity2 main = launch();
        MyCameraFragment camera = tab(main, 2, "seek_fragment");
        camera.getView().findViewById(R.id.take_photo_button).performClick();
        // The picture must already exist in the app's files directory when PicCutActivity is
        // started with its path.
        File picture = new File(startNext(PicCutActivity.class).getIntent().getStringExtra("file"));
        assertTrue(picture.isFile());
        assertEquals(main.getFilesDir(), picture.getParentFile());
    }

    @Test
    public void activitiesTabOpensAnActivityThatTakesLikesVotesCommentsAndEntries() throws Exception {
        login();
        // A uid made from nanoTime is new on every run, so this run's like and vote start from the
        // server's current counts.
        SharedPreferencesUtils.saveString(app(), "uid", "voter" + System.nanoTime());
        MainActivity2 main = launch();
        ActivityFragment fragment = tab(main, 3, "me_fragment");
        final ListView list = (ListView) fragment.getView().findViewById(R.id.fragment_activity_listview);
        // Row 0 of the list holds the banner pager, so the list must have more than one row and
        // the pager must have pages before the counts are compared.
        waitFor("banner and list", () -> !rows(list).isEmpty() && list.getCount() > 1
                && ((ViewPager) list.findViewById(R.id.advert_viewpager)).getAdapter().getCount() > 0);
        JsonObject all = data(fetch(API + "activity.php")).getAsJsonObject();
        assertEquals(all.getAsJsonArray("up").size(),
                ((ViewPager) list.findViewById(R.id.advert_viewpager)).getAdapter().getCount());
        // The extra row is the banner at row 0, above one row per "down" activity.
        assertEquals(all.getAsJsonArray("down").size() + 1, list.getCount());

        // Child 1 is the first activity row; its image opens that activity's detail screen.
        list.getChildAt(1).findViewById(R.id.weekfragment_image).performClick();
        Activity common = startNext(ActivityCommonActivity.class);
        String id = common.getIntent().getStringExtra("activity_id");
        assertEquals(all.getAsJsonArray("down").get(0).getAsJsonObject().get("activity_id").getAsString(), id);
        final JsonObject detail = data(fetch(API + "activity.php", "activity_id", id)).getAsJsonObject();
        final ListView entries = (ListView) common.findViewById(R.id.common_activity);
        // The detail list shows the activity's own content in row 0 and then one row per "accend"
        // entry.
        waitFor("entries", () -> entries.getCount() == detail.getAsJsonArray("accend").size() + 1);
        String shown = rows(entries);
        assertTrue(shown.contains(detail.getAsJsonObject("activity").get("activity_content").getAsString()));
        for (JsonElement e : detail.getAsJsonArray("accend")) {
            assertTrue(shown.contains(e.getAsJsonObject().get("content").getAsString()));
        }

        JsonObject before = detail.getAsJsonArray("accend").get(0).getAsJsonObject();
        String attend = before.get("attend_id").getAsString();
        // The first entry is child 1. Its like and vote counts are read before the clicks and must
        // each grow by one.
        entries.getChildAt(1).findViewById(R.id.iv_weekfragment_good).performClick();
        waitFor("like", () -> "点赞成功".equals(toast()));
        entries.getChildAt(1).findViewById(R.id.tv_vote).performClick();
        waitFor("vote", () -> "投票成功".equals(toast()));
        // Laying the list out again rebinds the rows, so the new counts show in the views read
        // next.
        rows(entries);
        // Each count must rise by one both on screen and on the server.
        assertEquals(plusOne(before, "like"), text(entries.getChildAt(1), R.id.tv_weekfragment_good));
        assertEquals(plusOne(before, "vote"), text(entries.getChildAt(1), R.id.tv_vote));
        JsonObject after = find(data(fetch(API + "activity.php", "activity_id", id)).getAsJsonObject()
                .getAsJsonArray("accend"), "attend_id", attend);
        assertEquals(plusOne(before, "like"), after.get("like").getAsString());
        assertEquals(plusOne(before, "vote"), after.get("vote").getAsString());

        entries.getChildAt(1).findViewById(R.id.iv_weekfragment_collection).performClick();
        String remark = "活动评论" + System.nanoTime();
        assertTrue(comment(startNext(Comments.class), R.id.activityComment, remark).contains(remark));
        assertTrue(fetch(API + "activity_comment.php", "attend_id", attend).contains(remark));

        common.findViewById(R.id.common_join).performClick();
        // The cast works because CommonPiccutActivity is a PicCutActivity, so post() can fill its
        // form.
        PicCutActivity join = (PicCutActivity) startNext(CommonPiccutActivity.class);
        join.findViewById(R.id.iv_pic_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(join).getNextStartedActivityForResult();
        // The picker's result is delivered directly, with a fresh JPEG as the chosen image.
        shadowOf(join).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        final String entry = "参加" + System.nanoTime();
        post(join, entry);
        JsonObject added = find(data(fetch(API + "activity.php", "activity_id", id)).getAsJsonObject()
                .getAsJsonArray("accend"), "content", entry);
        assertTrue(added.get("imgs").getAsString().contains("/upload/"));
        // A new detail screen from the same intent must load the entry that was just added.
        final ListView again = (ListView) start(ActivityCommonActivity.class, common.getIntent())
                .findViewById(R.id.common_activity);
        waitFor("the new entry", () -> rows(again).contains(entry));
    }

    @Test
    public void personalTabShowsPointsAndDirectoriesAndOpensItsScreens() throws Exception {
        login();
        MainActivity2 main = launch();
        View me = tab(main, 4, "m_fragment").getView();
        final TextView points = (TextView) me.findViewById(R.id.tv_personal_descript);
        final ListView directories = (ListView) me.findViewById(R.id.lv_personal);
        // The wait needs both the points text and the directory rows, since they come from
        // different replies.
        waitFor("points and directories", () -> points.getText().toString().startsWith("积分")
                && directories.getCount() > 0);
        JsonObject user = data(fetch(API + "max_user.php", "user_id", "1", "type_id", "0")).getAsJsonObject();
        // The points line has a fixed format: the integral after a colon, then a tab, then the
        // follower count.
        assertEquals("积分:" + user.get("integral").getAsString() + "\t粉丝数" + user.get("follows").getAsString(),
                points.getText().toString());
        // One child of the star container is drawn per unit of the user's "social" value.
        assertEquals(user.get("social").getAsInt(), ((ViewGroup) me.findViewById(R.id.ll_personal_starcontainer)).getChildCount());
        assertEquals("测试用户", text(me, R.id.tv_personal_name));
        JsonArray expected = data(fetch(API + "personal_new.php")).getAsJsonArray();
        assertEquals(expected.size(), directories.getCount());
        String shown = rows(directories);
        for (JsonElement d : expected) {
            assertTrue(shown.contains(d.getAsJsonObject().get("directory_name").getAsString()));
        }

        directories.performItemClick(directories.getChildAt(0), 0, 0);
        Activity detail = startNext(PersonalDetailActivity.class);
        // The first directory's id is used to ask for its stories directly, so they can be
        // compared with the detail list.
        final JsonArray stories = data(fetch(API + "personal_new.php", "id",
                expected.get(0).getAsJsonObject().get("id").getAsString())).getAsJsonArray();
        final ListView storyList = (ListView) detail.findViewById(R.id.lv_personal_detail);
        waitFor("stories", () -> storyList.getCount() == stories.size());
        shown = rows(storyList);
        for (JsonElement s : stories) {
            String name = s.getAsJsonObject().get("video_name").getAsString();
            // A story with an empty video_name is shown by its contents.
            assertTrue(shown.contains(name.isEmpty() ? s.getAsJsonObject().get("contents").getAsString() : name));
        }

        // The last three clicks only check which screen each control opens.
        me.findViewById(R.id.join_setting).performClick();
        startNext(SettingActivity.class);
        me.findViewById(R.id.iv_person_index).performClick();
        startNext(PersonCenterActivity.class);
        me.findViewById(R.id.civ_personal_head).performClick();
        startNext(DesignerActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainActivity2 main, int tab, String tag) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        waitFor("tab " + tab, () -> true);
        // The cast is unchecked. A wrong tag gives null, and a wrong fragment type fails only
        // where the result is used.
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A JPEG in the app's files, as the camera or the picker leaves one. */
    private static File jpeg() throws Exception {
        // nanoTime keeps each file name unique. The 8×8 bitmap, compressed at quality 90, is just
        // enough for a valid JPEG.
        File file = new File(app().getFilesDir(), "test_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Writes the text into PicCutActivity's form and sends it; returns once it has finished. */
    private static void post(final PicCutActivity form, String text) throws Exception {
        ((EditText) form.findViewById(R.id.et_pic_content)).setText(text);
        form.findViewById(R.id.tv_pic_send).performClick();
        // The form finishes only after the server has answered, so returning here means the post
        // has been stored.
        waitFor("post sent", () -> form.isFinishing());
    }

    /** Sends a comment once the thread has loaded; the thread's rows after the reply. */
    private static String comment(Activity screen, int listId, String text) throws Exception {
        final ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        waitFor("comments", () -> list.getAdapter() != null);
        ((EditText) screen.findViewById(R.id.comment_background)).setText(text);
        screen.findViewById(R.id.comment_send).performClick();
        // The list is read only after the success toast, so the reply has already been applied to
        // the thread.
        waitFor("comment sent", () -> "发表评论成功".equals(toast()));
        return rows(list);
    }

    /** The first row's texts, scrolled back to the top as a user would. */
    private static String top(ListView list) {
        // The first call lays out the current rows; after setSelection(0) the second call lays
        // them out again from the top, and only its first line is kept.
        rows(list);
        list.setSelection(0);
        return rows(list).split("\n")[0];
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String plusOne(JsonObject o, String key) {
        // The count is read as an integer and returned as text, so "7" becomes "8" to compare with
        // TextViews and JSON strings.
        return String.valueOf(o.get(key).getAsInt() + 1);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // The whole array goes into the message, so a failure shows what the server actually
        // returned.
        throw new AssertionError(key + " " + value + " not in " + items);
    }
}
