/*
 * Starts LoadingDialog's frame animation. It is posted to the image view, so it runs after the
 * dialog has been shown, not inside the constructor.
 */
package com.zenteno.youxihezi.views;

final class LoadingAnimationRunnable
    implements Runnable
{
    final LoadingDialog dialog;

    LoadingAnimationRunnable(LoadingDialog loadingdialog)
    {
        dialog = loadingdialog;
    }

    @Override
    public final void run()
    {
        dialog.animation.start();
    }
}
