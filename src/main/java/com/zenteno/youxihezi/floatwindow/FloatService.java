/*
 * A started service that inflates a layout holding an icon and adds it as an overlay window
 * through the WindowManager. The manager, the layout and its parameters sit in package fields that
 * DragTouchListener reads and updates while dragging. getStatusBarHeight supplies a cached height
 * for that drag math, and onDestroy takes the window down.
 */
package com.zenteno.youxihezi.floatwindow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jx.aiwan.R;

import java.lang.reflect.Field;

public class FloatService extends Service {
	Context context;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	LinearLayout layout;
	private ImageView iconView;
	/** 通知栏高度 */
    private int statusBarHeight;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		context=this;
		LayoutInflater inflater=LayoutInflater.from(context);
		layout=(LinearLayout)inflater.inflate(R.layout.float_layout, null);
		iconView=(ImageView)layout.findViewById(R.id.float_icon);
		DragTouchListener dragTouchListener = new DragTouchListener(this);
		iconView.setOnTouchListener(dragTouchListener);

		layoutParams=new WindowManager.LayoutParams();
		
		windowManager=(WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		
		// The system alert type places the view above other apps. The flags stop it from taking
		// focus and pass touches outside it on to the windows behind.
		layoutParams.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format=1;
		layoutParams.flags=
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity=
				Gravity.LEFT|Gravity.TOP;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner, the same values the
		// drag listener writes. The window starts 120 pixels down.
		layoutParams.x=0;
		layoutParams.y=120;
		layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
		windowManager.addView(layout, layoutParams);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The view is removed only while it still has a parent, so a layout that was never added
		// is not passed to removeView.
		if (windowManager != null && layout != null && layout.getParent() != null) {
			windowManager.removeView(layout);
		}
		super.onDestroy();
	}

	/**
     * 获取通知栏高度
     */
    final int getStatusBarHeight() {
        // Zero means not yet resolved. If reflection fails, the value stays 0, the lookup runs
        // again on the next call, and callers subtract nothing.
        if (statusBarHeight == 0) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenInstance = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int resourceId = (Integer) field.get(dimenInstance);
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

}
