/*
 * Part of the stand-in for the app's backend server (stubs/server): jobs and the people for them.
 */
package stubserver;

import static stubserver.StubServer.code;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;
import static stubserver.StubServer.txt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Published jobs and their questions, applicants, invitations and answers; the talents (seed
 * "talents") listed and searched; the company's people.
 */
class JobApi {

	private static final Gson GSON = new Gson();
	private static final Random RANDOM = new Random();
	/** Age bounds of searchpeople's agerange 0..5 (age_array without its "不限"). */
	private static final int[][] AGES = { { 18, 22 }, { 23, 25 }, { 26, 30 }, { 31, 35 }, { 36, 40 }, { 41, 200 } };
	/** Years worked for searchpeople's rworkage 1..6 (jobages_array; 0 and -1 mean any). */
	private static final int[][] WORKAGES = { {}, { 0, 0 }, { 0, 0 }, { 1, 3 }, { 3, 5 }, { 5, 10 }, { 10, 100 } };

	static void register(Map<String, StubServer.Handler> r, final Store s) {
		// userid, type (0 new, 1 edit), jobinfoid, jobname, jobcontent, content, city, education,
		// jobtype, salary, sex, agerange, rworkage, hirnum -> jobinfoid; -1 no such user, -2 not
		// the user's job, -3 jobname, jobcontent, city or content empty
		r.put("updateJob", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			Store.Job j = num(b, "type") == 0 ? new Store.Job() : ownJob(s, u, str(b, "jobinfoid"));
			if (j == null) {
				return code(-2);
			}
			if (empty(str(b, "jobname")) || empty(str(b, "jobcontent")) || empty(str(b, "city"))
					|| empty(str(b, "content"))) {
				return code(-3);
			}
			if (j.jobinfoid == null) {
				j.jobinfoid = s.newId();
				j.userid = u.userid;
				j.companyid = u.companyid;
				s.jobs.put(j.jobinfoid, j);
			}
			j.jobname = str(b, "jobname");
			j.jobcontent = str(b, "jobcontent");
			j.content = str(b, "content");
			j.city = str(b, "city");
			j.education = str(b, "education");
			j.jobtype = num(b, "jobtype");
			j.salary = num(b, "salary");
			j.sex = num(b, "sex");
			j.agerange = num(b, "agerange");
			j.rworkage = num(b, "rworkage");
			j.hirnum = num(b, "hirnum");
			JsonObject o = code(0);
			o.addProperty("jobinfoid", j.jobinfoid);
			return o;
		});
		// userid, jobinfoid -> 0, the job and its invitations are gone; -1 not the user's job
		r.put("deleteJob", b -> {
			Store.Job j = ownJob(s, s.users.get(str(b, "userid")), str(b, "jobinfoid"));
			if (j == null) {
				return code(-1);
			}
			s.jobs.remove(j.jobinfoid);
			s.invites.values().removeIf(i -> j.jobinfoid.equals(i.jobinfoid));
			return code(0);
		});
		// userid -> list of JoblistItem (the jobs of the user's company, newest first; num =
		// applicants); -1 no such user
		r.put("getPublishJobs", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			List<JsonObject> rows = new ArrayList<>();
			for (Store.Job j : s.jobs.values()) {
				if (ownJob(s, u, j.jobinfoid) != null) {
					rows.add(0, job(s, j));
				}
			}
			return page(rows, b);
		});
		// userid, jobinfoid -> the job's fields, icode and companyname; -1 no such job
		r.put("getjobinfo", b -> {
			Store.Job j = s.jobs.get(str(b, "jobinfoid"));
			if (j == null) {
				return code(-1);
			}
			JsonObject o = job(s, j);
			o.addProperty("code", 0);
			return o;
		});
		// userid, jobinfoid, list of {type, content} (replaces the questions), qtype, name,
		// phonenum -> icode (made on the first call); -1 not the user's job
		r.put("addquestionforjob", b -> {
			Store.Job j = ownJob(s, s.users.get(str(b, "userid")), str(b, "jobinfoid"));
			if (j == null) {
				return code(-1);
			}
			j.questions = b.has("list") ? b.getAsJsonArray("list").deepCopy() : j.questions;
			if (j.icode == null) {
				j.icode = String.format("%06d", RANDOM.nextInt(1000000));
			}
			JsonObject o = code(0);
			o.addProperty("icode", j.icode);
			return o;
		});
		// jobinfoid, phonenum, icode (checked when given) -> list of {type, content}; -1 no such
		// job, -2 wrong icode
		r.put("getquestionforjob", b -> {
			Store.Job j = s.jobs.get(str(b, "jobinfoid"));
			if (j == null) {
				return code(-1);
			}
			if (!empty(str(b, "icode")) && !str(b, "icode").equals(j.icode)) {
				return code(-2);
			}
			JsonObject o = code(0);
			o.add("list", j.questions.deepCopy());
			return o;
		});
		// userid, jobinfoid, num, marktime -> page of the talents who applied; -1 no such job
		r.put("getjobfairpeoplelist", b -> {
			Store.Job j = s.jobs.get(str(b, "jobinfoid"));
			if (j == null) {
				return code(-1);
			}
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement t : s.talents) {
				if (j.applicants.contains(str(t.getAsJsonObject(), "id"))) {
					rows.add(t.getAsJsonObject().deepCopy());
				}
			}
			return page(rows, b);
		});
		// userid, type, num, marktime -> page of all talents, newest first (the app sends type 0)
		r.put("showapplicantlist", b -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement t : s.talents) {
				rows.add(0, t.getAsJsonObject().deepCopy());
			}
			return page(rows, b);
		});
		// num, marktime, keyword (in name, jobname or jobcontent), city, jobname, education,
		// agerange and rworkage (indexes, -1 any) -> page of the matching talents
		r.put("searchpeople", b -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : s.talents) {
				JsonObject t = e.getAsJsonObject();
				String keyword = txt(str(b, "keyword"));
				int age = num(t, "age");
				int workage = num(t, "workage");
				int ar = num(b, "agerange");
				int wr = num(b, "rworkage");
				if ((txt(str(t, "name")) + txt(str(t, "jobname")) + txt(str(t, "jobcontent"))).contains(keyword)
						&& matches(str(b, "city"), str(t, "city"))
						&& matches(str(b, "jobname"), str(t, "jobname"))
						&& matches(str(b, "education"), str(t, "education"))
						&& (ar < 0 || ar >= AGES.length || (age >= AGES[ar][0] && age <= AGES[ar][1]))
						&& (wr <= 0 || wr >= WORKAGES.length || (workage >= WORKAGES[wr][0] && workage <= WORKAGES[wr][1]))) {
					rows.add(t.deepCopy());
				}
			}
			return page(rows, b);
		});
		// userid, jobinfoid, isregist (the app sends 2: all), num, marktime -> jobcontent and a
		// page of the job's invitations, newest first; -1 no such job
		r.put("getJobInviteList", b -> invites(s, b, false));
		// the same for the answered invitations
		r.put("getJobAnswerList", b -> invites(s, b, true));
		// userid, id -> 0, the invitation is gone; -1 not an invitation to the user's job
		r.put("deleteinvite", b -> {
			Store.Invite i = ownInvite(s, b);
			if (i == null) {
				return code(-1);
			}
			s.invites.remove(i.id);
			return code(0);
		});
		// userid, id -> 0, the invitation's answer is gone; -1 not an invitation to the user's job
		r.put("deleteminvite", b -> {
			Store.Invite i = ownInvite(s, b);
			if (i == null) {
				return code(-1);
			}
			i.answertime = null;
			i.videoimg = null;
			return code(0);
		});
		// userid, companyid, num, marktime -> page of the company's people (id, name, imgurl,
		// position), its admin first; -1 no such company
		r.put("getenterprisepeople", b -> {
			Store.Company c = s.companies.get(str(b, "companyid"));
			if (c == null) {
				return code(-1);
			}
			List<JsonObject> rows = new ArrayList<>();
			for (Store.User u : s.users.values()) {
				if (c.companyid.equals(u.companyid)) {
					JsonObject o = new JsonObject();
					o.addProperty("id", u.userid);
					o.addProperty("name", txt(u.name));
					o.addProperty("imgurl", txt(u.imgurl));
					o.addProperty("position", txt(u.position));
					rows.add(u.userid.equals(c.adminid) ? 0 : rows.size(), o);
				}
			}
			return page(rows, b);
		});
	}

	/** The job if the user published it or is in its company, else null. */
	private static Store.Job ownJob(Store s, Store.User u, String jobinfoid) {
		Store.Job j = jobinfoid == null ? null : s.jobs.get(jobinfoid);
		if (u == null || j == null) {
			return null;
		}
		boolean sameCompany = u.companyid != null && u.companyid.equals(j.companyid);
		return u.userid.equals(j.userid) || sameCompany ? j : null;
	}

	private static Store.Invite ownInvite(Store s, JsonObject b) {
		Store.Invite i = s.invites.get(str(b, "id"));
		return i == null || ownJob(s, s.users.get(str(b, "userid")), i.jobinfoid) == null ? null : i;
	}

	private static JsonObject invites(Store s, JsonObject b, boolean answered) {
		Store.Job j = s.jobs.get(str(b, "jobinfoid"));
		if (j == null) {
			return code(-1);
		}
		List<JsonObject> rows = new ArrayList<>();
		for (Store.Invite i : s.invites.values()) {
			if (j.jobinfoid.equals(i.jobinfoid) && (!answered || !empty(i.answertime))) {
				rows.add(0, GSON.toJsonTree(i).getAsJsonObject());
			}
		}
		JsonObject o = page(rows, b);
		o.addProperty("jobcontent", txt(j.jobcontent));
		return o;
	}

	/** The job as JSON, with its applicant count (num) and company name. */
	private static JsonObject job(Store s, Store.Job j) {
		JsonObject o = GSON.toJsonTree(j).getAsJsonObject();
		o.remove("applicants");
		o.addProperty("num", j.applicants.size());
		Store.Company c = j.companyid == null ? null : s.companies.get(j.companyid);
		o.addProperty("companyname", c == null ? "" : txt(c.companyname));
		return o;
	}

	/** An empty filter matches anything. */
	private static boolean matches(String filter, String value) {
		return empty(filter) || filter.equals(value);
	}

	/**
	 * One page of the rows: code 0, num (all rows), list, and marktime, the offset that the next
	 * page starts from ("" or none for the first page).
	 */
	static JsonObject page(List<JsonObject> rows, JsonObject b) {
		int from = num(b, "marktime");
		int n = b.has("num") ? num(b, "num") : rows.size();
		JsonArray list = new JsonArray();
		for (int i = from; i < rows.size() && i < from + n; i++) {
			list.add(rows.get(i));
		}
		JsonObject o = code(0);
		o.addProperty("num", rows.size());
		o.addProperty("marktime", String.valueOf(from + list.size()));
		o.add("list", list);
		return o;
	}
}
