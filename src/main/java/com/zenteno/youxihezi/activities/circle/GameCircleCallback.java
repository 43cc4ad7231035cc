/*
 * Receives the game circle request's result for GameCircleActivity, showing today's count on its
 * label when the recommended topic list has entries, and showing any error text as a toast.
 */
package com.zenteno.youxihezi.activities.circle;

import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.json.GameCircle;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

final class GameCircleCallback implements ResponseCallback {
    final GameCircleActivity activity;

    GameCircleCallback(GameCircleActivity gameCircleActivity) {
        activity = gameCircleActivity;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        GameCircle localCircle = (GameCircle) paramObject;
        List<Topic> topics = localCircle.getCommendTopics();
        // With a null or empty topic list the label is left untouched and keeps whatever text it
        // had.
        if ((topics != null) && (!topics.isEmpty())) {
            activity.topicMsgView.setText("今日:" +localCircle.getStats().getTodayNums());
        }
    }

    @Override
    public final void onError(String paramString) {
        activity.showToast(paramString);
    }
}
