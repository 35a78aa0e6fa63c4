/*
 * Part of the stand-in for the app's backend server (stubs/server): company membership and
 * certification.
 */
package stubserver;

import static stubserver.StubServer.code;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;
import static stubserver.StubServer.txt;

import java.util.Map;

import com.google.gson.JsonObject;

/** The user's company: its id, invite code, certification, joining and leaving. */
class CompanyApi {

	static void register(Map<String, StubServer.Handler> r, final Store s) {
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

	private static Store.Company companyOf(Store s, String userid) {
		Store.User u = s.users.get(userid);
		return u == null ? null : s.companyOf(u);
	}
}
