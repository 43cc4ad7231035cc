/*
 * Pull-to-refresh container: a header inflated in the constructor sits above the content, hidden
 * by a top margin of minus its measured height. A downward drag is taken over only when the
 * AdapterView or ScrollView child is at its top. The header margin then follows 0.3 of the finger
 * travel, switching between pull and release labels. Releasing with the header fully shown enters
 * loading and calls the ConfirmCallback. The header stays open until the owner calls resetHeader.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.util.AppUtils;

public class HeaderRefreshView extends LinearLayout {
	
		/**
		 * These state codes only need to differ from each other; state starts at 0, which matches
		 * none of them.
		 */
		private static final int PULL_To_REFRESH = 2;
		private static final int RELEASE_To_REFRESH = 3;
		private static final int LOADING = 4;
		 
		private LayoutInflater inflater;// 用于获得XML布局描述文件
		private ConfirmCallback refreshListener;
		private View headerView;// 刷新界面对象
		private ImageView arrowImage;// 刷新箭头
		private ProgressBar progressBar;// 刷新圆圈
		private TextView statusText;// 刷新文本内容
		private TextView timeText;// 刷新时间
		
		private RotateAnimation rotateUp;
		private RotateAnimation rotateDown;
		private boolean refreshing;
		/**
		 * Set to 1 by onInterceptTouchEvent when a downward drag began at the top; onTouchEvent
		 * moves the header only while it is 1.
		 */
		private int atTop;
		/**
		 * Measured once in initHeader; a margin of -headerHeight hides the header exactly.
		 */
		private int headerHeight;// 刷新界面高度
		/**
		 * Raw screen Y, which does not shift as the margin moves the layout.
		 */
		private int lastY;// 手指最后所在的Y坐标
		private int state;
		private AdapterView<?> adapterView;
		private ScrollView scrollView;
		private Context context;
		
		/**
		 * 构造方法：构造一个新的 HeaderRefreshView 实例。
		 *
		 * @param context
		 * */
		public HeaderRefreshView(Context context) {
			super(context);
			this.context = context;
			initHeader();
		}
		
		/**
		 * 构造方法：构造一个新的 HeaderRefreshView 实例。
		 *
		 * @param context
		 * @param attrs
		 * */
		public HeaderRefreshView(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
			initHeader();
		}
		
		/**
		 * 方法：设置Margin
		 * @param marginTop
		 * */
		private void setHeaderMargin(int marginTop){
			//获取自定义layout的布局参数
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
			params.topMargin = marginTop;
			//设置自定义layout的布局参数
			headerView.setLayoutParams(params);
			invalidate();
		}
		
		/**
		 * 方法：初始化刷新控件
		 * */
		private void initHeader(){
			//向上旋转的动画
			rotateUp = new RotateAnimation(0,-180,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
			rotateUp.setInterpolator(new LinearInterpolator());
			rotateUp.setDuration(250);
			rotateUp.setFillAfter(true);
			//向下旋转的动画
			rotateDown = new RotateAnimation(-180,0,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
			rotateDown.setInterpolator(new LinearInterpolator());
			rotateDown.setDuration(250);
			rotateDown.setFillAfter(true);
	
			//返回上下文环境对象
			inflater=LayoutInflater.from(getContext());
			// 创建刷新界面
			headerView = inflater.inflate(R.layout.refresh_header, this, false);
			arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
			statusText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
			timeText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
			progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
	
			//为了确定截取刷新界面的高度，所以先measure()一次
			//然后取得布局设置的高度
			ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
			if(layoutParams == null)layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int int_measuredWidth = ViewGroup.getChildMeasureSpec(0, 0,layoutParams.width);
			int int_measuredHeight = layoutParams.height;
			// A fixed layout height such as 60 px is measured exactly and gives headerHeight 60.
			// wrap_content is not positive, so the header is measured unconstrained and reports
			// its natural height.
			if (int_measuredHeight > 0){
				headerView.measure(int_measuredWidth, View.MeasureSpec.makeMeasureSpec(int_measuredHeight, View.MeasureSpec.EXACTLY));
			}else{
				int_measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				headerView.measure(int_measuredWidth, int_measuredHeight);
			}
			headerHeight = headerView.getMeasuredHeight();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,headerHeight);
			//设置界面的Margin
			params.topMargin = -headerHeight;
			addView(headerView,params);
			timeText.setText(this.context.getString(R.string.gengxinyu)+AppUtils.getCurrentDateTime());
		}
		
	
		
		/**
		 * 方法：恢复视图
		 * */
		public final void resetHeader(){
			//把界面按原样显示
			setHeaderMargin(-headerHeight);
			//显示提示信息
			arrowImage.setVisibility(View.VISIBLE);
			arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);//pull_icon
			statusText.setText(R.string.pull_to_refresh_pull_label);
			progressBar.setVisibility(View.GONE);
			timeText.setText(this.context.getString(R.string.gengxinyu)+AppUtils.getCurrentDateTime());
			// Back to the hidden pull state; the owner calls this when its refresh ends, since
			// loading leaves the margin at 0.
			state = PULL_To_REFRESH;
		}
	
		
		/**
		 * 方法：设置监听器
		 * */
		public final void setOnRefreshListener(ConfirmCallback refreshListener) {
			this.refreshListener = refreshListener;
		}
	
		//布局结束后
		@Override
		protected void onFinishInflate() {
			super.onFinishInflate();
			
			//1、取出下面的所有列表
			int childCount = getChildCount();
			// Fewer than two children, the header included, fails here.
			if(childCount < 2)throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
			//2、判断列表是否属于 AdapterView 或者ScrollView
			for(int i=0;i<childCount;i++){
				View view = getChildAt(i);
				if(view instanceof AdapterView)adapterView = (AdapterView<?>) view;
				if(view instanceof ScrollView)scrollView = (ScrollView) view;
			}
			if(adapterView == null && scrollView == null)throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");	
		}
	
		/**
		 * 事件：拿手指划动的距离
		 *
		 * @param ev
		 * @return
		 * */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Down only records lastY and is never intercepted, so taps still reach the list; only
			// a move can be taken over.
			boolean onIntercept = false;
			int y = (int) ev.getRawY();
			switch(ev.getAction()){
				case MotionEvent.ACTION_DOWN:
					lastY = y;
					break;
				case MotionEvent.ACTION_MOVE:
					int deltaY = y - lastY;
					if(state != LOADING){
						if(adapterView != null){
							//子视图显示在适配器里位置是0
							if(deltaY > 0){
								// A downward drag counts as at the top when position 0 is first
								// visible and its first child's top is 0, or is within 8 px of the
								// list's top padding. For example, with padding 10 and top 4, |4 -
								// 10| = 6 passes.
								View child = adapterView.getChildAt(0);
								if(child == null){
									//如果AdapterView控件还没有用数据填和它还没有子元素，不拦截点击事件
									break;
								}else{
									//如果第一个子元素肯定是在0的位置并且它的Top的位置是0的时候说明它已经到了头，没有数据已经拉下来了
									if(adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0){
										onIntercept = true;
										atTop = 1;
									}else if(adapterView.getFirstVisiblePosition() == 0 && Math.abs(child.getTop() - adapterView.getPaddingTop()) <= 8){
										onIntercept = true;
										atTop = 1;
									}else{
										onIntercept = false;
									}
								}
							}else if(deltaY < 0){
								//要向上拉当然是等你数据填满了屏幕才可以往上拉看后面的数据啊
								View lastChild = adapterView.getChildAt(adapterView.getChildCount() -1);
								// Upward drags are never intercepted; this check only leaves the
								// switch early.
								if(lastChild == null){
									break;
								}
							}
		
						}
						if(scrollView != null){
							//Y轴滑动大于0的时候，说明是手指向下，向下的时候说明是向上滚动的,这做向上也是在最顶端的时候才支持的
							if(deltaY > 0 && scrollView.getScrollY() == 0){
								// A ScrollView qualifies only when it is scrolled to y 0.
								onIntercept = true;
								atTop = 1;
							}
						}
					}
					break;
			}
			if(onIntercept)return true;
			else return false;
		}
	
		/**
		 * 事件：触摸事件控制
		 *
		 * @param event
		 * @return
		 * */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(refreshing)return true;
			int y = (int) event.getRawY();
			switch(event.getAction()){
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// On release, a margin of 0 or more means the whole header was pulled into
					// view.
					int topMargin = ((LinearLayout.LayoutParams)headerView.getLayoutParams()).topMargin;
					//用户松开
					if(this.atTop == 1){
						if(topMargin >= 0){
							//开始刷新
							state = LOADING;
							setHeaderMargin(0);
							arrowImage.setVisibility(View.GONE);
							arrowImage.clearAnimation();
							arrowImage.setImageDrawable(null);
							progressBar.setVisibility(View.VISIBLE);
							//设置正在加载状态
							statusText.setText(R.string.pull_to_refresh_refreshing_label);
							if(this.refreshListener != null)refreshListener.onConfirm();
						}else{
							//隐藏状态
							setHeaderMargin(-headerHeight);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// The first delta handled here is measured from the down point recorded during
					// interception, since intercepted moves do not update lastY.
					int deltaY = y - lastY;
					if(this.atTop == 1){
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)headerView.getLayoutParams();
						// Only 0.3 of the finger travel moves the header. With headerHeight 60 and
						// margin -60, a 50 px pull gives -45; the int cast truncates toward zero.
						float distance = params.topMargin + deltaY * 0.3F;
						//防止滑过头之后再次跳跃
						if(!(deltaY < 0 && this.atTop == 1 && Math.abs(params.topMargin) >= headerHeight)){
							// Skipped when dragging up while the header is already fully hidden,
							// for example margin -60 with delta -10, so it cannot be pushed
							// further above.
							params.topMargin = (int) distance;
							headerView.setLayoutParams(params);
							invalidate();
						}
	
						//判断是否达到释放刷新的状态
						if(params.topMargin >= 0 && state != RELEASE_To_REFRESH){
							//设置不同的状态
							statusText.setText(R.string.pull_to_refresh_release_label);
							// The state check runs this once per crossing, so the arrow turn does
							// not restart on every move past 0.
							arrowImage.clearAnimation();
							arrowImage.startAnimation(rotateUp);
							state = RELEASE_To_REFRESH;
						}else if(params.topMargin < 0 && params.topMargin > -headerHeight){
							arrowImage.clearAnimation();
							arrowImage.startAnimation(rotateUp);
							statusText.setText(R.string.pull_to_refresh_pull_label);
							state = PULL_To_REFRESH;
						}
					}
					// Updated on every move, so each delta covers one event.
					lastY = y;
					break;
			}
			
			return super.onTouchEvent(event);
		}
}
