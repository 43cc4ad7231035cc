// Stand-in server actions of the account, user centre and points screens (registered by StubServer).
// Sign-in is a plain stand-in: users and their uppercase-MD5 passwords are kept in data.json "users".
package stubserver;

import static stubserver.StubServer.ACTIONS;
import static stubserver.StubServer.find;
import static stubserver.StubServer.list;
import static stubserver.StubServer.user;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class UserActions {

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
			list("users").add(StubServer.obj("ID", id + 1, "Name", r.get("Name"), "Password", pwd.toUpperCase(), "Email", r.get("Name"),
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
			return u != null ? user(u) : StubServer.obj("ID", 0, "AvatarUrl", "");
		});
	}
}
