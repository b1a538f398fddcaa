/*
 * A pager page for one stylist. onCreateView reads the stylist number from the arguments.
 * onViewCreated finds the views and sends the request. parseJson fills the name, text and head
 * image, and also stores the name in designerName. The ask button passes designerId and
 * designerName to AskAnswerActivity, so before a reply arrives it passes the default name. When
 * offline, only a toast is shown.
 */
package com.caldetra.maxbeauty.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldetra.maxbeauty.R;
import com.caldetra.maxbeauty.activity.AskAnswerActivity;
import com.caldetra.maxbeauty.config.Http;
import com.caldetra.maxbeauty.utils.CommentUtils;
import com.caldetra.maxbeauty.utils.LogUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

/**
 * 造型师: DesignerActivity's pager page for the stylist number in the argument "ID" (head image,
 * name and description from Http.designerInfo), with an ask button.
 */
public class DesignerFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "DesignerFragment";
	/**
	 * Zero when there are no arguments or no "ID" key.
	 */
	private int designerId;
	/**
	 * Kept until a successful reply replaces it, and then passed to AskAnswerActivity.
	 */
	private String designerName = "造型师";
	private ImageView headImg;
	private TextView name;
	private TextView descript;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_designer, container, false);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getInt returns 0 when the key is absent.
			designerId = bundle.getInt("ID");
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		headImg = (ImageView) view.findViewById(R.id.iv_designer_headImg);
		name = (TextView) view.findViewById(R.id.tv_designer_name);
		descript = (TextView) view.findViewById(R.id.tv_designer_descript);
		view.findViewById(R.id.btn_designer_ask).setOnClickListener(this);
		// Called after the views are found, because parseJson writes to them.
		getDesignerInfo();
	}

	/**
	 * POST stylists_id and type_id "1" to Http.designerInfo; data {"stylists_name","stylists_url","descript"}.
	 */
	private void getDesignerInfo() {
		if (CommentUtils.isNetworkAvailable(getActivity())) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("stylists_id", String.valueOf(designerId));
			params.addBodyParameter("type_id", String.valueOf(Http.type_id));
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, Http.designerInfo, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LogUtils.e("造型师加载失败 " + arg1);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.i(TAG, responseInfo.result);
					parseJson(responseInfo.result);
				}
			});
		} else {
			Toast.makeText(getActivity(), "网络异常！！！", Toast.LENGTH_LONG).show();
		}
	}

	private void parseJson(String result) {
		// The reply can arrive after the page is detached. The isAdded check keeps the code below
		// from using a missing activity.
		if (TextUtils.isEmpty(result) || !isAdded()) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Any other code leaves the views as the layout set them.
			if ("200".equals(jsonObject.getString("code"))) {
				JSONObject data = jsonObject.getJSONObject("data");
				// Steps run in order, so a missing later key stops partway. For example, if
				// "descript" is absent, the name is already set but the text and image are not.
				designerName = data.getString("stylists_name");
				name.setText(designerName);
				descript.setText(data.getString("descript"));
				// The image loads asynchronously after the text is set.
				new BitmapUtils(getActivity()).display(headImg, data.getString("stylists_url"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_designer_ask: // 向造型师提问
			// Sends designerName, which is still "造型师" if the reply has not arrived yet.
			AskAnswerActivity.actionStart(getActivity(), designerId, designerName);
			break;
		default:
			break;
		}
	}
}
