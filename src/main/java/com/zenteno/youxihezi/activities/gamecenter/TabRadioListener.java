/*
 * Maps the radio buttons to pager pages in an order that differs from the buttons: button0 goes to
 * page 0, button3 to page 1, button1 to page 2, button2 to page 3 and button4 to page 4; any other
 * id changes nothing.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.widget.RadioGroup;

import com.jx.aiwan.R;

/**
 * radio切换事件处理
 */
final class TabRadioListener implements RadioGroup.OnCheckedChangeListener
{
	final GamecenterActivity activity;

	TabRadioListener(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (checkedId == R.id.button0)
			activity.pager.setCurrentItem(0);
		else if (checkedId == R.id.button1)
			activity.pager.setCurrentItem(2);
		else if (checkedId == R.id.button2)
			activity.pager.setCurrentItem(3);
		else if (checkedId == R.id.button3)
			activity.pager.setCurrentItem(1);
		else if (checkedId == R.id.button4)
			activity.pager.setCurrentItem(4);
	}
}
