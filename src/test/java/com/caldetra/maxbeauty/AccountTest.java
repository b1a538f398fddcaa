/*
 * UI tests of the account screens against ShopServer. Each test starts a screen, clicks its views,
 * then checks the outcome in up to three places: the toast, the "config" preferences, and the
 * server data fetched again. Typed values end in System.nanoTime, so every run's address, question
 * or answer is new and can be found by its text. Most tests call login() first;
 * groupsListOnlyWhenLoggedIn checks the redirect to LoginActivity without it.
 */
package com.caldetra.maxbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldetra.maxbeauty.activity.AddressActivity;
import com.caldetra.maxbeauty.activity.AdviseActivity;
import com.caldetra.maxbeauty.activity.AnswerDetailActivity;
import com.caldetra.maxbeauty.activity.GroupActivity;
import com.caldetra.maxbeauty.activity.GroupDetailActivity;
import com.caldetra.maxbeauty.activity.LoginActivity;
import com.caldetra.maxbeauty.activity.PersonActivity;
import com.caldetra.maxbeauty.activity.PersonCenterActivity;
import com.caldetra.maxbeauty.activity.SMSActivity;
import com.caldetra.maxbeauty.activity.SettingActivity;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.server.ShopServer;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Address, phone, settings, login and the group chat. */
public class AccountTest extends AppTest {

    private static final String SHOP = "http://m.shop.example/beauty/";

    /**
     * A missing key reads as "", so assertEquals("", pref(key)) means the value was never set or
     * was cleared.
     */
    private static String pref(String key) {
        return SharedPreferencesUtils.getString(app(), key, "");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Server replies carry their rows under "data", the same shape as the reply classes.
     */
    private static JSONArray array(String reply) throws Exception {
        return new JSONObject(reply).getJSONArray("data");
    }

    /** Shows the list once it holds as many rows as the server's reply, each with its text. */
    private static void waitForRows(final RecyclerView list, final JSONArray expected, String key) throws Exception {
        // The row count is awaited first because the list fills only after the reply arrives. Then
        // each expected row's key value must appear in the text that rows(list) returns.
        waitFor("rows", () -> list.getAdapter().getItemCount() == expected.length());
        String shown = rows(list);
        for (int i = 0; i < expected.length(); i++) {
            assertTrue(shown, shown.contains(expected.getJSONObject(i).getString(key)));
        }
    }

    private static int count(String text, String in) {
        // Split with limit -1 keeps the empty pieces at either end. For example, "a,b,a" split on
        // "a" gives ["", ",b,", ""], which is 3 pieces and a count of 2. Pattern.quote makes the
        // text match literally.
        return in.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    public void adviseSavesTheAddressOnTheServer() throws Exception {
        login();
        PersonCenterActivity center = start(PersonCenterActivity.class, new Intent(app(), PersonCenterActivity.class));
        center.findViewById(R.id.tv_person_address).performClick();
        final AdviseActivity advise = (AdviseActivity) startNext(AdviseActivity.class);
        assertTrue(texts(advise.findViewById(R.id.person_center_title), new StringBuilder()).contains("设置地址"));

        final String address = "北京市朝阳区望京街 " + System.nanoTime() + " 号";
        type(advise, R.id.et_content, address);
        advise.findViewById(R.id.btn_advice_submit).performClick();
        // The screen finishes on submit before the save is confirmed, so the preference and the
        // server are checked afterwards by waiting.
        assertTrue(advise.isFinishing());
        waitFor("address saved", () -> address.equals(pref("address")));
        // Reads user 1 back from the server to show that the address was stored there, not only in
        // the preferences.
        String user = fetch("http://m.app.example/M_API/max_user.php", "user_id", "1", "type_id", "0");
        assertEquals(address, new JSONObject(user).getJSONObject("data").getString("address"));
    }

    @Test
    public void addressScreenSavesTheAddressAndRefusesAnEmptyOne() throws Exception {
        // uid 2 is set directly instead of calling login(), so the save goes to user 2, which the
        // later fetch checks.
        SharedPreferencesUtils.saveString(app(), "uid", "2");
        PersonActivity person = start(PersonActivity.class, new Intent(app(), PersonActivity.class));
        person.findViewById(R.id.tv_address_right).performClick();
        AddressActivity screen = (AddressActivity) startNext(AddressActivity.class);

        // Submitting with the field empty must toast, leave the preference empty and start no
        // screen.
        screen.findViewById(R.id.activity_sms_sumb).performClick();
        assertEquals("地址不能为空", toast());
        assertEquals("", pref("address"));
        assertNull(shadowOf(app()).getNextStartedActivity());

        final String address = "上海市徐汇区漕溪路 " + System.nanoTime() + " 号";
        type(screen, R.id.et_address, address);
        screen.findViewById(R.id.activity_sms_sumb).performClick();
        waitFor("address set", () -> "设置地址成功".equals(toast()));
        assertTrue(screen.isFinishing());
        Activity shown = startNext(PersonActivity.class);
        assertEquals("已设置", ((TextView) shown.findViewById(R.id.tv_address)).getText().toString());
        String user = fetch("http://m.app.example/M_API/max_user.php", "user_id", "2", "type_id", "0");
        assertEquals(address, new JSONObject(user).getJSONObject("data").getString("address"));
    }

    @Test
    public void smsVerifiesTheIssuedCodeAndRefusesAWrongOne() throws Exception {
        PersonActivity person = start(PersonActivity.class, new Intent(app(), PersonActivity.class));
        person.findViewById(R.id.tv_phone_right).performClick();
        SMSActivity sms = (SMSActivity) startNext(SMSActivity.class);

        // A new eleven-digit number each run: "139" followed by the last eight digits of nanoTime,
        // zero padded.
        final String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        type(sms, R.id.activity_sns_phone, phone);
        sms.findViewById(R.id.get_code).performClick();
        waitFor("code sent", () -> "验证码已发送".equals(toast()));
        String code = ShopServer.issuedCode(phone);

        // The code typed here always differs from the issued one.
        type(sms, R.id.activity_sms_code, code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.activity_sms_sumb).performClick();
        waitFor("wrong code refused", () -> "验证码错误".equals(toast()));
        assertFalse(sms.isFinishing());
        // A refused code must leave the screen open and the phone unsaved.
        assertEquals("", pref("phone"));

        type(sms, R.id.activity_sms_code, code);
        sms.findViewById(R.id.activity_sms_sumb).performClick();
        waitFor("verified", sms::isFinishing);
        assertEquals(phone, pref("phone"));
        // A verified phone also sets "date" to "1".
        assertEquals("1", pref("date"));
    }

    @Test
    public void settingsOpenTheAccountAndLogOut() throws Exception {
        login();
        SettingActivity setting = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
        setting.findViewById(R.id.tv_setting_person).performClick();
        Activity person = startNext(PersonActivity.class);

        // Logging out must clear the login preferences and finish both screens, including the
        // PersonActivity opened from settings.
        setting.findViewById(R.id.btn_setting_logout).performClick();
        assertEquals("已退出登录", toast());
        assertFalse(SharedPreferencesUtils.getBoolean(app(), "isLogin", true));
        assertEquals("", pref("uid"));
        assertEquals("", pref("name"));
        assertTrue(person.isFinishing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void loginSignsInWithWeChatAndSavesTheLoginPrefs() throws Exception {
        final LoginActivity login = start(LoginActivity.class, new Intent(app(), LoginActivity.class));
        login.findViewById(R.id.btn_login_by_weixin).performClick();
        waitFor("signed in", login::isFinishing);

        // Repeats the sign-in request for the same unionid so the uid saved locally can be
        // compared with the server's.
        String reply = fetch(Http.weixinUrl, "unionid", "standin-unionid-1");
        assertTrue(SharedPreferencesUtils.getBoolean(app(), "isLogin", false));
        assertEquals(new JSONObject(reply).getJSONObject("data").getString("uid"), pref("uid"));
        assertEquals("微信用户", pref("name"));
        assertEquals("http://m.videoshop.example/img/head_weixin.png", pref("head"));
        assertEquals("登录成功", toast());
    }

    private static RecyclerView groups() throws Exception {
        GroupActivity groups = start(GroupActivity.class, new Intent(app(), GroupActivity.class));
        RecyclerView list = (RecyclerView) groups.findViewById(R.id.rv_group);
        // The list must match the group.php reply for user 1, compared by group_name.
        waitForRows(list, array(fetch(SHOP + "group.php", "user_id", "1", "group_id", "")), "group_name");
        return list;
    }

    @Test
    public void groupsListOnlyWhenLoggedIn() throws Exception {
        start(GroupActivity.class, new Intent(app(), GroupActivity.class));
        // Without a login, starting GroupActivity leads straight to LoginActivity.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        login();
        assertTrue(groups().getAdapter().getItemCount() > 0);
    }

    @Test
    public void groupDetailListsQuestionsAndAsksOnce() throws Exception {
        login();
        groups().getChildAt(0).performClick();
        GroupDetailActivity detail = (GroupDetailActivity) startNext(GroupDetailActivity.class);
        String gid = detail.getIntent().getStringExtra("gId");
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler);
        // The question count before asking, used below to show that exactly one was added.
        JSONArray held = array(fetch(SHOP + "group_chat.php", "user_id", "1", "group_id", gid));
        waitForRows(list, held, "user_content");

        String question = "睫毛膏怎么刷不结块？" + System.nanoTime();
        EditText search = (EditText) detail.findViewById(R.id.et_group_search);
        search.setText(question);
        // The touch lands one pixel left of the right padding, at mid-height; for example, width
        // 600 and padding 40 give x = 559. A DOWN, three MOVEs at the same point and an UP 50 ms
        // later make up the gesture that asks the question.
        float x = search.getWidth() - search.getPaddingRight() - 1;
        float y = search.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            search.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        search.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("asked", () -> "提问成功".equals(toast()));

        String after = fetch(SHOP + "group_chat.php", "user_id", "1", "group_id", gid);
        // Exactly one new row and exactly one copy of the question text show that one ask posts
        // once.
        assertEquals(held.length() + 1, array(after).length());
        assertEquals(1, count(question, after));
    }

    @Test
    public void answerDetailListsAnswersAndAnswers() throws Exception {
        login();
        GroupDetailActivity detail = start(GroupDetailActivity.class,
                new Intent(app(), GroupDetailActivity.class).putExtra("gId", "1"));
        final RecyclerView questions = (RecyclerView) detail.findViewById(R.id.recycler);
        waitFor("questions", () -> questions.getAdapter().getItemCount() > 0);
        rows(questions);
        // The oldest question (the last row) is one from the seed, with answers.
        View row = questions.getChildAt(questions.getChildCount() - 1);
        row.performClick();
        AnswerDetailActivity answers = (AnswerDetailActivity) startNext(AnswerDetailActivity.class);
        String chat = answers.getIntent().getStringExtra("chatID");
        // The answer screen's heading must show the clicked row's question.
        assertEquals(((TextView) row.findViewById(R.id.tv_item_group_detail_question)).getText().toString(),
                ((TextView) answers.findViewById(R.id.tv_group_answer)).getText().toString());
        RecyclerView list = (RecyclerView) answers.findViewById(R.id.recycler);
        JSONArray held = array(fetch(SHOP + "group_chat_answer.php", "chat_id", chat));
        // The chosen question must already have answers so that waitForRows checks real rows.
        assertTrue(held.length() > 0);
        waitForRows(list, held, "user_content");

        String answer = "用螺旋刷头从根部往上刷 " + System.nanoTime();
        type(answers, R.id.et_answer, answer);
        answers.findViewById(R.id.tv_group_confirm).performClick();
        // The new answer appears in the list right after the click, before the server's toast
        // confirms it.
        assertTrue(rows(list).contains(answer));
        waitFor("answered", () -> "回答成功".equals(toast()));
        assertTrue(fetch(SHOP + "group_chat_answer.php", "chat_id", chat).contains(answer));

        // With the server unreachable, the answer must toast failure. ShopServer.start() then
        // brings the server back for the tests that follow.
        serverUnreachable();
        type(answers, R.id.et_answer, "没能送到的回答");
        answers.findViewById(R.id.tv_group_confirm).performClick();
        waitFor("answer failed", () -> "回答失败".equals(toast()));
        ShopServer.start();
    }
}
