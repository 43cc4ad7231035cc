/*
 * Binds the recommend rows from a list of games and places two large featured images inside them.
 * Each row shows icon, star rating, name with an optional package marker, size with a colored
 * category, editor text and a download button whose state comes from the activity's download
 * manager. Row 0 is highlighted, and rows 5 and 12 open a bottom area with the big icon of the
 * first and second featured game. Because rows are reused, every property set for one case is
 * reset in the other.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.List;

/**
 * 推荐界面游戏列表数据适配器
 */
public final class RecommendAdapter extends BaseAdapter
{
	/**
	 * Package-visible so the click listeners created here can reach the activity and its download
	 * manager.
	 */
	GamecenterActivity activity;
	private int iconSize;
	private LayoutInflater inflater;
	private List<Game> games;
	/**
	 * Shown under row 5; GameListHandler passes activity.promoGame here.
	 */
	Game firstFeaturedGame;
	/**
	 * Shown under row 12; GameListHandler passes activity.featuredGame here.
	 */
	Game secondFeaturedGame;

	public RecommendAdapter(GamecenterActivity activity, List<Game> games, Game firstFeaturedGame, Game secondFeaturedGame)
	{
		this.activity = activity;
		// Icon edge in pixels for 70 dp, used as both width and height of every row icon.
		iconSize = AppUtils.dpToPx(this.activity, 70.0F);
		inflater = LayoutInflater.from(this.activity);
		this.games = games;
		this.firstFeaturedGame = firstFeaturedGame;
		this.secondFeaturedGame = secondFeaturedGame;
	}

	@Override
	public int getCount()
	{
		// games is the list reference passed in, not a copy, so changes the caller makes to it
		// show up after notifyDataSetChanged.
		return games.size();
	}

	@Override
	public Object getItem(int position)
	{
		return games.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AppItemHolder holder = null;
		View view = convertView;
		// A new row inflates the layout once and caches its child views in an AppItemHolder stored
		// as the view's tag; a recycled row reads the holder back instead of searching again.
		if (view == null)
		{
			view = inflater.inflate(R.layout.tuijian_item_layout, null);
			holder = new AppItemHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.game_center_recommend);
			holder.picView = (ImageView) view.findViewById(R.id.item_game_icon);
			holder.nameView = (TextView) view.findViewById(R.id.item_game_name);
			holder.starView = (ImageView) view.findViewById(R.id.item_game_star);
			holder.infoView = (TextView) view.findViewById(R.id.item_game_info);
			holder.descView = (TextView) view.findViewById(R.id.item_game_desc);
			holder.downloadButton = (Button) view.findViewById(R.id.item_game_download);
			holder.bottomLayout = (LinearLayout) view.findViewById(R.id.game_center_ll);
			view.setTag(holder);
		}
		else
		{
			holder = (AppItemHolder) view.getTag();
		}
		// 游戏
		Game game = games.get(position);
		// 设置游戏图标
		String picUrl = game.getIconUrl();
		// The URL is stored on the image view before the load is requested.
		holder.picView.setTag(picUrl);
		activity.loadImage(picUrl, holder.picView, iconSize, iconSize, null);
		int starId = game.getStar();
		// The star count picks a drawable by name, for example a star value of 4 looks up "s4".
		holder.starView.setImageResource(CommonUtils.getDrawableId(activity, "s" + starId));
		holder.nameView.setText(game.getName());

		// The package marker appears at the right of the name when AppUtils.isBeforeNow reports
		// the LiBao date as not before now; the else branch clears it because a recycled row may
		// still carry it.
		if (!AppUtils.isBeforeNow(game.getLiBaoDate())) holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.game_detail_package_tip, 0);
		else holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		String originInfo = game.getFileSize() + "  |  " + activity.getCategoryName(game.getCategoryID());
		// 分类名变色
		int start = originInfo.lastIndexOf("|") + 2;
		int end = originInfo.length();
		CharSequence spannableInfo = CommonUtils.createColoredSpan(originInfo, start, end, activity.getResources().getColor(R.color.game_center_categroy));
		holder.infoView.setText(spannableInfo);
		holder.descView.setText(game.getEditorSay());
		CommonUtils.updateDownloadButton(game.getGameStatus(), activity.downloadManager, game.getProductID(), game.getSourceDownLoadUrl(), holder.downloadButton);
		// A new listener is set on every bind so a recycled button always acts on the game now
		// shown.
		holder.downloadButton.setOnClickListener(new DownloadStateClickListener(this, game));

		// Row 0 shows the recommend icon on a solid color; other rows get the selector background
		// back and hide the icon.
		if (position == 0)
		{
			holder.iconView.setVisibility(View.VISIBLE);
			view.setBackgroundColor(activity.getResources().getColor(R.color.game_center_recommend));
		}
		else
		{
			view.setBackgroundResource(R.drawable.bg_selector_item);
			holder.iconView.setVisibility(View.GONE);
		}

		// Only rows 5 and 12 show the bottom area, so each featured image appears only when the
		// list has at least 6 or 13 rows.
		if (position == 5)
		{
			holder.bottomLayout.setVisibility(View.VISIBLE);

			ImageView second = (ImageView) view.findViewById(R.id.tuijian_imageview_two);
			second.setOnClickListener(new FeaturedGameDetailListener(this));
			// The image is requested at full screen width and the activity's big icon height.
			activity.loadImage(firstFeaturedGame.getBigIconUrl(), second, activity.getScreenWidth(), activity.getBigIconSize(), null);

		}
		else if (position == 12)
		{
			holder.bottomLayout.setVisibility(View.VISIBLE);

			ImageView second = (ImageView) view.findViewById(R.id.tuijian_imageview_two);
			second.setOnClickListener(new GameItemClickListener(this));
			activity.loadImage(secondFeaturedGame.getBigIconUrl(), second, activity.getScreenWidth(), activity.getBigIconSize(), null);

		}
		else
		{
			// Hidden on every other row, which also clears it from recycled views that were once
			// row 5 or 12.
			holder.bottomLayout.setVisibility(View.GONE);
		}
		return view;
	}
}
