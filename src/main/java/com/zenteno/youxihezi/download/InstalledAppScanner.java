/*
 * Marks recommended products as installed or updatable. It compares every installed package with
 * the shared AppUtils.tuijianList and recommendList by package name and version. The AppUtils
 * counters are reset and recounted, and both lists are reordered so that updatable entries come
 * first. Finally it notifies through GameDownloadManager. The lists and counters are static state
 * shared with the rest of the app.
 */
package com.zenteno.youxihezi.download;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zenteno.youxihezi.downloadcontrol.GameDownloadManager;
import com.zenteno.youxihezi.model.Tuijian;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 遍历所有已安装应用的线程
 */
public final class InstalledAppScanner extends Thread
{
	private Context context;

	public InstalledAppScanner(Context context)
	{
		this.context = context;
	}

	/**
	 * 将需要跟新的应用移到推荐列表的最前面
	 */
	private static ArrayList<Tuijian> sortByUpdate(ArrayList<Tuijian> list)
	{
		ArrayList<Tuijian> listRet = new ArrayList<Tuijian>();
		ArrayList<Tuijian> yesUpdateList = new ArrayList<Tuijian>();
		ArrayList<Tuijian> noUpdateList = new ArrayList<Tuijian>();

		for (Tuijian product : list)
		{
			if (product.isUpdate())
			{
				yesUpdateList.add(product);
			}
			else
			{
				noUpdateList.add(product);
			}
		}

		listRet.addAll(yesUpdateList);
		listRet.addAll(noUpdateList);

		yesUpdateList.clear();
		noUpdateList.clear();

		return listRet;
	}

	@Override
	public final void run()
	{
		// Matches in tuijianList count toward downloadCount, and matches in recommendList count
		// toward updateCount.
		AppUtils.downloadCount = 0;
		AppUtils.updateCount = 0;

		List<PackageInfo> installedPackageList = this.context.getPackageManager().getInstalledPackages(0);
		int listSize = installedPackageList.size();

		for (int i = 0; i < listSize; i++)
		{
			PackageInfo installedPackage = installedPackageList.get(i);

			String installedPackageName = installedPackage.packageName;
			String installedVersionName = installedPackage.versionName;

			for (Tuijian product : AppUtils.tuijianList)
			{
				if (product.getProductID().equals(installedPackageName))
				{
					// Flags are only ever set to true here, never cleared, so products flagged by
					// an earlier scan keep their flags.
					product.setInstall(true);

					if (AppUtils.isVersionStringLess(installedVersionName, product.getNewVersion()))
					{
						product.setUpdate(true);
						AppUtils.downloadCount++;
					}
				}
			}

			for (Tuijian product : AppUtils.recommendList)
			{
				if (product.getProductID().equals(installedPackageName))
				{
					product.setInstall(true);

					if (AppUtils.isVersionStringLess(installedVersionName, product.getNewVersion()))
					{
						product.setUpdate(true);
						AppUtils.updateCount++;
					}
				}
			}
		}

		// The static fields are replaced with new lists, so holders of the old list references do
		// not see the new order.
		AppUtils.tuijianList = sortByUpdate(AppUtils.tuijianList);
		AppUtils.recommendList = sortByUpdate(AppUtils.recommendList);

		GameDownloadManager.getInstance();
		GameDownloadManager.sendUpdateNumChanged(context);
	}
}
