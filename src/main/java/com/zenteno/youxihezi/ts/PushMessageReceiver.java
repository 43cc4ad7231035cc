/*
 * Baidu Frontia push receiver with two active callbacks. onBind saves the push user and channel
 * ids, RSA-encrypted, in AppPrefs. For a logged-in user, it also sends them with the account name,
 * password and encrypted device id in an updateuserpush request. onMessage parses the JSON payload
 * into a custom notification whose tap target depends on its type field. The tag, unbind and click
 * callbacks do nothing.
 */
package com.zenteno.youxihezi.ts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.bbs.ReplyListActivity;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.news.WzdetailsActivity;
import com.zenteno.youxihezi.activities.pkg.PackageInfoActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {

    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        // A bind counts only when errorCode is 0 and both ids are non-empty; otherwise nothing is
        // written and bind_flag keeps its earlier value.
        if (errorCode == 0 && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channelId)) {
        	AppPrefs prefs = new AppPrefs(context);
        	prefs.putBoolean("bind_flag", true);
        	// Both ids are encrypted with the public key kept in AppPrefs. The same ciphertext
        	// strings are stored here and sent below, so prefs and server get matching values.
        	String rsa_pushuserid = CryptoUtils.encrypt(userId, prefs.getRsaPublicKey());
        	String rsa_pushchannelid = CryptoUtils.encrypt(channelId, prefs.getRsaPublicKey());
        	prefs.putString("pushuserid", rsa_pushuserid);
        	prefs.putString("pushchannelid", rsa_pushchannelid);
        	//设备ID
			String deviceId = CommonUtils.getDeviceId2(context);
			// The device id is encrypted the same way but is only sent, not stored here.
			String rsa_deviceid = CryptoUtils.encrypt(deviceId, prefs.getRsaPublicKey());
        	//更新服务器订阅ID
        	LoginInfo loginInfo = LoginStore.getLoginInfo(context);
        	// With no saved login, the ids stay only in prefs and no request is made.
        	if(loginInfo != null){
        		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            	params.add(new BasicNameValuePair("action", "updateuserpush"));
            	params.add(new BasicNameValuePair("Name", loginInfo.getUserName()));
            	params.add(new BasicNameValuePair("Password", loginInfo.getPassword()));
            	params.add(new BasicNameValuePair("PushUserID", rsa_pushuserid));
            	params.add(new BasicNameValuePair("PushChannelID", rsa_pushchannelid));
            	params.add(new BasicNameValuePair("EnablePush", "1"));
            	params.add(new BasicNameValuePair("DeviceID", rsa_deviceid));
            	// The request expects an Integer result and reports to PushBindCallback.
            	new ApiRequest("http://data.example/YouXi.ashx", params, Integer.class, 1, new PushBindCallback(this));
        	}
        }
    }

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		
	}

	@Override
	public void onMessage(Context context, String message, String customContent) {
        try{
        	// An empty or null message is ignored.
        	if(!TextUtils.isEmpty(message)){
        		JSONObject json = new JSONObject(message);
        		// All six keys must be present and id must be an integer string. getString throws
        		// JSONException for a missing key, so even topicid, whose value is discarded, is
        		// required. Integer.valueOf throws NumberFormatException for non-numeric text.
        		// Either exception lands in the catch and nothing is shown.
        		int id = Integer.valueOf(json.getString("id"));
        		String type = json.getString("type");
        		json.getString("topicid");
        		String boardid = json.getString("boardid");
        		String Title = json.getString("title");
        		String Content = json.getString("description");
        		int icon = R.drawable.notification_logo;
        		//状态栏提示文字
        		CharSequence tickerText = "回复消息";
        		long when = System.currentTimeMillis();
        		Notification notification = new Notification(icon, tickerText, when);
        		//点击后自动清除通知
        		notification.flags = Notification.FLAG_AUTO_CANCEL;

        		//自定义通知view
        		notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_type);
        		// Title and description fill the title and text views of the notification_type
        		// layout.
        		notification.contentView.setTextViewText(R.id.title, Title);
        		notification.contentView.setTextViewText(R.id.text, Content);
        		// If type is not 1 to 4, both stay null and the notification is posted with no tap
        		// action.
        		Intent intent = null;
        		PendingIntent contentIntent = null;
        		//1.论坛回复消息
        		if("1".equals(type)){
        			new FavoriteDao(context);
        			// The board id selects the plate whose name becomes the reply list title; an
        			// unknown board falls back to 公共区.
        			Plate plate = FavoriteDao.getPlate(boardid);
        			intent = new Intent(context, ReplyListActivity.class);
        			intent.putExtra("TOPIC", id);
        			intent.putExtra("TOPIC_title", plate == null ? "公共区" : plate.getName());
        			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        			// The message id doubles as the request code, and FLAG_UPDATE_CURRENT makes a
        			// later type-1 message with the same id reuse this PendingIntent with its new
        			// extras instead of adding another.
        			contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        		}else if("2".equals(type)){
        			//2.游戏专栏下载
        			intent = new Intent(context, GameDetailActivity.class);
        			intent.putExtra("game_id", id);
        			intent.putExtra("which", 1);
					contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        		}else if("3".equals(type)){
        			//3.软件专栏礼包
        			intent = new Intent(context, PackageInfoActivity.class);
        			intent.putExtra("package", id);
					contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        		}else if("4".equals(type)){
        			//4.资讯专栏
        			intent = new Intent(context, WzdetailsActivity.class);
        			intent.putExtra("wzid", id);
					contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        		}
        		notification.contentIntent=contentIntent;
        		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        		// The id is also the notification id, so a new message with id 7 replaces any
        		// notification still showing for an earlier id 7, whatever its type.
        		manager.notify(id, notification);
        	}
        }catch(Exception e) {
        	// Any parse or lookup failure is only printed, and the message is dropped.
        	e.printStackTrace();
        }
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContent) {
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		
	}
	
	
}
