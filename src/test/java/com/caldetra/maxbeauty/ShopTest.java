/*
 * Walks the shop screens end to end against the loopback server: categories and their search, a
 * category's works, a video's courses through reserve, login, order and bill, and the stylist
 * pages with following and questions. Each test first fetches the server's own reply with fetch
 * and data and parses it with Gson. It then drives the screens by clicks and compares what they
 * show against that reply. Activities started by taps are taken in order with startNext, so every
 * started activity must be consumed before the next one is checked. The question test stops the
 * server with serverUnreachable and restarts it with ShopServer.start().
 */
package com.caldetra.maxbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.caldetra.maxbeauty.activity.AskAnswerActivity;
import com.caldetra.maxbeauty.activity.BillActivity;
import com.caldetra.maxbeauty.activity.ClassfiyActivity;
import com.caldetra.maxbeauty.activity.DesignerActivity;
import com.caldetra.maxbeauty.activity.LoginActivity;
import com.caldetra.maxbeauty.activity.PlayVideoActivity;
import com.caldetra.maxbeauty.activity.ReserveActivity;
import com.caldetra.maxbeauty.activity.SpecificActivity;
import com.caldetra.maxbeauty.activity.SpecificPictureActivity;
import com.caldetra.maxbeauty.activity.WhereActivity;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.entity.Classfiy;
import com.caldetra.maxbeauty.entity.ClassifyImg;
import com.caldetra.maxbeauty.entity.Play;
import com.caldetra.maxbeauty.entity.Production;
import com.caldetra.maxbeauty.entity.Works;
import com.caldetra.maxbeauty.server.ShopServer;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Categories, a category's works, a video's course up to payment, and the stylists. */
public class ShopTest extends AppTest {

    /**
     * True only when the list has at least one child and every child's image has a drawable; an
     * empty list gives false, so waitFor cannot pass before rows exist. Only rows currently laid
     * out as children are checked.
     */
    private static boolean imagesLoaded(AbsListView list, int imageId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(imageId)).getDrawable() == null) {
                return false;
            }
        }
        return list.getChildCount() > 0;
    }

    private static String text(Activity screen, int id) {
        return texts(screen.findViewById(id), new StringBuilder());
    }

    private static String text(View view, int id) {
        // A null view gives "" rather than throwing, because page() returns null until the
        // stylist's fragment has a view and waitFor polls it early.
        return view == null ? "" : texts(view.findViewById(id), new StringBuilder());
    }

    /** The name a works grid shows for a work (WorksAdapter: pictures, type "100", by img_name). */
    private static String worksName(Production work) {
        // Any other type id, including null, falls through to video_name.
        return "100".equals(work.getType_id()) ? work.getImg_name() : work.getVideo_name();
    }

    @Test
    public void categoriesShowSearchShowsResultsAndATapOpensTheCategoryOrTheStylists() throws Exception {
        // As WeekFragment does: the categories reply parsed into Classfiy, handed on as parcelables.
        ArrayList<ClassifyImg> categories = new Gson().fromJson(fetch(Http.CLASSFIYDRTAIL), Classfiy.class).getData();
        Intent intent = new Intent(app(), ClassfiyActivity.class);
        intent.putParcelableArrayListExtra("dataClassfiy", categories);
        ClassfiyActivity screen = start(ClassfiyActivity.class, intent);
        final AbsListView grid = (AbsListView) screen.findViewById(R.id.activity_classfiy_gv);
        rows(grid);
        // There is one grid child per category, so the tap loop below can reach each category by
        // child index.
        assertEquals(categories.size(), grid.getChildCount());
        waitFor("category pictures", () -> imagesLoaded(grid, R.id.dadi));

        EditText search = (EditText) screen.findViewById(R.id.et_classify);
        search.requestFocus();
        // 法式 must match two known titles and not 咬唇妆, which shows the results are filtered rather
        // than the whole catalogue.
        search.setText("法式");
        screen.findViewById(R.id.iv_classify_search).performClick();
        final AbsListView results = (AbsListView) screen.findViewById(R.id.activity_classfiy_result);
        waitFor("search results", () -> results.getCount() > 0);
        assertEquals(View.VISIBLE, results.getVisibility());
        String found = rows(results);
        assertTrue(found, found.contains("法式卷发教程|") && found.contains("法式美甲|"));
        assertFalse(found, found.contains("咬唇妆"));

        // Coming to rest at the end of the results twice asks for the next page once.
        search.setText("的");
        screen.findViewById(R.id.iv_classify_search).performClick();
        waitFor("first page", () -> results.getCount() == 10);
        rows(results);
        // Two idle scroll states in a row at the end of the results must send a single request for
        // page two.
        screen.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        screen.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("second page", () -> results.getCount() > 10);
        // The sleep and the always-true wait give a duplicate request time to land; the count must
        // still be exactly 20 (two pages), not 30.
        Thread.sleep(500);
        waitFor("any later reply", () -> true);
        assertEquals(20, results.getCount());

        for (int i = 0; i < categories.size(); i++) {
            rows(grid);
            View image = grid.getChildAt(i).findViewById(R.id.dadi);
            // The image's tag is its category index, so the tapped category is read from the tag
            // rather than assumed from child order.
            ClassifyImg category = categories.get((Integer) image.getTag());
            image.performClick();
            // The stylist category opens DesignerActivity; every other category opens
            // SpecificActivity with its title shown between bars.
            if ("造型师".equals(category.getTitle())) {
                startNext(DesignerActivity.class);
            } else {
                assertTrue(text(startNext(SpecificActivity.class), R.id.activity_specificactivity_title)
                        .contains("|" + category.getTitle() + "|"));
            }
        }
    }

    @Test
    public void categoryWorksShowAndPlayOpensThePictureOrTheVideo() throws Exception {
        // Works of category 2 as the server sends them; the list must show the same number of
        // rows.
        List<Production> works = new Gson().fromJson(data(fetch(Http.CLASSFIYDRTAIL, "id", "2")),
                new TypeToken<List<Production>>() { }.getType());
        SpecificActivity.actionStart(app(), "2", "彩妆");
        Activity screen = startNext(SpecificActivity.class);
        assertTrue(text(screen, R.id.activity_specificactivity_title).contains("|彩妆|"));
        final ListView list = (ListView) screen.findViewById(R.id.activity_specificactivity_lv);
        waitFor("works", () -> list.getCount() == works.size());
        rows(list);
        waitFor("work pictures", () -> imagesLoaded(list, R.id.activity_specificactivity_image));

        boolean picture = false;
        boolean video = false;
        // Only the first picture work and the first video work are checked; for every other work
        // the started intent is discarded, so the next startNext sees the next tap's activity.
        for (int i = 0; i < works.size(); i++) {
            Production work = works.get(i);
            rows(list);
            list.getChildAt(i).findViewById(R.id.activity_specificactivity_play).performClick();
            // type_id "1" opens the picture screen showing the work's video_name; any other type
            // opens the player on its video_url, already playing.
            if ("1".equals(work.getType_id()) && !picture) {
                Activity shown = startNext(SpecificPictureActivity.class);
                assertEquals(work.getVideo_name(),
                        ((TextView) shown.findViewById(R.id.tv_specific_picture_name)).getText().toString());
                picture = true;
            } else if (!"1".equals(work.getType_id()) && !video) {
                VideoView player = (VideoView) startNext(PlayVideoActivity.class).findViewById(R.id.vv_playvideo);
                assertEquals(work.getVideo_url(), shadowOf(player).getVideoURIString());
                assertTrue(player.isPlaying());
                video = true;
            } else {
                shadowOf(app()).getNextStartedActivity();
            }
        }
        assertTrue(picture && video);
    }

    @Test
    public void videoPlaysListsCoursesAndACourseIsOrderedUpToAnUnpaidPayment() throws Exception {
        // Video 1's reply; its shop array is the list of courses shown under the player.
        JsonObject video = data(fetch(Http.PLAYVIDEO, "id", "1")).getAsJsonObject();
        final List<Play> courses = new Gson().fromJson(video.get("shop"), new TypeToken<List<Play>>() { }.getType());
        // ItemAdapter starts it from the main screen's activity.
        PlayVideoActivity.actionStart(Robolectric.buildActivity(Activity.class).setup().get(), "1", "ItemAdapter");
        Activity play = startNext(PlayVideoActivity.class);
        final ListView list = (ListView) play.findViewById(R.id.activity_playvideo_lv);
        waitFor("courses", () -> list.getCount() == courses.size());
        VideoView player = (VideoView) play.findViewById(R.id.vv_playvideo);
        assertEquals(video.get("video_url").getAsString(), shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
        String rows = rows(list);
        for (Play course : courses) {
            // Each course row reads the title, then ￥ and the price; for example, a course priced
            // 88 gives "…|￥88|".
            assertTrue(rows, rows.contains(course.getShop_title() + "|￥" + course.getPrice() + "|"));
        }

        Play course = courses.get(0);
        list.getChildAt(0).findViewById(R.id.iv_playright).performClick();
        Activity where = startNext(WhereActivity.class);
        assertEquals(course.getTitle() + "|", text(where, R.id.tv_where_title));
        where.findViewById(R.id.btn_where_reserve).performClick();
        Activity reserve = startNext(ReserveActivity.class);
        // Not logged in yet, so next leads to LoginActivity instead of an order.
        reserve.findViewById(R.id.tv_reserve_next).performClick();
        startNext(LoginActivity.class);

        login();
        reserve.findViewById(R.id.tv_reserve_next).performClick();
        // The order waits on a server reply, so the bill is only taken once an activity has been
        // queued.
        waitFor("the order", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity bill = startNext(BillActivity.class);
        assertEquals("地址：" + course.getLocation() + "|", text(bill, R.id.tv_bill_address));
        assertEquals(course.getTitle() + "|", text(bill, R.id.tv_bill_course));
        assertEquals(course.getPrice() + "|", text(bill, R.id.tv_bill_realprice));
        // The server holds the order: the same trade number is refused now.
        String tradeNo = ((Play) bill.getIntent().getSerializableExtra("data")).getOrderId();
        // Sending the order again with the bill's trade number gives "false", which proves the
        // screen already created that order on the server.
        assertEquals("false", data(fetch(Http.ORDER, "user_id", "1", "shop_id", course.getShop_id(),
                "out_trade_no", tradeNo, "total_fee", course.getPrice(), "quantity", "1")).getAsString());

        bill.findViewById(R.id.tv_bill_pay).performClick();
        // PayTask is not set to answer paid here, so paying ends in the failure toast.
        waitFor("the pay answer", () -> "支付失败".equals(toast()));

        // The starts that hand on single values open the same screens.
        ReserveActivity.actionStart(play, "法式卷发", "老师", "1700000000", "1700003600", "88", "", "望京", "13800000000");
        // The single-value start carries the price through to the total: 88 passed in shows 总价：88.
        assertEquals("总价：88|", text(startNext(ReserveActivity.class), R.id.tv_reserve_price));
        BillActivity.actionStart(play, "望京", "88", "13800000000");
        assertEquals("88|", text(startNext(BillActivity.class), R.id.tv_bill_realprice));
    }

    @Test
    public void stylistPagesWorksFollowAndAQuestionReachTheServer() throws Exception {
        login();
        // A fresh uid on each run makes the follow below new, so it adds exactly one follower.
        String uid = "t" + System.nanoTime();
        SharedPreferencesUtils.saveString(app(), "uid", uid);
        final DesignerActivity screen = start(DesignerActivity.class, new Intent(app(), DesignerActivity.class));
        RadioGroup stylists = (RadioGroup) screen.findViewById(R.id.rg_designer);
        final AbsListView grid = (AbsListView) screen.findViewById(R.id.gv_designer_works);
        Works works = null;
        int id = 0;
        // Stylist buttons map to ids by position: child i is stylist i+1.
        for (int i = 0; i < stylists.getChildCount(); i++) {
            id = i + 1;
            ((RadioButton) stylists.getChildAt(i)).performClick();
            final String name = data(fetch(Http.designerInfo, "stylists_id", "" + id, "type_id", "1"))
                    .getAsJsonObject().get("stylists_name").getAsString();
            final int page = id;
            // Polls that stylist's page until it shows the name the server gives for that stylist.
            waitFor("stylist " + id, () -> (name + "|").equals(text(page(screen, page), R.id.tv_designer_name)));
            works = new Gson().fromJson(data(fetch(Http.designerWorks, "stylists_id", "" + id)), Works.class);
            final String first = worksName(works.getProduction().get(0)) + "|";
            // The grid is ready when its first row is the first production's name; its count must
            // then equal the production list.
            waitFor("works of " + id, () -> rows(grid).startsWith(first));
            assertEquals(works.getProduction().size(), grid.getCount());
        }

        screen.findViewById(R.id.rb_designer_favourate).performClick();
        // The favourite tab shows a single row, the favourite work.
        assertEquals(worksName(works.getFavourite()) + "|\n", rows(grid));
        screen.findViewById(R.id.rb_designer_works).performClick();
        assertEquals(works.getProduction().size(), grid.getCount());

        // id is still the last stylist from the loop, so the follow goes to that stylist.
        int before = followers(id);
        screen.findViewById(R.id.iv_designer_watch).performClick();
        waitFor("follow", () -> "关注成功".equals(toast()));
        // The server's follows count must rise by exactly one.
        assertEquals(before + 1, followers(id));

        ((RadioButton) stylists.getChildAt(0)).performClick();
        id = 1;
        // The question screen is opened from stylist 1's page, so its thread must hold only
        // stylist 1's questions.
        page(screen, id).findViewById(R.id.btn_designer_ask).performClick();
        Activity ask = startNext(AskAnswerActivity.class);
        final ListView thread = (ListView) ask.findViewById(R.id.lv_answer_content);
        int asked = data(fetch(Http.ask, "stylists_id", "" + id)).getAsJsonArray().size();
        waitFor("questions", () -> thread.getCount() > 0);
        assertEquals(asked, thread.getCount()); // this stylist's questions only
        String question = "眼线怎么画不晕？" + System.nanoTime();
        ((EditText) ask.findViewById(R.id.et_answer)).setText(question);
        ask.findViewById(R.id.btn_answer_send).performClick();
        // The question shows at the top of the thread at once, under the user name, before the
        // server confirms it.
        assertTrue(rows(thread).startsWith("测试用户|" + question + "|"));
        waitFor("question sent", () -> "提问成功".equals(toast()));
        assertTrue(fetch(Http.ask, "stylists_id", "" + id).contains(question));

        // A question that does not get through is reported, and the same text may be sent again.
        serverUnreachable();
        String later = "睫毛膏怎么不结块？" + System.nanoTime();
        ((EditText) ask.findViewById(R.id.et_answer)).setText(later);
        ask.findViewById(R.id.btn_answer_send).performClick();
        waitFor("question failed", () -> "提问失败".equals(toast()));
        ShopServer.start();
        // The text is left in the field after the failure, so this tap sends it again without
        // retyping, now that the server is back.
        ask.findViewById(R.id.btn_answer_send).performClick();
        waitFor("sent again", () -> "提问成功".equals(toast()));
        assertTrue(fetch(Http.ask, "stylists_id", "" + id).contains(later));
    }

    /** The view of the DesignerFragment for that stylist number. */
    private static View page(DesignerActivity screen, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // getInt gives 0 when ID is missing; a fragment without a view yet is skipped, so null
            // means the page is not ready.
            if (f.getArguments() != null && f.getArguments().getInt("ID") == id && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static int followers(int stylist) throws Exception {
        // Read from the same stylist info reply the page uses, with type_id 1.
        return data(fetch(Http.designerInfo, "stylists_id", "" + stylist, "type_id", "1"))
                .getAsJsonObject().get("follows").getAsInt();
    }
}
