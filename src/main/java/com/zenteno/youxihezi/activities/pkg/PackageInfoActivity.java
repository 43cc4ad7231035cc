/*
 * Shows one gift package and lets the user claim it, open its game, share it or download the game.
 * onCreate binds the views, computes image sizes and sends a request for the package by id. The
 * response sets packageInfo, and showPackageInfo then fills every view. onClick reads packageInfo,
 * so it must be set before any click. Claiming checks login, points and level in that order before
 * calling FavoriteHelper.
 */
package com.zenteno.youxihezi.activities.pkg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.PackageInfo;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.ImageCache;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;

public class PackageInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Comes from the "package" intent extra, with 0 as the default. It is used for both the
	 * request and the share link.
	 */
	private int packageId;
	private ImageCache dataHelper;

	Button getButton;
	Button downloadButton;

	ImageView gameIconView;
	TextView gameNameView, versionView, countView, surplusCountView;
	TextView startDateView, endDateView, packageTypeView, titleView,
			contentView, descView, tipView;
	ImageView picView, starView;
	
	/**
	 * These are pixel sizes computed once in onCreate and read by showPackageInfo's image loads.
	 */
	int iconSize, pictureWidth, pictureHeight;
	
	/**
	 * Null until the response arrives. showPackageInfo and onClick both dereference it.
	 */
	PackageInfo packageInfo;

	// Colors the part of the text after the full-width colon
	private static void setColoredText(TextView view, int color, String str) {
		// In "总个数：10" the full-width colon sits at index 3, so indices 4 to the end ("10") are
		// colored. With no colon, indexOf gives -1 and the whole string is colored.
		int startIndex = str.indexOf("：") + 1;
		int endIndex = str.length();
		SpannableString spannable = new SpannableString(str);
		spannable.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannable);
	}

	static void showPackageInfo(PackageInfoActivity activity) {
		Game game = activity.packageInfo.getGame();
		activity.gameNameView.setText(game.getName());
		// The star drawable is looked up by name, so a star value of 4 gives "s4".
		activity.starView.setImageResource(CommonUtils.getDrawableId(activity, "s" + game.getStar()));
		activity.versionView.setText(activity.getString(R.string.game_verion_size, game.getVersion(), game.getFileSize()));
		activity.loadImage(game.getIconUrl(), activity.gameIconView, activity.iconSize, activity.iconSize, null);
		activity.bindDownloadButton(game.getProductID(), activity.downloadButton);
		// Remaining count = total minus used. For example, 100 - 100 = 0 selects the "sold out"
		// branch below.
		int surplus = activity.packageInfo.getCount().intValue() - activity.packageInfo.getUseCount().intValue();
		int color = activity.getResources().getColor(R.color.trueblack);
		setColoredText(activity.countView, color, "总个数：" + activity.packageInfo.getCount());
		// The remaining count gets a fixed color value instead of the resource color used for the
		// other rows.
		setColoredText(activity.surplusCountView, -65536, "剩余个数：" + surplus);
		setColoredText(activity.startDateView, color, "开始时间：" + AppUtils.formatDate(activity.packageInfo.getStartDate()));
		setColoredText(activity.endDateView, color, "过期时间：" + AppUtils.formatDate(activity.packageInfo.getEndDate()));
		String typeName;
		switch (activity.packageInfo.getType()) {
		case 2:
			typeName = "激活码";
			break;
		case 3:
			typeName = "新手卡";
			break;
		case 4:
			typeName = "特权码";
			break;
		case 5:
			typeName = "测试卡";
			break;
		default:
			typeName = "礼包";
			break;
		}
		setColoredText(activity.packageTypeView, color, "礼包类型：" + typeName);
		activity.titleView.setText(activity.packageInfo.getName());
		activity.descView.setText(activity.packageInfo.getDescription());
		activity.contentView.setText(activity.packageInfo.getContent());
		activity.picView.setTag(activity.packageInfo.getImageUrl());
		activity.loadImage(activity.packageInfo.getImageUrl(), activity.picView, activity.pictureWidth, activity.pictureHeight, null);
		// The order matters: an expired package shows "expired" even if codes remain, and "sold
		// out" beats "not started". Only when all three checks pass does the button get the red
		// background and become claimable.
		if (AppUtils.isBeforeNow(activity.packageInfo.getEndDate())) {
			activity.getButton.setBackgroundResource(R.drawable.mask);
			activity.getButton.setText("已过期");
			activity.enableView(activity.getButton);
		} else if (surplus <= 0) {
			activity.getButton.setBackgroundResource(R.drawable.mask);
			activity.getButton.setText("已领完");
			activity.enableView(activity.getButton);
		} else if (!AppUtils.isBeforeNow(activity.packageInfo.getStartDate())) {
			activity.getButton.setBackgroundResource(R.drawable.mask);
			activity.getButton.setText("未开始");
			activity.enableView(activity.getButton);
		} else {
			activity.getButton.setText("领取礼包");
			activity.getButton.setBackgroundResource(R.drawable.bg_selector_red_button);
			activity.ableView(activity.getButton);
		}
		// With no point or level requirement the tip is hidden. If both are required, one combined
		// sentence is shown. If only one is required, only one of the two inner ifs runs.
		if (activity.packageInfo.getLowerJifen() == 0 && activity.packageInfo.getLevelID() == 0) {
			activity.goneView(activity.tipView);
		} else {
			String tip = "";
			if (activity.packageInfo.getLowerJifen() != 0 && activity.packageInfo.getLevelID() != 0) {
				tip = "您需要" + activity.packageInfo.getLowerJifen() + "积分,等级为"
						+ activity.packageInfo.getLevelID() + "才能领取该礼包";
			} else {
				if (activity.packageInfo.getLevelID() != 0) {
					tip = "等级为" + activity.packageInfo.getLevelID() + "，才能领取该礼包";
				}
				if (activity.packageInfo.getLowerJifen() != 0) {
					tip = "您需要" + activity.packageInfo.getLowerJifen() + "积分，才能领取该礼包";
				}
			}
			activity.tipView.setText(tip);
			activity.showView(activity.tipView);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.package_get:
			// Without a stored login, a login prompt is shown and nothing is requested.
			LoginInfo info = LoginStore.getLoginInfo(context);
			if (info == null) {
				showLoginPrompt(1);
				return;
			}
			// Points are checked before level, so a user short on both sees only the points
			// message.
			if (info.getJiFen() < packageInfo.getLowerJifen()){
				showMessage("您需要" + packageInfo.getLowerJifen() + "积分才能领取该礼包，您当前的积分为" + info.getJiFen() + "，赶紧去做任务或签到赚取积分吧");
				return;
			}
			if (info.getLevel() < packageInfo.getLevelID()){
				showMessage("您需要" + packageInfo.getLevelID() + "等级才能领取该礼包，您当前的等级为" + info.getLevel() + "，赶紧去做讨论区发帖升级吧");
				return;
			}
			showProgress("请稍等...");
			FavoriteHelper.fetchGiftDetail(context, packageInfo.getID(),
					info.getUserid());
			break;
		case R.id.package_game:
			openGameDetail(packageInfo.getGameID());
			break;
		case R.id.bt_share:
			String content = packageInfo.getContent(); 
			// Share text is cut to its first 50 characters. Null or empty content is passed
			// through unchanged.
			if(!TextUtils.isEmpty(content) && content.length() > 50){
				content = content.substring(0,50);
			}
			shareText("http://" + AppUtils.getGiftUrl(packageId), content);
			break;
		case R.id.package_game_detail_download:
			Game game = packageInfo.getGame();
			// The id is copied from the package onto the game before downloading.
			game.setID(packageInfo.getGameID());
			DownloadHelper.getInstance(context);
			DownloadHelper.downloadGame(game);
			// After starting the download, the button is marked selected and disabled if a record
			// of type 1 exists for this game's product id.
			boolean downloading = downloadManager.existsByPkgNameAndType(
					game.getProductID(), 1); 
			view.setSelected(downloading);
			view.setEnabled(!downloading);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_package_detail);

		Intent intent = getIntent();
		packageId = intent.getIntExtra("package", 0);
		dataHelper = new ImageCache();
		
		((TextView) findViewById(R.id.common_title)).setText("礼包详情");
		
		ImageView shareButton = (ImageView) findViewById(R.id.bt_share);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);

		getButton = (Button) findViewById(R.id.package_get);
		getButton.setOnClickListener(this);

		findViewById(R.id.package_game).setOnClickListener(this);
		downloadButton = (Button) this.findViewById(R.id.package_game_detail_download);
		downloadButton.setOnClickListener(this);
		countView = (TextView) findViewById(R.id.number_count);
		surplusCountView = (TextView) findViewById(R.id.surplus_count);
		startDateView = (TextView) findViewById(R.id.start_date);
		endDateView = (TextView) findViewById(R.id.end_date);
		packageTypeView = (TextView) findViewById(R.id.package_type);

		gameIconView = (ImageView) findViewById(R.id.package_game_detail_pic);
		gameNameView = (TextView) findViewById(R.id.package_game_detail_name);
		starView = (ImageView) findViewById(R.id.package_game_detail_star);
		versionView = (TextView) findViewById(R.id.package_game_detail_version);

		titleView = (TextView) findViewById(R.id.package_title);
		picView = (ImageView) findViewById(R.id.package_pic);
		descView = (TextView) findViewById(R.id.package_desc);
		contentView = (TextView) findViewById(R.id.package_content);
		tipView = (TextView) findViewById(R.id.package_tip);

		// Sizes are given in dp and converted to pixels for the current screen.
		iconSize = AppUtils.dpToPx(context, 50.0F);
		pictureWidth = AppUtils.dpToPx(context, 350.0F);
		pictureHeight = AppUtils.dpToPx(context, 250.0F);

		// Progress stays up until the response callback runs.
		showProgress("");

		String url = "http://data.gamebox.example/YouXi.ashx?action=GetLiBaoByID&id="
				+ packageId;
		// PackageInfoCallback receives the parsed PackageInfo for this activity.
		new ApiRequest(url, null, PackageInfo.class, 0,
				new PackageInfoCallback(this));
	}
}
