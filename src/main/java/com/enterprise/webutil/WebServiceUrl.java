/*
 * Holds the service endpoints as strings. A mutable host, port and path prefix combine into
 * HttpUrl and helperURL, and a separate live base builds liveURL. Endpoint constants come in two
 * forms: some already carry the STR prefix and others are bare method names without it, so callers
 * must join each one to the right base. Static fields are set once, in declaration order, when the
 * class loads, so derived URLs do not follow later writes to BaseUrl or PORT. setBaseUrl is the
 * one method that recomputes HttpUrl, helperURL, LiveBaseUrl and liveURL together, and the getters
 * read whatever it last stored.
 */
package com.enterprise.webutil;

public class WebServiceUrl {
	/**
	 * Host without scheme or port; getBaseUrl and getUploadImage read it, and setBaseUrl replaces
	 * it.
	 */
	public static String BaseUrl = "www.jobservice.example";
	/**
	 * Only used to build the initial HttpUrl; setBaseUrl takes its own port argument and leaves
	 * this field unchanged.
	 */
	public static String PORT = "8341";
	/**
	 * Path prefix with leading and trailing slashes. It is not final, so the STR-based constants
	 * below are computed at class load rather than inlined, and they keep the prefix value from
	 * that moment.
	 */
	public static String STR = "/Mobile/3.0/";
	public static String HttpUrl = "http://" + BaseUrl + ":" + PORT;
	/**
	 * HttpUrl followed by STR, so appending a bare name such as CHECK_USER gives a full method URL
	 * under the prefix.
	 */
	public static String helperURL = HttpUrl + STR;
	/**
	 * Initial live host and path; it equals the value setBaseUrl picks for hosts outside the
	 * default domain, so calling setBaseUrl with the default host and port changes it.
	 */
	public static String LiveBaseUrl = "172.16.21.229:8080/YJService" ;
	/**
	 * Base for the webcast endpoints; setBaseUrl rebuilds it whenever it changes LiveBaseUrl.
	 */
	public static String liveURL = "http://" + LiveBaseUrl +"/rest/webcast/";
	/**
	 * Constants built as STR plus a name already start with the path prefix, so they are appended
	 * to HttpUrl, not helperURL, which would repeat the prefix.
	 */
	public static final String REGISTER = STR + "register";
	public static final String OREGISTER = STR + "oregister";
	/**
	 * Bare names like this carry no prefix and need helperURL or another base in front of them.
	 */
	public static final String LEAVEHR = "leavehr";
	public static final String CHECK_USER = "checkUser";
	public static final String RESET_PASSWORD = STR + "resetPassword";
	public static final String GET_MSG_CODE = STR + "getmsgcode";
	/**
	 * 版本信息获取
	 */
	public static final String VERSION_INFO_GET = STR + "VersionInfoGet";
	
	/** 获取机会列表  **/
	public static final String GET_PEOPLE_LIST = STR + "getPeopleList";
	public static final String GET_JOB_LIST = STR + "getjoblist";
	public static final String GET_JOB_INFO = STR + "getjobinfo";
	public static final String SEARCH_PEOPLE = STR + "searchpeople";
	public static final String SEARCH_JOB = STR + "searchjob";
	
	/**  获取广告列表   **/
	public static final String GET_ADLIST = STR + "getAdlist";
	
	/**
	 * 后台推广广告
	 */
	public static final String GET_PUPAD = STR + "getpupad";
	
	public static final String ATTENTION = STR + "attention";
	
	public static final String GET_DISCUSS = STR + "getdiscuss";
	
	public static final String APPRAISE = STR + "appraise";
	
	public static final String COLLECTION = STR + "collection";
	
	public static final String PRAISE = STR + "praise";
	
	/** 获取为你微课列表  **/
	public static final String GET_WCLASS_LIST = STR + "getwclasslist";
	
	/** 获取路演列表  **/
	public static final String GET_ROAD_SHOW_LIST = STR + "getroadshowlist";
	
	/** 获取路演点评列表 **/
	public static final String GET_ROAD_SHOW_DISCUSS = STR + "getroadshowdiscuss";
	
	/** 获取为你微课点评列表 **/
	public static final String GET_WCLASS_DISCUSS = STR + "getwclassinfo";
	
	/** 点评为你微课   **/
	public static final String APPRAISE_WCLASS = STR + "appraisewclass";
	
	/** 点评路演  **/
	public static final String APPRAISE_ROAD_SHOW = STR + "appraiselive";
	
	public static final String PPRESULT = STR + "ppresult";
	
	/** 修改个人信息  **/
	public static final String UPDATE_USER_INFO = STR + "updateUserinfo";
	
	/** 获取个人信息   **/
	public static final String GET_USER_ALL_INFO = STR + "getuserinfo";
	
	public static final String GET_COLLECTION = STR + "getcollection";
	
	/**查询已发布职位列表 **/
	public static final String GET_PUBLISH_JOBS = STR + "getPublishJobs";
	
	/** 已发布职位的联系列表 **/
	public static final String JOB_ATTENTION_LIST = STR + "jobattentionlist";
	
	/**删除已发布的职位 **/
	public static final String DELETE_JOB = STR + "deleteJob";
			
	public static final String EDIT_RESUME = STR + "editresume";
	
	/**  开放我的简历  **/
	public static final String OPEN_REQUEST = STR + "openrequest";
	
	public static final String GET_ENTERPRISE_LIST = STR + "getEnterpriselist";
	
	public static final String GET_APPLICANT_LIST = STR + "getApplicantList";
	
	public static final String GET_APPLICANT_INFO = STR + "getApplicantInfo";
	
	public static final String GET_APPRAISE = STR + "getAppraise";
	
	public static final String APPRAISE_REQUEST = STR + "appraiserequest";
	
	public static final String GET_HEART_BEAT = STR + "getHeartBeat";
	
	/**
	 * Not final and not derived from any base; nothing in this class assigns it.
	 */
	public static String DOWNLOADAPK_URL = "";
	
	public static final String NOINVITE_PEOPLES = "getnocirclespeople";
	
	/**
	 * Not final, so unlike the final STR-based constants it can be reassigned at run time; the
	 * same holds for the other non-final path fields.
	 */
	public static String GETLIVEURL = STR + "getliveurl";
	
	public static final String UPDATE_JOBS = "updatejobs";
	
	public static final String LEAVE_ENTERPRISE = "leaveenterprise";
	
	public static String SHOW_UPIMAGE = STR + "upImgae";
	
	public static String SHOW_UPVIDEO = STR + "upVideo";
	
	public static String SHOW_DELETEPV = STR +"deletepv";
	
	public static final String GET_FAMOUS_JOINLIST = STR + "getfamousjoinlist";
	
	public static final String GET_FAMOUS_LIST = "getfamouslist";
	
	public static final String GET_FAMOUS_INFO = "getfamousinfo";
	
	public static final String GET_JOBFAIR_COMPANYINFO = STR + "getJobfairCompanyinfo";
	
	public static final String GET_JOBFAIRIDINFO = "getjobfaridinfo";
	
	/**
	 * An absolute path outside the STR prefix, used only by getUploadImage with its own fixed
	 * port.
	 */
	public static final String UPLOAD_IMAGE = "/rest/1.0/hyb/uploadImage";
	
	public static final String DELETE_PVLIST = "deletepvlist";
	
	public static String SEARCHFAMOUSLIST = STR + "serachfamouslist";

	public static final String GET_APPPLYSHOWLIST = STR + "getapplyshowlist";
	
	public static String SEARCHWCLASSLIST = STR + "serachwclasslist";
	
	public static String GETUSERSIMPLEINFO = STR + "getUserSimpleInfo";
	
	public static String SETBASICINFO = STR + "setbaseinfo";
	
	public static String GETMYMSG = STR + "getmymsg";
	
	public static String HANDLEMYMSG = STR + "handlemymsg";
	
	public static final String ISOPENMYSPACE = STR + "isopenmyspace";
	
	public static final String GET_ENTERPRISE_SHOW_LIST = STR + "geteshowlist";
	
	public static final String GET_MAININFO  = "getmaininfo";
	
	public static final String CREATE_CIRCLE  = "createcircle";
	
	public static final String GET_CIRCLEINFO  = "getcircleinfo";
	
	public static final String UPDATE_CIRCLE  = "updatecircle";
	
	public static final String INVITE_CIRCLE  = "invitecircles";
	
	public static final String GET_CIRCLEPEOPLE  = "getcirclepeople";
	
	public static final String HANDLE_CRICLES  ="handlecircles";
	
	public static final String GET_RECIRCLES  = "getRcircles";
	
	public static final String GET_ENTERPRISE_PAGE  = "getenterprisepage";
	
	public static final String GET_ENTERPRISE_PEOPLE  = "getenterprisepeople";
	
	public static final String SHARE_INTERVIEWINFO  ="shareinterviewinfo";
	
	public static final String CHANGE_ADMIN  ="changeadmin";
	
	public static final String EDIT_ENTERPRISE_PAGE  ="editenterprisepage";
	
	public static final String CLEAR_ENTERPRISEINFO  = "clearenterpriseinfo";
	
	public static final String EDIT_ENTERPRISE_PAGEFILE  = "editenterprisepagefile";
	
	public static final String GETCIRCLES  = "getcircles";
	
	public static final String GETLIVELIST  = "getlivelist";
	
	public static final String REQUESTJOBFAIR  = "requestJobfair";
	
	public static final String COMPANYRZ  = "companyrz";
	
	public static final String GETMAINLIST  = "getmainlist";
	
	public static final String GETMORECOMPANY  = "getmorecompany";
	
	public static final String SETSPACEMAIN  = STR + "setspacemain";
	
	public static final String DELETE_INTERVIEW  = "deleteinterview";
	
	public static final String REQUEST_INTERVIEW  = "requestinterview";
	
	public static final String RESULT_INTERVIEW  = "resultinterview";
	
	public static final String GET_EINTERVIEW_LIST  = "geteinterviewlist";
	
	public static final String GET_EINTERVIEW_INFO  = "geteinterviewinfo";
	
	public static final String GETO_INTERVIEWLIST  = "getointerviewlist";
	
	public static final String GETO_INTERVIEWINFO  = "getointerviewinfo";
	
	public static final String GET_LIVEROOM  = "getliveroom";
	
	public static final String GET_LIVEROOM_INFO  = "getliveroominfo";
	
	public static final String JOBFAIR_LIST = "requestjobfairlist";

	public static final String JOBFAIR_INFO = "requestjobfairinfo";
	
	public static final String REQUTEST_MAININFO = "requestmaininfo";
	
	public static final String GETQUESTIONFORJOB = "getquestionforjob";
	
	public static final String SHOW_APPLICANT_LIST = "showapplicantlist";
	
	public static final String SHOW_APPLICANT_INFO = "showapplicantinfo";
	
	public static final String GETVIDEORESUME = "getvideoresume";
	
	public static final String UPDATE_JOB = "updateJob";
	
	public static final String JOIN_ENTERPRISE  = "joinenterprise";
	
	public static final String JOBFAIR_PEOPLELIST  = "getjobfairpeoplelist";
	
	public static final String SETPCONTENT = STR + "setpcontent";
	
	public static final String GETJOBFAIRJOBS = STR + "getJobfairJobs";
	
	public static final String GETWPERFORMANCE = STR + "getwperformance";
	
	public static final String GETEXAMPLEVIDEO = STR + "getexamplevideo";
	
	public static final String GETCOMPANYRZ= "getcompanyrz";
	
	public static final String  LOGIN  = STR + "elogin";

	public static final String  GET_USER_INFO = "gethrinfo";

	public static final String  GET_COMPANY_CODE = "getcompanycode";

	public static final String  GET_COMPANY_ID = STR + "getcompanyid";

	public static String REQUESTSTREAMID  = "requestStreamid";
	
	public static String CLOSESTREAM  = "closeStream";
	
	public static String CHECKLIVESTATUS  = "checkLiveStatus";
	
	public static String GET_JOBFAIRPEOPLE  = "getjobfairpeople";

	public static String GET_JOBINVITELIST  = "getJobInviteList";
	
	public static String DELETE_INVITE  = "deleteinvite";
	
	public static final String GET_FAMOUSPEOPLE = "getfamouspeople";
	
	public static String GET_JOBANSWERLIST = "getJobAnswerList";
	
	public static String DELETE_MINVITE = "deleteminvite";
	
	public static final String UPLOAD_SHOW_INFO = STR + "uploadshowinfo";
	
	public static final String DISCOVERY_SHOW_LIST = STR + "discoveryshowlist";
	
	public static String ADDQUESTION_FORJOB = "addquestionforjob";
	
	public static final String GET_INTERVIEW_APPRAISE = STR + "getintervieappraise";
	
	public static final String GETENTERPRISE_INTERVIEWLIST = "getenterpriseinterviewerlist";
	
	public static final String EDIT_ENTERPRISE_INTERVIEWER = "editenterpriseinterviewer";
	
	public static String getBaseUrl(){
		return BaseUrl;
	}
	
	public static String getResetPwd(){
		return HttpUrl + RESET_PASSWORD;
	}
	
	/**
	 * Builds the upload URL from the current host but always with port 8902, ignoring the port
	 * given to setBaseUrl.
	 */
	public static String getUploadImage(){
		return "http://" + BaseUrl + ":8902" + UPLOAD_IMAGE;
	}
	
	/**
	 * Repoints every derived base at a new host and port; callers must use this instead of
	 * assigning BaseUrl directly, which would leave HttpUrl, helperURL and liveURL on the old
	 * host.
	 */
	public static void setBaseUrl(String baseUrl, String port) {
		BaseUrl = baseUrl;
		HttpUrl =  "http://" + BaseUrl + ":" + port;
		// Rebuilt after HttpUrl because it is derived from it; swapping these two lines would
		// leave the old host in helperURL.
		helperURL = HttpUrl + STR;
		
		// The live base depends on the host: any host ending with the default domain suffix uses
		// that domain's live service, and every other host falls back to the initial live base.
		if(BaseUrl.endsWith("jobservice.example")){
			// Within the default domain the port picks the live path: 8341 selects the 2.0 service
			// path and any other port the plain one; port must be non-null here because equals is
			// called on it.
			if(port.equals("8341")){
				LiveBaseUrl = "www.jobservice.example/YJService2.0";
			}else{
				LiveBaseUrl = "www.jobservice.example/YJService";
			}
		}else {
			LiveBaseUrl = "172.16.21.229:8080/YJService" ;
		}
		// Recomputed last so that liveURL reflects whichever LiveBaseUrl branch ran.
		liveURL = "http://" + LiveBaseUrl +"/rest/webcast/";
	}
	
}
