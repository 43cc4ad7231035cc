/*
 * Fills the rows of a package list from a shared List of PackageInfo. Each row shows a title, the
 * remaining count, the end date and an optional game logo, plus a claim button whose state depends
 * on expiry and remaining stock. The enabled button gets a ReceivePackageClickListener, and the
 * whole row gets a PackageItemClickListener. Login info is read once at construction, and the
 * receive listener refreshes it on each click.
 */
package com.zenteno.youxihezi.activities.pkg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.PackageInfo;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.LoginStore;

import java.util.List;

public final class PackageListAdapter extends BaseAdapter {
	private List<PackageInfo> packages;

	private LayoutInflater inflater;
	/**
	 * Holds the same object as activity. It is kept as a Context for resources and LoginStore
	 * lookups.
	 */
	Context context;
	BaseActivity activity;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Read by ReceivePackageClickListener and overwritten on each click, so its construction-time
	 * value only serves until the first tap.
	 */
	LoginInfo loginInfo;
	private boolean hideLine;

	public PackageListAdapter(final BaseActivity activity,
			final List<PackageInfo> packages, final LayoutInflater inflater,
			final int imageWidth, final int imageHeight, final boolean hideLine) {
		this.packages = packages;
		this.inflater = inflater;
		this.context = activity;
		this.activity = activity;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.hideLine = hideLine;
		loginInfo = LoginStore.getLoginInfo(context);
	}

	@Override
	public final int getCount() {
		return packages.size();
	}

	@Override
	public final Object getItem(final int position) {
		return packages.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View v;
		// Only a freshly inflated row applies hideLine. A recycled row keeps the divider
		// visibility it got when it was first inflated.
		if (convertView == null) {
			v = inflater.inflate(R.layout.game_detail_package_list_item, null);
			ImageView line = (ImageView) v.findViewById(R.id.adapter_line);
			if (hideLine) {
				line.setVisibility(View.GONE);
			}
			v.setTag(v);
		} else {
			v = (View) convertView.getTag();
		}

		PackageInfo pkg = packages.get(position);
		TextView title = (TextView) v.findViewById(R.id.package_title);
		TextView number = (TextView) v.findViewById(R.id.package_number);
		TextView date = (TextView) v.findViewById(R.id.package_date);
		ImageView pkgLogo = (ImageView) v.findViewById(R.id.package_logo);

		Button receivePackage = (Button) v.findViewById(R.id.receive_package);
		// The logo appears only when both sizes are positive. Passing 0 for either hides it, and a
		// package with no Game shows the logo view without loading an image.
		if (imageWidth > 0 && imageHeight > 0) {
			pkgLogo.setVisibility(View.VISIBLE);
			Game game = pkg.getGame();
			if (game != null) {
				String image = game.getIconUrl();
				activity.loadImage(image, pkgLogo, imageWidth, imageHeight, null);
			}
		} else {
			pkgLogo.setVisibility(View.GONE);
		}
		// Remaining stock. For example, a count of 100 with useCount 100 gives 0, which selects
		// the "all claimed" branch.
		int left = pkg.getCount() - pkg.getUseCount();
		// Expiry is checked before stock, so an expired package is labelled expired even when some
		// remain. Every branch sets enabled state and background, because a recycled row may still
		// carry the previous package's button state.
		if (AppUtils.isBeforeNow(pkg.getEndDate())) {
			receivePackage.setBackgroundResource(R.drawable.mask);
			receivePackage.setText("已过期");
			receivePackage.setEnabled(false);
		} else if (left <= 0) {
			receivePackage.setBackgroundResource(R.drawable.mask);
			receivePackage.setText("已领完");
			receivePackage.setEnabled(false);
		} else {
			receivePackage.setEnabled(true);
			receivePackage.setBackgroundResource(R.drawable.bg_selector_red_button);
			// The package ID stored as the button tag is parsed back to an int by
			// ReceivePackageClickListener before the gift request.
			receivePackage.setTag(pkg.getID());
			receivePackage.setText("领取礼包");
			receivePackage.setOnClickListener(new ReceivePackageClickListener(this,pkg));
		}
		title.setText(pkg.getName());
		// Shows the same difference as left, converted to text by concatenation.
		number.setText(pkg.getCount() - pkg.getUseCount() + "");
		date.setText(context.getResources().getString(R.string.package_date,
				AppUtils.formatDate(pkg.getEndDate())));
		v.setOnClickListener(new PackageItemClickListener(this,pkg));
		return v;
	}
}
