/*
 * Routes one server-list response: a parsed OpenServerList goes to the fragment that made the
 * request, while an error is shown by the activity and leaves that fragment's loaded flag
 * unchanged.
 */
package com.zenteno.youxihezi.activities.measure;

import com.zenteno.youxihezi.model.json.OpenServerList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class OpenServerListCallback implements ResponseCallback {
    final MeasureListActivity activity;
    private final ServiceFragment fragment;

    OpenServerListCallback(MeasureListActivity href, ServiceFragment f) {
        activity = href;
        fragment = f;
    }

    @Override
    public final void onSuccess(Object response) {
        OpenServerList obj = (OpenServerList) response;
        fragment.onServersLoaded(obj);
    }

    @Override
    public final void onError(String str) {
        activity.showMessage(str);
    }
}
