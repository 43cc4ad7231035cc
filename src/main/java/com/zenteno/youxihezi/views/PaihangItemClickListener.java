/*
 * Click handler bound to one item view that forwards its game to the owning MyPaihangView's
 * paihangListener.
 */
package com.zenteno.youxihezi.views;

import android.view.View;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.json.Enshrine;

/** 排行点击事件监听器 */
final class PaihangItemClickListener implements View.OnClickListener {
	final MyPaihangView paihangView;
	private final Enshrine enshrine;
	private final Game game;
	PaihangItemClickListener(MyPaihangView myPaihangView, Enshrine enshrine, Game game) {
		this.paihangView = myPaihangView;
		this.enshrine = enshrine;
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		// The listener is read at click time, so one set after binding is still used; when it is
		// null the click is ignored.
		if (this.paihangView.paihangListener != null)
			this.paihangView.paihangListener.onGameClick(game);
	}
}
