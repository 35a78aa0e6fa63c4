/*
 * Part of the stand-in for the app's backend server (stubs/server): the posts of job fairs.
 */
package stubserver;

import static stubserver.StubServer.code;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;
import static stubserver.StubServer.txt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Posts of a job fair (Store.Post): the app uploads a post's files first and registers each with
 * upImgae or upVideo under the post's id, then sends the post itself (uploadshowinfo), which lists
 * it with those files. Posts are praised and commented on. Lists are newest first; their marktime
 * is the number of rows already sent ("" for the first page) and num is the total.
 */
class PostApi {

	static void register(Map<String, StubServer.Handler> r, final Store s) {
		// userid, city, type (2: a job fair's posts, the only type the app asks), jobfarid, num,
		// marktime -> marktime, num, list of GetShowListItem (ispraise for userid)
		r.put("discoveryshowlist", b -> {
			List<JsonObject> all = new ArrayList<>();
			for (Store.Post p : s.posts.values()) {
				if (p.published && txt(p.jobfarid).equals(txt(str(b, "jobfarid")))) {
					all.add(0, item(s, p, str(b, "userid")));
				}
			}
			return page(b, all);
		});
		// id (the user), mid (the post), content, isopen, time, city, type, jobfarid, list
		// -> mid; -1 no such user, -2 the post is already published
		r.put("uploadshowinfo", b -> {
			if (!s.users.containsKey(str(b, "id"))) {
				return code(-1);
			}
			Store.Post p = post(s, str(b, "mid"));
			if (p.published) {
				return code(-2);
			}
			p.userid = str(b, "id");
			p.content = txt(str(b, "content"));
			p.isopen = num(b, "isopen");
			p.time = txt(str(b, "time"));
			p.city = txt(str(b, "city"));
			p.type = num(b, "type");
			p.jobfarid = str(b, "jobfarid");
			p.published = true;
			JsonObject o = code(0);
			o.addProperty("mid", p.id);
			return o;
		});
		// type, id (the post), url, imgid -> 0; -1 no post id or url
		r.put("upImgae", b -> addFile(s, b, 0, "imgid"));
		// type, id, url, videoid, videotrack -> 0; -1 no post id or url
		r.put("upVideo", b -> addFile(s, b, 1, "videoid"));
		// userid, id -> 0; -1 no such post, -2 already praised by the user
		r.put("praise", b -> {
			Store.Post p = s.posts.get(str(b, "id"));
			if (p == null || !p.published) {
				return code(-1);
			}
			if (p.praisedBy.contains(str(b, "userid"))) {
				return code(-2);
			}
			p.praisedBy.add(str(b, "userid"));
			return code(0);
		});
		// id (the post), num, marktime -> marktime, num, list of DiscussItem (name, imgurl, content,
		// time); -1 no such post
		r.put("getdiscuss", b -> {
			Store.Post p = s.posts.get(str(b, "id"));
			if (p == null) {
				return code(-1);
			}
			List<JsonObject> all = new ArrayList<>(p.comments);
			Collections.reverse(all);
			return page(b, all);
		});
		// id (the post), userid, content -> 0; -1 no such post or user, -2 empty content
		r.put("appraise", b -> {
			Store.Post p = s.posts.get(str(b, "id"));
			Store.User u = s.users.get(str(b, "userid"));
			if (p == null || !p.published || u == null) {
				return code(-1);
			}
			if (empty(str(b, "content"))) {
				return code(-2);
			}
			JsonObject c = new JsonObject();
			c.addProperty("userid", u.userid);
			c.addProperty("name", txt(u.name));
			c.addProperty("imgurl", txt(u.imgurl));
			c.addProperty("content", str(b, "content"));
			c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			p.comments.add(c);
			return code(0);
		});
	}

	/** The post of that id, made (unpublished) if new. */
	private static Store.Post post(Store s, String id) {
		Store.Post p = s.posts.get(id);
		if (p == null) {
			p = new Store.Post();
			p.id = id;
			s.posts.put(id, p);
		}
		return p;
	}

	private static JsonObject addFile(Store s, JsonObject b, int type, String idKey) {
		if (empty(str(b, "id")) || empty(str(b, "url"))) {
			return code(-1);
		}
		JsonObject f = new JsonObject();
		f.addProperty("id", str(b, idKey));
		f.addProperty("type", type);
		f.addProperty("mode", 0);
		f.addProperty("url", str(b, "url"));
		f.addProperty("videothumb", "");
		f.addProperty("videotrack", num(b, "videotrack"));
		post(s, str(b, "id")).files.add(f);
		return code(0);
	}

	/** The post as the app lists it, with its author's name, photo and position. */
	private static JsonObject item(Store s, Store.Post p, String viewer) {
		Store.User u = s.users.get(p.userid);
		JsonObject o = new JsonObject();
		o.addProperty("id", p.id);
		o.addProperty("userid", p.userid);
		o.addProperty("name", u == null ? "" : txt(u.name));
		o.addProperty("imgurl", u == null ? "" : txt(u.imgurl));
		o.addProperty("position", u == null ? "" : txt(u.position));
		o.addProperty("content", p.content);
		o.addProperty("time", p.time);
		o.addProperty("city", p.city);
		o.addProperty("jobfarid", p.jobfarid);
		o.addProperty("type", p.type);
		o.addProperty("isopen", p.isopen);
		o.addProperty("praisenum", p.praisedBy.size());
		o.addProperty("disnum", p.comments.size());
		o.addProperty("ispraise", p.praisedBy.contains(viewer) ? 1 : 0);
		JsonArray imgs = new JsonArray();
		for (JsonObject f : p.files) {
			imgs.add(f.deepCopy());
		}
		o.add("imglist", imgs);
		return o;
	}

	private static JsonObject page(JsonObject b, List<JsonObject> all) {
		String mark = str(b, "marktime");
		int from = Math.min(empty(mark) ? 0 : Integer.parseInt(mark), all.size());
		int to = Math.min(from + Math.max(num(b, "num"), 1), all.size());
		JsonArray list = new JsonArray();
		for (JsonObject item : all.subList(from, to)) {
			list.add(item);
		}
		JsonObject o = code(0);
		o.addProperty("marktime", String.valueOf(to));
		o.addProperty("num", all.size());
		o.add("list", list);
		return o;
	}
}
