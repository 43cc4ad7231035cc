/*
 * Shows one points task fetched from the server and lets the user join it. onCreate reads
 * integral_id, then fetchTask posts getmakejifen with a TaskDetailCallback, and showTask fills the
 * views and sets the join button's state from the task field. A join click checks login, points
 * and level before it starts TakeIntegralActivity with the task data as extras. Any result that
 * comes back reloads the login info and fetches the task again.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.MakeJiFen;
import com.zenteno.youxihezi.model.MakeJifenUser;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 任务明细
 * 
 * 
 */
public class TaskActivity extends BaseActivity implements View.OnClickListener {
	private int integralId;
	MakeJiFen task;
	int iconSize;
	ImageView integralPic;
	TextView  rankingMy;
	TextView  integralTitle;
	TextView  integralJifen;
	TextView  integralDate;
	TextView  integralCount;
	LoginInfo loginInfo;
	Button    actionButton;
	TextView  integralExchange;
	TextView  integralTip;


	private String userId;

	// 显示任务详情
	static void showTask(TaskActivity activity) {
		activity.integralTitle.setText(activity.task.getName());
		activity.loadImage(activity.task.getImageUrl(), activity.integralPic, activity.iconSize, activity.iconSize, null);
		int red = activity.getResources().getColor(R.color.red);
		String jifenString;
		// Zero is passed as a number, positive values get a leading "+", and negative ones keep
		// their own "-": 5 shows "+5" and -5 shows "-5".
		if (activity.task.getJifen() == 0) {
			jifenString = activity.context.getString(R.string.integral_add, Integer.valueOf(activity.task.getJifen()));
		} else if (activity.task.getJifen() > 0) {
			jifenString = activity.context.getString(R.string.integral_add, "+" + activity.task.getJifen());
		} else {
			jifenString = activity.context.getString(R.string.integral_add, "" + activity.task.getJifen());
		}
		activity.integralJifen.setText(CommonUtils.createColoredSpan(jifenString, jifenString.indexOf("：") + 1, jifenString.length(), red));

		String dateString = activity.context.getString(R.string.integral_date,
				AppUtils.formatDate(activity.task.getStartDate()),
				AppUtils.formatDate(activity.task.getEndDate()));
		int blue = activity.getResources().getColor(R.color.blue);
		activity.integralDate.setText(CommonUtils.createColoredSpan(dateString, dateString.indexOf("：") + 1, dateString.length(), blue));

		String countString = activity.context.getString(R.string.integral_event_number,
				Integer.valueOf(activity.task.getUseCount()), Integer.valueOf(activity.task.getCount()));
		int useStart = countString.indexOf("：") + 1;
		// The used count is coloured from the first colon for as many characters as it has digits;
		// a use count of 15 after a colon at index 4 gives red over 5..7. The total is black from
		// the last colon to the end.
		int useEnd = String.valueOf(activity.task.getUseCount()).length() + useStart;
		int totalStart = countString.lastIndexOf("：") + 1;
		int totalEnd = countString.length();
		int black = activity.getResources().getColor(R.color.trueblack);
		activity.integralCount.setText(BaseActivity.createTwoColorSpan(countString, useStart, useEnd, totalStart, totalEnd, red, black));

		activity.integralExchange.setText(activity.task.getContent());

		if (activity.task.getLowerJifen() == 0 && activity.task.getLevelID() == 0) {
			activity.goneView(activity.integralTip);
		} else {
			String tip = "";
			// Both limits give one combined tip; otherwise only the nonzero one sets the text,
			// since the outer check has ruled out both being zero.
			if (activity.task.getLowerJifen() != 0 && activity.task.getLevelID() != 0) {
				tip = "该任务需要" + activity.task.getLowerJifen() + "积分,等级为"
						+ activity.task.getLevelID() + "才能参加";
			} else {
				if (activity.task.getLevelID() != 0) {
					tip = "等级为" + activity.task.getLevelID() + "才能参加";
				}
				if (activity.task.getLowerJifen() != 0) {
					tip = "该任务需要" + activity.task.getLowerJifen() + "积分,才能参加";
				}
			}
			activity.integralTip.setText(tip);
			activity.showView(activity.integralTip);
		}

		// The task counts as closed when its status is 2, its end date has passed, or all places
		// are used. Otherwise status 0 means not started, and a recorded step 3 means this user
		// has already finished.
		if (activity.task.getStatus() != 2 && !AppUtils.isBeforeNow(activity.task.getEndDate())
				&& activity.task.getCount() != activity.task.getUseCount()) {
			if (activity.task.getStatus() == 0) {
				activity.actionButton.setText("未开始");
				activity.actionButton.setEnabled(false);
				activity.actionButton.setTextColor(activity.getResources().getColor(R.color.task_unstart));
				activity.actionButton.setBackgroundColor(activity.getResources().getColor(R.color.bg_task_unstart));
			} else {
				MakeJifenUser haveUser = activity.task.getHaveUser();
				if (haveUser != null && haveUser.getStep() == 3) {
					activity.actionButton.setText("已完成");
					activity.actionButton.setEnabled(false);
					activity.actionButton.setTextColor(activity.getResources().getColor(R.color.task_over));
					activity.actionButton.setBackgroundColor(activity.getResources().getColor(R.color.bg_task_over));
				} else {
					activity.actionButton.setText("立即参加");
					activity.actionButton.setEnabled(true);
					activity.actionButton.setTextColor(activity.getResources().getColor(R.color.white));
					activity.actionButton.setBackgroundResource(R.drawable.bg_selector_red_button);
					// The click listener is attached only in this branch, so onClick can be
					// reached only while joining is possible.
					activity.actionButton.setOnClickListener(activity);
				}
			}
		} else {
			activity.actionButton.setText("已完结");
			activity.actionButton.setEnabled(false);
			activity.actionButton.setTextColor(activity.getResources().getColor(R.color.task_over));
			activity.actionButton.setBackgroundColor(activity.getResources().getColor(R.color.bg_task_over));
		}

		if (activity.loginInfo == null) {
			activity.goneView(activity.rankingMy);
		} else {
			activity.showMyIntegral(activity.rankingMy, String.valueOf(activity.loginInfo.getJiFen()));
		}
	}
	
	/**
	 * A logged-out request sends the literal "0", encrypted with the RSA key, as UserID; the reply
	 * is parsed as MakeJiFen and goes to TaskDetailCallback.
	 */
	private void fetchTask() {
		AppPrefs prefs = new AppPrefs(context);

		if(loginInfo!=null){
			userId = loginInfo.getUserid();
		}else{
			userId = CryptoUtils.encryptWithKey("0", prefs.getRsaPublicKey());
		}

	    String xCheckKey = prefs.getStringOrEmpty("DeviceUniqueID");
	    String xCheck = CryptoUtils.encryptWithKey(xCheckKey, prefs.getRsaPublicKey());

		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
		requestParams.add(new BasicNameValuePair("action", "getmakejifen"));

		requestParams.add(new BasicNameValuePair("UserID", userId));

		// integralId is -1 when the launching Intent had no integral_id.
		requestParams.add(new BasicNameValuePair("id", ""+integralId));

		requestParams.add(new BasicNameValuePair("XCheck", xCheck));

		new ApiRequest("http://data.example/YouXi.ashx", requestParams, MakeJiFen.class, 1, new TaskDetailCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the login screen opened by goLogin and TakeIntegralActivity (code 10001) return
		// here, so login state and task progress are read again.
		loginInfo = LoginStore.getLoginInfo(context);
		fetchTask();
	}
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.integral_get:
			if(loginInfo==null){
				goLogin(0);
			}else{
				
			    // Points are checked before level, so a user short of both sees only the points
			    // message.
			    if(loginInfo.getJiFen()<task.getLowerJifen()){
			    	showToast("该任务需要"+task.getLowerJifen()+"积分才能参加，您当前的积分为"+loginInfo.getJiFen()+"，赶紧去做任务或签到赚取积分吧");
			    }else{
			    	if(loginInfo.getLevel()<task.getLevelID()){
			    		showToast("该任务需要"+task.getLevelID()+"等级才能参加，您当前的等级为"+loginInfo.getLevel()+",赶紧去做讨论区发帖升级吧");
			    	}else{
						Intent intent = new Intent(context, TakeIntegralActivity.class);
						intent.putExtra("productid", task.getProductID());
						intent.putExtra("integral_id", String.valueOf(task.getID()));
						intent.putExtra("integral_content", task.getContent());
						intent.putExtra("jifen", task.getJifen());
						intent.putExtra("integral_day", task.getDays());
						intent.putExtra("integral_count", task.getOpenCount());
						intent.putExtra("download_url", task.getUrl());
						// Progress extras are sent only for a user already on the task; without
						// them TakeIntegralActivity starts at step 0 with openCount 0. The update
						// date goes as yyyy/MM/dd for launchGame's day check.
						if(task.getHaveUser()!=null){
							MakeJifenUser user = task.getHaveUser();
							intent.putExtra("jifen_date", AppUtils.formatTimestamp(user.getUpdateDate(), "yyyy/MM/dd"));
							intent.putExtra("makejifenuser", user.getStep());
							intent.putExtra("open_count", user.getUserOpenCount());
						}
						startActivityForResult(intent, 10001);
					}
			    }
			    
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_detail);
		integralId = getIntent().getIntExtra("integral_id", -1);
		
		TextView titile = (TextView) findViewById(R.id.common_title);
		titile.setText("任务详情");
		
		rankingMy           = (TextView)findViewById(R.id.ranking_my);
		rankingMy.setVisibility(View.VISIBLE);

		integralTitle     = (TextView)findViewById(R.id.integral_title);
		integralPic       = (ImageView)findViewById(R.id.integral_pic);
		integralJifen     = (TextView)findViewById(R.id.integral_jifen);
		integralDate      = (TextView)findViewById(R.id.integral_date);
		integralCount     = (TextView)findViewById(R.id.integral_count);
		integralExchange  = (TextView)findViewById(R.id.integral_exchange);
		actionButton = (Button)findViewById(R.id.integral_get);
		integralTip       = (TextView)findViewById(R.id.integral_tip);

		iconSize = AppUtils.dpToPx(context, 70.0F);

		loginInfo = LoginStore.getLoginInfo(context);

		showWaitDialog("");

		fetchTask();
	}

	@Override
	protected void onResume() {
		// Refreshed before each display, so a login made elsewhere reaches the checks in onClick.
		loginInfo = LoginStore.getLoginInfo(context);
		super.onResume();
	}
}
