/*
 * Part of the stand-in for the app's backend server (stubs/server): interviews, the talent pool and
 * the live streams of co-interviews.
 */
package stubserver;

import static stubserver.StubServer.code;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;
import static stubserver.StubServer.txt;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Interviews (requestinterview makes one: type 0 of an applicant, listed by geteinterviewlist; type 1
 * of an outside candidate, listed by getointerviewlist), their appraisals and conclusions, the
 * company's talent pool, résumés, and on the live port the streams of co-interviews. An interview is
 * seen by the members of its company and by the phone numbers it was shared with. Lists are newest
 * first; their marktime is the number of rows already sent ("" for the first page) and num is the
 * total.
 */
class InterviewApi {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String HOST = "www.jobservice.example";

	static void register(Map<String, StubServer.Handler> r, Map<String, StubServer.Handler> live, final Store s) {
		// userid, type (1 those the user started, 0 all the user sees), num, marktime
		// -> type, marktime, num, list of TalentItem; -1 no such user
		r.put("geteinterviewlist", b -> list(s, b, 0));
		// the same for imported interviews -> list of OlistItem
		r.put("getointerviewlist", b -> list(s, b, 1));
		// userid, mid -> 0; -1 no such interview or not started by the user
		r.put("deleteinterview", b -> {
			Store.Interview i = s.interviews.get(str(b, "mid"));
			if (i == null || !i.userid.equals(str(b, "userid"))) {
				return code(-1);
			}
			s.interviews.remove(i.mid);
			return code(0);
		});
		// userid, mid -> imgurl (the starter's photo), telephone, videourl, result, livetype; -1 none
		r.put("geteinterviewinfo", b -> info(s, b));
		// the same, plus list of ImgItem (the candidate's photos)
		r.put("getointerviewinfo", b -> {
			JsonObject o = info(s, b);
			Store.Interview i = s.interviews.get(str(b, "mid"));
			if (i != null) {
				JsonArray list = new JsonArray();
				for (String url : i.imgs) {
					JsonObject img = new JsonObject();
					img.addProperty("imgurl", url);
					list.add(img);
				}
				o.add("list", list);
			}
			return o;
		});
		// userid, aid, mid, num, marktime -> marktime, num, list of InterviewAppraise; -1 no interview
		r.put("getintervieappraise", b -> {
			Store.Interview i = s.interviews.get(str(b, "mid"));
			if (i == null) {
				return code(-1);
			}
			List<JsonObject> all = new ArrayList<>(i.appraises);
			Collections.reverse(all);
			return page(b, all);
		});
		// userid, aid, mid, content, starnum -> 0; -1 no such user or interview, or no content
		r.put("appraiserequest", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			Store.Interview i = s.interviews.get(str(b, "mid"));
			if (u == null || i == null || empty(str(b, "content"))) {
				return code(-1);
			}
			JsonObject a = new JsonObject();
			a.addProperty("id", s.newId());
			a.addProperty("name", txt(u.name));
			a.addProperty("imgurl", txt(u.imgurl));
			a.addProperty("content", str(b, "content"));
			a.addProperty("starlevel", num(b, "starnum"));
			a.addProperty("time", now());
			i.appraises.add(a);
			return code(0);
		});
		// userid, mid, result (1 to 4) -> 0; -1 no such interview, -2 no conclusion picked.
		// The applicant is then interviewed in the talent pool.
		r.put("resultinterview", b -> {
			Store.Interview i = s.interviews.get(str(b, "mid"));
			int result = num(b, "result");
			if (i == null) {
				return code(-1);
			}
			if (result < 1 || result > 4) {
				return code(-2);
			}
			i.result = result;
			if (i.type == 0) {
				Store.Talent t = poolEntry(s, i.companyid, i.aid);
				t.type = 1;
				t.result = result;
			}
			return code(0);
		});
		// userid, type (0 applicant aid, 1 outside candidate), phonenum, name, jobcontent, aid,
		// imglist -> mid; -1 user without company, -2 no such applicant (type 0) or no name (type 1)
		r.put("requestinterview", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null || u.companyid == null) {
				return code(-1);
			}
			Store.Interview i = new Store.Interview();
			i.type = num(b, "type");
			if (i.type == 0) {
				JsonObject t = talent(s, str(b, "aid"));
				if (t == null) {
					return code(-2);
				}
				i.aid = str(b, "aid");
				i.name = str(t, "name");
				i.jobcontent = str(t, "jobcontent");
				i.telephone = str(t, "telephone");
				poolEntry(s, u.companyid, i.aid);
			} else {
				if (empty(str(b, "name"))) {
					return code(-2);
				}
				i.name = str(b, "name");
				i.jobcontent = txt(str(b, "jobcontent"));
				i.telephone = txt(str(b, "phonenum"));
				JsonElement imgs = b.get("imglist");
				if (imgs != null && imgs.isJsonArray()) {
					for (JsonElement img : imgs.getAsJsonArray()) {
						i.imgs.add(str(img.getAsJsonObject(), "imgurl"));
					}
				}
			}
			i.mid = s.newId();
			i.userid = u.userid;
			i.companyid = u.companyid;
			i.time = now();
			s.interviews.put(i.mid, i);
			JsonObject o = code(0);
			o.addProperty("mid", i.mid);
			return o;
		});
		// userid, phonenum, mid -> 0; -1 no such interview, -2 not an 11-digit number
		r.put("shareinterviewinfo", b -> {
			Store.Interview i = s.interviews.get(str(b, "mid"));
			String phone = str(b, "phonenum");
			if (i == null) {
				return code(-1);
			}
			if (phone == null || !phone.matches("\\d{11}")) {
				return code(-2);
			}
			i.sharedTo.add(phone);
			return code(0);
		});
		// userid, companyid ("" for the user's), type (0 not interviewed, 1 interviewed), num,
		// marktime -> marktime, num, list of TalentItem; -1 no company
		r.put("getenterpriseinterviewerlist", b -> {
			String companyid = str(b, "companyid");
			Store.User u = s.users.get(str(b, "userid"));
			if (empty(companyid) && u != null) {
				companyid = u.companyid;
			}
			if (empty(companyid) || !s.companies.containsKey(companyid)) {
				return code(-1);
			}
			List<JsonObject> all = new ArrayList<>();
			for (Store.Talent t : s.pool) {
				if (t.companyid.equals(companyid) && t.type == num(b, "type")) {
					JsonObject item = talent(s, t.aid).deepCopy();
					item.addProperty("time", t.time);
					item.addProperty("result", t.result);
					all.add(0, item);
				}
			}
			return page(b, all);
		});
		// userid, aid, type (the pool's list: 0 not interviewed) -> 0; -1 user without company,
		// -2 no such applicant
		r.put("editenterpriseinterviewer", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null || u.companyid == null) {
				return code(-1);
			}
			if (talent(s, str(b, "aid")) == null) {
				return code(-2);
			}
			poolEntry(s, u.companyid, str(b, "aid")).type = num(b, "type");
			return code(0);
		});
		// userid, aid -> the applicant's résumé: name, imgurl, sex, age, jobcontent, salary,
		// education, workage, city, peoplebright, worklist, educationlist, ...; -1 no such applicant
		r.put("showapplicantinfo", b -> {
			JsonObject t = talent(s, str(b, "aid"));
			if (t == null) {
				return code(-1);
			}
			JsonObject o = t.deepCopy();
			o.addProperty("code", 0);
			return o;
		});

		// userid, meetingid, type (2 an interview's co-interview, else a live room), name, pictrue
		// -> streamid, roomid, streaminfo (the push's JSON), rtmpurl; -1 no such user or interview,
		// -2 no permission (not the interview's company nor shared with; no company)
		live.put("requestStreamid", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			int type = num(b, "type");
			String meeting = str(b, "meetingid");
			if (u == null || type == 2 && !s.interviews.containsKey(meeting)) {
				return code(-1);
			}
			if (type == 2 ? !sees(u, s.interviews.get(meeting)) : u.companyid == null) {
				return code(-2);
			}
			Store.Stream st = openStream(s, type, meeting);
			if (st != null) {
				st.open = false;
			}
			st = new Store.Stream();
			st.streamid = s.newId();
			st.roomid = "room" + st.streamid;
			st.rtmpurl = "rtmp://" + HOST + "/live/" + st.streamid;
			st.userid = u.userid;
			st.type = type;
			st.meetingid = meeting;
			st.title = txt(str(b, "name"));
			st.pictrue = txt(str(b, "pictrue"));
			JsonObject info = new JsonObject();
			info.addProperty("id", st.streamid);
			info.addProperty("hub", "live");
			info.addProperty("title", st.streamid);
			info.addProperty("publishKey", Long.toHexString(RANDOM.nextLong()));
			JsonObject publish = new JsonObject();
			publish.addProperty("rtmp", HOST);
			JsonObject hosts = new JsonObject();
			hosts.add("publish", publish);
			info.add("hosts", hosts);
			st.streaminfo = info.toString();
			s.streams.put(st.streamid, st);
			if (type == 2) {
				s.interviews.get(meeting).livetype = 1;
			}
			return streamAnswer(0, st);
		});
		// userid, streamid, qtype -> 0, and an interview's stream becomes its replay; -1 no stream
		live.put("closeStream", b -> {
			Store.Stream st = s.streams.get(str(b, "streamid"));
			if (st == null) {
				return code(-1);
			}
			st.open = false;
			Store.Interview i = st.type == 2 ? s.interviews.get(st.meetingid) : null;
			if (i != null) {
				i.livetype = 2;
				i.videourl = "http://" + HOST + "/YJService2.0/replay/" + st.streamid + ".mp4";
			}
			return code(0);
		});
		// userid, id, type, qtype -> 1 with the open stream (streamid, roomid, streaminfo, rtmpurl),
		// 0 none; -1 no such user or interview, -2 no permission
		live.put("checkLiveStatus", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			int type = num(b, "type");
			String id = str(b, "id");
			if (u == null || type == 2 && !s.interviews.containsKey(id)) {
				return code(-1);
			}
			if (type == 2 && !sees(u, s.interviews.get(id))) {
				return code(-2);
			}
			Store.Stream st = openStream(s, type, id);
			return st == null ? code(0) : streamAnswer(1, st);
		});
	}

	/** An interview list of the given kind (0 applicants, 1 imported). */
	private static JsonObject list(Store s, JsonObject b, int kind) {
		Store.User u = s.users.get(str(b, "userid"));
		if (u == null) {
			return code(-1);
		}
		int type = num(b, "type");
		List<JsonObject> all = new ArrayList<>();
		for (Store.Interview i : s.interviews.values()) {
			if (i.type == kind && (type == 1 ? i.userid.equals(u.userid) : sees(u, i))) {
				all.add(0, kind == 0 ? talentItem(s, i) : olistItem(i));
			}
		}
		JsonObject o = page(b, all);
		o.addProperty("type", type);
		return o;
	}

	private static JsonObject info(Store s, JsonObject b) {
		Store.Interview i = s.interviews.get(str(b, "mid"));
		if (i == null) {
			return code(-1);
		}
		Store.User starter = s.users.get(i.userid);
		JsonObject o = code(0);
		o.addProperty("imgurl", starter == null ? "" : txt(starter.imgurl));
		o.addProperty("telephone", txt(i.telephone));
		o.addProperty("videourl", i.videourl);
		o.addProperty("result", i.result);
		o.addProperty("livetype", i.livetype);
		return o;
	}

	/** The page after marktime (rows sent so far) of num rows. */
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

	private static JsonObject talentItem(Store s, Store.Interview i) {
		JsonObject t = talent(s, i.aid);
		JsonObject o = t == null ? new JsonObject() : t.deepCopy();
		o.addProperty("id", i.aid);
		o.addProperty("mid", i.mid);
		o.addProperty("name", i.name);
		o.addProperty("time", i.time);
		o.addProperty("result", i.result);
		o.addProperty("livetype", i.livetype);
		o.addProperty("videourl", i.videourl);
		return o;
	}

	private static JsonObject olistItem(Store.Interview i) {
		JsonObject o = new JsonObject();
		o.addProperty("mid", i.mid);
		o.addProperty("name", i.name);
		o.addProperty("jobcontent", i.jobcontent);
		o.addProperty("time", i.time);
		o.addProperty("telephone", i.telephone);
		o.addProperty("result", i.result);
		o.addProperty("livetype", i.livetype);
		return o;
	}

	/** The applicant (job seeker) with that id among the store's talents, or null. */
	private static JsonObject talent(Store s, String id) {
		for (JsonElement e : s.talents) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The applicant's entry in the company's talent pool, added (not interviewed) if missing. */
	private static Store.Talent poolEntry(Store s, String companyid, String aid) {
		for (Store.Talent t : s.pool) {
			if (t.companyid.equals(companyid) && t.aid.equals(aid)) {
				return t;
			}
		}
		Store.Talent t = new Store.Talent();
		t.companyid = companyid;
		t.aid = aid;
		t.time = now();
		s.pool.add(t);
		return t;
	}

	/** Whether the user is in the interview's company or it was shared with the user's phone. */
	private static boolean sees(Store.User u, Store.Interview i) {
		return i.companyid.equals(u.companyid) || i.sharedTo.contains(u.phonenum);
	}

	private static Store.Stream openStream(Store s, int type, String meeting) {
		for (Store.Stream st : s.streams.values()) {
			if (st.open && st.type == type && st.meetingid != null && st.meetingid.equals(meeting)) {
				return st;
			}
		}
		return null;
	}

	private static JsonObject streamAnswer(int code, Store.Stream st) {
		JsonObject o = code(code);
		o.addProperty("streamid", st.streamid);
		o.addProperty("roomid", st.roomid);
		o.addProperty("streaminfo", st.streaminfo);
		o.addProperty("rtmpurl", st.rtmpurl);
		return o;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
