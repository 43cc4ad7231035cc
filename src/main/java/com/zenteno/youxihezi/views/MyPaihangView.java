/*
 * Builds a vertical list of game rows by inflating one item layout per entry, either for
 * downloadable games or for a user's saved entries. addGames fills each row's icon, star image,
 * size, name and download button, then appends the games to a list that refreshButtons later walks
 * by index to redraw button states. addEnshrines shows a single tip row for an empty list and
 * otherwise swaps the download button for a saved-item button. A loading row is added at
 * construction and removed by hideLoading; clearGames drops rows and stored games together.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.activities.user.enshrine.EnshrineActivity;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.json.Enshrine;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.BitmapCache;
import com.zenteno.youxihezi.util.ResourceBitmapCache;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPaihangView extends LinearLayout {
	/**
	 * Context kept from init for bitmap and drawable lookups in both row builders.
	 */
	Context init;
	private LayoutInflater inflater;

	/**
	 * The only use in this class is cancelIcons evicting from it; row icons load through the
	 * activity's loadImage.
	 */
	private BitmapCache imageLoader;

	/**
	 * Games in the order their rows were added, so index i here pairs with child view i in
	 * refreshButtons.
	 */
	private List<Game> games;

	/**
	 * Guards showLoading and hideLoading so the loading row is added at most once and removed at
	 * most once.
	 */
	private boolean loadingShown = false;
	private View loadingView;

	public MyPaihangView(Context context) {
		super(context);
		init(context);
	}

	public MyPaihangView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		init =context;
		setOrientation(VERTICAL);
		this.inflater = LayoutInflater.from(context);
		loadingView = inflater.inflate(R.layout.autoload_progress, null);
		// The loading row becomes the first child and stays ahead of any game rows until
		// hideLoading removes it.
		showLoading();

		imageLoader = new BitmapCache();

		games = new ArrayList<Game>();

	}

	OnPaihangGameClickListener paihangListener;

	GameListener gameClickListener;

	public final void hideLoading() {
		if (loadingShown) {
			removeView(loadingView);
			loadingShown = false;
		}
	}

	public final void addGames(BaseActivity baseActivity, List<Game> gameList, DownloadInfoDao dao,
			int iconWidth, int iconHeight) {

		View itemView = null;

		for (Game game : gameList) {

			itemView = inflater.inflate(R.layout.mypaihang_item,
					null);

			ImageView paihangIconImageView = (ImageView) itemView
					.findViewById(R.id.iv_paihang_pic);
			TextView paihangFileSizeText = (TextView) itemView
					.findViewById(R.id.tv_paihang_filesize);				
			TextView paihangNameText = (TextView) itemView
					.findViewById(R.id.tv_paihang_name);
			Button paihangDownloadButton = (Button) itemView
					.findViewById(R.id.iv_paihang_download);
			ImageView starImageView = (ImageView) itemView
					.findViewById(R.id.iv_paihang_star);

			// Placeholder bitmap shown until loadImage supplies the real icon.
			paihangIconImageView.setImageBitmap(ResourceBitmapCache
					.getBitmap(init, R.drawable.lodin_default, iconWidth,
							iconHeight));
			baseActivity.loadImage(game.getIconUrl(), paihangIconImageView, iconWidth,
					iconHeight, null);
			 
			
			/*加入星级显示*/
			int star=game.getStar();
			// The star drawable is looked up by name, so a star value of 4 asks
			// CommonUtils.getDrawableId for the resource named "s4".
			String name="s"+star;
			starImageView.setImageResource(CommonUtils.getDrawableId(init, name));

			String md5 = game.getProductID();
			paihangFileSizeText.setTag(md5);
			paihangNameText.setTag(md5);
			
			if (paihangFileSizeText.getTag().equals(md5)) {				
				paihangFileSizeText.setText(game.getFileSize());
		
			}
		    
			if (paihangNameText.getTag().equals(md5)) {	
				paihangNameText.setText(game.getName());
				// A tip icon is drawn right of the name whenever AppUtils.isBeforeNow returns
				// false for the game's getLiBaoDate value.
				if(!AppUtils.isBeforeNow(game.getLiBaoDate())){
					paihangNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.game_detail_package_tip, 0);
		    	}
		    	
		    }

			/**
			 * 添加下载按钮点击事件
			 */			
			int gameStatus = game.getGameStatus();
			// The button's initial look comes from the game status plus the download record the
			// dao holds for this product ID and URL.
			CommonUtils.updateDownloadButton(gameStatus, dao, md5, 
					game.getSourceDownLoadUrl(), paihangDownloadButton);
			paihangDownloadButton
					.setOnClickListener(new DownloadToggleListener(this,game,dao));

			itemView.setOnClickListener(new GameClickListener(this,game));
			addView(itemView);
		}

		// Games are stored only after all their rows are added, keeping list order equal to row
		// order.
		games.addAll(gameList);				
	}

	public final void refreshButtons(DownloadInfoDao dao)
	{
		// Walks as many children as there are stored games; a missing child or one without a view
		// of the download id is skipped, and every other child i gets games[i]'s state.
		int size = games.size();
		for (int i = 0; i < size; i++) {
			View viewT = getChildAt(i);
			if (viewT != null) {
				
				Button button = (Button) viewT.findViewById(R.id.iv_paihang_download);
				if (button!=null) {
					Game game = games.get(i);
					CommonUtils.updateDownloadButton(game.getStatus(), dao, game.getProductID(), game.getSourceDownLoadUrl(), button);
				}
			}
		}
	}
	public final void addEnshrines(EnshrineActivity enshrineActivity,
			List<Enshrine> enshrineList, int iconWidth, int iconHeight) {

		// A null or empty list adds one item row with its game and line parts hidden and only the
		// tip shown, then returns without touching the games list.
		if (enshrineList == null || enshrineList.isEmpty()) {
			View paihangItem = inflater.inflate(
					R.layout.mypaihang_item, null);
			View tuijianTip = paihangItem.findViewById(R.id.ph_tip);
			View phGameLayout = paihangItem.findViewById(R.id.ph_game);
			View phLineView = paihangItem.findViewById(R.id.ph_line);

			tuijianTip.setVisibility(View.VISIBLE);
			phGameLayout.setVisibility(View.GONE);
			phLineView.setVisibility(View.GONE);
			addView(paihangItem);
			return;
		}

		View itemView = null;

		for (Enshrine enshrine : enshrineList) {

			itemView = inflater.inflate(R.layout.mypaihang_item,
					null);

			ImageView paihangIconImageView = (ImageView) itemView
					.findViewById(R.id.iv_paihang_pic);
			TextView paihangFileSizeText = (TextView) itemView
					.findViewById(R.id.tv_paihang_filesize);
			TextView paihangNameText = (TextView) itemView
					.findViewById(R.id.tv_paihang_name);
			View paihangDownloadButton = itemView
					.findViewById(R.id.iv_paihang_download);
			Button enshrineButton = (Button) itemView
					.findViewById(R.id.btn_paihang_enshrine);
			ImageView starImageView = (ImageView) itemView
					.findViewById(R.id.iv_paihang_star);

			paihangIconImageView.setImageBitmap(ResourceBitmapCache
					.getBitmap(init, R.drawable.lodin_default, iconWidth,
							iconHeight));
			// Saved-item rows hide the download button and show the saved-item button in its
			// place.
			paihangDownloadButton.setVisibility(View.GONE);
			enshrineButton.setVisibility(View.VISIBLE);

			Game game = enshrine.getGame();
			enshrineActivity.loadImage(game.getIconUrl(), paihangIconImageView,
					iconWidth, iconHeight, null);
			
			/*加入星级显示*/
			int star=game.getStar();
			String name="s"+star;
			starImageView.setImageResource(CommonUtils.getDrawableId(init, name));

			String md5 = game.getProductID();
			paihangFileSizeText.setTag(md5);
			paihangNameText.setTag(md5);
			
			if (paihangFileSizeText.getTag().equals(md5)) {				
				paihangFileSizeText.setText(game.getFileSize());
		
			}
		    
			if (paihangNameText.getTag().equals(md5)) {	
				paihangNameText.setText(game.getName());
				if(!AppUtils.isBeforeNow(game.getLiBaoDate())){
					paihangNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.game_detail_package_tip, 0);
		    	}
		    	
		    }
			// The row view is passed along so the listener can act on this exact row.
			enshrineButton.setOnClickListener(new EnshrineClickListener(this,
					enshrine, itemView));
			itemView.setOnClickListener(new PaihangItemClickListener(this, enshrine,
					game));
			addView(itemView);
		}


	}

	public final void setPaihangListener(
			OnPaihangGameClickListener paihangGameClickListener) {
		paihangListener = paihangGameClickListener;
	}

	public final void setGameClickListener(GameListener listener) {
		this.gameClickListener = listener;
	}

	/**
	 * Calling this again while the loading row is shown changes nothing.
	 */
	public final void showLoading() {
		if (!loadingShown) {
			addView(loadingView);
			loadingShown = true;
		}
	}

	public final void clearGames() {
		games.clear();
		// Removes every child, the loading row included.
		removeAllViews();
	}

	public final void cancelIcons() {
		for (Game game : games) {
			String iconUrl = game.getIconUrl();
			// Each stored game's icon URL is evicted as a key from this view's own cache.
			imageLoader.evict(iconUrl);

		}
	}

	public final int getLoadingHeight() {
		// Reads 0 until the loading row has gone through a measure pass.
		return loadingView.getMeasuredHeight();
	}

}
