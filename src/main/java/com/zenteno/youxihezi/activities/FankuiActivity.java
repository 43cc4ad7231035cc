/*
 * Collects feedback from a form with title, contact and content fields and submits it to the
 * server. The content field is prefilled from a string resource formatted with the stored device
 * name. On submit, the three trimmed values are checked in order, and the first empty one produces
 * a toast. When all are present, a progress dialog is shown and an UpdateTask posts them,
 * reporting to uiHandler. A rightward swipe or the back button closes the screen.
 */
package com.zenteno.youxihezi.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FankuiActivity extends BaseActivity implements OnClickListener{
	private EditText contactInput;
	private EditText contentInput;
	private EditText titleInput;
	private Button backButton;
	private Button submitButton;
	String title,content,contact;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			// 向右滑动
			float touchutX = event.getX();
			if ((touchutX - touchStartX) > swipeThreshold) {
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			} 
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_share_back:
			finish();
			break;
		case R.id.bt_commit://提交问题
			title = titleInput.getText().toString().trim();
			content = contentInput.getText().toString().trim();
			contact = contactInput.getText().toString().trim();
			// Inputs are trimmed first, so a field holding only spaces counts as empty. With title
			// and contact both blank, only the title message appears.
			if("".equals(title)){
				showToast("标题不能为空");
			}else if("".equals(contact)){
				showToast("联系人不能为空");
			}else if("".equals(content)){
				showToast("反馈内容不能为空");
			}else{
				showProgressDialog("正在提交反馈...");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("title", title));
				nameValuePairs.add(new BasicNameValuePair("content", content));
				nameValuePairs.add(new BasicNameValuePair("contact", contact));
				// The task receives the three form pairs, the code 116 and uiHandler, a
				// FeedbackResultHandler bound to this activity.
				new UpdateTask(context, 116, "http://www.gamebox-site.example/api/FeedBackPost_GameBox?", uiHandler, nameValuePairs).start();
			}
			break;
		}
	}
	
	/**
	 * Created with the instance, so it exists before onCreate runs and before any submit.
	 */
	Handler uiHandler = new FeedbackResultHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fankui);
		contactInput = (EditText)findViewById(R.id.et_contact);
		contentInput = (EditText)findViewById(R.id.et_content);
		titleInput = (EditText)findViewById(R.id.et_title);
		backButton =(Button)findViewById(R.id.bt_share_back);//返回键
		backButton.setOnClickListener(this);
		submitButton =(Button)findViewById(R.id.bt_commit);//确认提交
		submitButton.setOnClickListener(this);
		String deviceName = new AppPrefs(context).getStringOrEmpty("DeviceName");
		String pinglun_content = getString(R.string.pinglun_content,deviceName);
		contentInput.setText(pinglun_content);
	}
	

}
