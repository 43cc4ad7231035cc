/*
 * Runs one HTTP GET on its own thread and turns the JSON reply into model objects that are posted
 * to a Handler. run() fetches the URL built in the constructor and reports each outcome to an
 * UpdateResultHandler wrapped around this thread, handing over the body with result code 8 after a
 * 200 reply. handleResponse switches on the requestType fixed at construction, parses the matching
 * JSON shape (with parseGame for game entries) and sends the result as a Message whose what is
 * usually that same requestType. Some types instead write a cache file, preferences, the shared
 * lists in AppUtils or the category table in DownloadDao.
 */
package com.zenteno.youxihezi.network;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.database.DownloadDao;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.GameCategory;
import com.zenteno.youxihezi.model.GameComment;
import com.zenteno.youxihezi.model.Tuijian;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.model.WenzhangComment;
import com.zenteno.youxihezi.model.Yijian;
import com.zenteno.youxihezi.model.Zhuanti;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestThread extends Thread {

	/**
	 * Receives every result Message, so its consumers run on the thread that owns its Looper, not
	 * on this request thread.
	 */
	Handler handler;

	Context context;

	/**
	 * Chooses the branch of handleResponse and is reused as Message.what for most replies; a type
	 * with no matching case sends nothing.
	 */
	int requestType;

	Message message = new Message();

	HttpRequester session;

	String url;

	/**
	 * Only stores the arguments; the request starts when the caller starts the thread, which runs
	 * run().
	 */
	public RequestThread(Context context, int requestType, String url,
			Handler handler) {
		this.requestType = requestType;
		// The suffix begins with "&", so the caller's url must already carry a query string:
		// "list?page=1" becomes "list?page=1&clientType=mobile".
		this.url = url + "&clientType=mobile";
		this.handler = handler;
		this.context = context;
	}

	/**
	 * Copies one game's JSON fields onto the given Game and returns that same instance, resolving
	 * the stat URL with the caller's Context; other classes can use it without a RequestThread.
	 * Every key is read with getInt or getString, so a missing key or a non-numeric value for an
	 * int field throws JSONException and the partly filled Game is not returned.
	 */
	public static Game parseGame(Context context, JSONObject jsonObject,
			Game game) throws JSONException {
		int gameID = jsonObject.getInt("ID");
		int star = jsonObject.getInt("Star");
		int xingZhi = jsonObject.getInt("XingZhi");
		String name = jsonObject.getString("Name");
		String productID = jsonObject.getString("ProductID");
		int categoryID = jsonObject.getInt("CategoryID");
		int lowerScreenTypeID = jsonObject.getInt("LowerScreenTypeID");
		int lowerOSVersionID = jsonObject.getInt("LowerOSVersionID");
		String inMarketAppName = jsonObject.getString("InMarketAppName");

		String inMarketIsMoney = jsonObject.getString("InMarketIsMoney");
		String updateDate = jsonObject.getString("UpdateDate");
		String fileSize = jsonObject.getString("FileSize");
		String author = jsonObject.getString("Author");
		String description = jsonObject.getString("Description");
		String version = jsonObject.getString("Version");
		String createDate = jsonObject.getString("CreateDate");
		String downloadUrl = jsonObject.getString("DownloadUrl");
		String namePinYin = jsonObject.getString("NamePinYin");
		// 图标(小)
		String iconUrl = jsonObject.getString("IconUrl");
		// 预览图
		String previewUrl = jsonObject.getString("PreviewUrl");
		// 图标(中)
		String middleIconUrl = jsonObject.getString("MiddleIconUrl");
		// 图标(大)
		String bigIconUrl = jsonObject.getString("BigIconUrl");
		int bbsGameID = jsonObject.getInt("BBSGameID");

		String liBaoDate = jsonObject.getString("LiBaoDate");

		int gameStatus = jsonObject.getInt("GameStatus");

		//编辑推荐 编辑感言
		String editorSay = jsonObject.getString("EditorSay");
		// EditorSay is set before the other fields, so a JSONException on DataPacketUrl leaves the
		// passed Game with only this value changed.
		game.setEditorSay(editorSay);
		
		//数据包下载链接
		String dataPacketUrl = jsonObject.getString("DataPacketUrl");
		if (dataPacketUrl == null) {
			dataPacketUrl = "";
		}
		
		game.setIconUrl(iconUrl);

		game.setPreviewUrl(previewUrl);

		game.setMiddleIconUrl(middleIconUrl);

		game.setBigIconUrl(bigIconUrl);
		
		game.setDataPacketUrl(dataPacketUrl);
		
		game.setGameStatus(gameStatus);

		game.setNamePinYin(namePinYin);

		game.setID(gameID);

		game.setProductID(productID);

		game.setName(name);

		game.setCategoryID(categoryID);

		game.setLowerScreenTypeID(lowerScreenTypeID);

		game.setLowerOSVersionID(lowerOSVersionID);

		game.setInMarketAppName(inMarketAppName);

		game.setInMarketIsMoney(inMarketIsMoney);

		game.setStar(star);

		game.setUpdateDate(updateDate);

		game.setFileSize(fileSize);

		game.setAuthor(author);

		game.setBBSGameID(bbsGameID);

		game.setLiBaoDate(liBaoDate);

		if (description == null) {
			description = "";
		}
		game.setDescription(description);
		game.setVersion(version);

		game.setCreateDate(createDate);
		
		game.setXingZhi(xingZhi);

		// Two URLs are kept: the raw one from the JSON and, on the next line, the one rebuilt by
		// AppUtils.getStatUrl from the game ID, the raw URL and the Context.
		game.setSourceDownLoadUrl(downloadUrl);

		game.setDownloadUrl(AppUtils.getStatUrl(gameID, downloadUrl, context));
		return game;
	};

	/**
	 * Same field mapping as the static parseGame, but it uses this thread's context; every game
	 * list and single-game branch of handleResponse goes through it.
	 */
	private Game parseGame(JSONObject jsonObject, Game game)
			throws JSONException {
		int gameID = jsonObject.getInt("ID");
		int star = jsonObject.getInt("Star");
		int xingZhi = jsonObject.getInt("XingZhi");
		String name = jsonObject.getString("Name");
		String productID = jsonObject.getString("ProductID");
		int categoryID = jsonObject.getInt("CategoryID");
		int lowerScreenTypeID = jsonObject.getInt("LowerScreenTypeID");
		int lowerOSVersionID = jsonObject.getInt("LowerOSVersionID");
		String inMarketAppName = jsonObject.getString("InMarketAppName");

		String inMarketIsMoney = jsonObject.getString("InMarketIsMoney");
		String updateDate = jsonObject.getString("UpdateDate");
		String fileSize = jsonObject.getString("FileSize");
		String author = jsonObject.getString("Author");
		String description = jsonObject.getString("Description");
		String version = jsonObject.getString("Version");
		String createDate = jsonObject.getString("CreateDate");
		String downloadUrl = jsonObject.getString("DownloadUrl");
		String namePinYin = jsonObject.getString("NamePinYin");
		// 图标(小)
		String iconUrl = jsonObject.getString("IconUrl");
		// 预览图
		String previewUrl = jsonObject.getString("PreviewUrl");
		// 图标(中)
		String middleIconUrl = jsonObject.getString("MiddleIconUrl");
		// 图标(大)
		String bigIconUrl = jsonObject.getString("BigIconUrl");
		int bbsGameID = jsonObject.getInt("BBSGameID");

		String liBaoDate = jsonObject.getString("LiBaoDate");

		int gameStatus = jsonObject.getInt("GameStatus");

		//编辑推荐 编辑感言
		String editorSay = jsonObject.getString("EditorSay");
		game.setEditorSay(editorSay);
		
		//数据包下载链接
		String dataPacketUrl = jsonObject.getString("DataPacketUrl");
		if (dataPacketUrl == null) {
			dataPacketUrl = "";
		}
		
		game.setIconUrl(iconUrl);

		game.setPreviewUrl(previewUrl);

		game.setMiddleIconUrl(middleIconUrl);

		game.setBigIconUrl(bigIconUrl);
		
		game.setDataPacketUrl(dataPacketUrl);

		game.setGameStatus(gameStatus);

		game.setNamePinYin(namePinYin);

		game.setID(gameID);

		game.setProductID(productID);

		game.setName(name);

		game.setCategoryID(categoryID);

		game.setLowerScreenTypeID(lowerScreenTypeID);

		game.setLowerOSVersionID(lowerOSVersionID);

		game.setInMarketAppName(inMarketAppName);

		game.setInMarketIsMoney(inMarketIsMoney);

		game.setStar(star);

		game.setUpdateDate(updateDate);

		game.setFileSize(fileSize);

		game.setAuthor(author);

		game.setBBSGameID(bbsGameID);

		game.setLiBaoDate(liBaoDate);

		if (description == null) {
			description = "";
		}
		game.setDescription(description);
		game.setVersion(version);

		game.setCreateDate(createDate);
		
		game.setXingZhi(xingZhi);

		game.setSourceDownLoadUrl(downloadUrl);

		game.setDownloadUrl(AppUtils.getStatUrl(gameID, downloadUrl, context));
		return game;
	};

	/**
	 * 处理从服务器返回的数据
	 */
	public final void handleResponse(String response) throws IOException,
			JSONException {
		// Each branch parses the whole response before sending, so a JSONException thrown partway
		// out of a branch leaves its Message unsent and reaches the caller.
		switch (requestType) {
		// Stores the raw response as a cache file and broadcasts it; no Handler message is sent
		// for this type.
		case 100: {

			FileOutputStream fos = null;

			DataOutputStream dos = null;
			
			Context context = this.context;

			// The write and the broadcast both depend on external storage being mounted; otherwise
			// this type does nothing at all, even though the file goes to the app cache directory.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				File dataDir = context.getCacheDir();

				if (!dataDir.exists()) {

					dataDir.mkdirs();

				}
				// A fixed file name, so every response of this type overwrites the previous cache.
				File desFile = new File(dataDir, "youxihezi.sm");

				try {

					fos = new FileOutputStream(desFile);

					dos = new DataOutputStream(fos);

					// Writes the string with the platform default charset, so reading it back must
					// use the same charset to get the same text.
					dos.write(response.getBytes());

				} catch (FileNotFoundException e) {

					e.printStackTrace();

				} catch (IOException e) {

					e.printStackTrace();

				} finally {

					// Flush and close run in finally, so the stream is closed even when write
					// failed; write errors are only printed and do not stop the broadcast below.
					if (dos != null) {

						try {
							dos.flush();
							dos.close();

						} catch (IOException e1) {

							e1.printStackTrace();

						}

					}

				}
				
				
				// 发送广播，接收数据
				Intent intent = new Intent("game_cache");
				// The full response travels in the Intent extra "json", whether or not the file
				// write succeeded.
				intent.putExtra("json", response);
				context.sendBroadcast(intent);
				
			}

			break;
		}
			
		case 101:

			// Paged shape: an object with a "List" array of games and a "TotalCount" int.
			JSONObject jsonObject101 = new JSONObject(response);

			List<Game> list101 = new ArrayList<Game>();

			JSONArray jsonArr101 = jsonObject101.getJSONArray("List");

			// TotalCount goes into arg1 of the Message, and arg2 is always 0, so receivers can
			// tell how many items exist beyond this page.
			int totalCount101 = jsonObject101.getInt("TotalCount");
			if (jsonArr101 != null) {

				int length101 = jsonArr101.length();
				for (int i101 = 0; i101 < length101; i101++) {

					JSONObject json101 = jsonArr101.getJSONObject(i101);

					if (json101 != null) {
						Game game101 = new Game();

						game101 = parseGame(json101, game101);

						list101.add(game101);

					}
				}
			}

			handler.sendMessage(handler.obtainMessage(requestType,
					totalCount101, 0, list101));
			break;

		case 102:

			JSONArray jsonArr102 = new JSONArray(response);

			List<GameCategory> list102 = new ArrayList<GameCategory>();

			// The table is cleared before the loop, so after a full parse the database holds only
			// the categories from this reply; a JSONException partway leaves only the rows
			// inserted so far and sends no message.
			int length = jsonArr102.length();
			
			//清除数据库
			DownloadDao.getInstance(context).clearCategories();

			for (int i102 = 0; i102 < length; i102++) {

				JSONObject json102 = jsonArr102.getJSONObject(i102);

				if (json102 != null) {

					GameCategory cate = new GameCategory();

					String name102 = json102.getString("Name");

					String imageUrl102 = json102.getString("ImageUrl");

					int id102 = json102.getInt("ID");

					cate.setID(id102);

					cate.setImageUrl(imageUrl102);

					cate.setName(name102);
					
					// Each category is both stored through DownloadDao and added to the list sent
					// to the handler.
					DownloadDao.getInstance(context).insertCategory(cate);

					list102.add(cate);
				}
			}
			handler.sendMessage(handler.obtainMessage(requestType, list102));

			break;

		case 103:

			// Same paged shape as type 101, but each entry is a Zhuanti; AppIDs is kept as the raw
			// string from the JSON.
			JSONObject jsonObject103 = new JSONObject(response);

			JSONArray jsonArr103 = jsonObject103.getJSONArray("List");

			int totalCount103 = jsonObject103.getInt("TotalCount");

			List<Zhuanti> list103 = new ArrayList<Zhuanti>();

			if (jsonArr103 != null) {

				int length1 = jsonArr103.length();
				for (int i103 = 0; i103 < length1; i103++) {

					JSONObject json103 = jsonArr103.getJSONObject(i103);

					if (json103 != null) {

						Zhuanti zhuanTi = new Zhuanti();

						String name103 = json103.getString("Name");

						String description103 = json103
								.getString("Description");

						String appIDs103 = json103.getString("AppIDs");

						String createDate103 = json103
								.getString("CreateDate");

						String imageUrl103 = json103
								.getString("ImageUrl");

						int id103 = json103.getInt("ID");

						int appCount103 = json103.getInt("AppCount");

						zhuanTi.setID(id103);

						zhuanTi.setName(name103);

						zhuanTi.setDescription(description103);

						zhuanTi.setAppIDs(appIDs103);

						zhuanTi.setAppCount(appCount103);

						zhuanTi.setCreateDate(createDate103);

						zhuanTi.setImageUrl(imageUrl103);

						list103.add(zhuanTi);

					}
				}
			}

			handler.sendMessage(handler.obtainMessage(requestType,
					totalCount103, 0, list103));
			break;

		case 104:

			JSONObject jsonObject104 = new JSONObject(response);

			List<Game> list104 = new ArrayList<Game>();

			// Reads the "Games" array of a top-level object; no total count is sent for this type.
			JSONArray jsonArr104 = jsonObject104.getJSONArray("Games");

			if (jsonArr104 != null) {

				int length2 = jsonArr104.length();
				for (int i104 = 0; i104 < length2; i104++) {

					JSONObject json104 = jsonArr104.getJSONObject(i104);

					if (json104 != null) {

						Game game104 = new Game();

						game104 = parseGame(json104, game104);

						list104.add(game104);
					}
				}
			}

			handler.sendMessage(handler.obtainMessage(requestType, list104));
			break;

		case 105:

			// The body is a bare JSON array; each element is turned into text with toString, so a
			// number 12 becomes "12" and a nested object becomes its JSON text.
			JSONArray jsonArr105 = new JSONArray(response);

			List<String> list105 = new ArrayList<String>();

			int lengthYY = jsonArr105.length();
			for (int i105 = 0; i105 < lengthYY; i105++) {

				list105.add(jsonArr105.get(i105).toString());

			}
			handler.sendMessage(handler.obtainMessage(requestType, list105));
			break;

		case 106:

			List<Game> list106 = new ArrayList<Game>();

			JSONArray jsonArr106 = new JSONArray(response);

			// An empty array skips the loop but still sends an empty list, so the receiver always
			// gets a reply.
			if (jsonArr106.length() != 0) {

				int length4 = jsonArr106.length();
				for (int i106 = 0; i106 < length4; i106++) {

					JSONObject json106 = jsonArr106.getJSONObject(i106);

					if (json106 != null) {

						Game game106 = new Game();

						game106 = parseGame(json106, game106);

						list106.add(game106);
					}
				}
			}

			handler.sendMessage(handler.obtainMessage(requestType, list106));
			break;

		case 107:
			List<GameComment> list107 = new ArrayList<GameComment>();

			JSONObject jsonObject107 = new JSONObject(response);

			JSONArray jsonArr107 = jsonObject107.getJSONArray("List");

			int totalCount107 = jsonObject107.getInt("TotalCount");

			if (jsonArr107 != null) {

				int length5 = jsonArr107.length();
				for (int i107 = 0; i107 < length5; i107++) {

					JSONObject json107;
					// JSON null entries are skipped instead of letting getJSONObject throw, so a
					// list with one null among three comments yields two GameComment objects.
					if (!jsonArr107.isNull(i107)) {
						json107 = jsonArr107.getJSONObject(i107);
					} else {
						json107 = null;
					}
					if (json107 != null) {

						GameComment gameComment107 = new GameComment();

						gameComment107.setID(json107.getInt("ID"));

						// The comment's "GameID" value is stored through setProductID as a string.
						gameComment107.setProductID(json107
								.getString("GameID"));

						gameComment107.setStar(json107.getInt("Star"));

						gameComment107.setUserID(json107.getInt("UserID"));

						gameComment107.setUserName(json107
								.getString("UserName"));

						gameComment107.setDeviceID(json107
								.getString("DeviceID"));

						gameComment107
								.setContent(json107.getString("Content"));

						// CreateDate is reformatted by AppUtils.formatMinuteTime before it is
						// stored.
						gameComment107.setCreateDate(AppUtils
								.formatMinuteTime(json107
										.getString("CreateDate")));

						list107.add(gameComment107);

					}
				}
			}

			handler.sendMessage(handler.obtainMessage(requestType,
					totalCount107, 0, list107));

			break;

		case 108:

			// One object holds three sections, and each is sent as soon as it is parsed, so the
			// receiver gets up to three messages in a fixed order.
			JSONObject jsonObject108 = new JSONObject(response);

			// 新游推荐
			Game game108 = new Game();

			game108 = parseGame(jsonObject108, game108);

			// The top-level object itself is parsed as a game and sent first; if "AllNews" or
			// "ThisHots" is missing, this message has already gone out when the JSONException is
			// thrown.
			handler.sendMessage(handler.obtainMessage(requestType, game108));

			// 最新文章
			JSONArray jsonArrYY = jsonObject108.getJSONArray("AllNews");

			List<Wenzhang> listYY = new ArrayList<Wenzhang>();

			if (jsonArrYY != null) {

				int lengthYY1 = jsonArrYY.length();
				for (int i108 = 0; i108 < lengthYY1; i108++) {

					JSONObject jsonYY = jsonArrYY.getJSONObject(i108);

					if (jsonYY != null) {

						Wenzhang wenzhang = new Wenzhang();

						int id108 = jsonYY.getInt("ID");

						String name108 = jsonYY.getString("Name");

						String description108 = jsonYY
								.getString("Description");

						String createDate108 = jsonYY
								.getString("CreateDate");

						String imageUrl108 = jsonYY.getString("ImageUrl");

						int categoryID108 = jsonYY.getInt("CategoryID");

						wenzhang.setCategoryID(categoryID108);

						wenzhang.setID(id108);

						wenzhang.setName(name108);

						wenzhang.setDescription(description108);

						wenzhang.setCreateDate(createDate108);

						wenzhang.setImageUrl(imageUrl108);

						listYY.add(wenzhang);

					}
				}
			}
			// The article list is sent under the fixed what 128, not under requestType.
			handler.sendMessage(handler.obtainMessage(128, listYY));

			JSONArray jsonArr108 = jsonObject108.getJSONArray("ThisHots");

			List<Game> list108 = new ArrayList<Game>();

			// An empty "ThisHots" array still sends an empty list under 129.
			if (jsonArr108 != null && jsonArr108.length() != 0) {

				int length9 = jsonArr108.length();
				for (int i109 = 0; i109 < length9; i109++) {

					JSONObject json108 = jsonArr108.getJSONObject(i109);

					if (json108 != null) {

						Game game109 = new Game();

						game109 = parseGame(json108, game109);

						list108.add(game109);

					}

				}
			}
			handler.sendMessage(handler.obtainMessage(129, list108));
			break;

		case 110:

			// Same paged game shape and arg1 TotalCount as type 101.
			JSONObject jsonObject110 = new JSONObject(response);

			JSONArray jsonArr110 = jsonObject110.getJSONArray("List");

			int totalCount110 = jsonObject110.getInt("TotalCount");

			List<Game> list110 = new ArrayList<Game>();

			if (jsonArr110 != null) {

				int length10 = jsonArr110.length();
				for (int i110 = 0; i110 < length10; i110++) {

					JSONObject json110 = jsonArr110.getJSONObject(i110);

					if (json110 != null) {

						Game game110 = new Game();

						game110 = parseGame(json110, game110);

						list110.add(game110);

					}
				}
			}

			handler.sendMessage(handler.obtainMessage(requestType,
					totalCount110, 0, list110));

			break;

		case 120:

			// The top-level object is one article with its full Content; it is sent under the
			// fixed what 121 before the hot games are parsed.
			JSONObject jsonObject111 = new JSONObject(response);

			Wenzhang wenzhang111 = new Wenzhang();

			int id111 = jsonObject111.getInt("ID");

			String name111 = jsonObject111.getString("Name");

			String description111 = jsonObject111.getString("Description");

			String createDate111 = jsonObject111.getString("CreateDate");

			String imageUrl111 = jsonObject111.getString("ImageUrl");

			String content111 = jsonObject111.getString("Content");

			int categoryID111 = jsonObject111.getInt("CategoryID");

			wenzhang111.setID(id111);

			wenzhang111.setName(name111);

			wenzhang111.setDescription(description111);

			wenzhang111.setCreateDate(createDate111);

			wenzhang111.setImageUrl(imageUrl111);

			wenzhang111.setContent(content111);

			wenzhang111.setCategoryID(categoryID111);

			handler.sendMessage(handler.obtainMessage(121, wenzhang111));

			JSONArray jsonArr111 = jsonObject111.getJSONArray("ThisHots");

			List<Game> list111 = new ArrayList<Game>();

			if (jsonArr111 != null && jsonArr111.length() != 0) {

				int length14 = jsonArr111.length();
				for (int i111 = 0; i111 < length14; i111++) {

					JSONObject jsonObject222 = jsonArr111
							.getJSONObject(i111);

					if (jsonObject222 != null) {

						Game game111 = new Game();

						game111 = parseGame(jsonObject222, game111);

						list111.add(game111);

					}
				}

			}
			// The hot games from "ThisHots" are sent under requestType, after the article message.
			handler.sendMessage(handler.obtainMessage(requestType, list111));

			break;

		case 122:

			List<WenzhangComment> list122 = new ArrayList<WenzhangComment>();

			JSONObject jsonObject122 = new JSONObject(response);

			// Paged shape of article comments; like type 107, null entries are skipped and
			// CreateDate goes through formatMinuteTime.
			JSONArray jsonArr122 = jsonObject122.getJSONArray("List");

			int totalCount122 = jsonObject122.getInt("TotalCount");
			if (jsonArr122 != null) {

				int length6 = jsonArr122.length();
				for (int i122 = 0; i122 < length6; i122++) {

					JSONObject json122;
					if (!jsonArr122.isNull(i122)) {
						json122 = jsonArr122.getJSONObject(i122);
					} else {
						json122 = null;
					}

					if (json122 != null) {

						WenzhangComment wzcomment122 = new WenzhangComment();

						wzcomment122.setID(json122.getInt("ID"));

						wzcomment122.setCreateIP(json122
								.getString("CreateIP"));

						wzcomment122.setArticleID(json122
								.getInt("ArticleID"));

						wzcomment122.setUserName(json122
								.getString("UserName"));

						wzcomment122
								.setContent(json122.getString("Content"));

						wzcomment122.setCreateDate(AppUtils
								.formatMinuteTime(json122
										.getString("CreateDate")));

						list122.add(wzcomment122);

					}
				}
			}
			handler.sendMessage(handler.obtainMessage(requestType,
					totalCount122, 0, list122));

			break;

		case 119:

			List<Wenzhang> list119 = new ArrayList<Wenzhang>();

			JSONObject jsonObject119 = new JSONObject(response);

			JSONArray jsonArr119 = jsonObject119.getJSONArray("List");

			int totalCount119 = jsonObject119.getInt("TotalCount");

			if (jsonArr119 != null) {

				int length7 = jsonArr119.length();
				for (int i119 = 0; i119 < length7; i119++) {

					JSONObject json119 = jsonArr119.getJSONObject(i119);

					if (json119 != null) {

						Wenzhang wenzhang119 = new Wenzhang();

						int id119 = json119.getInt("ID");

						String name119 = json119.getString("Name");

						String description119 = json119
								.getString("Description");

						String createDate119 = json119
								.getString("CreateDate");

						String imageUrl119 = json119.getString("ImageUrl");

						int categoryID119 = json119.getInt("CategoryID");

						wenzhang119.setCategoryID(categoryID119);

						wenzhang119.setID(id119);

						wenzhang119.setName(name119);

						wenzhang119.setDescription(description119);

						// Unlike the article list in type 108, CreateDate here is reformatted with
						// AppUtils.formatDate.
						wenzhang119.setCreateDate(AppUtils
								.formatDate(createDate119));

						wenzhang119.setImageUrl(imageUrl119);

						list119.add(wenzhang119);

					}
				}
			}

			handler.sendMessage(handler.obtainMessage(requestType,
					totalCount119, 0, list119));

			break;
		// Both types share one parse: the whole body is a single game object, sent as the Message
		// obj.
		case 130:
		case 131:
			JSONObject jsonObject130 = new JSONObject(response);
			Game game130 = new Game();
			game130 = parseGame(jsonObject130, game130);
			handler.sendMessage(handler.obtainMessage(requestType, game130));
			break;

		case 125:

			List<Game> list125 = new ArrayList<Game>();

			JSONObject jsonObject125 = new JSONObject(response);
			// The value is discarded, but getInt still throws JSONException when "AppCount" is
			// missing or not a number, so such a reply is rejected before the list is read.
			jsonObject125.getInt("AppCount");

			JSONArray jsonArr125 = jsonObject125.getJSONArray("Apps");

			int length13 = jsonArr125.length();

			JSONObject json125;
			// The loop stops at length13 - 1, so with 5 entries only indices 0 to 3 are parsed;
			// with 0 or 1 entry it does not run and an empty list is sent.
			if (jsonArr125 != null) {

				// 最后一项不取
				for (int i125 = 0; i125 < length13 - 1; i125++) {

					json125 = jsonArr125.getJSONObject(i125);
					if (json125 != null) {

						Game game125 = new Game();
						game125 = parseGame(json125, game125);
						list125.add(game125);
					}
				}
			}

			handler.sendMessage(handler.obtainMessage(requestType, list125));
			break;

		case 124:
		case 132:

			List<Game> list124 = new ArrayList<Game>();

			JSONObject jsonObject124 = new JSONObject(response);
			// As in type 125, "AppCount" must be present and numeric, but here every entry of
			// "Apps" is parsed.
			jsonObject124.getInt("AppCount");

			JSONArray jsonArr124 = jsonObject124.getJSONArray("Apps");

			int length11 = jsonArr124.length();

			JSONObject json124;
			if (jsonArr124 != null) {

				for (int i124 = 0; i124 < length11; i124++) {

					json124 = jsonArr124.getJSONObject(i124);
					if (json124 != null) {

						Game game124 = new Game();
						game124 = parseGame(json124, game124);
						list124.add(game124);
					}
				}
			}

			handler.sendMessage(handler.obtainMessage(requestType, list124));
			break;

		case 113:

			JSONObject jsonObject113 = new JSONObject(response);

			JSONArray jsonArr113 = jsonObject113.getJSONArray("List");
			int totalCount113 = jsonObject113.getInt("TotalCount");

			List<Yijian> list113 = new ArrayList<Yijian>();

			if (jsonArr113 != null) {
				int length1New = jsonArr113.length();
				JSONObject json113;
				for (int i = 0; i < length1New; i++) {
					// JSON null entries are skipped the same way as in the comment lists; the list
					// goes out with TotalCount in arg1.
					if (!jsonArr113.isNull(i)) {
						json113 = jsonArr113.getJSONObject(i);
					} else {
						json113 = null;
					}

					if (json113 != null) {
						Yijian yijian = new Yijian();
						
						yijian.setID(json113.getInt("ID"));
						yijian.setContent(json113.getString("Content"));
						// The displayed date goes through AppUtils.formatMonthDay, while the raw
						// "CreateDate_Json" value is stored unchanged below.
						yijian.setCreateDate(AppUtils.formatMonthDay(json113
								.getString("CreateDate")));
						yijian.setContact(json113.getString("Contact"));
						// The reply text is passed through AppUtils.stripHtml before it is stored.
						yijian.setReply(AppUtils.stripHtml(json113
								.getString("Reply")));
						
						yijian.setName(json113.getString("Name"));
						// getBoolean accepts a JSON boolean or the strings "true" and "false" and
						// throws for anything else.
						yijian.setFlag(json113.getBoolean("Flag"));
						yijian.setType(json113.getInt("Type"));
						yijian.setCreateDate_Json(json113.getString("CreateDate_Json"));
						
						list113.add(yijian);
					}
				}
			}
			handler.sendMessage(handler.obtainMessage(requestType,
					totalCount113, 0, list113));

			break;

		case 127:

			// The unparsed response string is handed over as the Message obj.
			handler.sendMessage(handler.obtainMessage(requestType, response));
			break;
			
		case 117:
			
			// The body is saved whole to the internal file "allgames"; no Handler message is sent
			// for this type.
			AppUtils.writeInternalFile(context, "allgames", response);
			
			AppPrefs appPrefs = new AppPrefs(context);
			
			// The pending version is copied to "PacketNameVersion" only after the file write call
			// has returned, so the stored version follows the data just written.
			String ver = appPrefs.getStringOrEmpty("newPacketNameVersion");
			
			appPrefs.putString("PacketNameVersion", ver);
			
			break;
			
		case 114:

			// Resets the counters and empties the two static lists in AppUtils before refilling
			// them, so the lists hold only entries from this reply and any code reading them sees
			// them grow during the loops.
			AppUtils.downloadCount = 0;
			AppUtils.updateCount = 0;
			//推荐列表
			AppUtils.tuijianList.clear();
			//装机必备列表
			AppUtils.recommendList.clear();
			
			JSONObject jsonObject132 = new JSONObject(response);
			
			JSONArray jsonArr132 = jsonObject132.getJSONArray("tuijian");
			
			for(int i132=0; i132<jsonArr132.length(); i132++){
				JSONObject jsonObj132 = jsonArr132.getJSONObject(i132);
				if(jsonObj132!=null){
					Tuijian game132 = new Tuijian();						
					int gameID132 = jsonObj132.getInt("ID");
					String name = jsonObj132.getString("Name");
					int star = jsonObj132.getInt("Star");						
					String editorSay = jsonObj132.getString("EditorSay");
					String downloadUrl = jsonObj132.getString("DownloadUrl");
					String version = jsonObj132.getString("Version");
					String productID132 = jsonObj132.getString("ProductID");
					String namePinYin132 = jsonObj132.getString("NamePinYin");
					
					
					game132.setNamePinYin(namePinYin132);
					game132.setProductID(productID132);
					game132.setNewVersion(version);						
					game132.setID(gameID132);
					game132.setName(name);
					game132.setEditorSay(editorSay);
					game132.setDownloadUrl(downloadUrl);
					game132.setStar(star);
					// The image URL is derived from the game ID by AppUtils.getIconUrl, not read
					// from the JSON.
					game132.setImageUrl(AppUtils.getIconUrl(gameID132));
					
					AppUtils.tuijianList.add(game132);
				}
			}
							
			//装机必备
			JSONArray jsonArr133 = jsonObject132.getJSONArray("zhuangjibibei");
			
			// Same per-entry mapping as the "tuijian" loop, but the results go to
			// AppUtils.recommendList.
			for(int i133=0; i133<jsonArr133.length(); i133++){
				JSONObject jsonObj133 = jsonArr133.getJSONObject(i133);
				if(jsonObj133!=null){
					Tuijian game133 = new Tuijian();						
					int gameID133 = jsonObj133.getInt("ID");
					String name133 = jsonObj133.getString("Name");
					int star = jsonObj133.getInt("Star");						
					String editorSay = jsonObj133.getString("EditorSay");
					String downloadUrl = jsonObj133.getString("DownloadUrl");
					String version = jsonObj133.getString("Version");
					String productID133 = jsonObj133.getString("ProductID");
					String namePinYin133 = jsonObj133.getString("NamePinYin");
					
					
					game133.setNamePinYin(namePinYin133);
					game133.setProductID(productID133);
					game133.setNewVersion(version);						
					game133.setID(gameID133);
					game133.setName(name133);
					game133.setEditorSay(editorSay);
					game133.setDownloadUrl(downloadUrl);
					game133.setStar(star);
					game133.setImageUrl(AppUtils.getIconUrl(gameID133));
					
					AppUtils.recommendList.add(game133);
				}
			}
			// No data travels in the message; receivers read the refilled static lists in
			// AppUtils.
			handler.sendEmptyMessage(requestType);
			break;	
			
		case 115:
			
			
			// Bare array of games, handled like type 106: an empty array still sends an empty
			// list.
			JSONArray jsonArraypc = new JSONArray(response);
			List<Game> listpc = new ArrayList<Game>();
			
			if(jsonArraypc.length()!=0){				
				
				
				int lengthpc = jsonArraypc.length();
				JSONObject jsonObject = null;
				for(int i=0; i<lengthpc; i++){

					jsonObject  = jsonArraypc.getJSONObject(i);

					if(jsonObject!=null){
						Game game = new Game();							
						game = parseGame(jsonObject, game);
						listpc.add(game);						
					}
				}
			}
			
			handler.sendMessage(handler.obtainMessage(requestType, listpc));
			
			break;

		}
	};

	@Override
	public final void run() {
		// Stays null unless a 200 reply's entity is read successfully.
		String response = null;
		session = new HttpRequester();
		try {
			// All outcomes, including the successful body, go through this callback; only an
			// exception thrown inside the try reaches the handler directly.
			HttpCallback callback = new UpdateResultHandler(this);
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse httpResponse;
			try {
				httpResponse = client.execute(get);
			} catch (ClientProtocolException e) {
				// httpResponse is left null, so after reporting 5 the code below does nothing
				// more.
				callback.onResult(5, null);
				httpResponse = null;
			} catch (IOException e) {
				// Any other I/O failure during execute is reported as 4 and ends the thread.
				callback.onResult(4, null);
				return;
			}
			if (httpResponse != null) {
				// Only status 200 has its body read; any other status is reported as 6 with no
				// body.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					try {
						response = EntityUtils.toString(httpResponse.getEntity());
					} catch (IOException e) {
						callback.onResult(3, null);
						return;
					}
					// Reached only after the entity was read completely, so the callback gets the
					// whole body as text.
					callback.onResult(8, response);
				} else {
					callback.onResult(6, null);
				}
			}
		} catch (Exception e) {		
			// A runtime failure, including one thrown while the callback handles a result, ends up
			// here and is sent to the handler as what 3 with the Context as obj.
			Message msg = new Message();
			msg.obj = context;
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}

}
