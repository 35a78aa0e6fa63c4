/*
 * Part of the stand-in for the app's backend server (stubs/server): start-up and home page calls.
 */
package stubserver;

import static stubserver.StubServer.code;
import static stubserver.StubServer.num;

import java.util.Map;

import com.google.gson.JsonElement;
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
		// userid -> GetMaininfoResponse, both as text: jnum (job fairs under way, ispublish 1, whose
		// registration is open), anum (the talents, who are all online)
		r.put("getmaininfo", b -> {
			int open = 0;
			for (JsonElement f : s.jobfairs) {
				open += num(f.getAsJsonObject(), "ispublish") == 1 ? 1 : 0;
			}
			JsonObject o = code(0);
			o.addProperty("jnum", String.valueOf(open));
			o.addProperty("anum", String.valueOf(s.talents.size()));
			return o;
		});
	}
}
