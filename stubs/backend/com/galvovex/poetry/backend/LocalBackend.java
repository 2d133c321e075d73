// 应用后台的本地替身：启动(AppHost)与测试在本机运行它，应用经 JVM 代理设置(http.proxyHost/http.proxyPort)把全部后台请求发到这里。
package com.galvovex.poetry.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LocalBackend {
	/** 一个请求：主机(Host 头)、路径、查询与表单参数、上传的文件 */
	public static class Req {
		public String method, host, path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		/** 参数值，没有时为 "" */
		public String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v.trim();
		}
	}

	/** 一个回复 */
	public static class Resp {
		public int code = 200;
		public String type, location;
		public byte[] body = new byte[0];

		public static Resp of(String type, String text) {
			Resp r = new Resp();
			r.type = type;
			r.body = text.getBytes(StandardCharsets.UTF_8);
			return r;
		}
	}

	/** 路由处理者；LocalXmlApi 用 route() 把 .do 路径加进来 */
	public interface Handler {
		Resp handle(Req q) throws Exception;
	}

	private static final int PAGE = 10;
	private static final String JSON = "application/json; charset=UTF-8", HTML = "text/html; charset=UTF-8";
	private static final String[] EDITABLE = { "nickname", "zhuangtai", "sex", "city", "birthday", "face", "is_tongzhi", "is_telbook" };
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private final JsonObject db;
	private int next = 1000;
	private HttpServer server;
	private ExecutorService pool;

	private LocalBackend(JsonObject seed) {
		db = seed;
		route("/index.php", q -> q.p("c").equals("Index") ? publishPage(q) : Resp.of(JSON, gson.toJson(api(q))));
		route("/Index/", q -> page(q));
		try { // .do 接口族由 LocalXmlApi.install(LocalBackend) 加入，它存在时
			Class.forName(LocalBackend.class.getPackage().getName() + ".LocalXmlApi").getMethod("install", LocalBackend.class).invoke(null, this);
		} catch (ClassNotFoundException e) {
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 载入种子数据并在 127.0.0.1 的空闲端口启动 */
	public static LocalBackend start() {
		try {
			final LocalBackend b = new LocalBackend(loadSeed());
			b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			b.server.createContext("/", ex -> b.serve(ex));
			b.pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "local-backend");
				t.setDaemon(true);
				return t;
			});
			b.server.setExecutor(b.pool);
			b.server.start();
			return b;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** 该手机号最近一次 sendcode 发出的验证码 */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	/** 各手机号尚未用掉的验证码 */
	public synchronized Map<String, String> codes() {
		return new HashMap<String, String>(codes);
	}

	/** 按手机号找用户(存储中的对象)，没有时为 null */
	public synchronized JsonObject user(String mobile) {
		return one("users", "mobile", mobile);
	}

	/** 作品的点赞数 */
	public synchronized int likes(String aid) {
		return all("likes", "aid", aid).size();
	}

	/** 种子里名为 key 的数组(works、comments、feedback …)；读写都要在 synchronized(backend) 中 */
	public synchronized JsonArray data(String key) {
		if (!db.has(key))
			db.add(key, new JsonArray());
		return db.getAsJsonArray(key);
	}

	/** 加一条路由：完整路径，或以 / 结尾的前缀 */
	public synchronized void route(String path, Handler h) {
		routes.put(path, h);
	}

	/** 新记录的编号 */
	public synchronized String nextId() {
		return String.valueOf(next++);
	}

	private static JsonObject loadSeed() throws IOException {
		InputStream in = LocalBackend.class.getResourceAsStream("seed.json");
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	// ---------- HTTP ----------

	private void serve(HttpExchange ex) throws IOException {
		Resp r;
		try {
			r = dispatch(read(ex));
		} catch (Exception e) {
			e.printStackTrace();
			r = Resp.of("text/plain; charset=UTF-8", String.valueOf(e));
			r.code = 500;
		}
		if (r.type != null)
			ex.getResponseHeaders().set("Content-Type", r.type);
		if (r.location != null)
			ex.getResponseHeaders().set("Location", r.location);
		ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(r.body);
		}
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req q = new Req();
		URI u = ex.getRequestURI();
		q.method = ex.getRequestMethod();
		q.host = ex.getRequestHeaders().getFirst("Host");
		if (q.host == null)
			q.host = u.getHost();
		q.path = u.getPath();
		form(u.getRawQuery(), q.params);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
		}
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("multipart/form-data"))
			multipart(buf.toByteArray(), "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), q);
		else
			form(new String(buf.toByteArray(), StandardCharsets.UTF_8), q.params);
		return q;
	}

	private static void form(String s, Map<String, String> m) throws IOException {
		if (s == null)
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty())
				m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

	private static void multipart(byte[] body, String boundary, Req q) {
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher n = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
			if (!n.find())
				continue;
			String data = part.substring(h + 4);
			if (data.endsWith("\r\n"))
				data = data.substring(0, data.length() - 2);
			byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, h).contains("filename="))
				q.files.put(n.group(1), bytes);
			else
				q.params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}

	/** 路由表(完整路径，再是最长的前缀)，然后是上传的文件与生成的图片 */
	private synchronized Resp dispatch(Req q) throws Exception {
		String best = "";
		for (String k : routes.keySet())
			if (k.endsWith("/") && q.path.startsWith(k) && k.length() > best.length())
				best = k;
		Handler h = routes.containsKey(q.path) ? routes.get(q.path) : routes.get(best);
		if (h != null)
			return h.handle(q);
		Resp r = new Resp();
		if (uploads.containsKey(q.path)) {
			r.type = "image/jpeg";
			r.body = uploads.get(q.path);
			return r;
		}
		if (q.path.matches("(?i).*\\.(png|jpe?g|gif)")) {
			r.type = "image/png";
			r.body = png(q.path.hashCode() | 0x404040);
			return r;
		}
		r = html("未找到", "<p>页面不存在</p>");
		r.code = 404;
		return r;
	}

	/** 一张 16×16 的纯色 PNG */
	private static byte[] png(int rgb) throws IOException {
		int n = 16, row = 1 + 3 * n;
		byte[] raw = new byte[n * row];
		for (int i = 0; i < raw.length; i++)
			raw[i] = i % row == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((i % row - 1) % 3)));
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw);
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(o, "IHDR", new byte[] { 0, 0, 0, (byte) n, 0, 0, 0, (byte) n, 8, 2, 0, 0, 0 });
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return b.toByteArray();
	}

	private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
		crc.update(data);
		o.writeInt(data.length);
		o.writeBytes(type);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}

	// ---------- 数据 ----------

	private static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private List<JsonObject> all(String key, String field, String value) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : data(key))
			if (field == null || s(e.getAsJsonObject(), field).equals(value))
				l.add(e.getAsJsonObject());
		return l;
	}

	private JsonObject one(String key, String field, String value) {
		List<JsonObject> l = all(key, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** key 中是否有 uid 与 field 都对上的记录 */
	private JsonObject pair(String key, String uid, String field, String value) {
		for (JsonObject o : all(key, "uid", uid))
			if (s(o, field).equals(value))
				return o;
		return null;
	}

	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	private static JsonObject reply(boolean ok, String info) {
		return obj("status", ok ? "1" : "0", "info", info);
	}

	private static JsonObject list(JsonElement l) {
		JsonObject o = obj("status", "1", "info", "");
		o.add("list", l);
		return o;
	}

	/** 第 page 页(每页 10 条，从 1 起)；不带 page 时为全部；空时为 null(客户端据此判断没有更多) */
	private static JsonElement paged(List<JsonObject> items, Req q) {
		int p = q.p("page").isEmpty() ? 0 : Integer.parseInt(q.p("page"));
		List<JsonObject> l = p == 0 ? items : items.subList(Math.min(items.size(), (p - 1) * PAGE), Math.min(items.size(), p * PAGE));
		if (l.isEmpty())
			return JsonNull.INSTANCE;
		JsonArray a = new JsonArray();
		for (JsonObject o : l)
			a.add(o);
		return a;
	}

	private static List<JsonObject> newest(List<JsonObject> l) {
		Collections.reverse(l); // 同一秒的记录：后加的在前
		Collections.sort(l, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(Long.parseLong(s(b, "ctime")), Long.parseLong(s(a, "ctime")));
			}
		});
		return l;
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	private static String n(int i) {
		return String.valueOf(i);
	}

	private JsonObject userById(String uid) {
		return uid.isEmpty() ? null : one("users", "uid", uid);
	}

	private static String face(JsonObject u, Req q) {
		return "http://" + q.host + s(u, "face");
	}

	private boolean follows(String uid, String touid) {
		return pair("follows", uid, "touid", touid) != null;
	}

	/** 成员条目(PrivacyIno / LoginInfo 的字段)，is_guanzhu 相对 viewer */
	private JsonObject member(JsonObject u, String viewer, Req q) {
		return obj("uid", s(u, "uid"), "nickname", s(u, "nickname"), "face", face(u, q), "zhuangtai", s(u, "zhuangtai"),
				"mobile", s(u, "mobile"), "is_guanzhu", follows(viewer, s(u, "uid")) ? "1" : "0");
	}

	private JsonElement members(Set<String> uids, String viewer, Req q) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (String id : uids)
			if (userById(id) != null)
				l.add(member(userById(id), viewer, q));
		return paged(l, q);
	}

	/** viewer 看不到 author 的动态：viewer 不看(2)或拉黑(3)了 author，或 author 不让(1)或拉黑(3)了 viewer */
	private boolean hidden(String viewer, String author) {
		for (JsonObject p : all("privacy", "uid", viewer))
			if (s(p, "touid").equals(author) && !s(p, "type").equals("1"))
				return true;
		for (JsonObject p : all("privacy", "uid", author))
			if (s(p, "touid").equals(viewer) && !s(p, "type").equals("2"))
				return true;
		return false;
	}

	/** 作品(Zuopin)：计数由状态得出，is_zan/is_shoucang 相对 viewer */
	private JsonObject zuopin(JsonObject w, String viewer, Req q) {
		String aid = s(w, "aid");
		JsonObject u = userById(s(w, "uid"));
		JsonObject z = obj("aid", aid, "uid", s(w, "uid"), "title", s(w, "title"), "content", s(w, "content"), "ctime", s(w, "ctime"),
				"type", s(w, "type"), "is_jing", s(w, "is_jing"), "view_num", s(w, "view_num"),
				"guanzhu_num", n(all("follows", "touid", s(w, "uid")).size()), "shoucang_num", n(all("favs", "aid", aid).size()),
				"zan_num", n(all("likes", "aid", aid).size()), "pinglun_num", n(all("comments", "aid", aid).size()),
				"is_zan", pair("likes", viewer, "aid", aid) != null ? "1" : "0",
				"is_shoucang", pair("favs", viewer, "aid", aid) != null ? "1" : "0");
		if (u != null)
			z.add("user", obj("uid", s(u, "uid"), "nickname", s(u, "nickname"), "face", face(u, q),
					"fensi_num", n(all("follows", "touid", s(u, "uid")).size())));
		return z;
	}

	private JsonElement works(List<JsonObject> ws, String viewer, Req q) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject w : ws)
			if (!hidden(viewer, s(w, "uid")))
				l.add(zuopin(w, viewer, q));
		return paged(l, q);
	}

	private JsonObject poemBean(JsonObject p) {
		return obj("id", s(p, "id"), "title", s(p, "title"), "shiren", s(p, "shiren"), "chaodai", s(p, "chaodai"), "zuopinji", s(p, "zuopinji"));
	}

	/** 子主题的副本，parent = 所属主题的 type */
	private JsonObject subTheme(String id) {
		for (JsonElement t : data("themes"))
			for (JsonElement e : t.getAsJsonObject().getAsJsonArray("list"))
				if (s(e.getAsJsonObject(), "id").equals(id)) {
					JsonObject c = e.getAsJsonObject().deepCopy();
					c.addProperty("parent", s(t.getAsJsonObject(), "type"));
					return c;
				}
		return null;
	}

	private JsonArray subs(List<JsonObject> l, String type) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l)
			a.add(obj("id", s(o, "id"), "name", s(o, "name"), "title", s(o, "title").isEmpty() ? s(o, "chaodai") : s(o, "title"), "type", type));
		return a;
	}

	private void notice(String uid, String type, String tid, String content) {
		data("notices").add(obj("id", nextId(), "uid", uid, "type", type, "tid", tid, "content", content, "is_look", "0", "ctime", now()));
	}

	/** 切换 (uid, field=value) 记录：add 为真时加入，否则删去；已是目标状态时返回 false */
	private boolean toggle(String key, String uid, String field, String value, boolean add) {
		JsonObject o = pair(key, uid, field, value);
		if (add == (o != null))
			return false;
		if (add)
			data(key).add(obj("uid", uid, field, value));
		else
			data(key).remove(o);
		return true;
	}

	// ---------- PHP JSON 接口 index.php?m=Home&c=Api&a=… ----------

	private JsonObject api(Req q) {
		String a = q.p("a"), uid = q.p("uid"), mobile = q.p("mobile");
		JsonObject me = userById(uid);
		switch (a) {
		case "sendcode": {
			if (!mobile.matches("1\\d{10}"))
				return reply(false, "请输入正确的手机号");
			int len = 4 + random.nextInt(3);
			String code = String.valueOf((int) Math.pow(10, len - 1) + random.nextInt(9 * (int) Math.pow(10, len - 1)));
			codes.put(mobile, code);
			return reply(true, "验证码已发送");
		}
		case "register": {
			if (!mobile.matches("1\\d{10}"))
				return reply(false, "请输入正确的手机号");
			if (user(mobile) != null)
				return reply(false, "该手机号已注册");
			if (q.p("code").isEmpty() || !q.p("code").equals(codes.get(mobile)))
				return reply(false, "验证码错误");
			if (q.p("password").length() != 6)
				return reply(false, "密码须为6位");
			codes.remove(mobile);
			data("users").add(obj("uid", nextId(), "mobile", mobile, "password", q.p("password"), "nickname", mobile, "face", "/Uploads/face/default.png",
					"zhuangtai", "", "sex", "0", "city", "", "birthday", "", "hx_password", "hx" + mobile, "is_tongzhi", "1", "is_telbook", "0"));
			return reply(true, "注册成功");
		}
		case "reset_pwd": {
			JsonObject u = user(mobile);
			if (u == null)
				return reply(false, "该手机号未注册");
			if (q.p("code").isEmpty() || !q.p("code").equals(codes.get(mobile)))
				return reply(false, "验证码错误");
			if (q.p("password").length() != 6)
				return reply(false, "密码须为6位");
			codes.remove(mobile);
			u.addProperty("password", q.p("password"));
			return reply(true, "密码修改成功");
		}
		case "login": {
			JsonObject u = user(mobile);
			if (u == null || q.p("password").isEmpty() || !s(u, "password").equals(q.p("password")))
				return reply(false, "手机号或密码错误");
			JsonObject r = reply(true, "登录成功");
			r.addProperty("uid", s(u, "uid"));
			r.add("user", obj("uid", s(u, "uid"), "mobile", s(u, "mobile"), "hx_password", s(u, "hx_password"), "nickname", s(u, "nickname"), "face", face(u, q)));
			return r;
		}
		case "login_out":
			return reply(true, "已退出登录");
		case "get_member": {
			if (me == null)
				return reply(false, "用户不存在");
			List<JsonObject> mine = newest(all("works", "uid", uid)), zp = new ArrayList<JsonObject>();
			Set<String> started = new LinkedHashSet<String>(), joined = new LinkedHashSet<String>();
			for (JsonObject w : mine)
				if (s(w, "type").equals("1"))
					zp.add(zuopin(w, q.p("v_uid").isEmpty() ? uid : q.p("v_uid"), q));
				else if (s(w, "type").equals("2"))
					started.add(s(w, "aid"));
			for (JsonObject c : all("comments", "uid", uid)) {
				JsonObject w = one("works", "aid", s(c, "aid"));
				if (w != null && s(w, "type").equals("2") && !started.contains(s(w, "aid")))
					joined.add(s(w, "aid"));
			}
			int[] fav = new int[4];
			for (JsonObject f : all("favs", "uid", uid)) {
				JsonObject w = one("works", "aid", s(f, "aid"));
				if (w != null)
					fav[Integer.parseInt(s(w, "type"))]++;
			}
			int unreadMsg = 0, unreadMail = 0;
			for (JsonObject o : all("notices", "uid", uid))
				unreadMsg += s(o, "is_look").equals("1") ? 0 : 1;
			for (JsonObject o : all("mails", "uid", uid))
				unreadMail += s(o, "is_look").equals("1") ? 0 : 1;
			JsonObject info = obj("nickname", s(me, "nickname"), "sex", s(me, "sex"), "city", s(me, "city"), "birthday", s(me, "birthday"),
					"zhuangtai", s(me, "zhuangtai"), "face", s(me, "face"), "mobile", s(me, "mobile"), "is_tongzhi", s(me, "is_tongzhi"),
					"is_telbook", s(me, "is_telbook"), "guanzhu_num", n(all("follows", "uid", uid).size()),
					"fensi_num", n(all("follows", "touid", uid).size()), "msg_num", n(unreadMsg), "mail_num", n(unreadMail),
					"is_guanzhu", follows(q.p("v_uid"), uid) ? "1" : "0");
			JsonObject zuopin = obj("num", n(zp.size()));
			zuopin.add("list", gson.toJsonTree(zp));
			info.add("zuopin", zuopin);
			info.add("huati", obj("num", n(started.size() + joined.size()), "faqi_num", n(started.size()), "canyu_num", n(joined.size())));
			info.add("shoucang", obj("num", n(fav[1] + fav[2] + fav[3]), "zp_num", n(fav[1]), "ht_num", n(fav[2]), "wz_num", n(fav[3])));
			JsonObject r = reply(true, "");
			r.add("info", info);
			return r;
		}
		case "edit_member": {
			if (me == null)
				return reply(false, "请先登录");
			for (String f : EDITABLE)
				if (q.params.containsKey(f)) {
					me.addProperty(f, q.p(f));
					return reply(true, "修改成功");
				}
			return reply(false, "没有要修改的内容");
		}
		case "uploadimg": {
			byte[] file = q.files.get("file");
			if (file == null || file.length == 0)
				return reply(false, "请选择图片");
			String path = "/Uploads/face/" + nextId() + ".jpg";
			uploads.put(path, file);
			JsonObject r = reply(true, "上传成功");
			r.addProperty("path", path);
			return r;
		}
		case "get_hotword": {
			JsonArray arr = new JsonArray();
			JsonElement words = db.getAsJsonObject("hotwords").get(q.p("type"));
			if (words != null)
				for (JsonElement w : words.getAsJsonArray())
					arr.add(obj("title", w.getAsString()));
			return list(arr.size() == 0 ? JsonNull.INSTANCE : arr);
		}
		case "get_shicidaquan": {
			JsonArray arr = new JsonArray();
			for (JsonElement t : data("themes")) {
				JsonObject o = obj("name", s(t.getAsJsonObject(), "name"), "type", s(t.getAsJsonObject(), "type"));
				List<JsonObject> l = new ArrayList<JsonObject>();
				for (JsonElement e : t.getAsJsonObject().getAsJsonArray("list"))
					l.add(e.getAsJsonObject());
				o.add("list", subs(l, s(o, "type")));
				arr.add(o);
			}
			return list(arr);
		}
		case "get_shici_fenlei": {
			JsonObject sub = subTheme(q.p("id"));
			if (sub == null)
				return list(JsonNull.INSTANCE);
			if (s(sub, "parent").equals("chaodai")) {
				JsonObject o = new JsonObject();
				o.add("shiren_list", subs(all("poets", "chaodai", s(sub, "name")), "shiren"));
				o.add("zuopinji_list", subs(all("collections", "chaodai", s(sub, "name")), "zuopinji"));
				return list(o);
			}
			List<JsonObject> l = new ArrayList<JsonObject>();
			if (sub.has("children"))
				for (JsonElement e : sub.getAsJsonArray("children"))
					l.add(e.getAsJsonObject());
			return list(l.isEmpty() ? JsonNull.INSTANCE : subs(l, s(sub, "parent")));
		}
		case "get_fenlei_shici_list":
		case "search_list": {
			String type = q.p("type"), key = a.equals("search_list") ? q.p("keyword").toLowerCase() : q.p("name");
			JsonArray l = new JsonArray();
			for (JsonElement e : data("poems")) {
				JsonObject p = e.getAsJsonObject();
				boolean hit;
				if (key.isEmpty())
					hit = false;
				else if (a.equals("search_list")) {
					String f = type.equals("shiname") ? "title" : type;
					StringBuilder all = new StringBuilder(s(p, "title") + "\n" + s(p, "shiren") + "\n" + s(p, "chaodai") + "\n" + s(p, "zuopinji"));
					for (JsonElement t : p.getAsJsonArray("note_content"))
						all.append(s(t.getAsJsonObject(), "title"));
					for (JsonElement t : p.getAsJsonArray("tags"))
						all.append("\n" + t.getAsString());
					hit = type.equals("all") ? all.toString().toLowerCase().contains(key)
							: p.has(f) && s(p, f).toLowerCase().contains(key);
				} else if (type.equals("shiren") || type.equals("chaodai") || type.equals("zuopinji"))
					hit = s(p, type).equals(key);
				else
					hit = p.getAsJsonArray("tags").contains(new JsonPrimitive(key)) || s(p, "shiren").equals(key)
							|| s(p, "chaodai").equals(key) || s(p, "zuopinji").equals(key);
				if (hit)
					l.add(poemBean(p));
			}
			return list(l.size() == 0 ? JsonNull.INSTANCE : l);
		}
		case "get_shici_info": {
			JsonObject p = one("poems", "id", q.p("id"));
			if (p == null)
				return reply(false, "诗词不存在");
			JsonObject info = poemBean(p);
			info.add("note_title", p.get("note_title"));
			info.add("note_content", p.get("note_content"));
			info.addProperty("notes", s(p, "notes"));
			JsonObject r = reply(true, "");
			r.add("info", info);
			return r;
		}
		case "lb_jiaodian": {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject b : all("banners", "type", q.p("type")))
				l.add(obj("id", s(b, "id"), "title", s(b, "title"), "pic", "http://" + q.host + s(b, "pic"), "url", "http://" + q.host + "/Index/news/id/" + s(b, "id")));
			return list(paged(l, q));
		}
		case "bisai_url":
			return me == null ? reply(false, "请先登录") : reply(true, "http://" + q.host + "/Index/bisai/uid/" + uid);
		case "get_huiyou_list": {
			String viewer = q.p("v_uid").isEmpty() ? uid : q.p("v_uid");
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject w : newest(all("works", "type", q.p("type")))) {
				JsonObject au = userById(s(w, "uid"));
				if ((uid.isEmpty() || s(w, "uid").equals(uid)) && (!q.p("is_jing").equals("1") || s(w, "is_jing").equals("1"))
						&& (q.p("writer").isEmpty() || au != null && s(au, "nickname").contains(q.p("writer")))
						&& (!q.p("ht_type").equals("2") || !all("comments", "aid", s(w, "aid")).isEmpty()))
					l.add(w);
			}
			if (q.p("ht_type").equals("1")) // 热门：评论多的在前
				Collections.sort(l, new Comparator<JsonObject>() {
					public int compare(JsonObject x, JsonObject y) {
						return all("comments", "aid", s(y, "aid")).size() - all("comments", "aid", s(x, "aid")).size();
					}
				});
			else if (q.p("ht_type").equals("2")) // 最新回答：最近有评论的在前
				Collections.sort(l, new Comparator<JsonObject>() {
					public int compare(JsonObject x, JsonObject y) {
						return Long.compare(lastComment(s(y, "aid")), lastComment(s(x, "aid")));
					}
				});
			return list(works(l, viewer, q));
		}
		case "huiyou_search": {
			String key = q.p("keyword").toLowerCase(), type = q.p("type");
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonElement e : data("works")) {
				JsonObject w = e.getAsJsonObject();
				JsonObject au = userById(s(w, "uid"));
				String bt = s(w, "title"), nr = s(w, "content"), zz = au == null ? "" : s(au, "nickname");
				String f = type.equals("bt") ? bt : type.equals("nr") ? nr : type.equals("zz") ? zz : bt + "\n" + nr + "\n" + zz;
				if (!key.isEmpty() && !s(w, "type").equals("3") && f.toLowerCase().contains(key))
					l.add(w);
			}
			return list(works(newest(l), uid, q));
		}
		case "get_zuopin": {
			JsonObject w = one("works", "aid", q.p("aid"));
			if (w == null)
				return reply(false, "作品不存在");
			if (q.p("new_view").equals("1"))
				w.addProperty("view_num", n(Integer.parseInt(s(w, "view_num")) + 1));
			JsonObject z = zuopin(w, uid, q);
			List<JsonObject> cs = new ArrayList<JsonObject>();
			for (JsonObject c : newest(all("comments", "aid", s(w, "aid")))) {
				JsonObject u = userById(s(c, "uid")), parent = s(c, "pid").equals("0") ? null : one("comments", "id", s(c, "pid"));
				JsonObject ci = obj("id", s(c, "id"), "uid", s(c, "uid"), "pid", s(c, "pid"), "content", s(c, "content"), "ctime", s(c, "ctime"),
						"nickname", u == null ? "" : s(u, "nickname"), "face", u == null ? "" : face(u, q));
				JsonObject to = parent == null ? null : userById(s(parent, "uid"));
				if (to != null)
					ci.add("touser", obj("uid", s(to, "uid"), "nickname", s(to, "nickname")));
				cs.add(ci);
			}
			JsonElement page = paged(cs, q);
			z.add("list", page.isJsonNull() ? new JsonArray() : page);
			JsonObject r = reply(true, "");
			r.add("info", z);
			return r;
		}
		case "member_fabu": {
			if (me == null)
				return reply(false, "请先登录");
			if (q.p("title").isEmpty() || q.p("content").isEmpty())
				return reply(false, "标题和内容不能为空");
			data("works").add(obj("aid", nextId(), "uid", uid, "type", q.p("type").isEmpty() ? "1" : q.p("type"), "title", q.p("title"),
					"content", q.p("content"), "ctime", now(), "is_jing", "0", "view_num", "0"));
			return reply(true, "发布成功");
		}
		case "replay": {
			JsonObject w = one("works", "aid", q.p("aid"));
			String pid = q.p("pid").isEmpty() ? "0" : q.p("pid");
			if (me == null)
				return reply(false, "请先登录");
			if (w == null)
				return reply(false, "作品不存在");
			if (q.p("content").isEmpty())
				return reply(false, "评论内容不能为空");
			JsonObject parent = one("comments", "id", pid);
			if (!pid.equals("0") && (parent == null || !s(parent, "aid").equals(s(w, "aid"))))
				return reply(false, "回复的评论不存在");
			data("comments").add(obj("id", nextId(), "aid", s(w, "aid"), "uid", uid, "pid", pid, "content", q.p("content"), "ctime", now()));
			if (!s(w, "uid").equals(uid))
				notice(s(w, "uid"), "2", s(w, "aid"), s(me, "nickname") + "评论了你的作品《" + s(w, "title") + "》");
			return reply(true, "评论成功");
		}
		case "replay_del": {
			JsonObject c = one("comments", "id", q.p("id"));
			if (c == null)
				return reply(false, "评论不存在");
			if (!s(c, "uid").equals(uid))
				return reply(false, "只能删除自己的评论");
			data("comments").remove(c);
			for (JsonObject r : all("comments", "pid", s(c, "id")))
				data("comments").remove(r);
			return reply(true, "删除成功");
		}
		case "zan":
		case "qx_zan":
		case "shoucang_set":
		case "shoucang_unset": {
			String aid = a.contains("zan") ? q.p("bid") : q.p("aid");
			boolean add = a.equals("zan") || a.equals("shoucang_set");
			String what = a.contains("zan") ? "赞" : "收藏";
			if (me == null)
				return reply(false, "请先登录");
			if (one("works", "aid", aid) == null)
				return reply(false, "作品不存在");
			if (!toggle(a.contains("zan") ? "likes" : "favs", uid, "aid", aid, add))
				return reply(false, add ? "已经" + what + "过了" : "还没有" + what + "过");
			return reply(true, (add ? "" : "取消") + what + "成功");
		}
		case "get_myshoucang_list": {
			List<JsonObject> l = new ArrayList<JsonObject>();
			List<JsonObject> fs = all("favs", "uid", uid);
			Collections.reverse(fs);
			for (JsonObject f : fs) {
				JsonObject w = one("works", "aid", s(f, "aid"));
				if (w != null && s(w, "type").equals(q.p("sc_type")))
					l.add(w);
			}
			return list(works(l, uid, q));
		}
		case "get_mylist": {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject w : newest(all("works", "type", q.p("type"))))
				if (q.p("type").equals("2") && !q.p("is_me").equals("1") ? pair("comments", uid, "aid", s(w, "aid")) != null : s(w, "uid").equals(uid))
					l.add(w);
			return list(works(l, uid, q));
		}
		case "guanzhu_set":
		case "guanzhu_unset": {
			String to = q.p("touid");
			boolean add = a.equals("guanzhu_set");
			if (me == null)
				return reply(false, "请先登录");
			if (userById(to) == null)
				return reply(false, "用户不存在");
			if (to.equals(uid))
				return reply(false, "不能关注自己");
			if (!toggle("follows", uid, "touid", to, add))
				return reply(false, add ? "已经关注过了" : "还没有关注");
			if (add)
				notice(to, "1", uid, s(me, "nickname") + "关注了你");
			return reply(true, add ? "关注成功" : "取消关注成功");
		}
		case "get_member_list":
		case "get_guanzhu_friend": {
			Set<String> ids = new LinkedHashSet<String>();
			String type = q.p("type");
			if (!type.equals("2"))
				for (JsonObject f : all("follows", "touid", uid))
					ids.add(s(f, "uid"));
			if (!type.equals("1"))
				for (JsonObject f : all("follows", "uid", uid))
					ids.add(s(f, "touid"));
			return list(members(ids, uid, q));
		}
		case "get_all_member": {
			Set<String> ids = new LinkedHashSet<String>();
			String key = q.p("keyword");
			for (JsonElement e : data("users")) {
				JsonObject u = e.getAsJsonObject();
				if (!key.isEmpty() && !s(u, "uid").equals(uid) && (s(u, "nickname").contains(key) || s(u, "mobile").contains(key)))
					ids.add(s(u, "uid"));
			}
			return list(members(ids, uid, q));
		}
		case "get_yinsi_list": {
			Set<String> ids = new LinkedHashSet<String>();
			for (JsonObject p : all("privacy", "uid", uid))
				if (s(p, "type").equals(q.p("type")))
					ids.add(s(p, "touid"));
			return list(members(ids, uid, q));
		}
		case "set_yingsi":
		case "unset_yinsi": {
			if (me == null)
				return reply(false, "请先登录");
			if (!q.p("type").matches("[123]") || q.p("touids").isEmpty())
				return reply(false, "参数错误");
			for (String to : q.p("touids").split(",")) {
				JsonObject had = null;
				for (JsonObject p : all("privacy", "uid", uid))
					if (s(p, "type").equals(q.p("type")) && s(p, "touid").equals(to.trim()))
						had = p;
				if (a.equals("unset_yinsi") && had != null)
					data("privacy").remove(had);
				else if (a.equals("set_yingsi") && had == null && userById(to.trim()) != null && !to.trim().equals(uid))
					data("privacy").add(obj("uid", uid, "type", q.p("type"), "touid", to.trim()));
			}
			return reply(true, "设置成功");
		}
		case "get_msg_list": {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject o : newest(all("notices", "uid", uid))) {
				l.add(obj("id", s(o, "id"), "type", s(o, "type"), "tid", s(o, "tid"), "content", s(o, "content"), "is_look", s(o, "is_look"), "ctime", s(o, "ctime")));
			}
			JsonElement page = paged(l, q);
			if (page.isJsonArray()) // 列出过的消息记为已读
				for (JsonElement e : page.getAsJsonArray())
					one("notices", "id", s(e.getAsJsonObject(), "id")).addProperty("is_look", "1");
			return list(page);
		}
		case "get_mail_list": {
			List<JsonObject> l = new ArrayList<JsonObject>();
			for (JsonObject m : newest(all("mails", "uid", uid)))
				l.add(m.deepCopy());
			return list(paged(l, q));
		}
		case "get_mail_view":
		case "mail_del": {
			JsonObject m = one("mails", "mid", q.p("mid"));
			if (m == null || !s(m, "uid").equals(uid))
				return reply(false, "私信不存在");
			if (a.equals("mail_del")) {
				data("mails").remove(m);
				return reply(true, "删除成功");
			}
			m.addProperty("is_look", "1");
			JsonObject r = reply(true, "");
			r.add("info", m.deepCopy());
			return r;
		}
		case "member_jy": {
			if (me == null)
				return reply(false, "请先登录");
			if (q.p("content").isEmpty())
				return reply(false, "反馈内容不能为空");
			data("feedback").add(obj("uid", uid, "content", q.p("content"), "ctime", now()));
			return reply(true, "感谢您的反馈");
		}
		default:
			return reply(false, "未知接口");
		}
	}

	private long lastComment(String aid) {
		long t = 0;
		for (JsonObject c : all("comments", "aid", aid))
			t = Math.max(t, Long.parseLong(s(c, "ctime")));
		return t;
	}

	// ---------- 网页 ----------

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Resp html(String title, String body) {
		return Resp.of(HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>");
	}

	private static String text(String s) {
		return "<p>" + esc(s).replace("\n", "<br>") + "</p>";
	}

	/** 发表作品页 index.php?m=Home&c=Index&id=UID：表单提交(a=add)后转到 /Index/new1 */
	private Resp publishPage(Req q) {
		String id = q.p("id"), msg = "";
		if (q.p("a").equals("add")) {
			if (userById(id) == null)
				msg = "请先登录";
			else if (q.p("title").isEmpty() || q.p("content").isEmpty())
				msg = "标题和内容不能为空";
			else {
				data("works").add(obj("aid", nextId(), "uid", id, "type", "1", "title", q.p("title"), "content", q.p("content"), "ctime", now(),
						"is_jing", "0", "view_num", "0"));
				Resp r = new Resp();
				r.code = 302;
				r.location = "http://" + q.host + "/Index/new1";
				return r;
			}
		}
		return html("发表作品", (msg.isEmpty() ? "" : "<p class=\"error\">" + esc(msg) + "</p>") + "<form method=\"post\" action=\"http://" + q.host
				+ "/index.php?m=Home&amp;c=Index&amp;a=add&amp;id=" + esc(id) + "\"><p><input name=\"title\" placeholder=\"标题\" value=\""
				+ esc(q.p("title")) + "\"></p><p><textarea name=\"content\" placeholder=\"内容\">" + esc(q.p("content"))
				+ "</textarea></p><p><button type=\"submit\">发表</button></p></form>");
	}

	/** /Index/…：发表成功页、作品(或诗词)页、轮播文章页、大赛页 */
	private Resp page(Req q) {
		String[] p = q.path.split("/");
		String id = p[p.length - 1];
		if (q.path.equals("/Index/new1"))
			return html("发表成功", "<p>作品已发表</p>");
		if (q.path.startsWith("/Index/poetry/pid/")) {
			JsonObject w = one("works", "aid", id), po = one("poems", "id", id);
			if (w != null) {
				JsonObject u = userById(s(w, "uid"));
				return html(s(w, "title"), "<p>" + esc(u == null ? "" : s(u, "nickname")) + "</p>" + text(s(w, "content"))
						+ "<p>浏览 " + s(w, "view_num") + " · 赞 " + all("likes", "aid", id).size() + " · 评论 " + all("comments", "aid", id).size() + "</p>");
			}
			if (po != null) {
				StringBuilder b = new StringBuilder();
				for (JsonElement e : po.getAsJsonArray("note_content"))
					b.append(s(e.getAsJsonObject(), "title"));
				return html(s(po, "title"), "<p>[" + esc(s(po, "chaodai")) + "] " + esc(s(po, "shiren")) + "</p>" + text(b.toString()) + text(s(po, "notes")));
			}
		}
		if (q.path.startsWith("/Index/news/id/") && one("banners", "id", id) != null) {
			JsonObject b = one("banners", "id", id);
			return html(s(b, "title"), "<img src=\"http://" + q.host + s(b, "pic") + "\">" + text(s(b, "content")));
		}
		if (q.path.startsWith("/Index/bisai/uid/") && userById(id) != null)
			return html("诗词大赛", "<p>参赛者：" + esc(s(userById(id), "nickname")) + "</p><p>请在大赛页面提交你的作品。</p>");
		Resp r = html("未找到", "<p>页面不存在</p>");
		r.code = 404;
		return r;
	}
}
