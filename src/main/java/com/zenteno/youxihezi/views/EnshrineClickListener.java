/*
 * Removes one favourite when its button is tapped. The entry's ID goes to FavoriteHelper as a
 * decimal string, together with the stored login's user ID and ID. The row view and the entry are
 * handed to a RemoveViewCallback along with this listener.
 */
package com.zenteno.youxihezi.views;

import android.view.View;

import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.Enshrine;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;

final class EnshrineClickListener
    implements android.view.View.OnClickListener
{
    final MyPaihangView view;
    private final Enshrine enshrine;
    private final View itemView;

    EnshrineClickListener(MyPaihangView mypaihangview, Enshrine enshrine1, View view1)
    {
        view = mypaihangview;
        enshrine = enshrine1;
        itemView = view1;
    }

    @Override
    public final void onClick(View view1)
    {
        // view.init must be a BaseActivity, because the call below casts it; any other type throws
        // ClassCastException.
        LoginInfo logininfo = LoginStore.getLoginInfo(view.init);
        FavoriteHelper.removeFavorite((BaseActivity)view.init, (new StringBuilder(String.valueOf(enshrine.getID()))).toString(), logininfo.getUserid(), logininfo.getId(), new RemoveViewCallback(this, itemView, enshrine));
    }
}
