/*
 * Drives a three-step points task for one game: get the game installed, open it after entering a
 * game account, then claim the points. onCreate reads the task data from the launching Intent,
 * starts a game-info request whose reply goes to handler, and draws the current step with
 * updateStep. Clicks on the first button download, install or open the game depending on
 * actionState, which onCreate and onResume work out from the install state and the download tasks.
 * Opening the game goes through launchGame under request code 1112, and on return onActivityResult
 * sets taskFinished and calls createMakeJifenUser, whose reply goes to TaskUserCallback.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.activities.download.DownloadTask;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.MakeJiFenUserDetial;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 参与流程
 * 
 * 
 */
public class TakeIntegralActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView stepTwoOk;
	private ImageView stepThreeOk;
	private ImageView stepStartTwo;
	private ImageView stepOneOk;
	private LinearLayout stepOneLayout;
	private LinearLayout stepTwoLayout;
	private LinearLayout stepThreeLayout;
	private Button stepTwoGet;
	private TextView stepOneStatus;
	private TextView stepTwoStatus;
	private TextView stepThreeStatus;
	private ImageView stepStartThree;
	private Button stepThreeGet;
	private LoginInfo loginInfo;
	private String productId;
	private String integralId;
	private int integralCount;
	private String integralContent;
	private int integralDay;
	private TextView stepOneName;
	private TextView stepThreeName;
	private TextView stepTwoName;
	private TextView stepTwoDescription;
	private TextView stepThreeDescription;
	int jifen;
	String jifenDate;
	int openCount;
	String downloadUrl;
	/**
	 * Step the server has recorded for this user, 0 when the extra is absent; values 1 to 3 skip
	 * the download checks in onCreate and go straight to updateStep.
	 */
	private int makeJifenUserStep;
	Game gameInfo;
	int imageSize;
	private EditText gameAccount;
	/**
	 * Save path of a finished DownloadTask, set only together with ButtonAction.INSTALL so the
	 * install branch of onClick has a file to hand over.
	 */
	private String installPath;

	/**
	 * 已打开过游戏或已进入后续步骤
	 */
	private boolean taskFinished = false;


	/**
	 * Receives the reply to the game-info request that onCreate starts with code 108, and holds
	 * this activity for it.
	 */
	private Handler handler = new GameInfoHandler(this);

	ImageView gameDetailPic;
	TextView gameDetailName;
	ImageView gameDetailStar;
	TextView gameDetailVersion;
	private Button gameDetailDownload;

	/**
	 * Chooses what the first step's button does on click; it starts as DOWNLOAD and is moved to
	 * INSTALL or OPEN in onCreate and onResume.
	 */
	private ButtonAction actionState = ButtonAction.DOWNLOAD;
	AppPrefs prefs;

	
	/**
	 * Clears the selected state on a step row and its direct children; updateStep uses it to mark
	 * the one step the user can act on now.
	 */
	private static void deselectLayout(LinearLayout layout) {
		if (layout != null) {
			layout.setSelected(false);
			final int childCount = layout.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				layout.getChildAt(i).setSelected(false);
			}
		}
	}
	
	/**
	 * Marks a step row and its direct children selected; updateStep applies it both to finished
	 * steps and to steps not yet open, so only the deselected row stands out. A null row is
	 * skipped.
	 */
	private static void selectLayout(LinearLayout layout) {
		if (layout != null) {
			layout.setSelected(true);
			final int childCount = layout.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				layout.getChildAt(i).setSelected(true);
			}
		}
	}

	// 供服务器时间回调使用
	static void callLaunchGame(TakeIntegralActivity activity, String serverTime) {
		activity.launchGame(serverTime);
	}

	/**
	 * Posts the createmakejifenuser action that records this user's progress on the task; the
	 * reply is parsed as MakeJiFenUserDetial and handed to TaskUserCallback. loginInfo must be
	 * non-null here, because its user id is read without a check.
	 */
	private void createMakeJifenUser() {
		AppPrefs prefs = new AppPrefs(context);

		// XCheck is the stored device id encrypted with the stored RSA public key; this method
		// uses its own local AppPrefs rather than the prefs field.
		String xcheckKey = prefs.getStringOrEmpty("DeviceUniqueID");

		String xcheckUserID = CryptoUtils.encryptWithKey(xcheckKey, prefs.getRsaPublicKey());

		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();

		requestParams.add(new BasicNameValuePair("action",
				"createmakejifenuser"));

		requestParams.add(new BasicNameValuePair("UserID", loginInfo.getUserid()));

		requestParams.add(new BasicNameValuePair("MakeJifenID", integralId));

		requestParams.add(new BasicNameValuePair("ProductID", productId));

		requestParams.add(new BasicNameValuePair("XCheck", xcheckUserID));

		new ApiRequest("http://data.example/YouXi.ashx",
				                           requestParams,
				                           MakeJiFenUserDetial.class,
				                           1,
				                           new TaskUserCallback(this));
	}


	private void launchGame(String serverTime) {
		// && binds tighter than ||, so the game opens when openCount is 0, or when jifenDate is
		// set and CommonUtils.isDateAfterDays accepts jifenDate against serverTime with
		// integralDay; otherwise the once-a-day toast is shown. A user with no open_count extra
		// always gets through.
		if(!TextUtils.isEmpty(jifenDate) && CommonUtils.isDateAfterDays(jifenDate, serverTime, integralDay) || openCount==0){
		try {
			Intent it = getPackageManager().getLaunchIntentForPackage(
					productId);
			// Code 1112 is what onActivityResult matches to count the open. A package that is not
			// installed gives a null launch intent, the start throws, and the catch turns that
			// into a toast.
			startActivityForResult(it, 1112);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("您的设备没有安装改应用哦");
		}
		}else{
			showToast("今天已经打开过游戏了，改天再来。");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from a launch made with 1112 counts, and only while the game is still
		// installed; taskFinished then keeps the first button locked in onResume.
		if (requestCode == 1112 && AppUtils.isPackageInstalled(context, productId)) {
			taskFinished = true;
			createMakeJifenUser();
		}

	}

	/**
	 * Redraws the step rows for a progress value: 0 means nothing done, 1 downloaded, 2 game
	 * opened, 3 points claimed; any other value changes nothing.
	 */
	final void updateStep(int step) {
		switch (step) {
		case 0:
			// 第二步无效
			this.stepTwoGet.setEnabled(false);
			this.stepTwoDescription.setEnabled(false);
			this.gameAccount.setFocusable(false);
			this.gameAccount.setEnabled(false);
			selectLayout(stepTwoLayout);

			// 第三步无效
			this.stepThreeGet.setEnabled(false);
			this.stepThreeDescription.setEnabled(false);
			selectLayout(stepThreeLayout);
			break;
		case 1: // 下载
			// 第一步：下载完成
			this.gameDetailDownload.setSelected(true);
			this.gameDetailDownload.setEnabled(false);
			this.gameDetailDownload.setText("已完成");
			selectLayout(stepOneLayout);
			this.stepStartTwo.setSelected(true);
			this.stepOneStatus.setText(R.string.status_finish);
			this.stepOneOk.setVisibility(View.VISIBLE);
			// 第二步有效，第三步未开启
			this.stepTwoGet.setEnabled(true);
			this.stepTwoDescription.setEnabled(true);
			deselectLayout(stepTwoLayout);
			this.gameAccount.setFocusable(true);
			this.gameAccount.setEnabled(true);
			this.gameAccount.setFocusableInTouchMode(true);
			// 第三步无效
			this.stepThreeGet.setEnabled(false);
			this.stepThreeDescription.setEnabled(false);
			selectLayout(stepThreeLayout);
			break;
		case 2: // 进入游戏
			// 第一步：下载完成
			this.gameDetailDownload.setSelected(true);
			this.gameDetailDownload.setText("已安装");
			selectLayout(stepOneLayout);
			this.stepStartTwo.setSelected(false);
			this.stepOneStatus.setText(R.string.status_finish);
			this.stepOneOk.setVisibility(View.VISIBLE);
			// 第二步完成
			this.stepTwoStatus.setText(R.string.status_finish);
			this.stepTwoGet.setEnabled(false);
			selectLayout(stepTwoLayout);
			this.stepTwoDescription.setEnabled(false);
			this.stepStartThree.setSelected(true);
			this.stepTwoOk.setVisibility(View.VISIBLE);
			// The step-two text is rebuilt with openCount so the tally shows; the red span starts
			// at the last occurrence of openCount's text and is one character wide, so openCount 2
			// colours that final "2".
			String tipString = getString(R.string.integral_two_title, integralDay, integralCount, openCount);
			int n2    = tipString.lastIndexOf(""+openCount);
			SpannableString ssb2 = CommonUtils.createColoredSpan(tipString, n2, n2 + 1, getResources().getColor(R.color.red));
			stepTwoDescription.setText(ssb2);
			// 第三步有效
			this.stepThreeGet.setEnabled(true);
			this.stepThreeDescription.setEnabled(true);
			deselectLayout(stepThreeLayout);
			break;
		case 3: // 完成：领取积分
			// 第一步：下载完成
			this.gameDetailDownload.setSelected(true);
			this.stepOneStatus.setText(R.string.status_finish);
			this.gameDetailDownload.setText("已安装");
			selectLayout(stepOneLayout);
			// 第二步完成
			this.stepStartTwo.setSelected(false);
			this.stepTwoStatus.setText(R.string.status_finish);
			this.stepTwoGet.setText(R.string.status_finish);
			this.stepTwoGet.setEnabled(false);
			selectLayout(stepTwoLayout);
			this.stepTwoDescription.setEnabled(false);
			this.stepStartThree.setSelected(false);
			String tipString2 = getString(R.string.integral_two_title, integralDay, integralCount, openCount);
			int n3    = tipString2.lastIndexOf(""+openCount);
			SpannableString ssb3 = CommonUtils.createColoredSpan(tipString2, n3, n3 + 1, getResources().getColor(R.color.red));
			stepTwoDescription.setText(ssb3);
			// 第三步完成
			this.stepThreeStatus.setText(R.string.status_finish);
			this.stepThreeGet.setText(R.string.status_finish);
			this.stepThreeGet.setEnabled(false);
			this.stepThreeDescription.setEnabled(false);
			selectLayout(stepThreeLayout);
			this.stepThreeOk.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.step_game_detail_download:
			// A download starts only after gameInfo is set. The button is then locked until
			// onResume redraws it.
			if (actionState == ButtonAction.DOWNLOAD) { // 下载
				if (gameInfo != null) {
					DownloadHelper.getInstance(context);
					DownloadHelper.downloadGame(gameInfo);
					v.setSelected(true);
					v.setEnabled(false);
				}
			} else if (actionState == ButtonAction.INSTALL) { // 安装
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Hands the saved package file to the system installer; installPath is set
				// together with INSTALL.
				File file = new File(installPath);
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				this.startActivity(intent);
			} else if (actionState == ButtonAction.OPEN) { // 打开
				// Uses the same 1112 code as launchGame, so an open from here is also counted in
				// onActivityResult, but it skips launchGame's date check.
				Intent it = getPackageManager().getLaunchIntentForPackage(
						productId);
				startActivityForResult(it, 1112);
			}
			break;
		case R.id.step_two_get:
			String accountString = gameAccount.getEditableText().toString();
			// An empty account field stops step two before any server-time lookup.
			if (TextUtils.isEmpty(accountString)) {
				showToast("请输入您的游戏的账号");
			} else {
				showWaitDialog("请稍等...");
				// A cached server time lets launchGame run at once; without one the request goes
				// to ServerTimeCallback and the wait dialog stays up. The prefs field is set at
				// the end of onCreate, before any click can arrive.
				String serverTime = prefs.getStringOrEmpty("server_time");
				if(TextUtils.isEmpty(serverTime)){
					CommonUtils.requestServerTime(new ServerTimeCallback(this));
				}else{
					hideWaitDialog();
					launchGame(serverTime);
				}
			}
			break;
		case R.id.step_three_get:
			// The button is disabled first so repeated taps cannot post the request twice.
			v.setEnabled(false);
			createMakeJifenUser();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_integral);
		Intent intent = getIntent();
		// Missing extras fall back to 0 or null. TaskActivity leaves out jifen_date, makejifenuser
		// and open_count when the user has no record, which gives step 0 and openCount 0 here.
		this.jifen = intent.getIntExtra("jifen", 0);
		this.productId = intent.getStringExtra("productid");
		this.integralId = intent.getStringExtra("integral_id");
		this.integralCount = intent.getIntExtra("integral_count", 0);
		this.integralContent = intent.getStringExtra("integral_content");
		this.integralDay = intent.getIntExtra("integral_day", 0);
		this.jifenDate = intent.getStringExtra("jifen_date");
		this.openCount = intent.getIntExtra("open_count", 0);
		this.downloadUrl = intent.getStringExtra("download_url");
		this.makeJifenUserStep = intent.getIntExtra("makejifenuser", 0);

		this.loginInfo = LoginStore.getLoginInfo(context);

		TextView titile = (TextView) findViewById(R.id.common_title);
		titile.setText("参与流程");

		gameDetailPic = (ImageView)findViewById(R.id.step_game_detail_pic);
		gameDetailName = (TextView)findViewById(R.id.step_game_detail_name);
		gameDetailStar = (ImageView)findViewById(R.id.step_game_detail_star);
		gameDetailVersion = (TextView)findViewById(R.id.step_game_detail_version);
		gameDetailDownload = (Button)findViewById(R.id.step_game_detail_download);
		gameDetailDownload.setOnClickListener(this);
		
		stepOneLayout = (LinearLayout)findViewById(R.id.step_one);
		stepOneName = (TextView) this.findViewById(R.id.step_one_name);
		stepOneStatus = (TextView) this.findViewById(R.id.step_one_status);
		stepStartTwo = (ImageView) this.findViewById(R.id.step_start_two);
		stepOneOk = (ImageView) this.findViewById(R.id.step_one_ok);

		stepTwoLayout = (LinearLayout)findViewById(R.id.step_two);
		stepTwoName = (TextView) this.findViewById(R.id.step_two_name);
		stepTwoStatus = (TextView) this.findViewById(R.id.step_two_status);
		stepTwoDescription = (TextView) this.findViewById(R.id.step_two_description);
		stepTwoGet = (Button) this.findViewById(R.id.step_two_get);
		stepTwoGet.setOnClickListener(this);
		stepTwoOk = (ImageView) this.findViewById(R.id.step_two_ok);

		gameAccount = (EditText) this.findViewById(R.id.game_account);
		
		stepStartThree = (ImageView) this.findViewById(R.id.step_start_three);
		stepThreeLayout = (LinearLayout)findViewById(R.id.step_three);
		stepThreeName = (TextView) this.findViewById(R.id.step_three_name);
		stepThreeStatus = (TextView) this.findViewById(R.id.step_three_status);
		stepThreeDescription = (TextView) this.findViewById(R.id.step_three_description);
		stepThreeGet = (Button) this.findViewById(R.id.step_three_get);
		stepThreeGet.setOnClickListener(this);

		stepThreeOk = (ImageView) this.findViewById(R.id.step_three_ok);


		imageSize = AppUtils.dpToPx(context, 50.0F);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("productid", productId);
		// Requests this game's details by product id; the reply arrives on handler under request
		// code 108.
		String url = buildUrl("http://data.example/YouXi.ashx?action=getgameforwebmobilebyproductid", params);
		RequestThread requestThread = new RequestThread(context, 108,
				url, handler);
		requestThread.start();
		
	    String tipString3 = getString(R.string.integral_two_title, integralDay, integralCount, openCount);
	    int n    = tipString3.lastIndexOf(""+openCount);
	    SpannableString ssb = CommonUtils.createColoredSpan(tipString3, n, n + 1, getResources().getColor(R.color.red));
		stepTwoDescription.setText(ssb);

		stepThreeDescription
				.setText(getString(R.string.integral_three_content, jifen));
		// With no recorded step, the button state comes from the download task: status 3 means
		// INSTALL if the package is missing and OPEN if it is present; any other case keeps
		// DOWNLOAD.
		if (this.makeJifenUserStep == 0) {
			// 找到下载完成的游戏
			DownloadTask task = GameInfoHandler
					.findDownloadTask(productId);
			if (task != null) {
				if (task.getStatus() == 3) {
					if (!AppUtils.isPackageInstalled(context, productId)) {
						installPath = task.getSavePath();
						actionState = ButtonAction.INSTALL;
						gameDetailDownload.setText("安装");
					} else {
						actionState = ButtonAction.OPEN;
						gameDetailDownload.setText("打开");
					}
				}
			}
			updateStep(this.makeJifenUserStep);
		} else {
			// A recorded step means the game stage is already behind the user, so the first button
			// is locked and onResume keeps it that way through taskFinished.
			taskFinished = true;
			gameDetailDownload.setSelected(true);
			gameDetailDownload.setEnabled(false);
			updateStep(this.makeJifenUserStep);
		}

		prefs = new AppPrefs(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, for example after the installer or the game closes,
		// so the first button follows the install state. Unlike onCreate, an installed package
		// gives OPEN even when no download task exists.
		if (taskFinished) {
			gameDetailDownload.setSelected(true);
			gameDetailDownload.setEnabled(false);
			gameDetailDownload.setText("已完成");
		} else {
			gameDetailDownload.setSelected(false);
			gameDetailDownload.setEnabled(true);
			if (AppUtils.isPackageInstalled(context, productId)) {
				actionState = ButtonAction.OPEN;
				gameDetailDownload.setText("打开");
			} else {
				DownloadTask task = GameInfoHandler
						.findDownloadTask(productId);
				if (task != null) {
					if (task.getStatus() == 3) {
						gameDetailDownload.setSelected(false);
						gameDetailDownload.setEnabled(true);
						installPath = task.getSavePath();
						actionState = ButtonAction.INSTALL;
						gameDetailDownload.setText("安装");
					}
				}
			}
		}
		super.onResume();
	}
}
