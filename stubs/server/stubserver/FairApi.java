/*
 * Part of the stand-in for the app's backend server (stubs/server): job fairs.
 */
package stubserver;

import static stubserver.StubServer.code;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;
import static stubserver.StubServer.txt;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Job fairs (seed "jobfairs": id, jobfaridtype 1 themed or 2 campus, title, mainimg, imgurl, labels,
 * btime, etime, ispublish, city, intro blocks list, famous alumni plist, the talents who take part
 * (people) and seeded companies): the list, a fair's page, its people, jobs and companies; the
 * companies' applications to take part and the users' collections. A fair's companies are its
 * seeded ones and those whose application passed; its jobs are those companies' jobs.
 */
class FairApi {

	static void register(Map<String, StubServer.Handler> r, final Store s) {
		// userid, type, rtype, jobfaridtype (0 any), num, marktime, city and keyword ("" any),
		// status (ispublish, -1 any) -> page of fairs: id, other (the title), imgurl, btime, etime,
		// ispublish, jobfaridtype, labels, pnum
		r.put("getmainlist", b -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : s.jobfairs) {
				JsonObject f = e.getAsJsonObject();
				if ((num(b, "jobfaridtype") == 0 || num(b, "jobfaridtype") == num(f, "jobfaridtype"))
						&& (empty(str(b, "city")) || str(b, "city").equals(str(f, "city")))
						&& str(f, "title").contains(txt(str(b, "keyword")))
						&& (num(b, "status") < 0 || num(b, "status") == num(f, "ispublish"))) {
					JsonObject o = new JsonObject();
					for (String k : new String[] { "id", "imgurl", "btime", "etime", "ispublish", "jobfaridtype", "labels" }) {
						o.add(k, f.get(k));
					}
					o.addProperty("other", str(f, "title"));
					o.addProperty("pnum", f.getAsJsonArray("people").size());
					rows.add(o);
				}
			}
			return JobApi.page(rows, b);
		});
		// userid, actid -> title, mainimg, labels, list, plist; iscollection (by the user), isjoin
		// (the user's company: 0 not applied, 1 joined, 2 waiting, 3 refused), pnum, jnum and enumber
		// (people, jobs and companies), elist (the companies: id, companyname, imgurl); -1 no such fair
		r.put("getjobfaridinfo", b -> {
			JsonObject f = fair(s, str(b, "actid"));
			if (f == null) {
				return code(-1);
			}
			Store.User u = s.users.get(str(b, "userid"));
			Store.Application a = u == null ? null : application(s, str(f, "id"), u.companyid);
			JsonObject o = code(0);
			for (String k : new String[] { "title", "mainimg", "labels", "list", "plist" }) {
				o.add(k, f.get(k).deepCopy());
			}
			o.addProperty("iscollection", s.collections.contains(str(b, "userid") + "/0/" + str(f, "id")) ? 1 : 0);
			o.addProperty("isjoin", a == null ? 0 : new int[] { 1, 3, 2 }[a.status]);
			o.addProperty("pnum", f.getAsJsonArray("people").size());
			o.addProperty("jnum", jobs(s, f).size());
			JsonArray elist = new JsonArray();
			for (Store.Company c : companies(s, f)) {
				JsonObject e = new JsonObject();
				e.addProperty("id", c.companyid);
				e.addProperty("companyname", txt(c.companyname));
				e.addProperty("imgurl", txt(c.companylogo));
				elist.add(e);
			}
			o.addProperty("enumber", elist.size());
			o.add("elist", elist);
			return o;
		});
		// userid, id (a fair), type (the app sends 1) -> 0, the user's company applied (waiting);
		// -1 no such fair, user or company; -2 the company has published no job yet
		r.put("requestJobfair", b -> {
			JsonObject f = fair(s, str(b, "id"));
			Store.User u = s.users.get(str(b, "userid"));
			Store.Company c = u == null ? null : s.companyOf(u);
			if (f == null || c == null) {
				return code(-1);
			}
			if (s.jobs.values().stream().noneMatch(j -> c.companyid.equals(j.companyid))) {
				return code(-2);
			}
			Store.Application a = application(s, str(f, "id"), c.companyid);
			if (a == null) {
				a = new Store.Application();
				a.jobfairid = str(f, "id");
				a.companyid = c.companyid;
				s.applications.add(a);
			}
			a.status = 2;
			return code(0);
		});
		// userid, id, qtype (0 a job fair), type (0 collect, 1 cancel) -> 0; -1 no such user
		r.put("collection", b -> {
			if (!s.users.containsKey(str(b, "userid"))) {
				return code(-1);
			}
			String key = str(b, "userid") + "/" + num(b, "qtype") + "/" + str(b, "id");
			if (num(b, "type") == 0) {
				s.collections.add(key);
			} else {
				s.collections.remove(key);
			}
			return code(0);
		});
		// userid, id (a fair), keyword (in name or jobcontent), num, marktime -> page of the fair's
		// job seekers (talents); -1 no such fair
		r.put("getjobfairpeople", b -> {
			JsonObject f = fair(s, str(b, "id"));
			if (f == null) {
				return code(-1);
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : s.talents) {
				JsonObject t = e.getAsJsonObject();
				if (f.getAsJsonArray("people").contains(t.get("id"))
						&& (txt(str(t, "name")) + txt(str(t, "jobcontent"))).contains(txt(str(b, "keyword")))) {
					rows.add(t.deepCopy());
				}
			}
			return JobApi.page(rows, b);
		});
		// userid, id (a fair), num, marktime, keyword (in jobcontent, jobname or companyname) -> page
		// of the fair's jobs: jobinfoid, jobcontent, companyname, rworkage, salary; -1 no such fair
		r.put("getJobfairJobs", b -> {
			JsonObject f = fair(s, str(b, "id"));
			if (f == null) {
				return code(-1);
			}
			List<JsonObject> rows = new ArrayList<>();
			for (Store.Job j : jobs(s, f)) {
				String company = txt(s.companies.get(j.companyid).companyname);
				if ((txt(j.jobcontent) + txt(j.jobname) + company).contains(txt(str(b, "keyword")))) {
					JsonObject o = new JsonObject();
					o.addProperty("jobinfoid", j.jobinfoid);
					o.addProperty("jobcontent", txt(j.jobcontent));
					o.addProperty("companyname", company);
					o.addProperty("rworkage", j.rworkage);
					o.addProperty("salary", j.salary);
					rows.add(o);
				}
			}
			return JobApi.page(rows, b);
		});
		// userid, id (a fair), city, industry, companyname ("" any; name contains), islive (-1 any,
		// 0 no open company stream, 1 live), companyscale (-1 any), num, marktime -> page of the
		// fair's companies: id, userid (the admin), companyname; -1 no such fair
		r.put("getmorecompany", b -> {
			JsonObject f = fair(s, str(b, "id"));
			if (f == null) {
				return code(-1);
			}
			List<JsonObject> rows = new ArrayList<>();
			for (Store.Company c : companies(s, f)) {
				boolean live = s.streams.values().stream()
						.anyMatch(st -> st.open && st.type == 1 && c.companyid.equals(st.meetingid));
				if ((empty(str(b, "city")) || str(b, "city").equals(c.city))
						&& (empty(str(b, "industry")) || str(b, "industry").equals(String.valueOf(c.industry)))
						&& txt(c.companyname).contains(txt(str(b, "companyname")))
						&& (num(b, "islive") < 0 || num(b, "islive") == (live ? 1 : 0))
						&& (num(b, "companyscale") < 0 || num(b, "companyscale") == c.companyscale)) {
					JsonObject o = new JsonObject();
					o.addProperty("id", c.companyid);
					o.addProperty("userid", txt(c.adminid));
					o.addProperty("companyname", txt(c.companyname));
					rows.add(o);
				}
			}
			return JobApi.page(rows, b);
		});
		// userid, companyid, type (0 passed, 1 refused, 2 waiting), num, marktime -> page of the
		// company's applications of that status, newest first: id, jobfaridtype, title, content (the
		// note), pnum, labels, imgurl of the fair; -1 no such company
		r.put("requestjobfairlist", b -> {
			if (!s.companies.containsKey(str(b, "companyid"))) {
				return code(-1);
			}
			List<JsonObject> rows = new ArrayList<>();
			for (Store.Application a : s.applications) {
				if (a.companyid.equals(str(b, "companyid")) && a.status == num(b, "type")) {
					JsonObject f = fair(s, a.jobfairid);
					JsonObject o = new JsonObject();
					for (String k : new String[] { "id", "jobfaridtype", "title", "labels", "imgurl" }) {
						o.add(k, f.get(k));
					}
					o.addProperty("content", txt(a.content));
					o.addProperty("pnum", f.getAsJsonArray("people").size());
					rows.add(0, o);
				}
			}
			return JobApi.page(rows, b);
		});
		// userid, companyid -> list of the fairs the company joined: name, imgurl, number and joblist
		// (the company's jobs: jobinfoid, jobcontent, city, salary, rworkage, num of applicants);
		// -1 no such company
		r.put("requestjobfairinfo", b -> {
			String id = str(b, "companyid");
			if (!s.companies.containsKey(id)) {
				return code(-1);
			}
			JsonArray joblist = new JsonArray();
			for (Store.Job j : s.jobs.values()) {
				if (id.equals(j.companyid)) {
					JsonObject o = new JsonObject();
					o.addProperty("jobinfoid", j.jobinfoid);
					o.addProperty("jobcontent", txt(j.jobcontent));
					o.addProperty("city", txt(j.city));
					o.addProperty("salary", j.salary);
					o.addProperty("rworkage", j.rworkage);
					o.addProperty("num", j.applicants.size());
					joblist.add(o);
				}
			}
			JsonArray list = new JsonArray();
			for (JsonElement e : s.jobfairs) {
				JsonObject f = e.getAsJsonObject();
				if (companies(s, f).contains(s.companies.get(id))) {
					JsonObject o = new JsonObject();
					o.addProperty("name", str(f, "title"));
					o.addProperty("imgurl", str(f, "imgurl"));
					o.addProperty("number", joblist.size());
					o.add("joblist", joblist.deepCopy());
					list.add(o);
				}
			}
			JsonObject o = code(0);
			o.add("list", list);
			return o;
		});
	}

	private static JsonObject fair(Store s, String id) {
		for (JsonElement e : s.jobfairs) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static Store.Application application(Store s, String jobfairid, String companyid) {
		for (Store.Application a : s.applications) {
			if (a.jobfairid.equals(jobfairid) && a.companyid.equals(companyid)) {
				return a;
			}
		}
		return null;
	}

	/** The fair's seeded companies and those whose application passed. */
	private static Set<Store.Company> companies(Store s, JsonObject f) {
		Set<Store.Company> all = new LinkedHashSet<>();
		for (JsonElement id : f.getAsJsonArray("companies")) {
			all.add(s.companies.get(id.getAsString()));
		}
		for (Store.Application a : s.applications) {
			if (a.status == 0 && a.jobfairid.equals(str(f, "id"))) {
				all.add(s.companies.get(a.companyid));
			}
		}
		all.remove(null);
		return all;
	}

	private static List<Store.Job> jobs(Store s, JsonObject f) {
		Set<Store.Company> cs = companies(s, f);
		List<Store.Job> all = new ArrayList<>();
		for (Store.Job j : s.jobs.values()) {
			if (cs.contains(s.companies.get(j.companyid))) {
				all.add(j);
			}
		}
		return all;
	}
}
