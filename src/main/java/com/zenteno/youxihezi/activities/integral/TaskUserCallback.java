/*
 * Processes the server's answer about the user's progress on a task for TakeIntegralActivity. It
 * hides loading, then copies the open count and the update date, formatted yyyy/MM/dd, from the
 * user record when one is present. The result code then decides the rest: -1 and -2 give nothing
 * more, -6 says the phone already took part, and a positive code advances the step.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.model.MakeJifenUser;
import com.zenteno.youxihezi.model.json.MakeJiFenUserDetial;
import com.zenteno.youxihezi.network.api.ResponseCallback;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.LoginStore;

// 用户积分回调接口
final class TaskUserCallback implements ResponseCallback {

    final TakeIntegralActivity activity;

    TaskUserCallback(TakeIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        this.activity.hideLoading();
        MakeJiFenUserDetial result = (MakeJiFenUserDetial) response;
        MakeJifenUser useJifenUser = result.getMakeJifenUser();
        if (useJifenUser != null) {
            this.activity.openCount = useJifenUser.getUserOpenCount();
            this.activity.jifenDate = AppUtils.formatTimestamp(useJifenUser.getUpdateDate(), "yyyy/MM/dd");
        }
        if (result.getReuslt() != -1 && result.getReuslt() != -2) {
            if (result.getReuslt() == -6) {
                this.activity.showMessage("您的手机已经参加过此任务了，去其他任务看看吧");
            } else if (result.getReuslt() > 0) {
                this.activity.updateStep(useJifenUser.getStep());
                // Reaching step 3 credits the task reward locally; for example, a stored 100 plus
                // a jifen of 20 saves 120.
                if (useJifenUser.getStep() == 3) {
                    this.activity.showMessage("积分加成功！");
                    // 更新本地保存的积分
                    int userJifen = LoginStore.getLoginInt(this.activity.context, "user_integal");
                    LoginStore.saveLoginInt(this.activity.context, "user_integal",
                            userJifen + this.activity.jifen);
                }
            }
        }
    }

    @Override
    public final void onError(String message) {
        // An error only hides loading and shows the message; the step is left as it was.
        this.activity.hideLoading();
        this.activity.showMessage(message);
    }
}
