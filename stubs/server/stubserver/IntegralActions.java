// Stand-in server actions of the points tasks and the points mall (tests and LaunchApp only): task
// list and detail, taking part (join, one counted game opening a day, claim), prize list and detail,
// exchange. Data keys: makejifens, makejifenusers, prizes, prizeusers (users' JiFen changes).
package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.filter;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ms;
import static stubserver.StubServer.now;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class IntegralActions {

	/** Open: status 1 and not yet ended. */
	static boolean open(JsonObject o) {
		return o.get("Status").getAsInt() == 1 && ms(o, "EndDate") > System.currentTimeMillis();
	}

	/** The user's record of a task or prize (key MakeJifenID or PrizeID), or null. */
	static JsonObject record(String name, String key, int id, String user) {
		JsonArray l = filter(name, u -> u.get(key).getAsInt() == id && u.get("UserID").getAsString().equals(user));
		return l.isEmpty() ? null : l.get(0).getAsJsonObject();
	}

	/** The task or prize with the record of the user whose encrypted id comes as UserID (HaveUser). */
	static JsonObject withUser(String name, String users, String key, int id, String user) {
		JsonObject o = find(name, "ID", id);
		if (o == null)
			return null;
		o = o.deepCopy();
		if (user != null && record(users, key, id, user) != null)
			o.add("HaveUser", record(users, key, id, user));
		return o;
	}

	static boolean sameDay(long a, long b) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		return day.format(new Date(a)).equals(day.format(new Date(b)));
	}

	static void register() {
		ACTIONS.put("getmakejifens", r -> page(list("makejifens"), r));
		ACTIONS.put("getmakejifen", r -> withUser("makejifens", "makejifenusers", "MakeJifenID", r.num("id", 0), r.dec("UserID")));
		// -1 no user, -2 task closed or already claimed, -6 this phone took part as another user;
		// else 1 and the record: joined (step 1), each day's opening counted until OpenCount (step 2),
		// then the claim (step 3) adds the task's points to the user
		ACTIONS.put("createmakejifenuser", r -> {
			JsonObject u = find("users", "ID", r.dec("UserID")), t = find("makejifens", "ID", r.num("MakeJifenID", 0));
			if (u == null)
				return obj("Reuslt", -1);
			String user = u.get("ID").getAsString(), device = r.dec("XCheck");
			if (t == null || !open(t))
				return obj("Reuslt", -2);
			int id = t.get("ID").getAsInt();
			if (!filter("makejifenusers", m -> m.get("MakeJifenID").getAsInt() == id && !m.get("UserID").getAsString().equals(user)
					&& m.get("DeviceID").getAsString().equals(String.valueOf(device))).isEmpty())
				return obj("Reuslt", -6);
			JsonObject m = record("makejifenusers", "MakeJifenID", id, user);
			if (m == null) {
				m = obj("ID", list("makejifenusers").size() + 1, "UserID", u.get("ID").getAsInt(), "MakeJifenID", id,
						"OpenCount", t.get("OpenCount").getAsInt(), "UserOpenCount", 0, "DeviceID", String.valueOf(device),
						"CreateDate", now(), "UpdateDate", now(), "ProductID", r.get("ProductID"), "Step", 1);
				list("makejifenusers").add(m);
				t.addProperty("UseCount", t.get("UseCount").getAsInt() + 1);
			} else if (m.get("Step").getAsInt() == 1) {
				if (m.get("UserOpenCount").getAsInt() == 0 || !sameDay(ms(m, "UpdateDate"), System.currentTimeMillis())) {
					m.addProperty("UserOpenCount", m.get("UserOpenCount").getAsInt() + 1);
					m.addProperty("UpdateDate", now());
				}
				m.addProperty("Step", m.get("UserOpenCount").getAsInt() >= t.get("OpenCount").getAsInt() ? 2 : 1);
			} else if (m.get("Step").getAsInt() == 2) {
				m.addProperty("Step", 3);
				u.addProperty("JiFen", u.get("JiFen").getAsInt() + t.get("Jifen").getAsInt());
			} else {
				return obj("Reuslt", -2);
			}
			return obj("Reuslt", 1, "MakeJifenUser", m);
		});
		ACTIONS.put("getprizes", r -> page(filter("prizes", p -> p.get("Type").getAsInt() == r.num("type", 1)), r));
		ACTIONS.put("getprize", r -> withUser("prizes", "prizeusers", "PrizeID", r.num("id", 0), r.dec("UserID")));
		// 1 done (the price, a negative Jifen, added to the user's points), -2 none left, -3 already
		// exchanged, 0 refused (no user, closed, too few points or too low a level)
		ACTIONS.put("createprizeuser", r -> {
			JsonObject u = find("users", "ID", r.dec("UserID")), p = find("prizes", "ID", r.num("PrizeID", 0));
			if (u == null || p == null || !open(p))
				return obj("Reuslt", 0);
			int id = p.get("ID").getAsInt(), points = u.get("JiFen").getAsInt(), price = p.get("Jifen").getAsInt();
			if (record("prizeusers", "PrizeID", id, u.get("ID").getAsString()) != null)
				return obj("Reuslt", -3);
			if (p.get("UseCount").getAsInt() >= p.get("Count").getAsInt())
				return obj("Reuslt", -2);
			if (points < Math.abs(price) || points < p.get("LowerJifen").getAsInt() || u.get("LevelID").getAsInt() < p.get("LevelID").getAsInt())
				return obj("Reuslt", 0);
			JsonObject pu = obj("ID", list("prizeusers").size() + 1, "PrizeID", id, "UserID", u.get("ID").getAsInt(),
					"DeviceID", String.valueOf(r.dec("XCheck")), "CreateDate", now(), "UpdateDate", now(), "Description", r.get("Description"));
			list("prizeusers").add(pu);
			p.addProperty("UseCount", p.get("UseCount").getAsInt() + 1);
			u.addProperty("JiFen", points + price);
			return obj("Reuslt", 1, "PrizeUser", pu);
		});
	}
}
