// Stand-in server, forum, game circle and article actions (data keys bbsplates, bbstopics, bbsreplies, checkins).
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
	}
}
