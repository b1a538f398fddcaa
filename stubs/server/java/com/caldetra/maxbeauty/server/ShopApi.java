// Stand-in for the shop's server-side scripts (the shop's server can't be had): the *.php paths the
// app calls, answered from state that starts as shop-seed.json and keeps what requests post.
// Every reply is {"code":"200","data":...} in the shape the app's callers parse, or
// {"code":"400","data":"false"} when the request names nothing the state holds (a comment list
// answers an empty list then).
package com.caldetra.maxbeauty.server;

import com.caldetra.maxbeauty.server.ShopServer.Request;
import com.caldetra.maxbeauty.server.ShopServer.Upload;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class ShopApi {

    private static final String HOST = "http://m.videoshop.example";
    private static final int PAGE_SIZE = 10;
    /** The fields of a work as the entity Production has them. */
    private static final String[] PRODUCTION = {"img_url", "type_id", "img_name", "video_name", "contents", "video_url"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new SecureRandom();

    ShopApi(JsonObject seed) {
        db = seed;
    }

    synchronized String answer(String path, Request r) {
        switch (path) {
            case "/M_API/index.php": return weekVideos(r);
            case "/M_API/directory.php": return directory(r);
            case "/M_API/user_comment.php": return comments("post:", r.get("id"), r);
            case "/M_API/activity_comment.php": return comments("attend:", r.get("attend_id"), r);
            case "/M_API/activity.php": return activity(r);
            case "/M_API/attend_activity.php": return attendActivity(r);
            case "/M_API/click.php": return click(r);
            case "/M_API/search.php": return search(r);
            case "/M_API/dynamic.php": return dynamic(r);
            case "/M_API/max_user.php": return maxUser(r);
            case "/M_API/personal_new.php": return personalNew(r);
            case "/M_API/stylists_user.php": return stylistWorks(r);
            case "/M_API/stylists_answer.php": return stylistQuestions(r);
            case "/app_api/mx_follow.php": return follow(r);
            case "/beauty/shop_list.php": return shopList(r);
            case "/beauty/orders.php": return order(r);
            case "/beauty/address.php": return saveAddress(r);
            case "/beauty/group.php": return groups(r);
            case "/beauty/group_chat.php": return groupChats(r);
            case "/beauty/group_chat_answer.php": return chatAnswers(r);
            case "/beauty/verify.php": return verify(r);
            case "/beauty/user_register.php": return register(r);
            default: return null;
        }
    }

    synchronized String issuedCode(String phone) {
        return codes.get(phone);
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---- week list, categories, search, video page ----

    /** index.php POST user_id: the week's videos, with that user's praise/favourite flags. */
    private String weekVideos(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject v : list("videos")) {
            JsonObject item = pick(v, "id", "title", "video_img", "week", "view_count", "release_time",
                    "update_time", "enshrinement", "praises", "is_index");
            item.addProperty("is_praise", flag(v.getAsJsonArray("praised_by"), r.get("user_id")));
            item.addProperty("is_enshrinement", flag(v.getAsJsonArray("enshrined_by"), r.get("user_id")));
            data.add(item);
        }
        return ok(data);
    }

    /** directory.php: no id gives the categories; id gives that category's works. */
    private String directory(Request r) {
        JsonArray data = new JsonArray();
        if (blank(r.get("id"))) {
            for (JsonObject c : list("categories")) {
                data.add(pick(c, "id", "title", "img"));
            }
            return ok(data);
        }
        JsonObject category = find("categories", "id", r.get("id"));
        if (category == null) {
            return fail();
        }
        for (JsonObject w : list(category, "works")) {
            data.add(pick(w, PRODUCTION));
        }
        return ok(data);
    }

    /**
     * search.php?str=..&page=N: the works (of the categories and the stylists) whose name or text
     * holds str, ten a page; a page past the end answers 400. Pictures carry type_id "100" here,
     * as WorksAdapter (which shows the results) reads it.
     */
    private String search(Request r) {
        String str = r.get("str") == null ? "" : r.get("str").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonObject c : list("categories")) {
            for (JsonObject w : list(c, "works")) {
                JsonObject item = pick(w, PRODUCTION);
                if ("1".equals(s(item, "type_id"))) {
                    item.addProperty("type_id", "100");
                }
                addIfMatches(found, item, str);
            }
        }
        for (JsonObject st : list("stylists")) {
            for (JsonObject w : list(st, "production")) {
                addIfMatches(found, pick(w, PRODUCTION), str);
            }
            addIfMatches(found, pick(st.getAsJsonObject("favourite"), PRODUCTION), str);
        }
        return page(found, number(r.get("page"), 1));
    }

    private static void addIfMatches(JsonArray found, JsonObject work, String str) {
        String text = (s(work, "img_name") + " " + s(work, "video_name") + " " + s(work, "contents")).toLowerCase();
        if (text.contains(str)) {
            found.add(work);
        }
    }

    /**
     * shop_list.php POST id: the video (of the week list, or a directory story with a video) and
     * the courses offered with it. Opening a week video counts a view.
     */
    private String shopList(Request r) {
        JsonObject video = find("videos", "id", r.get("id"));
        if (video != null) {
            bump(video, "view_count");
        } else {
            for (JsonObject dir : list("directories")) {
                for (JsonObject story : list(dir, "stories")) {
                    if (s(story, "id").equals(r.get("id")) && !blank(s(story, "video_name"))) {
                        video = story;
                    }
                }
            }
        }
        if (video == null) {
            return fail();
        }
        JsonObject data = pick(video, "id", "video_name", "video_url", "contents");
        JsonArray shop = new JsonArray();
        for (JsonElement id : video.getAsJsonArray("shop")) {
            JsonObject course = find("courses", "shop_id", id.getAsString());
            if (course != null) {
                shop.add(course.deepCopy());
            }
        }
        data.add("shop", shop);
        return ok(data);
    }

    /**
     * click.php: with praise or enshrinement (WeekFragment's ItemAdapter) it counts a like or a
     * favourite of week video id; without (MessageAdapter) a like of feed post id. Once per user.
     */
    private String click(Request r) {
        if (r.has("praise") || r.has("enshrinement")) {
            JsonObject video = find("videos", "id", r.get("id"));
            if (video == null) {
                return fail();
            }
            return r.has("praise") ? mark(video, "praises", "praised_by", r.get("user_id"))
                    : mark(video, "enshrinement", "enshrined_by", r.get("user_id"));
        }
        JsonObject post = find("feed", "id", r.get("id"));
        return post == null ? fail() : mark(post, "enshrinement", "liked_by", r.get("user_id"));
    }

    private String mark(JsonObject item, String countKey, String usersKey, String userId) {
        JsonArray users = item.getAsJsonArray(usersKey);
        if (holds(users, userId)) {
            return ok("false");
        }
        if (!blank(userId)) {
            users.add(userId);
        }
        bump(item, countKey);
        return ok("true");
    }

    // ---- comments ----

    /**
     * user_comment.php (id of a feed post) and activity_comment.php (attend_id of an activity
     * entry): with a non-empty comment it adds it (from user_id); either way it answers the
     * thread, newest first. A thread that it does not hold (or no id) is an empty list.
     */
    private String comments(String kind, String id, Request r) {
        if (kind.equals("post:") ? find("feed", "id", id) == null : entry(id) == null) {
            return ok(new JsonArray());
        }
        String thread = kind + id;
        if (!blank(r.get("comment"))) {
            JsonObject comment = new JsonObject();
            comment.addProperty("thread", thread);
            comment.addProperty("user_id", nonNull(r.get("user_id")));
            comment.addProperty("content", r.get("comment"));
            comment.addProperty("update_time", now());
            list("comments").add(0, comment);
        }
        JsonArray data = new JsonArray();
        for (JsonObject c : list("comments")) {
            if (thread.equals(s(c, "thread"))) {
                JsonObject item = new JsonObject();
                item.addProperty("update_time", s(c, "update_time"));
                item.addProperty("user_image_url", head(s(c, "user_id")));
                item.addProperty("nickname", nickname(s(c, "user_id")));
                item.addProperty("content", s(c, "content"));
                data.add(item);
            }
        }
        return ok(data);
    }

    private int commentCount(String thread) {
        int n = 0;
        for (JsonObject c : list("comments")) {
            if (thread.equals(s(c, "thread"))) {
                n++;
            }
        }
        return n;
    }

    // ---- feed ----

    /**
     * dynamic.php: with contents or an imgs file it adds a picture post of user_id at the top;
     * otherwise ?page=N lists ten posts a page (400 past the end). is_enshrinement is the asking
     * user's like, or (the app sends no user) whether anyone has liked it since the start.
     */
    private String dynamic(Request r) {
        if (!blank(r.get("contents")) || r.files.containsKey("imgs")) {
            JsonObject post = new JsonObject();
            post.addProperty("id", nextId(list("feed"), "id"));
            post.addProperty("user_id", nonNull(r.get("user_id")));
            post.addProperty("type_id", "0");
            post.addProperty("imgs", store(r.files.get("imgs")));
            post.addProperty("is_show", "1");
            post.addProperty("contents", nonNull(r.get("contents")));
            post.addProperty("time", now());
            post.addProperty("enshrinement", "0");
            post.addProperty("forwarding", "0");
            post.add("liked_by", new JsonArray());
            list("feed").add(0, post);
            return ok("true");
        }
        String userId = r.get("user_id");
        JsonArray data = new JsonArray();
        for (JsonObject p : list("feed")) {
            JsonObject item = pick(p, "id", "user_id", "imgs", "is_show", "contents", "time", "enshrinement",
                    "forwarding", "type_id");
            item.addProperty("comments", String.valueOf(commentCount("post:" + s(p, "id"))));
            item.addProperty("is_follow", follows(userId, s(p, "user_id")) ? "1" : "0");
            JsonArray likers = p.getAsJsonArray("liked_by");
            item.addProperty("is_enshrinement", blank(userId) ? (likers.size() > 0 ? "1" : "0") : flag(likers, userId));
            JsonObject user = new JsonObject();
            JsonObject u = find("users", "id", s(p, "user_id"));
            user.addProperty("unionid", u == null ? "" : s(u, "unionid"));
            user.addProperty("nickname", nickname(s(p, "user_id")));
            user.addProperty("user_image_url", head(s(p, "user_id")));
            item.add("user", user);
            data.add(item);
        }
        return page(data, number(r.get("page"), 1));
    }

    // ---- activities ----

    /**
     * activity.php: no activity_id gives {up: banner, down: list}; with it, that activity and its
     * entries (each with its comment count).
     */
    private String activity(Request r) {
        if (blank(r.get("activity_id"))) {
            JsonArray up = new JsonArray();
            JsonArray down = new JsonArray();
            for (JsonObject a : list("activities")) {
                if (a.get("up").getAsBoolean()) {
                    up.add(pick(a, "activity_id", "activity_img", "order"));
                }
                if (a.get("down").getAsBoolean()) {
                    down.add(pick(a, "activity_id", "activity_img", "order"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("up", up);
            data.add("down", down);
            return ok(data);
        }
        JsonObject activity = find("activities", "activity_id", r.get("activity_id"));
        if (activity == null) {
            return fail();
        }
        JsonArray accend = new JsonArray();
        for (JsonObject e : list(activity, "accend")) {
            JsonObject item = pick(e, "attend_id", "imgs", "content", "like", "vote");
            item.addProperty("comment", String.valueOf(commentCount("attend:" + s(e, "attend_id"))));
            accend.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("activity", pick(activity, "activity_thimg", "activity_content", "is_photo", "add_time"));
        data.add("accend", accend);
        return ok(data);
    }

    /**
     * attend_activity.php: like (attend_id) counts a like; vote (attend_id, user_id) a vote, once
     * per user; otherwise activity_id, user_id, content and an imgs file add an entry at the top.
     */
    private String attendActivity(Request r) {
        if (r.has("like") || r.has("vote")) {
            JsonObject entry = entry(r.get("attend_id"));
            if (entry == null) {
                return fail();
            }
            if (r.has("vote")) {
                return mark(entry, "vote", "voters", r.get("user_id"));
            }
            bump(entry, "like");
            return ok("true");
        }
        JsonObject activity = find("activities", "activity_id", r.get("activity_id"));
        if (activity == null || (blank(r.get("content")) && !r.files.containsKey("imgs"))) {
            return fail();
        }
        int next = 1;
        for (JsonObject a : list("activities")) {
            next = Math.max(next, Integer.parseInt(nextId(list(a, "accend"), "attend_id")));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("attend_id", String.valueOf(next));
        entry.addProperty("user_id", nonNull(r.get("user_id")));
        entry.addProperty("imgs", store(r.files.get("imgs")));
        entry.addProperty("content", nonNull(r.get("content")));
        entry.addProperty("like", "0");
        entry.addProperty("vote", "0");
        entry.add("voters", new JsonArray());
        list(activity, "accend").add(0, entry);
        return ok("true");
    }

    /** The activity entry of that attend_id, or null. */
    private JsonObject entry(String attendId) {
        for (JsonObject a : list("activities")) {
            for (JsonObject e : list(a, "accend")) {
                if (s(e, "attend_id").equals(attendId)) {
                    return e;
                }
            }
        }
        return null;
    }

    // ---- users, stylists ----

    /**
     * max_user.php: type_id "1" with stylists_id gives that stylist's profile (and follower
     * count); otherwise user_id's points, level, fans and address.
     */
    private String maxUser(Request r) {
        if ("1".equals(r.get("type_id"))) {
            JsonObject stylist = find("stylists", "id", r.get("stylists_id"));
            if (stylist == null) {
                return fail();
            }
            JsonObject data = pick(stylist, "stylists_name", "stylists_url", "descript");
            int followers = 0;
            for (JsonObject f : list("follows")) {
                if (s(f, "follow_id").equals(s(stylist, "id"))) {
                    followers++;
                }
            }
            data.addProperty("follows", String.valueOf(followers));
            return ok(data);
        }
        JsonObject user = find("users", "id", r.get("user_id"));
        return user == null ? fail() : ok(pick(user, "integral", "social", "follows", "address"));
    }

    /** stylists_user.php POST stylists_id: {production: [works], favourite: one work}. */
    private String stylistWorks(Request r) {
        JsonObject stylist = find("stylists", "id", r.get("stylists_id"));
        if (stylist == null) {
            return fail();
        }
        JsonArray production = new JsonArray();
        for (JsonObject w : list(stylist, "production")) {
            production.add(pick(w, PRODUCTION));
        }
        JsonObject data = new JsonObject();
        data.add("production", production);
        data.add("favourite", stylist.getAsJsonObject("favourite").deepCopy());
        return ok(data);
    }

    /**
     * stylists_answer.php: with contents, user_id asks stylists_id a question (data "true");
     * without, the questions (of stylists_id when given), newest first, with any answer.
     */
    private String stylistQuestions(Request r) {
        String stylistId = r.get("stylists_id");
        if (!blank(r.get("contents"))) {
            if (find("stylists", "id", stylistId) == null) {
                return fail();
            }
            JsonObject question = new JsonObject();
            question.addProperty("id", nextId(list("questions"), "id"));
            question.addProperty("stylists_id", stylistId);
            question.addProperty("user_id", nonNull(r.get("user_id")));
            question.addProperty("ask", r.get("contents"));
            question.addProperty("answer", "");
            question.addProperty("time", now());
            list("questions").add(0, question);
            return ok("true");
        }
        JsonArray data = new JsonArray();
        for (JsonObject q : list("questions")) {
            if (blank(stylistId) || stylistId.equals(s(q, "stylists_id"))) {
                JsonObject stylist = find("stylists", "id", s(q, "stylists_id"));
                JsonObject item = pick(q, "id", "ask", "answer");
                item.addProperty("stylists_name", s(stylist, "stylists_name"));
                item.addProperty("stylists_url", s(stylist, "stylists_url"));
                item.addProperty("user_name", nickname(s(q, "user_id")));
                item.addProperty("user_url", head(s(q, "user_id")));
                data.add(item);
            }
        }
        return ok(data);
    }

    /** mx_follow.php POST user_id, follow_id (a stylist): user_id follows that stylist. */
    private String follow(Request r) {
        String userId = r.get("user_id");
        String stylistId = r.get("follow_id");
        if (blank(userId) || find("stylists", "id", stylistId) == null) {
            return fail();
        }
        if (!follows(userId, stylistId)) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", userId);
            f.addProperty("follow_id", stylistId);
            list("follows").add(f);
        }
        return ok("true");
    }

    private boolean follows(String userId, String followId) {
        if (blank(userId)) {
            return false;
        }
        for (JsonObject f : list("follows")) {
            if (userId.equals(s(f, "user_id")) && s(f, "follow_id").equals(followId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * personal_new.php: address (with user_id) saves it; id gives that directory's stories;
     * otherwise (the GET) the directories.
     */
    private String personalNew(Request r) {
        if (r.has("address")) {
            return saveAddress(r);
        }
        JsonArray data = new JsonArray();
        if (blank(r.get("id"))) {
            for (JsonObject d : list("directories")) {
                data.add(pick(d, "id", "directory_img", "directory_name"));
            }
            return ok(data);
        }
        JsonObject directory = find("directories", "id", r.get("id"));
        if (directory == null) {
            return fail();
        }
        for (JsonObject story : list(directory, "stories")) {
            data.add(pick(story, "id", "imgs", "video_name", "contents"));
        }
        return ok(data);
    }

    /** address.php and personal_new.php POST user_id, address: keeps the user's address. */
    private String saveAddress(Request r) {
        JsonObject user = find("users", "id", r.get("user_id"));
        if (user == null || blank(r.get("address"))) {
            return fail();
        }
        user.addProperty("address", r.get("address"));
        return ok("true");
    }

    /**
     * user_register.php POST unionid, nickname, headimgurl: finds the user of that unionid (taking
     * the new name and picture) or registers one; data {"uid"}.
     */
    private String register(Request r) {
        String unionid = r.get("unionid");
        if (blank(unionid)) {
            return fail();
        }
        JsonObject user = find("users", "unionid", unionid);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", nextId(list("users"), "id"));
            user.addProperty("unionid", unionid);
            user.addProperty("integral", "0");
            user.addProperty("social", "0");
            user.addProperty("follows", "0");
            user.addProperty("address", "");
            list("users").add(user);
        }
        if (!blank(r.get("nickname"))) {
            user.addProperty("nickname", r.get("nickname"));
        }
        if (!blank(r.get("headimgurl"))) {
            user.addProperty("user_image_url", r.get("headimgurl"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", s(user, "id"));
        return ok(data);
    }

    /**
     * verify.php: phone alone issues a six-digit code (printed, standing in for the SMS); phone and
     * code answer 200/"true" only for the last code issued to that phone.
     */
    private String verify(Request r) {
        String phone = r.get("phone");
        if (blank(phone)) {
            return fail();
        }
        if (r.has("code")) {
            String issued = codes.get(phone);
            return issued != null && issued.equals(r.get("code")) ? ok("true") : fail();
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[sms] code for " + phone + ": " + code);
        return ok("true");
    }

    /**
     * orders.php: keeps the order when the course exists, the out_trade_no is new and total_fee is
     * the course's price or max_price times quantity; data "true", else "false".
     */
    private String order(Request r) {
        JsonObject course = find("courses", "shop_id", r.get("shop_id"));
        String tradeNo = r.get("out_trade_no");
        if (course == null || blank(r.get("user_id")) || blank(tradeNo) || find("orders", "out_trade_no", tradeNo) != null) {
            return ok("false");
        }
        double fee = decimal(r.get("total_fee"));
        int quantity = number(r.get("quantity"), 1);
        if (fee != decimal(s(course, "price")) * quantity && fee != decimal(s(course, "max_price")) * quantity) {
            return ok("false");
        }
        JsonObject order = new JsonObject();
        for (String key : new String[] {"out_trade_no", "user_id", "shop_id", "total_fee", "quantity", "price", "is_coupons"}) {
            order.addProperty(key, nonNull(r.get(key)));
        }
        order.addProperty("time", now());
        list("orders").add(order);
        return ok("true");
    }

    // ---- groups ----

    /** group.php POST user_id (group_id empty: all): the groups, is_join 1 for a member, else 0. */
    private String groups(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject g : list("groups")) {
            if (blank(r.get("group_id")) || r.get("group_id").equals(s(g, "group_id"))) {
                JsonObject item = pick(g, "group_id", "group_name", "group_administrators", "group_img");
                item.addProperty("is_join", holds(g.getAsJsonArray("members"), r.get("user_id")) ? 1 : 0);
                data.add(item);
            }
        }
        return ok(data);
    }

    /**
     * group_chat.php: user_content asks a question in group_id (and makes user_id a member), data
     * "true"; ?str= gives the questions holding str; otherwise the group's questions, newest first.
     */
    private String groupChats(Request r) {
        String groupId = r.get("group_id");
        if (!blank(r.get("user_content"))) {
            JsonObject group = find("groups", "group_id", groupId);
            if (group == null) {
                return fail();
            }
            JsonObject chat = new JsonObject();
            chat.addProperty("chat_id", nextId(list("chats"), "chat_id"));
            chat.addProperty("group_id", groupId);
            chat.addProperty("user_id", nonNull(r.get("user_id")));
            chat.addProperty("user_content", r.get("user_content"));
            chat.addProperty("add_time", now());
            chat.addProperty("is_img", 0);
            list("chats").add(0, chat);
            join(group, r.get("user_id"));
            return ok("true");
        }
        String str = r.get("str");
        if (str == null && find("groups", "group_id", groupId) == null) {
            return fail();
        }
        JsonArray data = new JsonArray();
        for (JsonObject c : list("chats")) {
            boolean inGroup = blank(groupId) || groupId.equals(s(c, "group_id"));
            if (inGroup && (str == null || s(c, "user_content").contains(str))) {
                data.add(chatItem(c, s(c, "chat_id")));
            }
        }
        return ok(data);
    }

    /**
     * group_chat_answer.php: user_content answers chat_id (from user_id), data "true"; otherwise
     * that question's answers, oldest first.
     */
    private String chatAnswers(Request r) {
        JsonObject chat = find("chats", "chat_id", r.get("chat_id"));
        if (chat == null) {
            return fail();
        }
        if (!blank(r.get("user_content"))) {
            JsonObject answer = new JsonObject();
            answer.addProperty("chat_id", s(chat, "chat_id"));
            answer.addProperty("user_id", nonNull(r.get("user_id")));
            answer.addProperty("user_content", r.get("user_content"));
            answer.addProperty("add_time", now());
            list("answers").add(answer);
            join(find("groups", "group_id", s(chat, "group_id")), r.get("user_id"));
            return ok("true");
        }
        JsonArray data = new JsonArray();
        for (JsonObject a : list("answers")) {
            if (s(a, "chat_id").equals(s(chat, "chat_id"))) {
                data.add(chatItem(a, s(chat, "chat_id")));
            }
        }
        return ok(data);
    }

    /** A question or an answer as the entity GroupDetail has it. */
    private JsonObject chatItem(JsonObject c, String chatId) {
        JsonObject item = new JsonObject();
        item.addProperty("nickname", nickname(s(c, "user_id")));
        item.addProperty("user_image_url", head(s(c, "user_id")));
        item.addProperty("user_content", s(c, "user_content"));
        item.addProperty("add_time", s(c, "add_time"));
        item.addProperty("chat_id", chatId);
        item.addProperty("user_id", s(c, "user_id"));
        item.addProperty("is_img", c.has("is_img") ? c.get("is_img").getAsInt() : 0);
        return item;
    }

    private static void join(JsonObject group, String userId) {
        if (group != null && !blank(userId) && !holds(group.getAsJsonArray("members"), userId)) {
            group.getAsJsonArray("members").add(userId);
        }
    }

    // ---- helpers ----

    /** Keeps an uploaded file, served under /upload/; "" when there is none. */
    private String store(Upload file) {
        if (file == null) {
            return "";
        }
        String name = (uploads.size() + 1) + "-" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, file.bytes);
        return HOST + "/upload/" + name;
    }

    private String nickname(String userId) {
        JsonObject user = find("users", "id", userId);
        return user == null || blank(s(user, "nickname")) ? "游客" : s(user, "nickname");
    }

    private String head(String userId) {
        JsonObject user = find("users", "id", userId);
        return user == null || blank(s(user, "user_image_url")) ? HOST + "/img/head_guest.png" : s(user, "user_image_url");
    }

    /** One page (1-based) of PAGE_SIZE items; an empty page after the first answers 400. */
    private String page(JsonArray all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        if (page > 1 && from >= all.size()) {
            return fail();
        }
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, all.size()); i++) {
            data.add(all.get(i));
        }
        return ok(data);
    }

    private List<JsonObject> list(String key) {
        return list(db, key);
    }

    /** A mutable view of an array of objects in the state. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<JsonObject> list(JsonObject owner, String key) {
        return (List) owner.getAsJsonArray(key).asList();
    }

    private JsonObject find(String key, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list(key)) {
            if (value.equals(s(o, field))) {
                return o;
            }
        }
        return null;
    }

    private static String nextId(List<JsonObject> items, String field) {
        int max = 0;
        for (JsonObject o : items) {
            max = Math.max(max, number(s(o, field), 0));
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.addProperty(key, s(from, key));
        }
        return to;
    }

    private static void bump(JsonObject o, String key) {
        o.addProperty(key, String.valueOf(number(s(o, key), 0) + 1));
    }

    private static String flag(JsonArray userIds, String userId) {
        return holds(userIds, userId) ? "1" : "0";
    }

    private static boolean holds(JsonArray userIds, String userId) {
        return !blank(userId) && userIds.contains(new JsonPrimitive(userId));
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double decimal(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private String ok(String data) {
        return ok(new JsonPrimitive(data));
    }

    private String ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.add("data", data);
        return gson.toJson(reply);
    }

    private String fail() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "400");
        reply.addProperty("data", "false");
        return gson.toJson(reply);
    }
}
