/*
 * Part of the stand-in for the app's backend server (stubs/server): its in-memory state.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Everything the stand-in server holds. Tests read and change it directly; the handlers run while
 * holding this object's lock.
 */
public class Store {

	/** An account of the app (an HR user of a company). Field names are the JSON keys. */
	public static class User {
		public String userid;
		public String phonenum;
		public String password;
		/** Third-party login id bound by oregister. */
		public String openid;
		public String name;
		public int sex;
		public int age;
		public String position;
		public String telephone;
		public String email;
		public String school;
		public String city;
		public String context;
		public String imgid;
		public String imgurl;
		/** The company the user belongs to, or null. */
		public String companyid;
	}

	/** A company with its invite code and certification. */
	public static class Company {
		public String companyid;
		public String companyname;
		/** Invite code that joinenterprise takes. */
		public String companycode;
		/** The user who created the company. */
		public String adminid;
		/** Certification: 0 none, 1 certified, 2 under review, 3 refused. */
		public int isrz;
		public String imgid;
		public String imgurl;
		/** The company page (editenterprisepage); scale and industry are indexes of the app's lists. */
		public String companylogo;
		public String companylogoid;
		public int companyscale;
		public int industry;
		public String companyinfo;
		public String companyaddr;
		public String companytel;
		public String companyweb;
		/** Highlight tags, separated by ';'. */
		public String companybright;
		public String city;
		public String latitude;
		public String longitude;
		/** The intro blocks (editenterprisepagefile): type (0 text, 1 picture, 2 video), content, videourl. */
		public JsonArray list = new JsonArray();
	}

	/** A published job (updateJob), with its screening questions and the talents who applied. */
	public static class Job {
		public String jobinfoid;
		/** The user who published it, and that user's company. */
		public String userid;
		public String companyid;
		public String jobname;
		public String jobcontent;
		public String content;
		public String city;
		public String education;
		/** Indexes as the app sends them (jobtype 0 full time, sex 0 female 1 male 2 any). */
		public int jobtype;
		public int salary;
		public int sex;
		public int agerange;
		public int rworkage;
		public int hirnum;
		/** Interview code, given when questions are first set. */
		public String icode;
		/** The questions: objects with type and content. */
		public JsonArray questions = new JsonArray();
		/** Ids of the talents who applied. */
		public List<String> applicants = new ArrayList<>();
	}

	/** An invitation to answer a job's questions; answered once answertime is set. */
	public static class Invite {
		public String id;
		public String jobinfoid;
		public String name;
		public String mobile;
		public String invitetime;
		public String answertime;
		public String videoimg;
	}

	/**
	 * An interview (requestinterview): of an applicant from the talent pool (type 0, aid) or of an
	 * outside candidate (type 1, imported with photos). Field names are the JSON keys.
	 */
	public static class Interview {
		public String mid;
		public int type;
		/** The user who started it and that user's company. */
		public String userid;
		public String companyid;
		public String aid = "";
		public String name;
		public String jobcontent;
		public String telephone;
		/** Photo URLs of an imported candidate. */
		public final List<String> imgs = new ArrayList<>();
		public String time;
		/** Conclusion: 0 none, 1 hired, 2 second interview, 3 undecided, 4 rejected. */
		public int result;
		/** 0 not started, 1 live, 2 replay. */
		public int livetype;
		public String videourl = "";
		/** Phone numbers it was shared with (shareinterviewinfo). */
		public final List<String> sharedTo = new ArrayList<>();
		/** Appraisals, oldest first: id, name, imgurl, content, starlevel, time. */
		public final List<JsonObject> appraises = new ArrayList<>();
	}

	/** A push stream (requestStreamid) for an interview (type 2, meetingid = mid) or a live room. */
	public static class Stream {
		public String streamid;
		public String roomid;
		public String streaminfo;
		public String rtmpurl;
		public String userid;
		public int type;
		public String meetingid;
		public String title;
		public String pictrue;
		/** False once closeStream ended it. */
		public boolean open = true;
		/** When it was requested (ms). */
		public long created = System.currentTimeMillis();
	}

	/** An applicant in a company's talent pool (editenterpriseinterviewer). */
	public static class Talent {
		public String companyid;
		public String aid;
		/** 0 not interviewed yet, 1 interviewed. */
		public int type;
		public int result;
		public String time;
	}

	/**
	 * A company's application to take part in a job fair (requestJobfair); the companies of a fair
	 * are its seeded ones and those whose application passed.
	 */
	public static class Application {
		public String jobfairid;
		public String companyid;
		/** 0 passed, 1 refused, 2 waiting (requestjobfairlist's types). */
		public int status = 2;
		/** The reviewer's note, shown in the records. */
		public String content = "";
	}

	/**
	 * A post of a job fair (PostApi): listed once published by uploadshowinfo, with the files that
	 * upImgae and upVideo registered under its id.
	 */
	public static class Post {
		public String id;
		public String userid;
		public String content;
		public String time;
		public String city;
		public String jobfarid;
		public int type;
		public int isopen;
		public boolean published;
		/** Files as ImgList: id, type (0 picture, 1 video), mode 0, url, videothumb, videotrack. */
		public final List<JsonObject> files = new ArrayList<>();
		public final List<String> praisedBy = new ArrayList<>();
		/** Comments, oldest first: userid, name, imgurl, content, time. */
		public final List<JsonObject> comments = new ArrayList<>();
	}

	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, Job> jobs = new LinkedHashMap<>();
	public final Map<String, Invite> invites = new LinkedHashMap<>();
	public final Map<String, Company> companies = new LinkedHashMap<>();
	/** Uploaded files by their path (/files/...). */
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	public final Map<String, Interview> interviews = new LinkedHashMap<>();
	public final Map<String, Stream> streams = new LinkedHashMap<>();
	/** The companies' talent pools. */
	public final List<Talent> pool = new ArrayList<>();
	/** The last SMS code sent to each phone number. */
	public final Map<String, String> smsCodes = new LinkedHashMap<>();
	public final List<Application> applications = new ArrayList<>();
	/** What users collected (collection), as "userid/qtype/id". */
	public final Set<String> collections = new HashSet<>();
	public final Map<String, Post> posts = new LinkedHashMap<>();
	/** VersionInfoGet's answer: ismust, versionno, modulepath, comments, publishedtime. */
	public JsonObject version;
	/** Host that the app uploads files to (answered as uploadip). */
	public String uploadip;
	public JsonArray ads;
	public JsonArray jobfairs;
	public JsonArray talents;
	private int seq;

	/** Drops everything and loads the seed data. */
	synchronized void load(JsonObject seed) {
		users.clear();
		companies.clear();
		smsCodes.clear();
		interviews.clear();
		streams.clear();
		pool.clear();
		files.clear();
		jobs.clear();
		invites.clear();
		applications.clear();
		collections.clear();
		posts.clear();
		for (JsonElement e : seed.getAsJsonArray("companies")) {
			Company c = new Gson().fromJson(e, Company.class);
			companies.put(c.companyid, c);
		}
		seq = 1000;
		version = seed.getAsJsonObject("version");
		uploadip = seed.get("uploadip").getAsString();
		ads = seed.getAsJsonArray("ads");
		jobfairs = seed.getAsJsonArray("jobfairs");
		talents = seed.getAsJsonArray("talents");
	}

	/** A new id, unique in this store. */
	public synchronized String newId() {
		return String.valueOf(++seq);
	}

	public synchronized User userByPhone(String phonenum) {
		for (User u : users.values()) {
			if (u.phonenum != null && u.phonenum.equals(phonenum)) {
				return u;
			}
		}
		return null;
	}

	public synchronized Company companyByCode(String code) {
		for (Company c : companies.values()) {
			if (c.companycode.equals(code)) {
				return c;
			}
		}
		return null;
	}

	/** Creates a company administered by the given user and puts the user in it. */
	public synchronized Company newCompany(User admin, String companyname) {
		Company c = new Company();
		c.companyid = newId();
		c.companyname = companyname;
		c.companycode = "C" + c.companyid;
		c.adminid = admin.userid;
		companies.put(c.companyid, c);
		admin.companyid = c.companyid;
		return c;
	}

	/** The user's company, or null. */
	public synchronized Company companyOf(User u) {
		return u.companyid == null ? null : companies.get(u.companyid);
	}

	/** Number of users in the company. */
	public synchronized int members(Company c) {
		int n = 0;
		for (User u : users.values()) {
			if (c.companyid.equals(u.companyid)) {
				n++;
			}
		}
		return n;
	}
}
