/*
 * Part of the stand-in for the app's backend server (stubs/server): start-up and home page calls.
 */
package stubserver;

import static stubserver.StubServer.code;

import java.util.Map;

import com.google.gson.JsonObject;

/** Version check, ads and the home page counts. */
class HomeApi {

	static void register(Map<String, StubServer.Handler> r, final Store s) {
		// VersionInfoGetResponse: ismust, versionno, modulepath, comments, publishedtime
		r.put("VersionInfoGet", b -> {
			JsonObject o = s.version.deepCopy();
			o.addProperty("code", 0);
			return o;
		});
		// body "" -> GetAdlistResponse: list of AdlistItem
		r.put("getAdlist", b -> {
			JsonObject o = code(0);
			o.add("list", s.ads.deepCopy());
			return o;
		});
		// userid -> GetMaininfoResponse: jnum (job fairs), anum (talents), both as text
		r.put("getmaininfo", b -> {
			JsonObject o = code(0);
			o.addProperty("jnum", String.valueOf(s.jobfairs.size()));
			o.addProperty("anum", String.valueOf(s.talents.size()));
			return o;
		});
	}
}
