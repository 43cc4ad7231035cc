/*
 * Searches articles by keyword and shows the results in a MyWenzhangView. The search icon and a
 * key listener on the input both run search, which sends the keyword query with a list type from
 * SearchArticleListType and hands the reply to SearchResultCallback. A tapped result opens
 * WzdetailsActivity with the article under the "wenzhang" extra, the key that activity reads.
 */
package com.zenteno.youxihezi.activities.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.MyWenzhangView;
import com.zenteno.youxihezi.views.WenzhangListener;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 游戏资讯搜索页面
 */
public class SearchActicleActivity extends BaseActivity {
	MyWenzhangView resultList;
	EditText searchInput;
	int thumbWidth;
	int thumbHeight;

	/**
	 * 按输入的关键字搜索文章
	 */
	void search() {
		String keywords = searchInput.getEditableText().toString();
		// Empty input sends nothing and shows no progress.
		if (!TextUtils.isEmpty(keywords)) {
			showProgress("");
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("action",
					"searcharticle"));
			// The keyword is percent-encoded before it goes into the pair; the one-argument
			// URLEncoder.encode uses the platform default charset.
			params.add(new BasicNameValuePair("keyword", URLEncoder.encode(keywords)));
			Type type = new SearchArticleListType(this).getType();
			new ApiRequest("http://data.portal.example/YouXi.ashx", params, type, 0, new SearchResultCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_article_list);
		resultList = (MyWenzhangView) findViewById(R.id.mywenzhangview);
		// The list starts without its loading state, since nothing is fetched until the user
		// searches.
		resultList.hideLoading();
		resultList.setWenzhangListener(new WenzhangListener() {
			@Override
			public void onWenzhangClick(Wenzhang wenzhang) {
				Intent intent = new Intent(context, WzdetailsActivity.class);
				intent.putExtra("wenzhang", wenzhang);
				startActivity(intent);
			}
		});
		searchInput = (EditText) findViewById(R.id.et_search);
		thumbHeight = AppUtils.dpToPx(context, 60.0F);
		// Same 140 by 60 dp thumbnail size as NewsActivity.
		thumbWidth = AppUtils.dpToPx(context, 140.0F);

		findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		searchInput.setOnKeyListener(new SearchKeyListener(this));
	}
}
