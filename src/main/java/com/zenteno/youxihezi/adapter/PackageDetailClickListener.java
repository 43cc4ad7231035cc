/*
 * Opens the game detail screen for a data package row, passing the package's ID under the same
 * "game_id" extra used for games.
 */
package com.zenteno.youxihezi.adapter;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.DataPackage;

final class PackageDetailClickListener implements View.OnClickListener {
	final PackageDownloadAdapter adapter;
	private final DataPackage pkg;
	
	PackageDetailClickListener(final PackageDownloadAdapter adapter, 
			final DataPackage pkg) {
		this.adapter = adapter;
		this.pkg = pkg;
	}

	@Override
	public final void onClick(final View v) {
		// The listener is created on each bind, so the package captured here is the one the row
		// showed when last bound.
		Intent intent = new Intent(adapter.context, GameDetailActivity.class);
		intent.putExtra("game_id", pkg.getID());
		adapter.context.startActivity(intent);
	}

}
