/*
 * Searches games by keyword. search() encodes the keyword into the search request and runs it on a
 * RequestThread (106) whose replies go to searchHandler. updateHotKeywords requests the hot
 * keyword list (105) for SearchLoadHandler. hotKeywords backs resultAdapter, while the listeners
 * on the input, button, list, scroll view and rankView all work through this activity's fields.
 */
package com.zenteno.youxihezi.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.adapter.HotSearchAdapter;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.views.MyPaihangView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索游戏：热门关键字列表，输入框回车或搜索按钮按关键字搜索。一个结果直接打开详情（发帖选游戏时返回给发帖页），
 * 多个结果列在 rankView 中。
 */
public class SearchActivity extends BaseActivity {

	String keyword;
	EditText searchInput;
	/** 发帖页选游戏时为 true：选中的游戏返回给发帖页 */
	boolean topicMode;
	List<String> hotKeywords = new ArrayList<String>();
	Handler searchHandler;
	HotSearchAdapter resultAdapter;
	ListView resultList;
	View loadingFooter;
	ScrollView searchScroll;
	MyPaihangView rankView;
	int offsetPx;
	boolean hasLoadedHot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		topicMode = getIntent().getBooleanExtra("topic", false);
		offsetPx = AppUtils.dpToPx(this, 50.0F);
		// Created before any request starts, so every reply has a handler.
		searchHandler = new SearchResultHandler(this);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.setOnKeyListener(new SearchKeyListener(this));
		findViewById(R.id.search_button).setOnClickListener(new SearchButtonClickListener(this));
		resultList = (ListView) findViewById(R.id.search_hot_list);
		loadingFooter = getLayoutInflater().inflate(R.layout.autoload_progress, null);
		// The footer is added before setAdapter, which older ListView versions require for
		// addFooterView.
		resultList.addFooterView(loadingFooter);
		resultAdapter = new HotSearchAdapter(hotKeywords, this);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		searchScroll = (ScrollView) findViewById(R.id.search_scroll);
		searchScroll.setOnTouchListener(new SearchScrollTouchListener(this));
		rankView = (MyPaihangView) findViewById(R.id.search_rank);
		rankView.setGameClickListener(new SearchGameSelectListener(this));
		// 从游戏中心带着关键字进来时直接搜索，热门关键字等结果滚到底部再加载
		String words = getIntent().getStringExtra("search_key_words");
		// Whitespace-only extras count as empty and lead to the hot keywords instead. "  abc "
		// searches for "abc", while the input box keeps the spaces.
		if (words != null && words.trim().length() > 0) {
			searchInput.setText(words);
			keyword = words.trim();
			search();
		} else {
			updateHotKeywords();
		}
	}

	static String fetchSearchResult(String keyword) {
		try {
			// UTF-8 encoding turns spaces into "+" and non-ASCII characters into %XX bytes. Every
			// JVM supports UTF-8, so the catch does not run for it.
			keyword = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "http://data.gamebox.example/YouXi.ashx?action=searchgame&keyword=" + keyword;
	}

	/** 按 keyword 搜索；空关键字只提示 */
	void search() {
		if (keyword == null || keyword.length() == 0) {
			showToast("请输入要搜索的游戏名称");
			return;
		}
		// Posted so that the reset runs on the UI thread after the current message.
		searchScroll.post(new ScrollResetRunnable(this));
		showProgress("正在为您搜索数据...");
		new RequestThread(mActivity, 106, fetchSearchResult(keyword), searchHandler).start();
	}

	void updateHotKeywords() {
		// Marks the hot list as requested before the reply arrives.
		hasLoadedHot = true;
		new RequestThread(mActivity, 105, "http://data.gamebox.example/YouXi.ashx?action=gethotkeywords",
				new SearchLoadHandler(this)).start();
	}
}
