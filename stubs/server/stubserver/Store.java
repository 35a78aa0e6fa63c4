/*
 * Part of the stand-in for the app's backend server (stubs/server): its in-memory state.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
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
	}

	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, Company> companies = new LinkedHashMap<>();
	/** The last SMS code sent to each phone number. */
	public final Map<String, String> smsCodes = new LinkedHashMap<>();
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
