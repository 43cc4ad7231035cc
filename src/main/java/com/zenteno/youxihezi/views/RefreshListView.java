package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.aiwan.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可刷新的列表
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Pull-down header; when hidden its top padding is minus its own height.
	 */
	private LinearLayout headerView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipsText;
	private TextView lastUpdateText;
	private Context context;

	private RotateAnimation flipUpAnimation, flipDownAnimation;

	private ListPullListener refreshListener;

	private RelativeLayout footerView;

	/**
	 * Set by the scroll callbacks when the top of the list is in view; it gates the move to state
	 * 0 and the header padding during a drag.
	 */
	private boolean canRefresh = false;
	private boolean atBottom = false;
	/**
	 * False once onLoadComplete(true) has removed the footer, which stops onLoadMore calls.
	 */
	private boolean footerEnabled = true;

	/**
	 * Header height measured once in init; it sets the hidden offset and the pull distance
	 * thresholds.
	 */
	private int headerHeight;

	// 当前拉动状态
	private int state = 4;
	/**
	 * Y of the touch that began the current pull, taken once per gesture while pulling is false.
	 */
	private int startY;
	/**
	 * Set when the arrow turns up on entering state 0, so a later return to state 1 plays the down
	 * turn once.
	 */
	private boolean flipped;
	private boolean pulling;
	/**
	 * True while a drag moves downward and after a release starts a refresh; onLoadComplete and a
	 * release from state 1 redraw the header only when it is set.
	 */
	private boolean refreshing = false;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Builds a new formatter on each call, using the default locale and time zone.
	 */
	private static String currentTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(new Date());
	}

	private void init(Context context) {
		this.context = context;

		// Inflated with no parent, so it usually has no layout params and the fallback below
		// supplies them.
		headerView = (LinearLayout) LayoutInflater.from(this.context).inflate(
				R.layout.view_listview_header, null);
		
		footerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.refresh_footer, this, false);
		
		arrowImage = (ImageView) headerView.findViewById(R.id.head_refresh);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.head_progress);
		tipsText = (TextView) headerView.findViewById(R.id.head_tips);
		lastUpdateText = (TextView) headerView
				.findViewById(R.id.head_last_update);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		// 设置headerView大小
		ViewGroup.LayoutParams p = headerView.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The width is measured against a zero unspecified spec because the list has no size yet;
		// only the measured height is used.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; WRAP_CONTENT and FILL_PARENT are negative
		// constants and get an unspecified spec, so the header takes its natural height.
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		headerView.measure(width, childHeightSpec);

		headerHeight = headerView.getMeasuredHeight();
		// With an 80 px header the top padding becomes -80, shifting the whole header out of sight
		// above the list.
		headerView.setPadding(0, headerHeight * -1, 0, 0);
		headerView.invalidate();
		addHeaderView(headerView, null, false);

		// Header and footer are both added here, before any setAdapter call, which older platform
		// versions require.
		addFooterView(footerView);

		// 箭头向上的动画
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// Fill-after keeps the arrow at its end angle once the 250 ms turn ends.
		flipUpAnimation.setFillAfter(true);

		// 箭头向下的动画
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		this.setOnScrollListener(this);
	}


	/**
	 * Redraws the header for the current state: 0 turns the arrow up with the release prompt, 1
	 * shows the pull prompt and turns the arrow down once if it was flipped, 3 shows the full
	 * header with a spinner, and 4 hides it again; any other value only shows the last-update
	 * line.
	 */
	private void updateHeader() {
		switch (state) {
		case 0:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText(context.getString(R.string.release_refresh));
			break;

		case 1:
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipsText.setText(context.getString(R.string.pulldown_refresh));
			} else {
				tipsText.setText(context.getString(R.string.pulldown_refresh));
			}
			break;

		case 3:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText(context.getString(R.string.refreshing));
			break;

		case 4:
			headerView.setPadding(0, headerHeight * -1, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.view_listview_footer_refresh);
			tipsText.setText(context.getString(R.string.pulldown_refresh));
			break;
		}

		lastUpdateText.setVisibility(View.VISIBLE);
	}

	/**
	 * Stamps the last-update text with the current time each time this overload receives an
	 * adapter.
	 */
	public final void setAdapter(BaseAdapter adapter) {
		lastUpdateText.setText(context.getString(R.string.recently_modified)
				+ currentTime());
		super.setAdapter(adapter);
	}

	

	public final void setRefreshListener(ListPullListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 加载完成
	 * 
	 * @param isOver
	 *            为true时移除底部加载视图
	 */
	public final void onLoadComplete(boolean isOver) {
		// Back to state 4 and, only if a refresh or downward drag left refreshing set, the header
		// collapses with a new update time; both flags are cleared at the end.
		state = 4;
		if (refreshing) {
			lastUpdateText.setText(context
					.getString(R.string.recently_modified)
					+ currentTime());
			updateHeader();
		}

		if (isOver) {
			footerEnabled = false;
			removeFooterView(footerView);
		} else {
			footerEnabled = true;
			if (getFooterViewsCount() == 0) {
				addFooterView(footerView);
			}
		}

		refreshing = false;
		canRefresh = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		atBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
		// A screen showing two items or fewer allows pulling; this callback never clears the flag.
		if (visibleItemCount <= 2)
			canRefresh = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Position 0 or 1 means the header or first row is at the top, the only place a pull may
		// begin.
		if (view.getFirstVisiblePosition() <= 1) {
			canRefresh = true;
		} else {
			canRefresh = false;
		}

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && atBottom
				&& footerEnabled && refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no listener the method returns false without calling the superclass, so the list
		// handles no touch events at all.
		if (refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// startY is kept from the first down until a release or cancel resets pulling.
				if (pulling == false) {
					pulling = true;
					startY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// State changes on release either way. Collapsing updates the header only when the
				// last move was downward; a release in state 0 always refreshes.
				if (state != 3 && state != 2) {
					if (state == 1) {
						state = 4;
						if (refreshing) {
							updateHeader();
						}
					}

					if (state == 0) {
						// State 3 blocks every later state change in moves and releases until
						// onLoadComplete sets state 4.
						state = 3;
						refreshing = true;
						if (refreshing) {
							updateHeader();
							if (refreshListener != null) {
								refreshListener.onRefresh();
							}
						}
					}
				}
				// Cleared so the next down records a fresh start point.
				pulling = false;
				flipped = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// An upward or zero move clears refreshing and skips the state logic for this
				// event, though the list still scrolls below.
				if (tempY - startY <= 0) {
					refreshing = false;
					break;
				} else if (tempY - startY >= 0) {
					refreshing = true;
				}

				if (state != 3) {
					if (pulling && state != 2) {
						if (state == 0) {
							// Half the drag is compared with the header height; with an 80 px
							// header a 150 px drag gives 75, below 80, so state 0 falls back to 1.
							if ((tempY - startY) / 2 < headerHeight
									&& (tempY - startY) > 0) {
								state = 1;
								updateHeader();
							} else if (tempY - startY <= 0) {
								state = 4;
								updateHeader();
							}
						}

						if (state == 1 && canRefresh) {
							// A 160 px drag gives 80, reaching an 80 px header, so state 1 moves
							// to 0 and the arrow flips, but only when canRefresh is set.
							if ((tempY - startY) / 2 >= headerHeight) {
								state = 0;
								flipped = true;
								updateHeader();
							} else if (tempY - startY <= 0) {
								state = 4;
								updateHeader();
							}
						}

						// Checked after the other two, so a downward drag from state 4 enters
						// state 1 and reaches state 0 only on a later move.
						if (state == 4 && tempY - startY > 0) {
							state = 1;
							updateHeader();
						}

						// Halving the drag gives the header its give: in state 1 a 100 px drag on
						// an 80 px header sets padding to -30, and in state 0 a 200 px drag sets
						// it to 20.
						int height = headerHeight * -1;
						if (canRefresh) {
							if (state == 1) {
								height += (tempY - startY) / 2;
								headerView.setPadding(0, height, 0, 0);
							}
							if (state == 0) {
								height = (tempY - startY) / 2;
								height -= headerHeight;
								headerView.setPadding(0, height, 0, 0);
							}
						}
					}
				}
				break;
			}

			// The superclass still gets every event, so the list keeps scrolling during a pull.
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}
}
