/*
 * Runs one update-related POST on its own thread and turns the JSON reply into Handler messages
 * whose what value is the request type. run posts through HttpRequester with an
 * UpdateResultForwarder, which calls handleResponse on success or sends the error codes to the
 * same handler. Types 112 and 118 also change the shared game lists and counters in AppUtils from
 * this background thread.
 */
package com.zenteno.youxihezi.network;

import android.content.Context;
import android.os.Handler;

import com.zenteno.youxihezi.downloadcontrol.GameDownloadManager;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.UpdateInfo;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateTask extends Thread 
{
	int requestType;
	List<NameValuePair> params;
	String requestUrl;
	Handler handler;
	HttpRequester client;
	Context context;
	
	public UpdateTask(Context context,int requestType, String baseRequestUrl, Handler clientHandler,
			List<NameValuePair> params) {
		this.context = context;
		this.requestType = requestType;
		// Appends the fixed parameter after '&' as given; String.valueOf turns a null base into
		// the text "null" instead of throwing.
		requestUrl = new StringBuilder(String.valueOf(baseRequestUrl))
			.append("&clientType=mobile").toString();
		this.handler = clientHandler;
		this.params = params;
	}

	/**
	 * Dispatches on requestType and sends nothing for an unknown type. JSON errors propagate to
	 * the forwarder, which reports them as message 7.
	 */
	public final void handleResponse(String response) throws IOException,JSONException {
		switch (requestType) {
		case 109:{
			UpdateInfo info = new UpdateInfo();
			// Turns a literal backslash followed by n into a real newline before parsing, so those
			// two characters in the update text become a line break.
			response = response.replaceAll("\\\\n", "\n");
			JSONObject object = new JSONObject(response);
			String version = object.getString("Version");
			String updateInfo = object.getString("UpdateInfo");
			boolean forced = object.getBoolean("Forced");
			String downloadUrl = object.getString("NewVerDownload");
			int mCount = object.getInt("ManufacturerCount");
			int pCount = object.getInt("PhoneCount");
			info.setVersion(version);
			info.setUpdateInfo(updateInfo);
			info.setForced(forced);
			info.setNewVerDownload(downloadUrl);
			info.setManfacturerCount(mCount);
			info.setPhoneCount(pCount);
			handler.sendMessage(handler.obtainMessage(requestType, info));
			} break;
		case 111:
			handler.sendMessage(handler.obtainMessage(requestType, response));
			break;
		case 112:{
			// The raw reply is saved before parsing, so even a reply that cannot be parsed
			// overwrites the file.
			AppUtils.writeInternalFile(context, "mygameupdate", response);
			JSONArray jsonlist = new JSONArray(response);
			// Reset here, then counts the games whose installed version is lower than the
			// server's.
			AppUtils.newGameCount = 0;
			for (int i=0;i<jsonlist.length();i++) {
				JSONObject obj = jsonlist.getJSONObject(i);
				String ProductID = obj.getString("ProductID");
				// Compares every server entry with every local game; each game with a matching
				// ProductID gets its name refreshed even when there is no newer version.
				for (Game game : AppUtils.gameList) {
					if (game.getProductID().equals(ProductID)) {
						String versionName = obj.getString("Version");
						game.setName(obj.getString("Name"));
						// Update fields are set only for a newer version; nothing here clears a
						// flag set earlier.
						if (AppUtils.isVersionStringLess(game.getVersion(), versionName)) {
							AppUtils.newGameCount++;
							game.setUpdate(true);
							game.setID(obj.getInt("ID"));
							game.setNewVersionName(versionName);
							game.setFileSize(obj.getString("FileSize"));
							// getStatUrl takes the new ID, so setID must run before this line.
							game.setDownloadUrl(AppUtils.getStatUrl(game.getID(), obj.getString("DownloadUrl"), context));
							game.setUpdateContent(obj.getString("UpdateContent"));
						}
					}
				}
			}
			
			// After the list changes, the games are re-sorted and both broadcasts are sent before
			// the handler gets its empty message.
			AppUtils.sortGamesByUpdate(AppUtils.gameList);
			GameDownloadManager.getInstance().sendAppUpdateChanged(context);
			GameDownloadManager.getInstance().sendMyGamesChanged( context);
			handler.sendEmptyMessage(requestType);}
			break;
		case 116:
			handler.sendMessage(handler.obtainMessage(requestType, response));
			break;
		case 123:
			handler.sendMessage(handler.obtainMessage(requestType, response));
			break;
		case 118:{
			
			JSONArray jsonlist = new JSONArray(response);
			// Uses the same matching on updateGameList, but counts updates into selectedIndex and
			// does not save, sort or broadcast.
			AppUtils.selectedIndex = 0;
			for (int i=0;i<jsonlist.length();i++) {
				JSONObject obj = jsonlist.getJSONObject(i);
				String ProductID = obj.getString("ProductID");
				for (Game game : AppUtils.updateGameList) {
					if (game.getProductID().equals(ProductID)) {
						String versionName = obj.getString("Version");
						game.setName(obj.getString("Name"));
						if (AppUtils.isVersionStringLess(game.getVersion(), versionName)) {
							AppUtils.selectedIndex++;
							game.setUpdate(true);
							game.setID(obj.getInt("ID"));
							game.setNewVersionName(versionName);
							game.setFileSize(obj.getString("FileSize"));
							game.setDownloadUrl(AppUtils.getStatUrl(game.getID(), obj.getString("DownloadUrl"), context));
							game.setUpdateContent(obj.getString("UpdateContent"));
						}
					}
				}
			}
			handler.sendEmptyMessage(requestType);}
			break;
		}
	}

	@Override
	public final void run() {
		client = new HttpRequester();
		// post is static, so the client instance is only the call target; the request runs
		// synchronously on this thread.
		client.post(this.requestUrl, this.params, new UpdateResultForwarder(this));
	}
}
