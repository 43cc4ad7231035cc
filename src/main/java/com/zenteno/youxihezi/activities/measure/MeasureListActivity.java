/*
 * Shows two pages, open servers and test servers, in a ViewPager, with a radio button for each and
 * a cursor that slides under the current tab. Both pages are ServiceFragment instances told apart
 * by their action argument, "2" for open and "1" for test, which is also the type sent to the
 * server. loadServers is the one request path: the start-up post, the page listener and the
 * fragments' load-more listener call it, and its callback hands the parsed list back to the
 * fragment that asked.
 */
package com.zenteno.youxihezi.activities.measure;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.adapter.FragmentViewPagerAdapter;
import com.zenteno.youxihezi.model.json.OpenServerList;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MeasureListActivity extends BaseActivity implements View.OnClickListener{
	
	RadioButton openServicesButton, testServicesButton;
	ImageView cursor;
	
	int cursorWidth;
	int currentIndex;
	
	List<Fragment> fragments;

	private ViewPager pager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_measure_list);
		
		TextView titleText = (TextView) findViewById(R.id.common_title);
		titleText.setText("开测服表");
		
		openServicesButton = (RadioButton) findViewById(R.id.measure_open_services);
		openServicesButton.setOnClickListener(this);
		
		testServicesButton = (RadioButton) findViewById(R.id.measure_test_services);
		testServicesButton.setOnClickListener(this);
		
		
		pager = (ViewPager) findViewById(R.id.measure_pager);
		pager.setOnPageChangeListener(pageChangeListener);
		
		cursor = (ImageView) findViewById(R.id.game_circle_measure);
		// The cursor spans half the screen, one tab; screenWidth comes from BaseActivity, so a
		// width of 1080 gives 540.
		cursorWidth = screenWidth / 2;
		
		// The cursor starts untranslated under the first tab; page changes move it by animation.
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		ViewGroup.LayoutParams params = cursor.getLayoutParams();
		params.width = cursorWidth;
		cursor.setImageMatrix(matrix); 
		
		fragments = new ArrayList<Fragment>();
		final ServiceFragment openServerFragment = new ServiceFragment();
		Bundle openServerArgs = new Bundle();
		openServerArgs.putString("action", "2");
		openServerFragment.setArguments(openServerArgs);
		fragments.add(openServerFragment);
		
		ServiceFragment testServerFragment = new ServiceFragment();
		Bundle testServerArgs = new Bundle();
		testServerArgs.putString("action", "1");
		testServerFragment.setArguments(testServerArgs);
		fragments.add(testServerFragment);
		
		pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
		
		// Only the first page loads here; the second loads when it is first selected. It is sent
		// once the pager is attached: its first layout adds the fragments, so the answer cannot
		// reach the first page before it exists.
		pager.post(new Runnable() {
			@Override
			public void run() {
				loadServers(openServerFragment, "2", openServerFragment.getPage());
			}
		});
	}
	
	/**
	 * Builds the request with the page number as text and a fixed size of 15 rows, and sends it
	 * with a callback bound to f, so the answer fills that fragment only.
	 */
	public final void loadServers(
	    final ServiceFragment f, String action, int page) {
	  
	  List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	  BasicNameValuePair param = new BasicNameValuePair("action", "getopenservers");
	  params.add(param);
	  param = new BasicNameValuePair("type", action);
	  params.add(param);
	  param = new BasicNameValuePair("page", new StringBuilder(String.valueOf(page)).toString());
	  params.add(param);
	  param = new BasicNameValuePair("size", "15");
	  params.add(param);
	  new ApiRequest("http://data.gamehub.example/YouXi.ashx", params,
	    OpenServerList.class, 0,
	    new OpenServerListCallback(this, f));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.measure_open_services:
			pager.setCurrentItem(0);
			break;
		case R.id.measure_test_services:
			pager.setCurrentItem(1);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when onCreate registers it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new MeasurePageChangeListener(this);
}
