/*
 * Keeps the face pager off its two blank end pages and in step with the indicator dots and
 * FaceRelativeLayout.currentPage.
 */
package com.zenteno.youxihezi.face;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.jx.aiwan.R;

final class FacePageListener implements OnPageChangeListener {
	final FaceRelativeLayout layout;

	FacePageListener(FaceRelativeLayout faceRelativeLayout) {
		layout = faceRelativeLayout;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public final void onPageSelected(int position) {
		layout.currentPage = position - 1;
		layout.updateIndicator(position);
		// Landing on either blank end page moves the pager to its nearest grid and lights that
		// grid's dot, since updateIndicator just lit a hidden one. With three grids, position 4
		// moves to 3. The move selects a page again, which resets currentPage.
		if (position == layout.indicators.size() - 1 || position == 0) {
			if (position == 0) {
				layout.viewPager.setCurrentItem(position + 1);
				ImageView imageVIew = layout.indicators.get(1);
				imageVIew.setBackgroundResource(R.drawable.d2);
			} else {
				layout.viewPager.setCurrentItem(position - 1);
				ImageView imageVIew = layout.indicators.get(position - 1);
				imageVIew.setBackgroundResource(R.drawable.d2);
			}
		}
	}
}
