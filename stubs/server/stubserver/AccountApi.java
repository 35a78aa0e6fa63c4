/*
 * Part of the stand-in for the app's backend server (stubs/server): accounts.
 */
package stubserver;

import static stubserver.StubServer.code;
import static stubserver.StubServer.empty;
import static stubserver.StubServer.num;
import static stubserver.StubServer.str;
import static stubserver.StubServer.txt;

import java.security.SecureRandom;
import java.util.Map;

import com.google.gson.JsonObject;

/** SMS codes, registration, login, password reset and the user's own data. */
class AccountApi {

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(Map<String, StubServer.Handler> r, final Store s) {
		// phonenum -> code 0, or -1 for a malformed number; the code goes out "by SMS" (the store)
		r.put("getmsgcode", b -> {
			String phone = str(b, "phonenum");
			if (phone == null || !phone.matches("\\d{11}")) {
				return code(-1);
			}
			s.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
			return code(0);
		});
		// phonenum, password, code -> userid, uploadip; -1 registered already, -2 no password,
		// -5 wrong code
		r.put("register", b -> {
			String phone = str(b, "phonenum");
			if (s.userByPhone(phone) != null) {
				return code(-1);
			}
			if (empty(str(b, "password"))) {
				return code(-2);
			}
			if (!codeOk(s, phone, str(b, "code"))) {
				return code(-5);
			}
			Store.User u = newUser(s, phone);
			u.password = str(b, "password");
			JsonObject o = code(0);
			o.addProperty("userid", u.userid);
			o.addProperty("uploadip", s.uploadip);
			return o;
		});
		// name, id (third-party id), phonenum, code -> 0; -2 phone has an account, -1 wrong code
		r.put("oregister", b -> {
			String phone = str(b, "phonenum");
			if (s.userByPhone(phone) != null) {
				return code(-2);
			}
			if (!codeOk(s, phone, str(b, "code"))) {
				return code(-1);
			}
			Store.User u = newUser(s, phone);
			u.name = str(b, "name");
			u.openid = str(b, "id");
			return code(0);
		});
		// phonenum, password -> userid, uploadip, isadmin, companyid, isempty; -1 bad password, -2 no account
		r.put("elogin", b -> {
			Store.User u = s.userByPhone(str(b, "phonenum"));
			if (u == null) {
				return code(-2);
			}
			if (u.password == null || !u.password.equals(str(b, "password"))) {
				return code(-1);
			}
			Store.Company c = s.companyOf(u);
			JsonObject o = code(0);
			o.addProperty("userid", u.userid);
			o.addProperty("uploadip", s.uploadip);
			o.addProperty("isadmin", c == null || u.userid.equals(c.adminid) ? 1 : 0);
			o.addProperty("companyid", txt(u.companyid));
			o.addProperty("isempty", c == null || empty(c.companyname) ? 1 : 0);
			return o;
		});
		// phonenum, password, code -> 0; -1 no account, -2 wrong code
		r.put("resetPassword", b -> {
			String phone = str(b, "phonenum");
			Store.User u = s.userByPhone(phone);
			if (u == null || empty(str(b, "password"))) {
				return code(-1);
			}
			if (!codeOk(s, phone, str(b, "code"))) {
				return code(-2);
			}
			u.password = str(b, "password");
			return code(0);
		});
		// phonenum, password -> userid; -1 no account, -2 bad password,
		// -3 in a company, -4 admin of a company that others joined, -5 missing key
		r.put("checkUser", b -> {
			if (empty(str(b, "phonenum")) || empty(str(b, "password"))) {
				return code(-5);
			}
			Store.User u = s.userByPhone(str(b, "phonenum"));
			if (u == null) {
				return code(-1);
			}
			Store.Company c = s.companyOf(u);
			JsonObject o = code(!str(b, "password").equals(u.password) ? -2
					: c == null ? 0
					: u.userid.equals(c.adminid) && s.members(c) > 1 ? -4 : -3);
			o.addProperty("userid", u.userid);
			return o;
		});
		// tokenid, userid -> name, age, sex, imgurl, position, telephone, email, school, isrz
		r.put("gethrinfo", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			Store.Company c = s.companyOf(u);
			JsonObject o = code(0);
			o.addProperty("name", txt(u.name));
			o.addProperty("age", u.age);
			o.addProperty("sex", u.sex);
			o.addProperty("imgurl", txt(u.imgurl));
			o.addProperty("position", txt(u.position));
			o.addProperty("telephone", txt(u.telephone));
			o.addProperty("email", txt(u.email));
			o.addProperty("school", txt(u.school));
			o.addProperty("isrz", c == null ? 0 : c.isrz);
			return o;
		});
		// id -> code only
		r.put("getuserinfo", b -> code(s.users.containsKey(str(b, "id")) ? 0 : -1));
		// userid -> imgurl
		r.put("getUserSimpleInfo", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			JsonObject o = code(0);
			o.addProperty("imgurl", txt(u.imgurl));
			return o;
		});
		// userid, name, sex, age, position, telephone -> 0; -1 no such user
		r.put("updateUserinfo", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			u.name = str(b, "name");
			u.sex = num(b, "sex");
			u.age = num(b, "age");
			u.position = str(b, "position");
			u.telephone = str(b, "telephone");
			return code(0);
		});
		// userid, name, sex, age (text), position, telephone, email, city, school, context, imgid,
		// imgurl -> 0; -1 no such user
		r.put("setbaseinfo", b -> {
			Store.User u = s.users.get(str(b, "userid"));
			if (u == null) {
				return code(-1);
			}
			u.name = str(b, "name");
			u.sex = num(b, "sex");
			u.age = num(b, "age");
			u.position = str(b, "position");
			u.telephone = str(b, "telephone");
			u.email = str(b, "email");
			u.city = str(b, "city");
			u.school = str(b, "school");
			u.context = str(b, "context");
			u.imgid = str(b, "imgid");
			u.imgurl = str(b, "imgurl");
			return code(0);
		});
	}

	/** True when the code is the one last sent to the phone; a code serves once. */
	private static boolean codeOk(Store s, String phone, String code) {
		if (phone == null || code == null || !code.equals(s.smsCodes.get(phone))) {
			return false;
		}
		s.smsCodes.remove(phone);
		return true;
	}

	private static Store.User newUser(Store s, String phone) {
		Store.User u = new Store.User();
		u.userid = s.newId();
		u.phonenum = phone;
		s.users.put(u.userid, u);
		return u;
	}
}
