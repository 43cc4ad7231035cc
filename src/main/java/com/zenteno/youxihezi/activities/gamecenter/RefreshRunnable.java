/*
 * Delayed task posted by PullRefreshListener that resets the refresh header through the listener's
 * activity, ending a pull that sent no new request.
 */
package com.zenteno.youxihezi.activities.gamecenter;

final class RefreshRunnable implements Runnable
{
	final PullRefreshListener refreshListener;

	RefreshRunnable(PullRefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
	}

	@Override
	public void run()
	{
		refreshListener.activity.refreshHeader.resetHeader();
	}
}
