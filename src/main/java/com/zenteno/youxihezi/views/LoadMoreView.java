/*
 * Vertical LinearLayout used as a non-scrolling list: each adapter item's view comes from getView
 * and is added as a child, followed by a load-more footer, with a TextView for the empty case. It
 * starts holding only the footer in its loading look. setAdapter drops the footer and adds the
 * items. After the adapter grows, addNewItems appends the rest, and setFooterVisible then
 * re-appends the footer or leaves it off.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;

public class LoadMoreView extends LinearLayout {
	RetryCallback loadMoreListener;
	private BaseAdapter adapter;
	private View loadMoreView;
	ItemSelectCallback itemClickListener;
	private Context context;
	private TextView emptyText;

	public LoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadMoreView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// 1 is LinearLayout.VERTICAL.
		this.setOrientation(1);
		
		emptyText = new TextView(this.context);
		// Built here but added only by setFooterVisible when there are no children.
		emptyText.setPadding(0, 25, 0, 0);
		emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyText.setText("现在还没有数据");
		emptyText.setTextColor(this.context.getResources().getColor(R.color.null_text));
		emptyText.setClickable(false);
		
		LayoutInflater inflater = LayoutInflater.from(this.context);
		loadMoreView = inflater.inflate(R.layout.load_more_layout, null);
		//设置加载更多的点击监听器
		loadMoreView.findViewById(R.id.load_more).setOnClickListener(new LoadMoreClickListener(this));
		//添加在最前
		this.addView(loadMoreView, 0);
		showLoading();
	}

	public final BaseAdapter getAdapter() {
		return adapter;
	}

	public final void setAdapter(BaseAdapter adapter) {
		//移除底下加载更多控件
		removeFooter();
		this.adapter = adapter;
		addNewItems();
	}
	
	public final void setItemClickListener(ItemSelectCallback itemSelectListener) {
		this.itemClickListener = itemSelectListener;
	}

	public final void setOnLoadMoreListener(RetryCallback loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * 方法：添加到新项目
	 * **/
	public final synchronized void addNewItems() {
		synchronized (LoadMoreView.class) {
			// Items from the child count up to getCount are added; with 10 children and 15 items,
			// views 10 to 14 are built. A footer or empty text still attached counts as an item
			// here, and adapter must already be set.
			int count = adapter.getCount();
			int newCursor = 0;
			if (getChildCount() > 0)
				newCursor = getChildCount();
			//如果前面项目存在的话就接着加新项目
			for (int i = newCursor; i < count; i++) {
				View viewItem = adapter.getView(i, null, null);
				//添加到最后边去
				addView(viewItem, i);
			}

			int newLength = adapter.getCount();
			//新的需要点击
			for (int i = newCursor; i < newLength; i++) {
				// Only the newly added children get listeners, each capturing its index and item
				// at this moment.
				View item = getChildAt(i);
				final int index = i;
				final Object data = adapter.getItem(i);
				item.setOnClickListener(new LoadMoreItemClickListener(this, index, data, item));
			}
		}
	}
	
	/**
	 * 方法：设置更多可刷新
	 * @param more
	 * **/
	public final void setFooterVisible(boolean more) {
		// The child count is taken before the footer is added. With no items it is 0, so the empty
		// text goes at index 0, above the footer if one was added.
		int footerIndex = this.getChildCount();
		if(more){
			this.addView(loadMoreView,footerIndex);
			loadMoreView.findViewById(R.id.loading_more).setVisibility(View.GONE);
			loadMoreView.findViewById(R.id.load_more).setVisibility(View.VISIBLE);
		}else{
			//隐藏loadmore
			removeFooter();
		}
		//0 说明当前没项目
		if(footerIndex == 0){
			this.addView(emptyText, 0);
		}
	}
	
	/**
	 * 方法：移除Footer
	 * **/
	public final void removeFooter(){
		this.removeView(loadMoreView);
	}

	/**
	 * 方法：刷新中
	 * **/
	public final void showLoading() {
		loadMoreView.findViewById(R.id.loading_more).setVisibility(View.VISIBLE);
		loadMoreView.findViewById(R.id.load_more).setVisibility(View.GONE);
	}

	/**
	 * 方法：获取空文本
	 * **/
	public final TextView getEmptyText() {
		return emptyText;
	}

	public final void setEmptyText(String emptyMessage) {
		// Null or empty text keeps the current message.
		if(!TextUtils.isEmpty(emptyMessage)){
			emptyText.setText(emptyMessage);
		}
	}

}
