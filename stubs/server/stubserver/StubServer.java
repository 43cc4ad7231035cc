// Stand-in for the app's server, for the tests and LaunchApp only: a JDK HttpServer on 127.0.0.1:80
// that answers every host in stubs/hosts. Its catalogue is stubs/server/data.json; each answer is
// computed from that data and the request, and writes change the data in memory for later reads.
// YouXi.ashx / Data.ashx are dispatched on their `action` parameter, the other .ashx files on their
// name and /api/X on X, all through ACTIONS (lower-case keys). Image paths get a generated one-colour
// picture, other file paths a generated zip (APKs and data packets), both with Range support.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class StubServer {

	/** One request: its query and form parameters merged, its body, and what the answer sets. */
	public static final class Req {
		public final HttpExchange ex;
		public final Map<String, String> p = new HashMap<>();
		public byte[] body;
		public int status = 200;
		public String type;

		Req(HttpExchange ex) throws IOException {
			this.ex = ex;
			body = ex.getRequestBody().readAllBytes();
			parse(ex.getRequestURI().getRawQuery());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.contains("urlencoded"))
				parse(new String(body, StandardCharsets.UTF_8));
		}

		private void parse(String q) {
			if (q == null)
				return;
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					p.put(kv.substring(0, i), decode(kv.substring(i + 1)));
			}
		}

		public String get(String k) {
			return p.getOrDefault(k, "");
		}

		public int num(String k, int dflt) {
			try {
				return Integer.parseInt(get(k).trim());
			} catch (NumberFormatException e) {
				return dflt;
			}
		}

		/** The parameter decrypted with the server's private key, or null when it doesn't decrypt. */
		public String dec(String k) {
			return decrypt(get(k));
		}
	}

	public interface Action {
		Object run(Req r) throws Exception;
	}

	public static final Map<String, Action> ACTIONS = new HashMap<>();
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final String[] IMAGE_TYPES = { "png", "jpg", "jpeg", "gif", "bmp" };
	public static final Map<String, byte[]> FILES = new HashMap<>();
	static JsonObject data;
	static KeyPair keys;

	static {
		UserActions.register();
	}

	/** Starts the server once per JVM (the flag lives in the system properties, which every class loader shares). */
	public static synchronized void start() {
		if (System.getProperties().containsKey("stubserver.running"))
			return;
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/data.json"))) {
			data = JsonParser.parseReader(in).getAsJsonObject();
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(1024);
			keys = gen.generateKeyPair();
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			server.createContext("/", StubServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			System.getProperties().put("stubserver.running", server);
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
	}

	public static void main(String[] args) {
		start();
	}

	static void handle(HttpExchange ex) {
		Req r = null;
		try {
			r = new Req(ex);
			String path = ex.getRequestURI().getPath().toLowerCase(), name = path.substring(path.lastIndexOf('/') + 1);
			String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
			Object out;
			synchronized (StubServer.class) {
				if (ext.equals("ashx") || path.startsWith("/api/")) {
					String key = name.equals("youxi.ashx") || name.equals("data.ashx") ? r.get("action") : name.replace(".ashx", "");
					Action a = ACTIONS.get(key.toLowerCase());
					if (a == null) {
						r.status = 404;
						out = "unknown action " + key;
					} else {
						out = a.run(r);
					}
				} else if (Arrays.asList(IMAGE_TYPES).contains(ext)) {
					r.type = "image/" + ext;
					out = FILES.containsKey(path) ? FILES.get(path) : image(path, ext);
				} else if (!ext.isEmpty()) {
					r.type = "application/octet-stream";
					out = FILES.computeIfAbsent(path, StubServer::zip);
				} else {
					r.status = 404;
					out = "not found";
				}
			}
			send(r, out);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				r.status = 500;
				send(r, String.valueOf(e));
			} catch (Exception ignored) {
				// headers already sent: the client sees the connection end
			}
		} finally {
			ex.close();
		}
	}

	static void send(Req r, Object out) throws IOException {
		boolean text = out instanceof String;
		byte[] b = out instanceof byte[] ? (byte[]) out : (text ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
		String range = r.ex.getRequestHeaders().getFirst("Range");
		if (out instanceof byte[]) {
			r.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			if (range != null && r.status == 200) {
				String[] ab = range.replace("bytes=", "").split("-", 2);
				int from = Integer.parseInt(ab[0].trim());
				int to = ab[1].isBlank() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(ab[1].trim()));
				r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
				r.status = from < b.length ? 206 : 416;
				b = from < b.length ? Arrays.copyOfRange(b, from, to + 1) : new byte[0];
			}
		}
		String type = r.type != null ? r.type : text ? "text/plain" : "application/json";
		r.ex.getResponseHeaders().set("Content-Type", type + (r.type == null ? "; charset=utf-8" : ""));
		r.ex.sendResponseHeaders(r.status, b.length == 0 ? -1 : b.length);
		try (OutputStream os = r.ex.getResponseBody()) {
			os.write(b);
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Reverses CryptoUtils: Base64 of RSA/PKCS#1 blocks (a '+' that came through a query unencoded reads as ' '). */
	static String decrypt(String s) {
		try {
			byte[] in = Base64.getDecoder().decode(s.trim().replace(' ', '+'));
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < in.length; i += 128)
				out.write(c.doFinal(in, i, Math.min(128, in.length - i)));
			return out.toString(StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	static byte[] image(String path, String ext) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(),
				Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, ext.equals("jpg") ? "jpeg" : ext, out);
		return out.toByteArray();
	}

	static byte[] zip(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			z.setLevel(0);
			ZipEntry e = new ZipEntry(path.substring(path.lastIndexOf('/') + 1) + ".dat");
			e.setTime(0);
			z.putNextEntry(e);
			byte[] d = new byte[256 << 10];
			new Random(path.hashCode()).nextBytes(d);
			z.write(d);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---- data helpers ----

	public static JsonArray list(String name) {
		if (!data.has(name))
			data.add(name, new JsonArray());
		return data.getAsJsonArray(name);
	}

	public static JsonArray filter(String name, Predicate<JsonObject> keep) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list(name))
			if (keep.test(e.getAsJsonObject()))
				out.add(e);
		return out;
	}

	public static JsonObject find(String name, String key, Object value) {
		for (JsonElement e : list(name))
			if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value)))
				return e.getAsJsonObject();
		return null;
	}

	/** The games named by an array of ids, in its order. */
	public static JsonArray games(JsonArray ids) {
		JsonArray out = new JsonArray();
		for (JsonElement id : ids)
			out.add(find("games", "ID", id.getAsInt()));
		return out;
	}

	/** {"TotalCount":n,"List":[...]} for the request's page (from 1) and size (10 if absent). */
	public static JsonObject page(JsonArray items, Req r) {
		int size = r.num("size", 10), from = (Math.max(1, r.num("page", 1)) - 1) * size;
		JsonArray l = new JsonArray();
		for (int i = from; i < Math.min(items.size(), from + size); i++)
			l.add(items.get(i));
		JsonObject o = new JsonObject();
		o.addProperty("TotalCount", items.size());
		o.add("List", l);
		return o;
	}

	/** Newest first by a "/Date(ms)/" key. */
	public static JsonArray newest(JsonArray items, String key) {
		JsonArray out = new JsonArray();
		items.asList().stream().sorted((a, b) -> Long.compare(ms(b, key), ms(a, key))).forEach(out::add);
		return out;
	}

	public static long ms(JsonElement o, String key) {
		return Long.parseLong(o.getAsJsonObject().get(key).getAsString().replaceAll("\\D", ""));
	}

	public static String now() {
		return "/Date(" + System.currentTimeMillis() + ")/";
	}

	/** A user as the app reads it: everything but the password. */
	public static JsonObject user(JsonObject u) {
		JsonObject o = u.deepCopy();
		o.remove("Password");
		return o;
	}

	static void addNew(JsonArray set, String value) {
		if (value != null && !value.isEmpty() && !set.contains(GSON.toJsonTree(value)))
			set.add(value);
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
		return o;
	}

	/** A category id matches its own games and, as a parent (0 single, 16 online), its children's. */
	static boolean inCategory(JsonObject game, int category) {
		int c = game.get("CategoryID").getAsInt();
		JsonObject cat = find("categories", "ID", c);
		return c == category || cat != null && cat.get("ParentID").getAsInt() == category;
	}

	static {
		DetailActions.register();
		ACTIONS.put("getrsakey", r -> Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
		ACTIONS.put("getservertime", r -> new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
		ACTIONS.put("getallgame", r -> {
			JsonArray ids = new JsonArray();
			list("games").forEach(g -> ids.add(g.getAsJsonObject().get("ProductID")));
			return ids;
		});
		ACTIONS.put("getyouxiheziindex", r -> {
			JsonObject index = data.getAsJsonObject("index"), o = new JsonObject();
			// the version of the package-name list changes whenever that list does
			o.addProperty("PacketNameVersion", Integer.toHexString(ACTIONS.get("getallgame").run(r).hashCode()));
			for (String k : index.keySet())
				o.add(k, games(index.getAsJsonArray(k)));
			return o;
		});
		ACTIONS.put("getapps", r -> {
			JsonObject apps = data.getAsJsonObject("apps"), o = new JsonObject();
			for (String k : apps.keySet())
				o.add(k, games(apps.getAsJsonArray(k)));
			return o;
		});
		ACTIONS.put("getmygames", r -> {
			java.util.List<String> mine = Arrays.asList(r.get("productIDs").split(","));
			return filter("games", g -> mine.contains(g.get("ProductID").getAsString()));
		});
		ACTIONS.put("getgamecategories", r -> page(newest(filter("games", g -> inCategory(g, r.num("categoryid", 0))), "UpdateDate"), r));
		ACTIONS.put("checkupdatersa", r -> {
			addNew(list("devices"), r.dec("XCheck"));
			addNew(list("manufacturers"), r.get("DeviceManufacturer"));
			JsonObject o = data.getAsJsonObject("update").deepCopy();
			o.addProperty("PhoneCount", list("devices").size());
			o.addProperty("ManufacturerCount", list("manufacturers").size());
			return o;
		});
		ACTIONS.put("userloginrsa", r -> {
			JsonObject u = find("users", "Name", r.get("Name"));
			String pwd = r.dec("Password");
			return u != null && pwd != null && pwd.equalsIgnoreCase(u.get("Password").getAsString()) ? user(u) : obj("ID", 0);
		});
		ACTIONS.put("stat", r -> {
			JsonObject g = find("games", "ID", r.num("GameID", 0));
			if (g != null)
				g.addProperty("DownloadNums", g.get("DownloadNums").getAsInt() + 1);
			// url is the last parameter and arrives unencoded
			String q = r.ex.getRequestURI().getRawQuery(), url = q == null || !q.contains("url=") ? "" : q.substring(q.indexOf("url=") + 4);
			r.status = url.isEmpty() ? 404 : 302;
			r.ex.getResponseHeaders().set("Location", url);
			return "";
		});
		ACTIONS.put("upload", r -> {
			// multipart parts: text fields into the parameters, the file kept under a new image path
			String ct = r.ex.getRequestHeaders().getFirst("Content-Type"), body = new String(r.body, StandardCharsets.ISO_8859_1);
			String path = null;
			for (String part : body.split(java.util.regex.Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9).trim()), -1)) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0 || part.length() < head + 6)
					continue;
				String h = part.substring(0, head), v = part.substring(head + 4, part.length() - 2);
				String field = h.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
				if (h.contains("filename=")) {
					String file = h.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").toLowerCase();
					path = "/upload/" + (FILES.size() + 1) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".jpg");
					FILES.put(path, v.getBytes(StandardCharsets.ISO_8859_1));
				} else {
					r.p.put(field, new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
			if (path == null)
				return "";
			String url = "http://img.gameportal.example" + path, id = r.dec("UserID");
			JsonObject u = find("users", "ID", id);
			if (r.get("action").equals("userpic") && u != null)
				u.addProperty("AvatarUrl", url);
			return url;
		});
		ACTIONS.put("bug", r -> {
			list("bugs").add(GSON.toJsonTree(r.p));
			return "true";
		});
		ACTIONS.put("feedbackpost_gamebox", r -> {
			if (r.get("content").isEmpty())
				return "false";
			Date d = new Date();
			list("feedbacks").add(obj("ID", list("feedbacks").size() + 1, "Name", r.get("title"), "Content", r.get("content"),
					"Contact", r.get("contact"), "CreateDate", now(), "Reply", "", "Flag", false, "Type", 0,
					"CreateDate_Json", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d)));
			return "true";
		});
		BbsActions.register();
		IntegralActions.register();
		NewsActions.register();
	}

	// ---- market: recommend hubs, ranks, category tops, topics, forum ranking, open servers ----

	/** Most downloaded first. */
	static JsonArray popular(JsonArray items) {
		JsonArray out = new JsonArray();
		items.asList().stream().sorted((a, b) -> count(b, "DownloadNums") - count(a, "DownloadNums")).forEach(out::add);
		return out;
	}

	/** A count of a user or game, 0 when it has none yet. */
	static int count(JsonElement user, String key) {
		JsonElement n = user.getAsJsonObject().get(key);
		return n == null ? 0 : n.getAsInt();
	}

	/** The games named by a comma list of ids. */
	static JsonArray games(String ids) {
		JsonArray arr = new JsonArray();
		for (String id : ids.split(","))
			if (!id.isBlank())
				arr.add(Integer.parseInt(id.trim()));
		return games(arr);
	}

	static {
		ACTIONS.put("getapphubbytype", r -> {
			// the app sends the hub's name as typestr or TypeStr
			String type = r.p.containsKey("TypeStr") ? r.get("TypeStr") : r.get("typestr");
			JsonObject hubs = data.getAsJsonObject("hubs");
			JsonArray apps = hubs.has(type) ? games(hubs.getAsJsonArray(type)) : new JsonArray();
			return obj("AppCount", apps.size(), "Apps", apps);
		});
		// type 1 online games (XingZhi 1), 2 single games (XingZhi 2), 3 all
		ACTIONS.put("getmobilegametop", r -> page(popular(filter("games",
				g -> r.num("type", 3) == 3 || g.get("XingZhi").getAsInt() == r.num("type", 3))), r));
		// type 7: the newest single games
		ACTIONS.put("getgametop", r -> page(newest(filter("games", g -> g.get("XingZhi").getAsInt() == 2), "CreateDate"), r));
		// the category's twenty most downloaded games (0 all single games, 16 all online games)
		ACTIONS.put("getgamecategorytop", r -> {
			JsonArray top = popular(filter("games", g -> inCategory(g, r.num("categoryid", 0)))), out = new JsonArray();
			for (int i = 0; i < Math.min(20, top.size()); i++)
				out.add(top.get(i));
			return out;
		});
		// every category with its icon (the app keeps them to name each game's category)
		ACTIONS.put("getcategorys", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : list("categories")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("ImageUrl", "http://img.gameportal.example/category/" + c.get("ID") + ".png");
				out.add(c);
			}
			return out;
		});
		ACTIONS.put("getzhuantis", r -> {
			JsonArray topics = new JsonArray();
			for (JsonElement e : newest(list("zhuantis"), "CreateDate")) {
				JsonObject t = e.getAsJsonObject().deepCopy();
				t.addProperty("AppCount", games(t.get("AppIDs").getAsString()).size());
				topics.add(t);
			}
			return page(topics, r);
		});
		ACTIONS.put("getzhuantibyid", r -> {
			JsonObject t = find("zhuantis", "ID", r.num("id", 0));
			return obj("Games", t == null ? new JsonArray() : games(t.get("AppIDs").getAsString()));
		});
		// type 1 topics, 2 replies, 3 points, 4 sign-ins; MyTop is the place of the user whose
		// encrypted id comes as userid, 0 when there is none
		ACTIONS.put("getbbsgametop", r -> {
			String key = new String[] { "BBSTopicNums", "BBSReplyNums", "JiFen", "CheckInNums" }[Math.max(1, Math.min(4, r.num("type", 1))) - 1];
			String me = String.valueOf(r.dec("userid"));
			JsonArray users = new JsonArray();
			int myTop = 0;
			for (JsonElement e : list("users").asList().stream().sorted((a, b) -> count(b, key) - count(a, key))
					.toArray(JsonElement[]::new)) {
				users.add(user(e.getAsJsonObject()));
				if (e.getAsJsonObject().get("ID").getAsString().equals(me))
					myTop = users.size();
			}
			return obj("MyTop", myTop, "Users", users);
		});
		// type 2 open servers, 1 test servers; each with its game, latest start first
		ACTIONS.put("getopenservers", r -> {
			JsonArray servers = new JsonArray();
			for (JsonElement e : newest(filter("openservers", s -> s.get("Type").getAsInt() == r.num("type", 2)), "StartDate")) {
				JsonObject s = e.getAsJsonObject().deepCopy();
				s.add("Game", find("games", "ID", s.get("GameID").getAsInt()));
				servers.add(s);
			}
			return page(servers, r);
		});
	}

	// ---- search, hot keywords (shell) ----
	static {
		// games whose name or pinyin holds the keyword
		ACTIONS.put("searchgame", r -> {
			String k = r.get("keyword").toLowerCase();
			return filter("games", g -> g.get("Name").getAsString().contains(k) || g.get("NamePinYin").getAsString().contains(k));
		});
		ACTIONS.put("gethotkeywords", r -> list("hotkeywords"));
	}

	// ---- feedback list, must-have apps page (shell) ----
	static {
		ACTIONS.put("feedbacklist_gamebox", r -> page(newest(list("feedbacks"), "CreateDate"), r));
		// the must-have games as a web page; each links to its own page, which links to the download
		ACTIONS.put("zhuangjibibei", r -> {
			r.type = "text/html; charset=utf-8";
			StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>装机必备</title></head><body>");
			JsonObject one = find("games", "ID", r.num("id", 0));
			if (one != null)
				b.append("<h3>").append(one.get("Name").getAsString()).append("</h3><p>").append(one.get("Description").getAsString())
						.append("</p><a href=\"").append(one.get("DownloadUrl").getAsString()).append("\">下载</a>");
			else
				for (JsonElement g : games(data.getAsJsonObject("apps").getAsJsonArray("zhuangjibibei")))
					b.append("<p><a href=\"/api/ZhuangJiBiBei?id=").append(g.getAsJsonObject().get("ID").getAsInt()).append("\">")
							.append(g.getAsJsonObject().get("Name").getAsString()).append("</a></p>");
			return b.append("</body></html>").toString();
		});
	}

	// ---- background: install reports and push subscriptions ----

	static {
		// XCheck is the encrypted device id
		ACTIONS.put("createappinstall", r -> {
			list("installs").add(obj("ProductID", r.get("ProductID"), "DeviceID", r.dec("XCheck"), "CreateDate", now()));
			return "true";
		});
		// the signed-in user's push ids (encrypted, as the password); 1 when stored, 0 when the sign-in fails
		ACTIONS.put("updateuserpush", r -> {
			JsonObject u = find("users", "Name", r.get("Name"));
			String pwd = r.dec("Password");
			if (u == null || pwd == null || !pwd.equalsIgnoreCase(u.get("Password").getAsString()))
				return 0;
			u.addProperty("PushUserID", r.dec("PushUserID"));
			u.addProperty("PushChannelID", r.dec("PushChannelID"));
			u.addProperty("EnablePush", r.num("EnablePush", 0));
			return 1;
		});
	}
}
