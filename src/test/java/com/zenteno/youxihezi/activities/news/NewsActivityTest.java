package com.zenteno.youxihezi.activities.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BbsTests;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The article lists, opened as the game circle's news button opens them, and the article search. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	private static PullAndLoadListView list(NewsActivity news, int tab) {
		return (PullAndLoadListView) news.fragments.get(tab).getView().findViewById(R.id.fragment_list);
	}

	private static int rows(PullAndLoadListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void tabsLoadWhenFirstShownAndLoadMoreStopsAtTheEnd() throws Exception {
		NewsActivity news;
		// on a device the first frame, which attaches the tabs' fragments, comes before the server's
		// answer: the stand-in answers once the frame is drawn
		synchronized (StubServer.class) {
			news = Robolectric.buildActivity(NewsActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		BbsTests.await(() -> rows(list(news, 0)) == 3);
		assertFalse(((ArticleFragment) news.fragments.get(1)).hasArticles());

		news.newsRadio.performClick();
		PullAndLoadListView newsList = list(news, 1);
		BbsTests.await(() -> rows(newsList) == 10);
		newsList.onScroll(newsList, 0, 11, 11);
		newsList.onScrollStateChanged(newsList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		BbsTests.await(() -> rows(newsList) == 12);
		assertEquals(0, newsList.getFooterViewsCount());

		HeaderViewListAdapter adapter = (HeaderViewListAdapter) newsList.getAdapter();
		adapter.getWrappedAdapter().getView(0, null, newsList).performClick();
		Intent open = shadowOf(news).getNextStartedActivity();
		assertEquals(WzdetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("赛事快讯 第2期", ((Wenzhang) open.getSerializableExtra("wenzhang")).getName());
	}

	@Test
	public void searchSkipsAnEmptyKeywordTakesSpacesAndSaysWhenNoneFound() throws Exception {
		SearchActicleActivity search = Robolectric.buildActivity(SearchActicleActivity.class).setup().get();
		EditText keyword = (EditText) search.findViewById(R.id.et_search);
		search.findViewById(R.id.iv_search).performClick();
		assertEquals(null, search.loadingDialog);

		keyword.setText("月报 第2期");
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		BbsTests.await(() -> search.resultList.getChildCount() == 1);
		ViewGroup row = (ViewGroup) search.resultList.getChildAt(0);
		assertEquals("手游市场月报 第2期", ((TextView) row.findViewById(R.id.tv_wzname)).getText().toString());
		row.performClick();
		assertEquals(WzdetailsActivity.class.getName(), BbsTests.started(search));

		keyword.setText("没有这篇");
		search.findViewById(R.id.iv_search).performClick();
		BbsTests.await(() -> "没有找到，再试试看？".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(search.resultList.getChildCount() == 1);
	}
}
