// Stand-in server, news and article actions (data keys gamearticles, articlecomments): article
// search, one article with the games it names, its comments and new comments.
package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.filter;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.newest;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NewsActions {

	/** The article with ThisHots: its own game, then the games whose pages its content links. */
	static JsonObject article(JsonObject a) {
		JsonObject o = a.deepCopy();
		JsonArray hots = new JsonArray();
		JsonObject own = find("games", "ID", a.get("GameID").getAsInt());
		if (own != null)
			hots.add(own);
		Matcher m = Pattern.compile("/game/(\\d+)\\.html").matcher(a.get("Content").getAsString());
		while (m.find()) {
			JsonObject g = find("games", "ID", m.group(1));
			if (g != null && !hots.contains(g))
				hots.add(g);
		}
		o.add("ThisHots", hots);
		return o;
	}

	static void register() {
		// articles whose name or description holds every word of the keyword, newest first
		ACTIONS.put("searcharticle", r -> {
			String[] words = r.get("keyword").trim().split("\\s+");
			return newest(filter("gamearticles", a -> {
				String text = a.get("Name").getAsString() + " " + a.get("Description").getAsString();
				for (String w : words)
					if (!text.contains(w))
						return false;
				return true;
			}), "CreateDate");
		});
		ACTIONS.put("getarticleformobile", r -> {
			JsonObject a = find("gamearticles", "ID", r.num("id", 0));
			return a == null ? null : article(a);
		});
		ACTIONS.put("getarticlecomments", r -> page(newest(filter("articlecomments",
				c -> c.get("ArticleID").getAsInt() == r.num("ArticleID", 0)), "CreateDate"), r));
		ACTIONS.put("createarticlecomment", r -> {
			if (find("gamearticles", "ID", r.num("ArticleID", 0)) == null || r.get("Content").trim().isEmpty())
				return "false";
			list("articlecomments").add(obj("ID", list("articlecomments").size() + 1, "ArticleID", r.num("ArticleID", 0),
					"CreateIP", r.get("CreateIP"), "UserName", r.get("UserName"), "Content", r.get("Content"), "CreateDate", now()));
			return "true";
		});
	}
}
