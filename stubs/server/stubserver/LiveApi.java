/*
 * Part of the stand-in for the app's backend server (stubs/server): the live rooms that viewers watch.
 */
package stubserver;

import static stubserver.StubServer.code;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;
import static stubserver.StubServer.txt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Live rooms: a company's (type 1, meetingid its companyid) or a job fair's (type 0) streams, opened
 * by requestStreamid and ended by closeStream (InterviewApi). A stream is live while open and a replay
 * afterwards; its host is the company of the user who opened it. Lists are newest first; marktime is
 * the number of rows already sent ("" for the first page) and num the total.
 */
class LiveApi {

	private static final String HOST = "www.jobservice.example";

	static void register(Map<String, StubServer.Handler> r, final Store s) {
		// userid, type (1 company, 0 job fair), companyid, jobfairid -> list of the owner's streams:
		// id (the streamid), status (1 live, 0 replay), videourl, videoimg
		r.put("getliveroom", b -> {
			int type = num(b, "type");
			JsonArray list = new JsonArray();
			for (Store.Stream st : room(s, type, str(b, type == 1 ? "companyid" : "jobfairid"))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", st.streamid);
				o.addProperty("status", st.open ? 1 : 0);
				o.addProperty("videourl", playUrl(st));
				o.addProperty("videoimg", st.pictrue);
				list.add(o);
			}
			JsonObject o = code(0);
			o.add("list", list);
			return o;
		});
		// userid, id (a streamid), num, marktime -> name and imgurl (logo) of the host company and a
		// page of the sessions of the stream's room: title, time, status, videoimg, url, roomid;
		// -1 no such stream
		r.put("getliveroominfo", b -> {
			Store.Stream first = s.streams.get(str(b, "id"));
			if (first == null) {
				return code(-1);
			}
			List<JsonObject> all = new ArrayList<>();
			for (Store.Stream st : room(s, first.type, first.meetingid)) {
				JsonObject o = new JsonObject();
				o.addProperty("title", st.title);
				o.addProperty("time", time(st));
				o.addProperty("status", st.open ? 1 : 0);
				o.addProperty("videoimg", st.pictrue);
				o.addProperty("url", playUrl(st));
				o.addProperty("roomid", st.roomid);
				all.add(o);
			}
			JsonObject o = page(b, all);
			Store.User host = s.users.get(first.userid);
			Store.Company c = host == null ? null : s.companyOf(host);
			o.addProperty("name", c == null ? "" : txt(c.companyname));
			o.addProperty("imgurl", c == null ? "" : txt(c.companylogo));
			return o;
		});
		// userid, id (a companyid; the user's company when absent), num, marktime -> a page of the
		// company's streams: liveconent (title), livedate, livetype (1 live, 2 replay), liveurl,
		// liveimg; -1 no such company
		r.put("getlivelist", b -> {
			String id = str(b, "id");
			Store.User u = s.users.get(str(b, "userid"));
			Store.Company c = !empty(id) ? s.companies.get(id) : u == null ? null : s.companyOf(u);
			if (c == null) {
				return code(-1);
			}
			List<JsonObject> all = new ArrayList<>();
			for (Store.Stream st : room(s, 1, c.companyid)) {
				JsonObject o = new JsonObject();
				o.addProperty("liveconent", st.title);
				o.addProperty("livedate", time(st));
				o.addProperty("livetype", st.open ? 1 : 2);
				o.addProperty("liveurl", playUrl(st));
				o.addProperty("liveimg", st.pictrue);
				all.add(o);
			}
			return page(b, all);
		});
		// id (a streamid) -> url to play it; -1 no such stream
		r.put("getliveurl", b -> {
			Store.Stream st = s.streams.get(str(b, "id"));
			if (st == null) {
				return code(-1);
			}
			JsonObject o = code(0);
			o.addProperty("url", playUrl(st));
			return o;
		});
	}

	/** The streams of one owner (a company or a job fair) of the given type, newest first. */
	private static List<Store.Stream> room(Store s, int type, String owner) {
		List<Store.Stream> all = new ArrayList<>();
		for (Store.Stream st : s.streams.values()) {
			if (st.type == type && st.meetingid != null && st.meetingid.equals(owner)) {
				all.add(0, st);
			}
		}
		return all;
	}

	/** The live push while open, its recording afterwards. */
	private static String playUrl(Store.Stream st) {
		return st.open ? st.rtmpurl : "http://" + HOST + "/YJService2.0/replay/" + st.streamid + ".mp4";
	}

	private static String time(Store.Stream st) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(st.created));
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
