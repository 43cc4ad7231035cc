/*
 * Shows a loading dialog with a frame animation and an optional tip line as soon as it is built.
 * The animation comes from the image view's drawable and is started later by a posted
 * LoadingAnimationRunnable. Cancelling stops it and drops the reference.
 */
package com.zenteno.youxihezi.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;

public final class LoadingDialog extends Dialog
    implements android.content.DialogInterface.OnCancelListener, android.content.DialogInterface.OnDismissListener
{
    AnimationDrawable animation;
    private String tips;
    private TextView tipsText;

    public LoadingDialog(Context context, String s)
    {
        super(context, R.style.mydialog);
        tips = s;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.load_dialog);
        ImageView imageview = (ImageView)findViewById(R.id.iv_anim);
        // The layout's image must hold an AnimationDrawable, or this cast throws
        // ClassCastException.
        animation = (AnimationDrawable)imageview.getDrawable();
        tipsText = (TextView)findViewById(R.id.progress_tips);
        // A null or empty tip keeps the layout's default text.
        if(!TextUtils.isEmpty(tips))
            tipsText.setText(tips);
        setOnCancelListener(this);
        show();
        // Starting is posted rather than called here, so it runs only after show has attached the
        // view.
        imageview.post(new LoadingAnimationRunnable(this));
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        animation.stop();
        animation = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        animation.stop();
        animation = null;
    }
}
