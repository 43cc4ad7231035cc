// Stand-in server actions of the account, user centre, user page, my topics, points record, favourites
// and my gifts (registered by StubServer). Sign-in is a plain stand-in: users and their uppercase-MD5 passwords are kept
// in data.json "users". Data keys read: users, bbstopics, checkins, favorites, games, gamearticles, jifenlogs,
// gifts, giftclaims.
package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.GSON;
import static stubserver.StubServer.filter;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.newest;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class UserActions {

	/** The named list's entries whose UserID is the user, newest first, as topics the app reads where they are topics. */
	static JsonArray mine(String name, String user) {
		JsonArray out = new JsonArray();
		for (JsonElement e : newest(filter(name, o -> o.get("UserID").getAsString().equals(String.valueOf(user))), "CreateDate"))
			out.add(name.equals("bbstopics") ? BbsActions.topic(e.getAsJsonObject()) : e);
		return out;
	}

	/** A favourite as the app reads it: its record with the game, the topic or the article it names. */
	static JsonObject favorite(JsonObject f, int type) {
		int to = f.get("ToID").getAsInt();
		String date = f.has("CreateDate") ? f.get("CreateDate").getAsString() : now();
		if (type == 3) {
			JsonObject a = find("gamearticles", "ID", to);
			return obj("ID", f.get("ID").getAsInt(), "ArticleID", to, "Name", a == null ? "" : a.get("Name").getAsString(), "CreateDate", date);
		}
		JsonObject o = obj("ID", f.get("ID").getAsInt(), "ToID", to, "Type", type, "CreateDate", date);
		JsonObject target = type == 1 ? find("games", "ID", to) : find("bbstopics", "ID", to);
		if (target != null)
			o.add(type == 1 ? "Game" : "Topic", type == 1 ? target : BbsActions.topic(target));
		return o;
	}

	static void register() {
		// Name taken -> -1, the device registered today already -> -2, else the new user's id
		ACTIONS.put("createuserrsa", r -> {
			String pwd = r.dec("Password"), device = r.dec("DeviceID"), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			if (find("users", "Name", r.get("Name")) != null)
				return -1;
			if (pwd == null || r.get("Name").isEmpty())
				return 0;
			for (JsonElement e : list("users")) {
				JsonObject u = e.getAsJsonObject();
				if (u.has("DeviceID") && u.get("DeviceID").getAsString().equals(device) && u.get("RegDate").getAsString().equals(today))
					return -2;
			}
			int id = 0;
			for (JsonElement e : list("users"))
				id = Math.max(id, e.getAsJsonObject().get("ID").getAsInt());
			list("users").add(obj("ID", id + 1, "Name", r.get("Name"), "Password", pwd.toUpperCase(), "Email", r.get("Name"),
					"LevelID", 1, "AvatarUrl", "", "CheckInNums", 0, "JiFen", 0, "BBSTopicNums", 0, "BBSReplyNums", 0, "Medals", "1",
					"DeviceID", String.valueOf(device), "RegDate", today));
			return id + 1;
		});
		// the old and new passwords come as plain uppercase MD5; 1 = changed
		ACTIONS.put("resetpassword", r -> {
			JsonObject u = find("users", "ID", r.dec("userid"));
			if (u == null || !u.get("Password").getAsString().equalsIgnoreCase(r.get("oldpassword")) || r.get("newpassword").isEmpty())
				return 0;
			u.addProperty("Password", r.get("newpassword").toUpperCase());
			return 1;
		});
		// a user's public data by plain id; an unknown id gets ID 0
		ACTIONS.put("getuser", r -> {
			JsonObject u = find("users", "ID", r.num("UserID", 0));
			return u != null ? user(u) : obj("ID", 0, "AvatarUrl", "");
		});
		ACTIONS.put("gettopicbyuserid", r -> page(mine("bbstopics", r.dec("UserID")), r));
		ACTIONS.put("getjifenlogs", r -> page(mine("jifenlogs", r.dec("userid")), r));
		// one page of the user's topics (type 1), points log (3) or sign-ins (4); the other lists stay empty
		ACTIONS.put("getuserprofilebyuserid", r -> {
			String[] keys = { "Topics", "bbstopics", "JiFenLog", "jifenlogs", "MyCheckIns", "checkins" };
			JsonObject o = obj("Replies", new JsonArray());
			for (int i = 0; i < keys.length; i += 2) {
				boolean asked = r.num("type", 0) == new int[] { 1, 3, 4 }[i / 2];
				o.add(keys[i], asked ? page(mine(keys[i + 1], r.dec("userid")), r).get("List") : new JsonArray());
			}
			return o;
		});
		// the user's favourites of one type: 1 games, 2 topics, 3 articles
		ACTIONS.put("getmyfavs", r -> {
			int type = r.num("type", 1);
			JsonArray out = new JsonArray();
			for (JsonElement f : filter("favorites", v -> v.get("TYPE").getAsInt() == type && v.get("UserID").getAsString().equals(String.valueOf(r.dec("UserID")))))
				out.add(favorite(f.getAsJsonObject(), type));
			return page(out, r);
		});
		// the gifts the user has claimed, the latest first, each with the code the user got
		ACTIONS.put("getuserlibaos", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : filter("giftclaims", c -> c.get("UserID").getAsString().equals(String.valueOf(r.dec("UserID"))))) {
				JsonObject c = e.getAsJsonObject(), g = DetailActions.gift(find("gifts", "ID", c.get("LiBaoID").getAsInt()));
				g.add("UserLibaoDetails", GSON.toJsonTree(new JsonObject[] { obj("LiBaoID", c.get("LiBaoID").getAsInt(), "Code", c.get("Code").getAsString()) }));
				out.asList().add(0, obj("LiBaoID", c.get("LiBaoID").getAsInt(), "CurrentLiBao", g));
			}
			return page(out, r);
		});
	}
}
