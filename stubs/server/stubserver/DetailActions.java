// Stand-in server actions of the game detail, downloads and gift packages (tests and LaunchApp
// only): game detail with its articles and related games, game comments, game articles, gift
// lists, gift detail and claims, favourites, and the install report. Data keys: gifts,
// giftclaims, gamecomments, gamearticles, installs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.filter;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.newest;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;

final class DetailActions {

	/** The game with the articles about it (AllNews) and up to four games of its kind (ThisHots). */
	static Object gameDetail(JsonObject game) {
		if (game == null)
			return null;
		JsonObject o = game.deepCopy();
		int id = game.get("ID").getAsInt();
		o.add("AllNews", newest(filter("gamearticles", a -> a.get("GameID").getAsInt() == id), "CreateDate"));
		JsonArray hots = new JsonArray();
		for (JsonElement g : filter("games", g -> g.get("ID").getAsInt() != id && g.get("XingZhi").equals(game.get("XingZhi"))))
			if (hots.size() < 4)
				hots.add(g);
		o.add("ThisHots", hots);
		return o;
	}

	/** A gift as the app reads it: its game inside, its codes left out. */
	static JsonObject gift(JsonObject g) {
		JsonObject o = g.deepCopy();
		o.remove("Codes");
		o.add("Game", find("games", "ID", g.get("GameID").getAsInt()));
		return o;
	}

	static JsonArray gifts(JsonArray items) {
		JsonArray out = new JsonArray();
		items.forEach(g -> out.add(gift(g.getAsJsonObject())));
		return out;
	}

	static void register() {
		ACTIONS.put("getgameforwebmobile", r -> gameDetail(find("games", "ID", r.num("id", 0))));
		ACTIONS.put("getgameforwebmobilebyproductid", r -> gameDetail(find("games", "ProductID", r.get("productid"))));
		ACTIONS.put("getcomments", r -> page(newest(filter("gamecomments", c -> c.get("GameID").getAsInt() == r.num("gameid", 0)), "CreateDate"), r));
		ACTIONS.put("createcomment", r -> {
			JsonObject game = find("games", "ID", r.num("GameID", 0));
			if (game == null || r.get("Content").trim().isEmpty())
				return "false";
			list("gamecomments").add(obj("ID", list("gamecomments").size() + 1, "GameID", r.num("GameID", 0),
					"ProductID", game.get("ProductID").getAsString(), "UserID", r.num("UserID", 0), "UserName", r.get("UserName"),
					"DeviceID", r.get("DeviceID"), "Star", r.num("Star", 0), "Content", r.get("Content"), "CreateDate", now()));
			return "true";
		});
		// a game's articles of a category; without gameid (the news screen) every article of it
		ACTIONS.put("getarticlesforzhanqun", r -> page(newest(filter("gamearticles", a -> (!r.p.containsKey("gameid") || a.get("GameID").getAsInt() == r.num("gameid", 0))
				&& a.get("CategoryID").getAsInt() == r.num("categoryID", 0)), "CreateDate"), r));
		// by game when gameid is given, else by type (0: every gift)
		ACTIONS.put("getlibaobytype", r -> page(gifts(newest(filter("gifts", g -> r.p.containsKey("gameid")
				? g.get("GameID").getAsInt() == r.num("gameid", 0)
				: r.num("type", 0) == 0 || g.get("Type").getAsInt() == r.num("type", 0)), "CreateDate")), r));
		ACTIONS.put("getlibaobyid", r -> {
			JsonObject g = find("gifts", "ID", r.num("id", 0));
			return g == null ? null : gift(g);
		});
		// a user gets one code a gift (the same again when asked twice); no code when none is left
		ACTIONS.put("getlibaodetailbyuserrsa", r -> {
			JsonObject g = find("gifts", "ID", r.num("ID", 0));
			String user = r.dec("userid");
			if (g == null || user == null)
				return obj("ID", 0);
			String code = null;
			for (JsonElement c : filter("giftclaims", c -> c.get("LiBaoID").getAsInt() == r.num("ID", 0) && c.get("UserID").getAsString().equals(user)))
				code = c.getAsJsonObject().get("Code").getAsString();
			JsonArray codes = g.getAsJsonArray("Codes");
			int used = g.get("UseCount").getAsInt();
			if (code == null && used < g.get("Count").getAsInt() && used < codes.size()) {
				code = codes.get(used).getAsString();
				g.addProperty("UseCount", used + 1);
				list("giftclaims").add(obj("LiBaoID", g.get("ID").getAsInt(), "UserID", user, "Code", code));
			}
			JsonObject o = obj("ID", list("giftclaims").size(), "LiBaoID", g.get("ID").getAsInt(), "Count", g.get("Count").getAsInt(),
					"UseCount", g.get("UseCount").getAsInt());
			if (code != null)
				o.addProperty("Code", code);
			return o;
		});
		ACTIONS.put("createmyfav", r -> {
			String user = StubServer.decrypt(r.get("UserID"));
			if (user == null)
				return "0";
			int id = list("favorites").size() + 1;
			list("favorites").add(obj("ID", id, "ToID", r.num("ToID", 0), "TYPE", r.num("TYPE", 0), "UserID", user));
			return String.valueOf(id);
		});
		ACTIONS.put("deletemyfav", r -> {
			String user = r.dec("userid"), ids = r.dec("idString");
			if (user == null || ids == null)
				return "false";
			java.util.List<String> gone = java.util.Arrays.asList(ids.split(","));
			JsonArray favs = list("favorites");
			for (int i = favs.size() - 1; i >= 0; i--)
				if (gone.contains(favs.get(i).getAsJsonObject().get("ID").getAsString()) && favs.get(i).getAsJsonObject().get("UserID").getAsString().equals(user))
					favs.remove(i);
			return "true";
		});
		ACTIONS.put("createappinstall", r -> {
			String device = r.dec("XCheck");
			if (device == null || r.get("ProductID").isEmpty())
				return "false";
			list("installs").add(obj("DeviceID", device, "ProductID", r.get("ProductID"), "CreateDate", now()));
			return "true";
		});
	}
}
