/*
 * Holds the server endpoint strings and a few integer constants the app reads, all as static
 * finals, plus three helpers that fill printf-style templates. Most URLs are used exactly as
 * written. GROUPSEARCH and SEARCH end in "str=", so a caller appends the term to them. searchUrl,
 * findUrl and shareUrl carry format placeholders and go through getSearchUrl, getFindUrl and
 * getShareUrl. Several names hold the same address, so changing one constant does not move the
 * others that share it.
 */
package com.caldetra.maxbeauty.config;

public class Http {

    /**
     * The two keys differ only in letter case, so they are distinct strings and not
     * interchangeable.
     */
    public final static String UPDATA ="UPDATA";
    public final static String SHAREDUPDATA ="updata";

    public final static String MAIN = "http://m.videoshop.example/beauty/index.php";// 主页
    public final static String CLASSFIY = "http://m.videoshop.example/app_api/mx_second_show.php";//  二级栏目列表  分类列表
    public final static String CLASSFIYDRTAIL = "http://m.videoshop.example/M_API/directory.php";//某个品牌分类列表
    public final static String PLAYVIDEOCOMMENT = "http://m.videoshop.example/M_API/user_comment.php";//评论界面列表
    /**
     * PLAYHEAD, THRIRD and WHERE hold the same address, so editing one leaves the other two
     * unchanged.
     */
    public final static String PLAYHEAD = "http://m.videoshop.example/beauty/shop_details.php";//播放头部信息 视频详情
    public final static String THRIRD = "http://m.videoshop.example/beauty/shop_details.php";//第三个偏好列表数据  视频详情
    public final static String ORDER = "https://m.videoshop.example/beauty/orders.php";//提交订单
    public final static String NOTIFYURL = "https://m.videoshop.example/beauty/pay/notify_url.php";//支付通知结果
    public final static String PERSONORDER = "https://m.videoshop.example/beauty/user_order.php";//我的订单
    public final static String PLAYVIDEO = "http://m.videoshop.example/beauty/shop_list.php" ;//进入播放头部信息
    public final static String WHERE = "http://m.videoshop.example/beauty/shop_details.php" ;//第三个偏好列表数据
    public final static String PHONE = "https://m.videoshop.example/beauty/verify.php" ;//验证码
    public final static String ADDRESSUPDATE = "http://m.videoshop.example/beauty/address.php" ;//修改地址信息

    public final static String READCOUNT = "http://m.videoshop.example/app_api/mx_browse.php" ;//播放次数
    public final static String READ = "http://m.videoshop.example/app_api/mx_video_play.php" ;

    //  --------------------------- 留言反馈回复---------------------
    public final static String REPLY = "http://m.videoshop.example/app_api/mx_user_comment_replay.php" ;//留言反馈回复
    /**
     * UPLOAD and VERSION share one address.
     */
    public final static String UPLOAD = "http://m.videoshop.example/app_api/mx_phone.php";// 头像提交
    public final static String VERSION = "http://m.videoshop.example/app_api/mx_phone.php";// 版本号提交
    /**
     * M already carries a query string, so anything appended to it has to start with "&".
     */
    public final static String M = "http://m.videoshop.example/beauty/index_a.php?index=1";// 个性推荐主页
    //    --------------------------左边侧滑的列表界面-----------
    public final static String LEFT = "http://m.videoshop.example/app_api/mx_directory.php";//左边侧滑的列表界面
    /**
     * LEFTDETAIL is the same address as idSearchContentUrl further down.
     */
    public final static String LEFTDETAIL = "http://m.videoshop.example/app_api/mx_directory_show.php";//列表目录
    public final static String COMMENT_URL = "http://m.videoshop.example/app_api/mx_comment_show.php";// 留言反馈列表
    public final static int is_index = 0;
    public final static int type_id = 1;
    public final static int messagetype_id = 0;
    // ----------------------------------留言反馈
    public final static String SENDCOMMENT = "http://m.videoshop.example/app_api/mx_user_comment.php";//添加留言

    //    ------------------------------活动----------------------
    public final static String ACTIVITY = "http://m.videoshop.example/M_API/activity.php";

    public final static String ACTIVITYCOMMENT = "http://m.videoshop.example/M_API/activity_comment.php";//身材管理最下面的留言反馈
    /**
     * ACTIVITYPHOTO and VOTE share one address.
     */
    public final static String ACTIVITYPHOTO = "http://m.videoshop.example/M_API/attend_activity.php";
    public final static String VOTE = "http://m.videoshop.example/M_API/attend_activity.php";//投票

    public final static String GROUPDATA = "http://m.videoshop.example/beauty/group.php";//群聊的条目
    public final static String GROUPDETAIL = "http://m.videoshop.example/beauty/group_chat.php";//群聊 某一条目的详情
    /**
     * GROUPSEARCH ends in "str=", so the search term is added by plain concatenation; GROUPDETAIL
     * is the same path without that query.
     */
    public final static String GROUPSEARCH = "http://m.videoshop.example/beauty/group_chat.php?str=";//群聊 群的搜索

    public final static String GROUPANSWER = "http://m.videoshop.example/beauty/group_chat_answer.php";//群聊 答案提交
    public final static String GROUPANSWERDETAIL = "http://m.videoshop.example/beauty/group_chat_answer.php";//群聊 答案条目界面

    //    -----------------------------------获取搜索
    public final static String SEARCH = "http://m.videoshop.example/beauty/search.php?str=";//搜索界面信息
    /**
     * SEARCHDATA is SEARCH without the trailing "?str=".
     */
    public final static String SEARCHDATA = "http://m.videoshop.example/beauty/search.php";//搜索界面信息
    //    微信登陆
    public final static String weixinUrl = "https://m.videoshop.example/beauty/user_register.php";

    public final static String commentUrl = "http://m.videoshop.example/appapi/app_add_comment.php";
    //    搜索界面
    private final static String searchUrl = "http://m.videoshop.example/M_API/search.php?str=%s&page=%d";
    //    点赞
    public final static String storyUrl = "http://m.videoshop.example/M_API/click.php";
    //    个人信息
    public final static String personalUrl = "http://m.videoshop.example/M_API/max_user.php";
    //    动态
    public final static String findUrl = "http://m.videoshop.example/M_API/dynamic.php?page=%d";
    public final static String shareUrl = "http://m.videoshop.example/M_API/share.php?id=%s";
    public final static String personalInfoUrl = "http://m.videoshop.example/M_API/personal.php";
    /**
     * personList, personalDetail and addressUrl all hold the same address.
     */
    public final static String personList = "http://m.videoshop.example/M_API/personal_new.php";
    public final static String personalDetail = "http://m.videoshop.example/M_API/personal_new.php";
    //    设置
    public final static String actionUrl = "http://m.videoshop.example/M_API/user_up.php";
    public static final int praise = 1;

    public final static String addressUrl = "http://m.videoshop.example/M_API/personal_new.php";

    //    idSearch 用户信息
    public static final String idSearchContentUrl = "http://m.videoshop.example/app_api/mx_directory_show.php";
    //    searchContent 关键字内容
    public static final String searchContentUrl = "http://m.videoshop.example/app_api/mx_search_show.php";

    //    是否是模特
    public static final String ifDesigner = "http://m.videoshop.example/app_api/mx_follow_show.php";

    /**
     * designerInfo is the same address as personalUrl.
     */
    public static final String designerInfo = "http://m.videoshop.example/M_API/max_user.php";
    //    关注模特
    public static final String watchDesigner = "http://m.videoshop.example/app_api/mx_follow.php";
    //    显示模特
    public static final String designerWorks = "http://m.videoshop.example/M_API/stylists_user.php";

    public static final String ask = "http://m.videoshop.example/M_API/stylists_answer.php";

    /**
     * The str parameter of ddd is itself a complete URL, written into the string as is.
     */
    public static final String ddd = "http://m.videoshop.example/M_API/echo.php?str=http://m.videoshop.example/M_API/html/html/Maxbeauty_7_0.html";

    /**
     * Fills searchUrl in order: searchText replaces %s and page replaces %d. For example,
     * getSearchUrl("abc", 2) ends in search.php?str=abc&page=2, and a null searchText is written
     * as the text "null".
     */
    public static String getSearchUrl(String searchText, int page) {
        return String.format(searchUrl, searchText, page);
    }

    /**
     * The int goes in as a decimal number, so getFindUrl(3) ends in dynamic.php?page=3 and a
     * negative page keeps its minus sign.
     */
    public static String getFindUrl(int page) {
        return String.format(findUrl, page);
    }

    /**
     * The id is inserted exactly as given, so getShareUrl("42") ends in share.php?id=42 and a null
     * id ends in id=null.
     */
    public static String getShareUrl(String videoId) {
        return String.format(shareUrl, videoId);
    }

}
