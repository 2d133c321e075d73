// 应用 XML 后台(旧的 ".do" 接口)的本地替身：大赛、打油诗、私信、栏目、反馈与升级，回复按 xmlparser 读的形式写(tools/XML-WIRE.md)。
package com.galvovex.poetry.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.galvovex.poetry.backend.LocalBackend.Req;
import com.galvovex.poetry.backend.LocalBackend.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Serves the app's XML ".do" endpoints and a few plain routes from the in-memory JSON arrays held
 * by LocalBackend. install registers every handler through on(), which runs it while holding a
 * lock on the backend and wraps a returned String as a text/xml response, so handlers that read
 * and then change the same arrays (votes, works, comments, messages, blocks, feedback, read flags)
 * do not interleave. Most handlers follow one path: all() copies an array, filter() narrows it (an
 * empty request parameter applies no filter), sort() orders it from largest to smallest, and
 * list() or a loop writes it out. That output goes through the W builder, whose open and close
 * calls must nest in order between page() and done(). Feedback, update and id requests skip W and
 * use response(), which escapes attribute values, while the grwl.do and hot-word handlers choose
 * their output by the request host.
 */
public class LocalXmlApi {
	private static final String XML = "text/xml; charset=UTF-8", HTML = "text/html; charset=UTF-8";
	private static final int PAGE = 10;
	/** 同一用户两次投票至少相隔的秒数 */
	static final int VOTE_GAP = 10;
	private static final String SYSTEM = "11111111111";
	private static final String[] LEVELS = { "一等奖", "二等奖", "三等奖", "优秀奖" };
	private final LocalBackend b;

	private LocalXmlApi(LocalBackend b) {
		this.b = b;
	}

	public static void install(LocalBackend b) {
		LocalXmlApi a = new LocalXmlApi(b);
		String sb = "/sc_business/", msg = "/sc_account/msg/";
		// 大赛
		a.on(sb + "gris.do", a::gris);
		a.on(sb + "grnl.do", a::news);
		a.on(sb + "rnd.do", q -> a.html(a.find("raceNews", "id", q.p("id"))));
		a.on(sb + "gwt.do", a::categories);
		a.on(sb + "grwl.do", q -> q.host.contains("poetryplatform") ? a.userWorks(q) : a.raceList(q, false));
		a.on(sb + "gvrwl.do", q -> a.raceList(q, true));
		a.on(sb + "grwd.do", a::work);
		a.on(sb + "cvs.do", a::vote);
		a.on(sb + "srws.do", a::search);
		a.on(sb + "crw.do", a::submit);
		a.on(sb + "gpyl.do", a::prizeYears);
		a.on(sb + "gpwl.do", q -> a.prizes(q, "prize_level", a.works(q, "race_id", "year", "month", "category_id:cat")));
		a.on(sb + "gyl.do", a::annualYears);
		a.on(sb + "gawl.do", q -> a.prizes(q, "last_price_type", a.works(q, "race_id", "year")));
		a.on(sb + "gerwtl.do", q -> a.prizes(q, "last_price_type", a.works(q, "is_young")));
		a.on(sb + "gpdl.do", q -> a.list(q, a.all("raceMsgs"), "id", "title", "content", "submit_time"));
		// 打油诗
		a.on(sb + "gdl.do", a::doggerels);
		a.on(sb + "gdd.do", a::doggerel);
		a.on(sb + "ccs.do", a::comment);
		a.on(sb + "sds.do", a::searchDoggerels);
		// 私信
		a.on(msg + "gumls.do", a::conversations);
		a.on(msg + "gcmls.do", a::thread);
		a.on(msg + "cmtms.do", a::send);
		a.on(msg + "bus.do", a::block);
		a.on(msg + "gbuls.do", a::blocked);
		a.on(msg + "delmls.do", a::delete);
		// 栏目、热词、反馈、升级、编号
		a.on("/sc_summary/channels.do", a::channels);
		a.on("/sc_summary/cl.do", a::articles);
		a.on("/sc_summary/art.do", q -> a.html(a.find("articles", "id", q.p("id"))));
		a.on(sb + "ghw.do", a::hotWords);
		a.on(sb + "cfb.do", a::feedback);
		a.on("/update/mncp/sds/ver_inp.do", a::update);
		a.on("/sdsif/mncp/sds/ver_inp.do", a::update);
		a.on("/apk/", a::apk);
		a.on("/sc_account/account/gid.do", q -> {
			String id = "u" + b.nextId();
			return response(1000, "", "uid", id, "userId", id);
		});
	}

	/** 处理者：回 Resp，或 XML 文本 */
	interface H {
		Object handle(Req q) throws Exception;
	}

	private void on(String path, final H h) {
		b.route(path, q -> {
			synchronized (b) {
				Object r = h.handle(q);
				return r instanceof Resp ? (Resp) r : Resp.of(XML, (String) r);
			}
		});
	}

	// ---------- 大赛 ----------

	private Resp gris(Req q) {
		JsonObject race = all("races").get(0);
		W w = page(true, 1000, "").open("block", "race_id", s(race, "race_id"), "raceTitle", s(race, "title"));
		String[] paths = { "", "grnl.do?race_id=", "gwt.do?type_id=seed&race_id=", "gpyl.do?race_id=", "gwt.do?type_id=vote&race_id=", "gyl.do?race_id=" };
		for (JsonObject h : all("raceHub")) {
			String seq = s(h, "seqid"), img = host(q) + "/Public/race/" + seq + ".png";
			w.leaf("item", "seqid", seq, "href", host(q) + "/sc_business/" + paths[Integer.parseInt(seq)] + s(h, "race_id"), "title", s(h, "title"),
					"content", s(h, "content"), "cover_img", img, "top_img", img, "status", s(h, "status"), "is_show", "1", "curtime", today(),
					"end_date", s(h, "end_date"), "race_id", s(h, "race_id"), "race_title", s(find("races", "race_id", s(h, "race_id")), "title"),
					"resp_code", "1000", "blocktype", seq, "matchType", s(h, "matchType"), "lastmodify", today());
		}
		return w.close("block").close("page").done();
	}

	private Resp news(Req q) {
		List<JsonObject> l = filter(all("raceNews"), "race_id", q.p("race_id"));
		W w = page(true, 1000, "").open("block", "count", n(l.size()));
		for (JsonObject o : l)
			w.leaf("item", "id", s(o, "id"), "title", s(o, "title"), "subTitle", s(o, "subTitle"), "pubTime", s(o, "pubTime"),
					"href", host(q) + "/sc_business/rnd.do?id=" + s(o, "id"), "img", host(q) + "/Public/news/" + s(o, "id") + ".png",
					"topImg", host(q) + "/Public/news/" + s(o, "id") + ".png", "cnum", "0", "isEnd", "0", "attr", "0");
		return w.close("block").close("page").done();
	}

	/** 作品分类：type_id 是大赛编号时取那场大赛，否则取第一场；vote 的分类指向投票列表 */
	private Resp categories(Req q) {
		JsonObject race = find("races", "race_id", q.p("type_id"));
		String rid = race != null ? s(race, "race_id") : q.p("race_id").isEmpty() ? s(all("races").get(0), "race_id") : q.p("race_id");
		String list = "vote".equals(q.p("type_id")) ? "gvrwl.do" : "grwl.do";
		W w = page(true, 1000, "").open("block", "count", n(all("raceCategories").size()));
		for (JsonObject c : all("raceCategories"))
			w.leaf("item", "id", s(c, "id"), "name", s(c, "name"), "href", host(q) + "/sc_business/" + list + "?race_id=" + rid + "&category_id=" + s(c, "id"));
		return w.close("block").close("page").done();
	}

	/** 大赛作品列表：审核通过的(带 user_id 时是该用户的全部)，按大赛、分类、青少年组过滤；投票榜按票数排 */
	private Resp raceList(Req q, boolean byVotes) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : works(q, "race_id", "category_id", "is_young", "user_id"))
			if (!q.p("user_id").isEmpty() || "1".equals(s(o, "status")))
				l.add(o);
		sort(l, byVotes ? "vote_count" : "submit_time");
		return list(q, l, WORK);
	}

	private static final String[] WORK = { "id", "author", "name", "status", "submit_time", "vType", "content", "userMobile", "price_type", "vote_count", "zwid" };

	/** 平台上“我的作品”：该用户的大赛作品，状态按 MyProductionAdapter 的编码(1 审核中，3 种子作品，4 未通过) */
	private Resp userWorks(Req q) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : filter(all("raceWorks"), "user_id", q.p("user_id"))) {
			JsonObject c = o.deepCopy();
			c.addProperty("status", new String[] { "1", "3", "4" }[Integer.parseInt(s(o, "status"))]);
			c.addProperty("essence", "1".equals(s(o, "status")) ? "1" : "0");
			l.add(c);
		}
		sort(l, "submit_time");
		return list(q, l, "id", "name", "content", "comment_num", "userMobile", "essence", "status", "submit_time", "vType");
	}

	private Resp work(Req q) {
		JsonObject o = find("raceWorks", "id", q.p("wid"));
		W w = page(o != null, o != null ? 1000 : 1001, o != null ? "" : "作品不存在").open("block", "count", o != null ? "1" : "0");
		if (o != null)
			w.leaf("item", fields(o, q, "id", "name", "content", "author", "status", "submit_time", "userMobile", "annotation", "share_url",
					"last_price_type", "vote_count", "prize_level"));
		return w.close("block").close("page").done();
	}

	/** 投票：同一用户同一作品每天一票(1002)，两次投票间隔不足 VOTE_GAP 秒(1003) */
	private Resp vote(Req q) {
		String uid = q.p("user_Id"), wid = q.p("wid");
		JsonObject o = find("raceWorks", "id", wid);
		long now = System.currentTimeMillis() / 1000, last = 0;
		int code = 1000;
		if (o == null)
			return page(false, 1001, "作品不存在").close("page").done();
		for (JsonObject v : filter(all("votes"), "user_id", uid)) {
			if (s(v, "wid").equals(wid) && s(v, "day").equals(today()))
				code = 1002;
			last = Math.max(last, Long.parseLong(s(v, "time")));
		}
		if (code == 1000 && now - last < VOTE_GAP)
			code = 1003;
		if (code == 1000) {
			b.data("votes").add(obj("user_id", uid, "wid", wid, "day", today(), "time", String.valueOf(now)));
			o.addProperty("vote_count", n(Integer.parseInt(s(o, "vote_count")) + 1));
		}
		String[] info = { "投票成功", "作品不存在", "超出投票次数限制", "投票频繁,请稍后再投" };
		return page(code == 1000, code, info[code - 1000]).close("page").done();
	}

	/** 作品搜索：type 1 按编号、2 按标题、3 按内容，没有时查标题、内容与作者；typeid 是分类 */
	private Resp search(Req q) {
		String k = q.p("key_word"), type = q.p("type");
		String[] by = "1".equals(type) ? new String[] { "id" } : "2".equals(type) ? new String[] { "name" } : "3".equals(type) ? new String[] { "content" }
				: new String[] { "name", "content", "author" };
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : works(q, "is_young", "category_id:typeid"))
			if ("1".equals(s(o, "status")) && matches(o, k, by))
				l.add(o);
		sort(l, "submit_time");
		return list(q, l, WORK);
	}

	/** 投稿：入库待审核；同一用户同名作品再投为 -5。平台(CommitProductionActivity)带 user_id，门户(SubmitPoetryActivity)的用户是 did */
	private Resp submit(Req q) {
		String uid = q.p("user_id").isEmpty() ? q.p("did") : q.p("user_id"), name = lenient(q.p("work_name"));
		for (JsonObject o : filter(all("raceWorks"), "user_id", uid))
			if (s(o, "name").equals(name))
				return page(false, -5, "作品已提交过").close("page").done();
		String young = q.p("is_young").isEmpty() ? "0" : q.p("is_young"), rid = q.p("race_id");
		if (rid.isEmpty())
			rid = s(find("races", "is_young", young) != null ? find("races", "is_young", young) : all("races").get(0), "race_id");
		JsonObject u = user("uid", uid);
		b.data("raceWorks").add(obj("id", b.nextId(), "race_id", rid, "category_id", q.p("category_id"), "type_id", q.p("type_id"), "user_id", uid,
				"author", u == null ? "" : s(u, "nickname"), "userMobile", u == null ? "" : s(u, "mobile"), "name", name,
				"content", lenient(q.p("work_content")), "status", "0", "submit_time", time(), "vote_count", "0", "is_young", young,
				"year", "", "month", "", "prize_level", "", "last_price_type", ""));
		return page(true, 1000, "投稿成功").close("page").done();
	}

	/** 月度获奖：年 → 月 → 有获奖作品的分类(最多四类；href 的末四位是分类编号) */
	private Resp prizeYears(Req q) {
		Map<String, Map<String, List<String>>> years = new LinkedHashMap<String, Map<String, List<String>>>();
		List<JsonObject> l = works(q, "race_id");
		sort(l, "month");
		Collections.reverse(l);
		for (JsonObject o : l)
			if (!s(o, "prize_level").isEmpty()) {
				Map<String, List<String>> months = years.computeIfAbsent(s(o, "year"), k -> new LinkedHashMap<String, List<String>>());
				List<String> cats = months.computeIfAbsent(s(o, "month"), k -> new ArrayList<String>());
				if (!cats.contains(s(o, "category_id")))
					cats.add(s(o, "category_id"));
			}
		W w = page(true, 1000, "").open("block", "count", n(years.size()));
		for (Map.Entry<String, Map<String, List<String>>> y : years.entrySet()) {
			w.open("item", "year", y.getKey(), "prize_level", "月度获奖");
			for (Map.Entry<String, List<String>> m : y.getValue().entrySet()) {
				w.open("item", "month", m.getKey() + "月");
				Collections.sort(m.getValue());
				for (String c : m.getValue()) {
					String name = s(find("raceCategories", "id", c), "name");
					w.leaf("item", "id", c, "name", name, "title", name, "winPrizetype", "1", "href", host(q) + "/sc_business/gpwl.do?race_id=" + q.p("race_id")
							+ "&year=" + y.getKey() + "&month=" + m.getKey() + "&cat=" + c);
				}
				w.close("item");
			}
			w.close("item");
		}
		return w.close("block").close("page").done();
	}

	private Resp annualYears(Req q) {
		List<String> years = new ArrayList<String>();
		for (JsonObject o : works(q, "race_id"))
			if (!s(o, "last_price_type").isEmpty() && !years.contains(s(o, "year")))
				years.add(s(o, "year"));
		W w = page(true, 1000, "").open("block", "count", n(years.size()));
		for (String y : years)
			w.leaf("item", "id", y, "name", y + "年度", "href", host(q) + "/sc_business/gawl.do?race_id=" + q.p("race_id") + "&year=" + y);
		return w.close("block").close("page").done();
	}

	/** 获奖名单：按奖项(field)分组，每组的子项是作品 */
	private Resp prizes(Req q, String field, List<JsonObject> works) {
		Map<String, List<JsonObject>> groups = new LinkedHashMap<String, List<JsonObject>>();
		for (String l : LEVELS)
			groups.put(l, new ArrayList<JsonObject>());
		for (JsonObject o : works)
			if (!s(o, field).isEmpty() && "1".equals(s(o, "status")) && (q.p("user_id").isEmpty() || s(o, "user_id").equals(q.p("user_id"))))
				groups.computeIfAbsent(s(o, field), k -> new ArrayList<JsonObject>()).add(o);
		groups.values().removeIf(List::isEmpty);
		W w = page(true, 1000, "").open("block", "count", n(groups.size()), "curPager", "1", "curNumber", n(groups.size()));
		for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
			w.open("item", "prize_level", g.getKey(), "last_price_type", g.getKey());
			for (JsonObject o : g.getValue())
				w.leaf("item", "id", s(o, "id"), "name", s(o, "name"), "matchType", s(find("raceCategories", "id", s(o, "category_id")), "name"), "zwid", s(o, "id"));
			w.close("item");
		}
		return w.close("block").close("page").done();
	}

	/** 大赛作品中各参数与请求相符的(请求没带的参数不过滤)；"字段:参数" 取另一参数名 */
	private List<JsonObject> works(Req q, String... keys) {
		List<JsonObject> l = all("raceWorks");
		for (String k : keys) {
			String[] kp = k.split(":");
			l = filter(l, kp[0], q.p(kp[kp.length - 1]));
		}
		return l;
	}

	// ---------- 打油诗 ----------

	/** type 0 最新、1 最热(评论多)、2 精华、3 随机；或 user_id 的全部 */
	private Resp doggerels(Req q) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		String type = q.p("type");
		for (JsonObject o : filter(all("doggerels"), "uid", q.p("user_id")))
			if (!"2".equals(type) || "1".equals(s(o, "essence")))
				l.add(withCount(o));
		sort(l, "1".equals(type) ? "comment_num" : "submit_time");
		if ("3".equals(type))
			Collections.shuffle(l, new Random());
		return list(q, l, "id", "name", "content", "comment_num", "userMobile", "essence", "status", "submit_time");
	}

	/** 打油诗详情：[0] 诗，[1] 评论(新的在前，每页 PAGE 条)，还有下一页时是“更多评论”按钮；part=c 时只有评论与按钮 */
	private Resp doggerel(Req q) {
		JsonObject o = find("doggerels", "id", q.p("poetry_id"));
		W w = page(o != null, o != null ? 1000 : 1001, o != null ? "" : "打油诗不存在");
		if (o == null)
			return w.open("block").close("block").close("page").done();
		if (!"c".equals(q.p("part")))
			w.open("block", "count", "1").leaf("item", "id", s(o, "id"), "author", s(o, "userMobile"), "content", s(o, "content"), "name", s(o, "name"),
					"share_url", host(q) + "/sc_business/gdd.do?poetry_id=" + s(o, "id")).close("block");
		List<JsonObject> cs = new ArrayList<JsonObject>();
		for (JsonElement e : o.getAsJsonArray("comments"))
			cs.add(e.getAsJsonObject());
		sort(cs, "date");
		int p = num(q.p("pageNum"), 1), from = Math.min((p - 1) * PAGE, cs.size()), to = Math.min(from + PAGE, cs.size());
		w.open("block", "count", n(cs.size()), "curPager", n(p), "curNumber", n(to - from), "totalnum", n(cs.size()));
		for (JsonObject c : cs.subList(from, to))
			w.open("item", "id", s(c, "id")).text(s(c, "comment")).text(s(c, "date")).text(s(c, "author")).close("item");
		w.close("block");
		if (to < cs.size())
			w.leaf("button", "buttonType", "4", "name", "更多评论", "href", host(q) + "/sc_business/gdd.do?poetry_id=" + s(o, "id") + "&pageNum=" + (p + 1) + "&part=c");
		return w.close("page").done();
	}

	/** 评论打油诗；客户端先把评论做过一次 URL 编码 */
	private Resp comment(Req q) throws Exception {
		JsonObject o = find("doggerels", "id", q.p("doggerel_id"));
		String text = q.p("comment");
		try {
			text = URLDecoder.decode(text, "UTF-8").trim();
		} catch (IllegalArgumentException e) {
		}
		if (o == null || text.isEmpty())
			return page(false, 1001, "评论失败").close("page").done();
		o.getAsJsonArray("comments").add(obj("id", b.nextId(), "comment", text, "date", time(), "author", q.p("mbe")));
		return page(true, 1000, "评论成功").close("page").done();
	}

	/** 打油诗搜索：type 1 按标题、2 按内容，没有时两者都查 */
	private Resp searchDoggerels(Req q) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		String type = q.p("type");
		String[] by = "1".equals(type) ? new String[] { "name" } : "2".equals(type) ? new String[] { "content" } : new String[] { "name", "content" };
		for (JsonObject o : all("doggerels"))
			if (matches(o, q.p("key_word"), by))
				l.add(withCount(o));
		sort(l, "submit_time");
		for (JsonObject o : l)
			o.addProperty("vType", "打油诗");
		return list(q, l, "id", "name", "status", "submit_time", "vType", "content", "userMobile", "comment_num");
	}

	private static JsonObject withCount(JsonObject o) {
		JsonObject c = o.deepCopy();
		c.addProperty("comment_num", n(o.getAsJsonArray("comments").size()));
		return c;
	}

	// ---------- 私信(按手机号往来；11111111111 是系统消息) ----------

	private Resp conversations(Req q) {
		String me = mobile(q.p("user_id")), k = q.p("key_word");
		Map<String, JsonObject> last = new LinkedHashMap<String, JsonObject>();
		Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
		List<JsonObject> l = all("pushMsgs");
		sort(l, "pubTime");
		for (JsonObject m : l) {
			String other = other(m, me);
			if (other == null || !(k.isEmpty() || other.contains(k) || s(m, "content").contains(k)))
				continue;
			if (!last.containsKey(other))
				last.put(other, m);
			unread.put(other, (unread.containsKey(other) ? unread.get(other) : 0) + (s(m, "to").equals(me) && "0".equals(s(m, "read")) ? 1 : 0));
		}
		W w = page(true, 1000, "").open("block", "count", n(last.size()));
		for (Map.Entry<String, JsonObject> e : last.entrySet()) {
			JsonObject m = e.getValue();
			w.leaf("item", "poetryId", s(m, "poetryId"), "content", s(m, "content"), "msgfrom", s(m, "from"), "msgto", s(m, "to"), "pubTime", s(m, "pubTime"),
					"unreadcount", n(unread.get(e.getKey())), "isBlind", blocks(q.p("user_id"), e.getKey()) ? "1" : "0");
		}
		return w.close("block").close("page").done();
	}

	/** 一段对话(旧的在前)；读到的发给我的消息记为已读 */
	private Resp thread(Req q) {
		String me = mobile(q.p("user_id")), a = q.p("msg_from"), c = q.p("msg_to");
		String other = me.equals(a) ? c : a;
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject m : all("pushMsgs"))
			if ((s(m, "from").equals(a) && s(m, "to").equals(c)) || (s(m, "from").equals(c) && s(m, "to").equals(a)))
				l.add(m);
		sort(l, "pubTime");
		Collections.reverse(l);
		int size = num(q.p("pageSize"), PAGE), p = num(q.p("pageNum"), 1), from = Math.min((p - 1) * size, l.size()), to = Math.min(from + size, l.size());
		JsonObject lastMsg = l.isEmpty() ? new JsonObject() : l.get(l.size() - 1);
		W w = page(true, 1000, "").open("block", "count", n(l.size()), "curNumber", n(to - from), "currPage", n(p), "poetryname", s(lastMsg, "poetryName"),
				"poetryid", s(lastMsg, "poetryId"), "chatwith", other, "isblocked", blocks(q.p("user_id"), other) ? "1" : "0");
		for (int i = from; i < to; i++) {
			JsonObject m = l.get(i);
			if (s(m, "to").equals(me))
				m.addProperty("read", "1");
			w.leaf("item", "content", s(m, "content"), "sendbyself", s(m, "from").equals(me) ? "1" : "0", "isfirstmsg", i == 0 ? "1" : "0",
					"pubTime", s(m, "pubTime"), "closeUserId", s(m, "id"));
		}
		return w.close("block").close("page").done();
	}

	/** 发私信；对方屏蔽了我、发给系统或内容为空时失败 */
	private Resp send(Req q) {
		String me = mobile(q.p("userId")), to = q.p("mbe"), text = lenient(q.p("content")).trim();
		JsonObject receiver = user("mobile", to);
		if (text.isEmpty() || SYSTEM.equals(to) || (receiver != null && blocks(s(receiver, "uid"), me)))
			return page(false, 1001, "发送失败").close("page").done();
		JsonObject d = find("doggerels", "id", q.p("poetryId"));
		b.data("pushMsgs").add(obj("id", b.nextId(), "from", me, "to", to, "poetryId", q.p("poetryId"), "poetryName", d == null ? "" : s(d, "name"),
				"content", text, "pubTime", time(), "read", "0"));
		return page(true, 1000, "发送成功").close("page").done();
	}

	/** actionType 0 解除屏蔽，1 屏蔽 */
	private Resp block(Req q) {
		String uid = q.p("userId"), mbe = q.p("mbe");
		JsonArray a = b.data("msgBlocks");
		for (int i = a.size() - 1; i >= 0; i--)
			if (s(a.get(i).getAsJsonObject(), "uid").equals(uid) && s(a.get(i).getAsJsonObject(), "mbe").equals(mbe))
				a.remove(i);
		if ("1".equals(q.p("actionType")))
			a.add(obj("uid", uid, "mbe", mbe));
		return page(true, 1000, "").close("page").done();
	}

	private Resp blocked(Req q) {
		List<JsonObject> l = filter(all("msgBlocks"), "uid", q.p("user_id"));
		W w = page(true, 1000, "").open("block", "count", n(l.size()), "curNumber", n(l.size()), "currPage", "1");
		for (JsonObject o : l) {
			JsonObject u = user("mobile", s(o, "mbe"));
			w.leaf("item", "closeUserId", u == null ? "" : s(u, "uid"), "closeUserMbe", s(o, "mbe"));
		}
		return w.close("block").close("page").done();
	}

	/** 删除我参与的一段对话 */
	private Resp delete(Req q) {
		String me = mobile(q.p("userId")), a = q.p("msgFrom"), c = q.p("msgTo");
		if (!me.equals(a) && !me.equals(c))
			return page(false, 1001, "删除失败").close("page").done();
		JsonArray l = b.data("pushMsgs");
		for (int i = l.size() - 1; i >= 0; i--) {
			JsonObject m = l.get(i).getAsJsonObject();
			if ((s(m, "from").equals(a) && s(m, "to").equals(c)) || (s(m, "from").equals(c) && s(m, "to").equals(a)))
				l.remove(i);
		}
		return page(true, 1000, "").close("page").done();
	}

	private static String other(JsonObject m, String me) {
		return s(m, "from").equals(me) ? s(m, "to") : s(m, "to").equals(me) ? s(m, "from") : null;
	}

	private boolean blocks(String uid, String mbe) {
		for (JsonObject o : filter(all("msgBlocks"), "uid", uid))
			if (s(o, "mbe").equals(mbe))
				return true;
		return false;
	}

	// ---------- 栏目、热词、反馈、升级 ----------

	private Resp channels(Req q) {
		W w = page(true, 1000, "").open("block", "count", n(all("columns").size()));
		for (JsonObject c : all("columns"))
			w.leaf("item", "id", s(c, "id"), "title", s(c, "title"), "subTitle", s(c, "subTitle"), "href", host(q) + "/sc_summary/cl.do?cid=" + s(c, "id"),
					"img", host(q) + "/Public/column/" + s(c, "id") + ".png", "level", s(c, "level"), "cType", s(c, "cType"));
		return w.close("block").close("page").done();
	}

	private Resp articles(Req q) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonObject o : filter(all("articles"), "cid", q.p("cid"))) {
			JsonObject c = o.deepCopy();
			c.addProperty("href", host(q) + "/sc_summary/art.do?id=" + s(o, "id"));
			c.addProperty("img", host(q) + "/Public/article/" + s(o, "id") + ".png");
			l.add(c);
		}
		sort(l, "pubTime");
		return list(q, l, "id", "title", "subTitle", "pubTime", "href", "img", "topImg:img", "cnum", "top", "attr", "isEnd");
	}

	/** 门户：全部热词；平台：type_id 类的关键词与出处 */
	private Resp hotWords(Req q) {
		boolean platform = q.host.contains("poetryplatform");
		List<JsonObject> l = platform ? filter(all("hotKeys"), "type_id", q.p("type_id")) : all("hotKeys");
		W w = page(true, 1000, "").open("block", "count", n(l.size()), "curPager", "1", "curNumber", n(l.size()));
		for (JsonObject o : l)
			w.leaf("item", platform ? fields(o, q, "id", "author", "name", "source", "dynasty", "quyuan") : fields(o, q, "id", "name", "quyuan"));
		return w.close("block").close("page").done();
	}

	private String feedback(Req q) {
		String text = lenient(q.p("comment")).trim();
		if (text.isEmpty())
			return response(1, "反馈内容为空");
		b.data("feedback").add(obj("uid", q.p("did"), "content", text, "ctime", String.valueOf(System.currentTimeMillis() / 1000)));
		return response(0, "感谢您的反馈");
	}

	private static final Pattern CLIENT_VER = Pattern.compile("_v(\\d+(?:\\.\\d+)*)");

	/** 客户端版本(clientVer 里 _v 之后)不低于最新版时 ver 为空；md5 用大写十六进制(设置页按原样与 Util.getFileMD5 比较) */
	private String update(Req q) throws Exception {
		JsonObject u = all("appUpdate").get(0);
		Matcher m = CLIENT_VER.matcher(q.p("clientVer"));
		String[] have = m.find() ? m.group(1).split("\\.") : new String[0], want = s(u, "ver").split("\\.");
		int cmp = 0;
		for (int i = 0; i < want.length && cmp == 0; i++)
			cmp = Integer.compare(i < have.length ? Integer.parseInt(have[i]) : 0, Integer.parseInt(want[i]));
		if (cmp >= 0)
			return response(0, "已是最新版本", "<item ver=\"\" title=\"\" info=\"\" updateType=\"0\"/>");
		String url = host(q) + "/apk/" + s(u, "file");
		return response(0, "发现新版本", "<item title=\"" + esc(s(u, "title")) + "\" ver=\"" + esc(s(u, "ver")) + "\" info=\"" + esc(s(u, "info")) + "\" href=\""
				+ esc(url) + "\" downloadUrl=\"" + esc(url) + "\" md5=\"" + md5(apk(u)).toUpperCase() + "\" updateType=\"" + esc(s(u, "updateType")) + "\"/>");
	}

	private Resp apk(Req q) {
		JsonObject u = find("appUpdate", "file", q.path.substring(5));
		Resp r = new Resp();
		if (u == null) {
			r.code = 404;
			return r;
		}
		r.type = "application/vnd.android.package-archive";
		r.body = apk(u);
		return r;
	}

	/** 升级包的内容：由版本与说明生成的 8 KB */
	static byte[] apk(JsonObject u) {
		byte[] seed = ("PK poetry " + s(u, "ver") + " " + s(u, "info") + "\n").getBytes(StandardCharsets.UTF_8), out = new byte[8192];
		for (int i = 0; i < out.length; i++)
			out[i] = seed[i % seed.length];
		return out;
	}

	static String md5(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(data))
			sb.append(String.format("%02x", x));
		return sb.toString();
	}

	// ---------- XML ----------

	/** 页面 XML：& 原样写(客户端的 ChangeChar 会转义)，不写实体；含 " 、< 或换行的值写成子元素，< 和 > 放进 CDATA */
	static class W {
		final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

		W open(String tag, String... kv) {
			StringBuilder kids = new StringBuilder();
			sb.append('<').append(tag);
			for (int i = 0; i + 1 < kv.length; i += 2) {
				String v = kv[i + 1];
				if (v == null)
					continue;
				if (v.matches("(?s).*[\"<\\n\\r].*"))
					kids.append('<').append(kv[i]).append('>').append(cdata(v)).append("</").append(kv[i]).append('>');
				else
					sb.append(' ').append(kv[i]).append("=\"").append(v).append('"');
			}
			sb.append('>').append(kids);
			return this;
		}

		W close(String tag) {
			sb.append("</").append(tag).append(">\n");
			return this;
		}

		W leaf(String tag, String... kv) {
			return open(tag, kv).close(tag);
		}

		W text(String t) {
			sb.append("<text>").append(cdata(t)).append("</text>");
			return this;
		}

		static String cdata(String v) {
			StringBuilder r = new StringBuilder();
			for (char c : v.toCharArray())
				r.append(c == '<' ? "<![CDATA[<]]>" : c == '>' ? "<![CDATA[>]]>" : String.valueOf(c));
			return r.toString();
		}

		Resp done() {
			return Resp.of(XML, sb.toString());
		}
	}

	private static W page(boolean ok, int code, String info) {
		return new W().open("page", "response", String.valueOf(ok), "response_code", n(code), "lastModify", String.valueOf(System.currentTimeMillis() / 1000),
				"show_info", info);
	}

	/** 分页列表：pageNum(从 1 起)、pageSize(默认 PAGE)；count 是总数 */
	private Resp list(Req q, List<JsonObject> l, String... keys) {
		int size = num(q.p("pageSize"), PAGE), p = num(q.p("pageNum"), 1), from = Math.min((p - 1) * size, l.size()), to = Math.min(from + size, l.size());
		W w = page(true, 1000, "").open("block", "count", n(l.size()), "curPager", n(p), "curNumber", n(to - from), "totalnum", n(l.size()));
		for (JsonObject o : l.subList(from, to))
			w.leaf("item", fields(o, q, keys));
		return w.close("block").close("page").done();
	}

	/** 条目的属性：键名同存储的字段，"名:字段" 取另一字段；vType 是分类名，zwid 是编号，share_url 由主机生成 */
	private String[] fields(JsonObject o, Req q, String... keys) {
		List<String> kv = new ArrayList<String>();
		for (String k : keys) {
			String[] kf = k.split(":");
			String f = kf[kf.length - 1];
			String v = "vType".equals(f) && !o.has(f) ? s(find("raceCategories", "id", s(o, "category_id")), "name") : "zwid".equals(f) ? s(o, "id")
					: "share_url".equals(f) ? host(q) + "/sc_business/grwd.do?wid=" + s(o, "id") : o.has(f) ? s(o, f) : null;
			kv.add(kf[0]);
			kv.add(v);
		}
		return kv.toArray(new String[0]);
	}

	/** 普通返回 XML(不经 ChangeChar，照常转义)；kv 是属性，最后一个单数参数是子元素 */
	private static String response(int code, String info, String... kv) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response response_code=\"" + code + "\"");
		for (int i = 0; i + 1 < kv.length; i += 2)
			sb.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
		sb.append("><show_info>").append(esc(info)).append("</show_info>").append(kv.length % 2 == 1 ? kv[kv.length - 1] : "").append("</response>");
		return sb.toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private Resp html(JsonObject o) {
		if (o == null) {
			Resp r = Resp.of(HTML, "<p>页面不存在</p>");
			r.code = 404;
			return r;
		}
		return Resp.of(HTML, "<html><head><meta charset=\"utf-8\"><title>" + esc(s(o, "title")) + "</title></head><body><h3>" + esc(s(o, "title")) + "</h3><p>"
				+ esc(s(o, "content")) + "</p></body></html>");
	}

	// ---------- 数据 ----------

	private static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String n(int i) {
		return String.valueOf(i);
	}

	private static int num(String s, int dflt) {
		try {
			return Math.max(1, Integer.parseInt(s));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2)
			o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	private List<JsonObject> all(String key) {
		List<JsonObject> l = new ArrayList<JsonObject>();
		for (JsonElement e : b.data(key))
			l.add(e.getAsJsonObject());
		return l;
	}

	/** value 为空时不过滤 */
	private static List<JsonObject> filter(List<JsonObject> l, String field, String value) {
		if (value.isEmpty())
			return l;
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject o : l)
			if (s(o, field).equals(value))
				r.add(o);
		return r;
	}

	private JsonObject find(String key, String field, String value) {
		for (JsonObject o : all(key))
			if (s(o, field).equals(value))
				return o;
		return null;
	}

	private JsonObject user(String field, String value) {
		return value.isEmpty() ? null : find("users", field, value);
	}

	private String mobile(String uid) {
		return s(user("uid", uid), "mobile");
	}

	/** 按字段从大到小(数字按数值) */
	private static void sort(List<JsonObject> l, final String field) {
		Collections.sort(l, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject x, JsonObject y) {
				String a = s(x, field), c = s(y, field);
				return a.matches("\\d+") && c.matches("\\d+") ? Long.compare(Long.parseLong(c), Long.parseLong(a)) : c.compareTo(a);
			}
		});
	}

	private static boolean matches(JsonObject o, String k, String... fields) {
		if (k.isEmpty())
			return true;
		for (String f : fields)
			if (s(o, f).toLowerCase().contains(k.toLowerCase()))
				return true;
		return false;
	}

	/** 客户端把 & 先写成 %26 再编码：% 后再解一次(+ 保留)，解不了就原样 */
	private static String lenient(String s) {
		try {
			return s.contains("%") ? URLDecoder.decode(s.replace("+", "%2B"), "UTF-8") : s;
		} catch (Exception e) {
			return s;
		}
	}

	private static String host(Req q) {
		return "http://" + q.host;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static String time() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
