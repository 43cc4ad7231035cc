/*
 * Settings screen, with this activity as the single click listener for every row, dispatching by
 * view id. The release-directory row opens a list dialog whose listeners act on the choice. The
 * silent-install row clears the isslientinstall flag at once when it is on, but checks root on a
 * worker thread through SilentInstallRunnable before turning it on. The update row sends an XCheck
 * value built from the device id and the stored RSA public key. The three update*Views methods
 * redraw the version, directory and switch rows from AppPrefs and run once in onCreate.
 */
package com.zenteno.youxihezi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置：解压目录（机身内存或 SD 卡）、静默安装开关（先检查 root）、检查更新，以及关于、意见反馈和装机必备。
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

	boolean isForcedUpdate;
	TextView releaseDirText;
	AppPrefs settings;
	View silentInstallButton;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		settings = new AppPrefs(this);
		releaseDirText = (TextView) findViewById(R.id.set_release_dir_text);
		silentInstallButton = findViewById(R.id.set_silent_install_button);
		versionText = (TextView) findViewById(R.id.set_version_text);
		// Every id in this array also needs a case in onClick; without one, a click on that view
		// does nothing.
		for (int id : new int[] { R.id.bt_back, R.id.set_release_dir, R.id.set_silent_install, R.id.set_check_update,
				R.id.set_about, R.id.set_feedback, R.id.set_zhuangjibibei }) {
			findViewById(id).setOnClickListener(this);
		}
		updateSettingViews();
		updateStorageViews();
		updateSwitchViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.set_release_dir: {
			ListView list = new ListView(this);
			// Rows come from the release_dirs string array, and StorageDirItemClickListener
			// interprets the chosen position.
			list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
					getResources().getStringArray(R.array.release_dirs)));
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.set_release_dir).setView(list).create();
			list.setOnItemClickListener(new StorageDirItemClickListener(this, dialog));
			dialog.setOnDismissListener(new SetDismissListener(this));
			dialog.show();
			break;
		}
		case R.id.set_silent_install:
			// 开启前先检查 root（耗时，放在线程里）；关闭直接清掉
			if (settings.getBooleanDefaultFalse("isslientinstall")) {
				settings.clearFlag("isslientinstall");
				updateSilentInstallView();
			} else {
				new Thread(new SilentInstallRunnable(this)).start();
			}
			break;
		case R.id.set_check_update: {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The XCheck value goes as a form parameter of request 109, and replies reach
			// SetUpdateHandler.
			params.add(new BasicNameValuePair("XCheck",
					CryptoUtils.buildXCheck(settings.getDeviceUniqueId(), settings.getRsaPublicKey())));
			new UpdateTask(this, 109, "http://data.gamehost.example/YouXi.ashx?action=checkupdatersa",
					new SetUpdateHandler(this), params).start();
			break;
		}
		case R.id.set_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.set_feedback:
			startActivity(new Intent(this, YijiansActivity.class));
			break;
		case R.id.set_zhuangjibibei:
			startActivity(new Intent(this, ZhuangjibibeiActivity.class));
			break;
		}
	}

	/** 检查更新一行显示的当前版本 */
	void updateSettingViews() {
		// Falls back to "1.0", showing v1.0, when WelcomActivity has not stored a version.
		versionText.setText("v" + settings.getString("ReqClientVersion", "1.0"));
	}

	/** 解压目录一行：保存的目录是哪一个 */
	void updateStorageViews() {
		String dir = settings.getStringOrEmpty("releaseDir");
		// With no saved directory, or one that matches neither storage root, the text keeps its
		// layout default.
		if (dir.length() > 0 && dir.equals(AppUtils.getSdcardRootDir())) {
			releaseDirText.setText("(SDCard)");
		} else if (dir.length() > 0 && dir.equals(AppUtils.getSecondStorageDir())) {
			releaseDirText.setText("(机身内存)");
		}
	}

	/** 静默安装开关的图标 */
	void updateSwitchViews() {
		silentInstallButton.setBackgroundResource(
				settings.getBooleanDefaultFalse("isslientinstall") ? R.drawable.user_open : R.drawable.user_close);
	}

	void updateSilentInstallView() {
		updateSwitchViews();
	}
}
