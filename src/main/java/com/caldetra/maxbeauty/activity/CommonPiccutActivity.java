/*
 * Reuses PicCutActivity's whole pick-picture-and-write flow, including its checks, posting and
 * returned result. It changes only the title, the target URL and the request body, so the form
 * goes to an activity entry instead of the feed.
 */
package com.caldetra.maxbeauty.activity;

import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.utils.SharedPreferencesUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

/**
 * 参加活动: PicCutActivity's pick-and-write form, posted as an entry of the activity that
 * ActivityCommonActivity saved under "activity_id".
 */
public class CommonPiccutActivity extends PicCutActivity {

	@Override
	protected String getTitleText() {
		return "参加活动";
	}

	@Override
	protected String getPostUrl() {
		return Http.ACTIVITYPHOTO;
	}

	/** activity_id, user_id, content and the picture as imgs. */
	@Override
	protected RequestParams getPostParams(String content, File picture) {
		RequestParams params = new RequestParams();
		// A preference that is missing is sent as an empty string. The text goes under content
		// here, not under contents as in the parent's feed post.
		params.addBodyParameter("activity_id", SharedPreferencesUtils.getString(this, "activity_id", ""));
		params.addBodyParameter("user_id", SharedPreferencesUtils.getString(this, "uid", ""));
		params.addBodyParameter("content", content);
		params.addBodyParameter("imgs", picture);
		return params;
	}
}
