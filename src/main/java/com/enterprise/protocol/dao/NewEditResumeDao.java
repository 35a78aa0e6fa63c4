/*
 * Sends an edited resume to the edit-resume endpoint and reports the reply as an event. The
 * constructor turns a map of resume fields and the work and education lists into a
 * NewEditResumeRequest, serializes it with the inherited gson instance, and builds the URL.
 * mapperJson then sends that JSON through Netroid. On the callback it parses an EditResumeResponse
 * and hands it, or a FailedEvent with code 36, to the inherited postEvent. The constructor fills
 * requestJson and requestUrl, so it must run before mapperJson.
 */
package com.enterprise.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.enterprise.http.FailedEvent;
import com.enterprise.netroid.Netroid;
import com.enterprise.protocol.request.BaseRequest;
import com.enterprise.protocol.response.EditResumeResponse;
import com.enterprise.protocol.response.EducationList;
import com.enterprise.protocol.response.WorkList;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class NewEditResumeDao extends BaseDao {
	private String TAG = "EditResumeDao";
	
	/**
	 * Holds the latest parsed reply. It is written only on the Netroid callback and is passed
	 * straight to postEvent.
	 */
	private EditResumeResponse response;
	/**
	 * Serialized request body. It stays null when building or serializing the request throws.
	 */
	private String requestJson = null;
	String requestUrl = null;

	public NewEditResumeDao (Context context,
			HashMap<String, Object> obj, List<WorkList> worklist,
			List<EducationList> educationlist) {
		super(context);
		// A missing Integer key or a value of the wrong type throws inside the request
		// constructor. The catch only prints the trace, so this object is still built, with
		// requestJson left null.
		try {
			requestJson = gson.toJson(new NewEditResumeRequest(obj, worklist,
					educationlist));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The URL is fixed per instance: the base address plus the edit-resume path.
		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.EDIT_RESUME;
		L.i(TAG, requestUrl);
	}

	/**
	 * isUpdate is forwarded unchanged to Netroid. The call is asynchronous, so the result reaches
	 * callers only as a posted event, never as a return value.
	 */
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// The anonymous TypeToken subclass gives Gson the target type. A malformed
					// body throws here and ends in the catch below, which posts FailedEvent(36).
					response = gson.fromJson(result,
							new TypeToken<EditResumeResponse>() {
							}.getType());
					L.d(TAG, result);
					if (response == null) {
						postEvent(new FailedEvent(36));
					}
					postEvent(response);
				} catch (Exception e) {
					e.printStackTrace();
					postEvent(new FailedEvent(36));
				}
			}
			
			@Override
			public void onError(NetroidError error) {
				// Transport failures run the base listener's onError first and then post the same
				// code 36 as a parse failure. Subscribers cannot tell the two cases apart by code.
				super.onError(error);
				postEvent(new FailedEvent(36));
			}
			
		}, isUpdate);
	}
	
	/**
	 * Request body read by Gson. Under default naming the field names become the JSON keys, so
	 * renaming a field changes what the server receives.
	 */
	public class NewEditResumeRequest extends BaseRequest {
		private String userid;
		private String jobname;
		private String jobcontent;
		private String city;
		private int jobtype;
		private int workage;
		private int salary;
		private int rtype;
		private String school;
		private String profession;
		private String education;
		private String peoplebright;
		private String keyword;
		private List<WorkList> worklist;
		private List<EducationList> educationlist;
		private int isqiuzhi;
		private String sid;
		
		/**
		 * The map must hold Integer values under jobtype, workage, salary, rtype and isqiuzhi. A
		 * missing key fails when the value is unboxed to int, and a non-Integer value fails on the
		 * cast. String keys that are absent just leave the field null. The two lists are kept by
		 * reference, not copied.
		 */
		public NewEditResumeRequest(HashMap<String, Object> obj, List<WorkList> worklist,
				List<EducationList> educationlist) {
			this.userid = (String) obj.get("userid");
			this.jobname = (String) obj.get("jobname");
			this.jobcontent = (String) obj.get("jobcontent");
			this.city = (String) obj.get("city");
			this.jobtype = (Integer) obj.get("jobtype");
			this.workage = (Integer) obj.get("workage");
			this.salary = (Integer) obj.get("salary");
			this.rtype = (Integer) obj.get("rtype");
			this.school = (String) obj.get("school");
			this.profession = (String) obj.get("profession");
			this.education = (String) obj.get("education");
			this.peoplebright = (String) obj.get("peoplebright");
			this.keyword = (String) obj.get("keyword");
			this.worklist = worklist;
			this.educationlist = educationlist;
			this.isqiuzhi = (Integer) obj.get("isqiuzhi");
			this.sid = (String) obj.get("sid");
		}
		
		/**
		 * None of these accessors are called in this file. Gson reads and writes the fields
		 * directly.
		 */
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getJobcontent() {
			return jobcontent;
		}
		public void setJobcontent(String jobcontent) {
			this.jobcontent = jobcontent;
		}
		public String getCity() {
			return city;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public int getJobtype() {
			return jobtype;
		}
		public void setJobtype(int jobtype) {
			this.jobtype = jobtype;
		}
		public int getWorkage() {
			return workage;
		}
		public void setWorkage(int workage) {
			this.workage = workage;
		}
		public int getSalary() {
			return salary;
		}
		public void setSalary(int salary) {
			this.salary = salary;
		}
		public int getRtype() {
			return rtype;
		}
		public void setRtype(int rtype) {
			this.rtype = rtype;
		}
		public String getSchool() {
			return school;
		}
		public void setSchool(String school) {
			this.school = school;
		}
		public String getProfession() {
			return profession;
		}
		public void setProfession(String profession) {
			this.profession = profession;
		}
		public String getEducation() {
			return education;
		}
		public void setEducation(String education) {
			this.education = education;
		}
		public String getPeoplebright() {
			return peoplebright;
		}
		public void setPeoplebright(String peoplebright) {
			this.peoplebright = peoplebright;
		}
		public String getKeyword() {
			return keyword;
		}
		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
		public List<WorkList> getWorklist() {
			return worklist;
		}
		public void setWorklist(List<WorkList> worklist) {
			this.worklist = worklist;
		}
		public List<EducationList> getEducationlist() {
			return educationlist;
		}
		public void setEducationlist(List<EducationList> educationlist) {
			this.educationlist = educationlist;
		}
		public String getJobname() {
			return jobname;
		}
		public void setJobname(String jobname) {
			this.jobname = jobname;
		}
		
		public int getIsqiuzhi() {
			return isqiuzhi;
		}
		
		public void setIsqiuzhi(int isqiuzhi) {
			this.isqiuzhi = isqiuzhi;
		}
		
		public String getSid() {
			return sid;
		}
		
		public void setSid(String sid) {
			this.sid = sid;
		}
		
	}
}
