/*
 * Part of the stand-in for the app's backend server (stubs/server): company page, membership and
 * certification.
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The user's company: its page and intro blocks, its jobs, id, invite code, certification, joining
 * and leaving.
 */
class CompanyApi {

	static void register(Map<String, StubServer.Handler> r, final Store s) {
		// userid, companyname, companylogo, companylogoid, companyscale, industry, companyinfo,
		// companyaddr, companytel, companyweb, companybright, city, latitude, longitude -> 0: sets the
		// page of the user's company, creating it (the user its admin) if the user has none;
		// -1 no such user
		r.put("editenterprisepage", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			Store.Company c = pageOf(s, u);
			c.companyname = str(b, "companyname");
			c.companylogo = str(b, "companylogo");
			c.companylogoid = str(b, "companylogoid");
			c.companyscale = num(b, "companyscale");
			c.industry = num(b, "industry");
			c.companyinfo = str(b, "companyinfo");
			c.companyaddr = str(b, "companyaddr");
			c.companytel = str(b, "companytel");
			c.companyweb = str(b, "companyweb");
			c.companybright = str(b, "companybright");
			c.city = str(b, "city");
			c.latitude = str(b, "latitude");
			c.longitude = str(b, "longitude");
			return code(0);
		});
		// userid, list (the intro blocks) -> 0: replaces the blocks of the user's company, creating
		// it as editenterprisepage does (registration saves the intro first); -1 no such user
		r.put("editenterprisepagefile", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			pageOf(s, u).list = b.has("list") && b.get("list").isJsonArray()
					? b.getAsJsonArray("list") : new JsonArray();
			return code(0);
		});
		// userid (the asker), id (an account), companyid -> the page of companyid, or of id's
		// company when companyid is empty; -1 no such company
		r.put("getenterprisepage", b -> {
			String id = str(b, "companyid");
			Store.Company c = empty(id) ? companyOf(s, str(b, "id")) : s.companies.get(id);
			if (c == null) {
				return code(-1);
			}
			JsonObject o = code(0);
			o.addProperty("companyid", c.companyid);
			o.addProperty("eid", c.companyid);
			o.addProperty("companyname", txt(c.companyname));
			o.addProperty("companylogo", txt(c.companylogo));
			o.addProperty("companylogoid", txt(c.companylogoid));
			o.addProperty("companyscale", c.companyscale);
			o.addProperty("industry", c.industry);
			o.addProperty("companyinfo", txt(c.companyinfo));
			o.addProperty("companyaddr", txt(c.companyaddr));
			o.addProperty("companytel", txt(c.companytel));
			o.addProperty("companyweb", txt(c.companyweb));
			o.addProperty("companybright", txt(c.companybright));
			o.addProperty("city", txt(c.city));
			o.addProperty("latitude", txt(c.latitude));
			o.addProperty("longitude", txt(c.longitude));
			o.addProperty("iscertification", c.isrz);
			o.addProperty("iscollection", 0);
			o.add("list", c.list);
			return o;
		});
		// userid, id (the page's eid), companyid (id's company when empty), num, marktime ->
		// joblist: a page of the company's jobs (JoblistItem, newest first), num, marktime; -1 no
		// such company
		r.put("getfamouslist", b -> {
			Store.Company c = s.companies.get(empty(str(b, "companyid")) ? str(b, "id") : str(b, "companyid"));
			if (c == null) {
				return code(-1);
			}
			List<JsonObject> rows = new ArrayList<>();
			for (Store.Job j : s.jobs.values()) {
				if (c.companyid.equals(j.companyid)) {
					JsonObject o = new JsonObject();
					o.addProperty("jobinfoid", j.jobinfoid);
					o.addProperty("jobcontent", j.jobcontent);
					o.addProperty("city", j.city);
					o.addProperty("salary", j.salary);
					o.addProperty("rworkage", j.rworkage);
					o.addProperty("num", j.applicants.size());
					rows.add(0, o);
				}
			}
			JsonObject o = JobApi.page(rows, b);
			o.add("joblist", o.remove("list"));
			return o;
		});
		// userid -> isrz, imgid, imgurl (isrz 0 for a user without a company); -1 no such user
		r.put("getcompanyrz", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			Store.Company c = s.companyOf(u);
			JsonObject o = code(0);
			o.addProperty("isrz", c == null ? 0 : c.isrz);
			o.addProperty("imgid", c == null ? "" : txt(c.imgid));
			o.addProperty("imgurl", c == null ? "" : txt(c.imgurl));
			return o;
		});
		// userid, imgid, imgurl, rz (the new state: 1 certify, 0 cancel) -> 0; -1 user without company
		r.put("companyrz", b -> {
			Store.Company c = companyOf(s, str(b, "userid"));
			if (c == null) {
				return code(-1);
			}
			c.isrz = num(b, "rz");
			c.imgid = str(b, "imgid");
			c.imgurl = str(b, "imgurl");
			return code(0);
		});
		// userid -> companyid ("" for none); -1 no such user
		r.put("getcompanyid", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			JsonObject o = code(0);
			o.addProperty("companyid", txt(u.companyid));
			return o;
		});
		// userid -> companycode; -1 user without company
		r.put("getcompanycode", b -> {
			Store.Company c = companyOf(s, str(b, "userid"));
			if (c == null) {
				return code(-1);
			}
			JsonObject o = code(0);
			o.addProperty("companycode", c.companycode);
			return o;
		});
		// userid, code -> 0; -1 no such user, -2 bad invite code, -3 the user still has a company
		r.put("joinenterprise", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			Store.Company c = s.companyByCode(str(b, "code"));
			if (c == null) {
				return code(-2);
			}
			if (s.companyOf(u) != null) {
				return code(-3);
			}
			u.companyid = c.companyid;
			return code(0);
		});
		// userid, companyid -> 0; -1 the user is not in that company
		r.put("leaveenterprise", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null || u.companyid == null || !u.companyid.equals(str(b, "companyid"))) {
				return code(-1);
			}
			u.companyid = null;
			return code(0);
		});
		// userid -> 0: leaves the company, and drops it (all members leave) when the user is its
		// admin; -1 user without company
		r.put("clearenterpriseinfo", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			Store.Company c = u == null ? null : s.companyOf(u);
			if (c == null) {
				return code(-1);
			}
			if (u.userid.equals(c.adminid)) {
				s.companies.remove(c.companyid);
				for (Store.User m : s.users.values()) {
					if (c.companyid.equals(m.companyid)) {
						m.companyid = null;
					}
				}
			}
			u.companyid = null;
			return code(0);
		});
	}

	/** The user's company, created with the user as its admin if the user has none. */
	private static Store.Company pageOf(Store s, Store.User u) {
		Store.Company c = s.companyOf(u);
		return c != null ? c : s.newCompany(u, "");
	}

	private static Store.Company companyOf(Store s, String userid) {
		Store.User u = s.users.get(userid);
		return u == null ? null : s.companyOf(u);
	}
}
