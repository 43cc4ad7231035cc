// Stand-in server, forum and game circle actions (data keys bbsplates, bbstopics, bbsreplies, checkins).
package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.filter;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ms;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BbsActions {

	/** A topic as the app reads it: its reply count and its author added. */
	static JsonObject topic(JsonObject t) {
		JsonObject o = t.deepCopy();
		o.addProperty("ReplyCount", filter("bbsreplies", r -> r.get("TopicID").getAsInt() == t.get("ID").getAsInt()).size());
		o.add("TopicUser", user(find("users", "ID", t.get("UserID").getAsInt())));
		return o;
	}

	static boolean today(JsonElement o) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		return day.format(new Date(ms(o, "CreateDate"))).equals(day.format(new Date()));
	}

	/** The user of an encrypted id parameter, or null. */
	static JsonObject sender(StubServer.Req r, String key) {
		return find("users", "ID", r.dec(key));
	}

	/** A user's newest post in the list is under the given seconds old. */
	static boolean tooFast(String list, JsonObject u, int seconds) {
		return list(list).asList().stream().anyMatch(o -> o.getAsJsonObject().get("UserID").getAsInt() == u.get("ID").getAsInt()
				&& System.currentTimeMillis() - ms(o, "CreateDate") < seconds * 1000L);
	}

	static JsonArray pictures(String paths) {
		JsonArray out = new JsonArray();
		for (String p : paths.split("\\|"))
			if (!p.isEmpty())
				out.add(p);
		return out;
	}

	static void count(JsonObject u, String key) {
		u.addProperty(key, u.get(key).getAsInt() + 1);
	}

	static void register() {
		ACTIONS.put("getbbsindex", r -> {
			JsonArray commend = new JsonArray();
			filter("bbstopics", t -> t.get("IsCommend").getAsInt() > 0).forEach(t -> commend.add(topic(t.getAsJsonObject())));
			long todayNums = list("bbstopics").asList().stream().filter(BbsActions::today).count()
					+ list("bbsreplies").asList().stream().filter(BbsActions::today).count();
			return obj("CommendTopics", commend, "Stats", obj("ID", 1, "ReplyNums", list("bbsreplies").size(), "TodayNums", todayNums,
					"TopicNums", list("bbstopics").size(), "UserNums", list("users").size()));
		});
		ACTIONS.put("createcheckin", r -> {
			JsonObject u = find("users", "ID", r.dec("UserID"));
			if (u == null)
				return -1;
			String id = u.get("ID").getAsString();
			if (!filter("checkins", c -> c.get("UserID").getAsString().equals(id) && today(c)).isEmpty())
				return 0;
			list("checkins").add(obj("UserID", id, "Content", r.get("Content"), "CreateDate", now()));
			u.addProperty("CheckInNums", u.get("CheckInNums").getAsInt() + 1);
			u.addProperty("JiFen", u.get("JiFen").getAsInt() + 10);
			return u.get("CheckInNums").getAsInt();
		});
		ACTIONS.put("getbbsplates", r -> list("bbsplates"));
		// the public area (plate 0) lists every plate's topics; pinned ones first, then the latest active
		ACTIONS.put("gettopicbygameidnocontent", r -> {
			int plate = r.num("GameID", 0);
			JsonArray topics = new JsonArray();
			StubServer.newest(filter("bbstopics", t -> plate == 0 || t.get("GameID").getAsInt() == plate), "UpdateDate").asList().stream()
					.sorted((a, b) -> b.getAsJsonObject().get("IsTop").getAsInt() - a.getAsJsonObject().get("IsTop").getAsInt())
					.forEach(t -> {
						JsonObject o = topic(t.getAsJsonObject());
						o.remove("Content");
						topics.add(o);
					});
			return StubServer.page(topics, r);
		});
		ACTIONS.put("gettopicbyidandreply", r -> {
			JsonObject t = find("bbstopics", "ID", r.num("TopicID", 0));
			if (t == null)
				return obj("ID", 0, "Replies", new JsonArray(), "TopicUser", new JsonObject());
			JsonArray replies = new JsonArray();
			filter("bbsreplies", x -> x.get("TopicID").getAsInt() == t.get("ID").getAsInt()).forEach(x -> {
				JsonObject o = x.getAsJsonObject().deepCopy();
				o.add("ReplyUser", user(find("users", "ID", o.get("UserID").getAsInt())));
				replies.add(o);
			});
			JsonObject o = topic(t);
			o.add("Replies", StubServer.page(replies, r).get("List"));
			return o;
		});
		// codes: the new id; -4 a second post too soon (30 s for topics, 5 s for replies); -200 no such user or topic
		ACTIONS.put("createtopicnew", r -> {
			JsonObject u = sender(r, "Userid");
			if (u == null)
				return -200;
			if (tooFast("bbstopics", u, 30))
				return -4;
			int id = list("bbstopics").size() + 1;
			list("bbstopics").add(obj("ID", id, "GameID", r.num("GameID", 0), "Title", r.get("Title"), "Content", r.get("Content"),
					"ToGameID", r.num("ToGameID", 0), "UserID", u.get("ID").getAsInt(), "IsBest", 0, "IsCommend", 0, "IsTop", 0,
					"Pictures", pictures(r.get("Pictures")), "CreateDate", now(), "UpdateDate", now(), "DeviceName", r.get("DeviceName"),
					"ReplyContent", ""));
			count(u, "BBSTopicNums");
			return id;
		});
		ACTIONS.put("createreplynew", r -> {
			JsonObject u = sender(r, "Userid"), t = find("bbstopics", "ID", r.num("TopicID", 0));
			if (u == null || t == null)
				return -200;
			if (tooFast("bbsreplies", u, 5))
				return -4;
			int id = list("bbsreplies").size() + 1;
			list("bbsreplies").add(obj("ID", id, "TopicID", t.get("ID").getAsInt(), "UserID", u.get("ID").getAsInt(),
					"Content", r.get("Content"), "CreateDate", now(), "DeviceName", r.get("DeviceName"), "ReplyContent", "",
					"Pictures", pictures(r.get("Pictures")), "ToReplyID", r.num("ToReplyID", 0)));
			t.addProperty("UpdateDate", now());
			count(u, "BBSReplyNums");
			return id;
		});
	}
}
