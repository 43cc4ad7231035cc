/*
 * Shows the gift code from the server in a PackageCodeDialog, or a message when the code is null
 * or empty. Both success and error first dismiss the activity's progress indicator, and an error
 * shows its text as is.
 */
package com.zenteno.youxihezi.util;

import android.text.TextUtils;

import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.user.PackageCodeDialog;
import com.zenteno.youxihezi.model.json.TokenPackage;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class GiftCallback implements ResponseCallback {
	private final BaseActivity activity;
	
	GiftCallback(BaseActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onSuccess(Object m) {
		activity.dismissProgress();
		// The response must be a TokenPackage, the type fetchGiftDetail requests.
		TokenPackage gift = (TokenPackage)m;
		if(!TextUtils.isEmpty(gift.getCode())){
			PackageCodeDialog dialog = new PackageCodeDialog(activity, String.valueOf(gift.getCode()));
			dialog.show();
		}else{
			activity.showMessage("\u5df2\u7ecf\u9886\u53d6\u5b8c\u4e86\uff0c\u4e0b\u6b21\u518d\u6765\u5427");
		}
		
	}

	@Override
	public final void onError(String e) {
		activity.dismissProgress();
		activity.showMessage(e);
	}
}
