/*
 * Declares the client contract for remote operations: each method names one call and its inputs,
 * such as user ids, tokens, paging counts or free-form maps. Only upImage and upVideo return a
 * value; every other method is void, so the caller gets nothing back from the call itself. Most
 * methods end with a boolean named callBack, but VersionInfoGet ends with showLoading and
 * getMainlist ends with isUpdate. The interface holds no state and imposes no call order.
 */
package com.enterprise.http;

import android.os.Handler;

import com.enterprise.classes.ImageTextInfo;
import com.enterprise.protocol.request.ShowItem;
import com.enterprise.protocol.response.EducationList;
import com.enterprise.protocol.response.IdItem;
import com.enterprise.protocol.response.UpImageResponse;
import com.enterprise.protocol.response.UpVideoResponse;
import com.enterprise.protocol.response.WorkList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface Http {
    void getMsgCode(String phone, boolean callBack);

    void login(String account, String password, boolean callBack);

    /**
     * Same inputs as register plus a name string; both take the code argument last.
     */
    void register(String account, String password, String code, boolean callBack);

    void oregister(String account, String password, String code, String name, boolean callBack);

    /**
     * Takes code before password, the reverse of register, and all three are Strings, so swapping
     * them still compiles.
     */
    void resetPassword(String account, String code, String password, boolean callBack);

    void getUserInfo(String userId, boolean callBack);

    /**
     * City and salary are adjacent Strings and page, pageSize and exp are ints, so misordered
     * arguments compile silently.
     */
    void searchJob(int type, String userId, String keyword, String city,
                   String salary, int page, int pageSize, int exp, boolean callBack);

    void isopenmyspace(String userId, int status, boolean callBack);

    /**
     * The only method that receives an Android Handler, which gives an implementation a way to
     * post messages to the Looper thread that owns it.
     */
    void getHeartBeat(String userId, String token, Handler handler, boolean callBack);

    /**
     * Returns an UpImageResponse, so unlike the void methods the caller gets the outcome directly
     * from this call.
     */
    UpImageResponse upImage(int type, String userId, String path, String token, boolean callBack);

    /**
     * Same shape as upImage plus a long starttime, returning an UpVideoResponse.
     */
    UpVideoResponse upVideo(int type, String userId, String path, String token, long starttime, boolean callBack);

    void updateUserInfo(String userId, String name, int sex, int age, String profession, String own, boolean callBack);

    void companyrz(String userId, String position, String path, int type, boolean callBack);

    void getcompanyrz(String userId, boolean callBack);

    void getCollection(String userId, int type, String token, boolean callBack);

    void collection(String userId, String targetId, int type, int status, boolean callBack);

    void getvideoresume(String userId, boolean callBack);

    void deleteInterview(String userId, String id, boolean callBack);

    void deleteInvite(String userId, String id, boolean callBack);

    void openRequest(String userId, int type, int isrealname, boolean callBack);

    void praise(String userId, String targetId, boolean callBack);

    /**
     * Here status is the first parameter, as in attention, whereas collection and requestJobfair
     * take it later, so argument order differs between similar calls.
     */
    void jobAttentionList(int status, String userId, int page, String token, boolean callBack);

    void getPeopleList(String userId, boolean callBack);

    /**
     * Breaks the naming pattern with a capital initial and a showLoading flag in place of
     * callBack.
     */
    void VersionInfoGet(boolean showLoading);

    /**
     * The public modifier is redundant, since interface methods are implicitly public; it changes
     * nothing.
     */
    public void getUserSimpleInfo(String userId, boolean callBack);

    void getJobInfo(String userId, String jobId, boolean callBack);

    /**
     * Takes jobId, page, pageSize and token, while getApplicantList takes only jobId and pageNo.
     */
    void showApplicantList(String jobId, int page, int pageSize, String token, boolean callBack);

    void getEnterpriseList(String userId, boolean callBack);

    /**
     * Ten parameters with isUpdate last instead of callBack; marktime is a String, not a numeric
     * time.
     */
    void getMainlist(String userid, int type, int rtype, int jobfaridtype, int num, String marktime, String city, String keyword, int status, boolean isUpdate);

    void getMaininfo(String userId, boolean callBack);

    void showResumeInfo(String userId, String resumeId, boolean callBack);

    /**
     * Parameters passed as HashMap<String, Object> get no compile-time check of key names or value
     * types, so callers and the implementation must agree on both.
     */
    void requestInterview(HashMap<String, Object> map, boolean callBack);

    void GetMorecompany(HashMap<String, Object> map, boolean callBack);

    void editEnterpriseInterviewer(String userId, String id, int status, boolean callBack);

    void editEnterprisePage(HashMap<String, Object> map, boolean callBack);

    void clearEnterpriseinfo(String token, boolean callBack);

    void leaveHR(String token, String userId, boolean callBack);


    void getJobList(String userId, int page, int pageSize, String token, boolean callBack);

    void createCircle(HashMap<String, Object> map, boolean callBack);

    void updateCircle(HashMap<String, Object> map, boolean callBack);

    /**
     * Range is an int while space and city are Strings, so the string arguments can be swapped
     * without a compile error.
     */
    void getCircles(String userId, int type, String token, String city, int range, String space, boolean callBack);

    void getCircleinfo(String userId, String circleId, boolean callBack);

    void getCirclepeople(String userId, String circleId, int type, String token, boolean callBack);

    void getEnterprisepeople(String userId, String companyId, int type, String token, boolean callBack);

    void inviteCircles(String userId, String circleId, boolean callBack);

    void deleteJob(String userId, String id, boolean callBack);

    void appraise(String userId, String token, String content, boolean callBack);

    void attention(int status, String userId, String targetId, int type, boolean callBack);

    void checkUser(String userId, String tartgetId, boolean callBack);

    void updateJob(HashMap<String, Object> map, boolean callBack);

    void updatejobs(String userId, boolean callBack);

    void requestJobfair(String userId, String jobfairId, int status, boolean callBack);

    void requestMaininfo(String userId, int type, int num, String token, boolean callBack);

    void requestJobfairlist(String userId, String jobfairId, int status, int num, String token, boolean callBack);

    void requestjobfairinfo(String userId, String jobfairId, boolean callBack);

    void getJobfaridinfo(String userId, String jobfairId, boolean callBack);

    void getJobfairpeoplelist(String userId, String id, int num, String token, boolean callBack);

    void getJobfairpeople(String userId, String jobfairId, String companyId, int num, String token, boolean callBack);

    void getJobfairCompanyinfo(String userId, String jobId, String companyId, boolean callBack);

    void getJobfairJobs(String userId, String jobId, int num, String token, String companyId, boolean callBack);

    /**
     * Ten inputs: showType and countType are ints, and pic, addr and video are adjacent Strings
     * that compile in any order, followed by an ArrayList of ShowItem.
     */
    void uploadShowInfo(String userId, String token, String title, int showType, String pic, String addr, int countType, String video, ArrayList<ShowItem> list, boolean callBack);


    void getapplyshowlist(HashMap<String, Object> params, boolean callBack);

    /**
     * Differs from EditResume only by the name's case and the missing List of EducationList; Java
     * treats the names as separate methods, so an implementation must supply both.
     */
    void editResume(HashMap<String, Object> params, List<WorkList> list, boolean callBack);

    void getroadshowdiscuss(String userId, String targetId, int type, String token, boolean callBack);

    void handleCircles(String id, String circleId, int status, boolean callBack);

    void getApplicantInfo(String id, String applicantId, boolean callBack);

    void getApplicantList(String jobId, int pageNo, boolean callBack);

    void getwclassdiscuss(String userId, String targetId, boolean callBack);

    void appraiseRequest(String userId, String token, String content, String targetId, int type, boolean callBack);


    void deletepv(String userId, String targetId, boolean callBack);

    /**
     * Takes a List of IdItem for batch removal, where deletepv takes a single targetId string.
     */
    void deletePvList(String userId, List<IdItem> list, boolean callBack);

    void deletemInvite(String userId, String targetId, boolean callBack);

    void pPresult(String userId, String content, boolean callBack);

    void setbaseinfo(HashMap<String, Object> params, boolean callBack);

    void changeAdmin(String userId, String phone, boolean callBack);

    void setpcontent(String userId, String content, boolean callBack);

    void setspacemain(String userId, String json, boolean callBack);

    void geteshowlist(String userId, boolean callBack);

    /**
     * Takes no user id or token, only the flag, like getexamplevideo and getAdlist.
     */
    void getPupad(boolean callBack);

    void serachfamouslist(String userId, String content, int pageSize, String city, boolean callBack);

    void getfamousjoinlist(String userId, String content, String type, String city, int pageSize, boolean callBack);

    void getfamouspeople(String userId, String targetId, String type, int pageSize, String token, boolean callBack);

    void serachwclasslist(String userId, String content, int pageSize, String city, boolean callBack);

    void getexamplevideo(boolean callBack);

    void getAdlist(boolean callBack);

    /**
     * Mixes type and num as ints with token, classId and key as Strings, so the order of the
     * String arguments is not compiler-checked.
     */
    void getwperformance(String id, int type, String token, String classId, int num, String key, boolean callBack);

    void getWClassList(String id, int type, String token, boolean callBack);

    void getmymsg(String id, int type, String msgId, boolean callBack);

    void getNocirclespeople(String userId, String circleId, boolean callBack);

    /**
     * The page size here is named pageAmmount and is an int.
     */
    void getRecircles(String id, String circleId, int pageAmmount, String token, boolean callBack);

    void shareInterviewinfo(String id, String interviewId, String targetId, boolean callBack);

    void leaveEnterprise(String userId, String targetId, boolean callBack);

    void getPublishJobs(String userId, boolean callBack);

    void addQuestionForjob(HashMap<String, Object> params, boolean callBack);

    void getQuestionforjob(String userId, String targetId, String token, boolean callBack);

    /**
     * Takes the same four values as getLiveroomInfo, but with token and pageSize in swapped
     * positions; their types differ, so a swap fails to compile.
     */
    void getLiveroom(String id, String targetId, String token, int pageSize, boolean callBack);

    void getLiveroomInfo(String id, String targetId, int pageSize, String token, boolean callBack);

    void livelist(String id, int pageSize, String city, boolean callBack);

    void getFamousList(String userId, String type, String token, int pageSize, String city, boolean callBack);

    void appraisewclass(String userId, String token, String content, boolean callBack);

    /**
     * Takes a typed ArrayList of ImageTextInfo, whereas editEnterprisePage takes a free-form map.
     */
    void editEnterprisePagefile(String userId, ArrayList<ImageTextInfo> list, boolean callBack);

    void getintervieappraise(String id, String interviewerId, String interviewId, int type, String token, boolean callBack);

    void getCompanycode(String userId, boolean callBack);

    void getFamousInfo(String userId, String people, String type, boolean callBack);

    void joinEnterprise(String id, String token, boolean callBack);

    void getDiscuss(String userId, int type, String token, boolean callBack);

    void appraiselive(String userId, String token, String content, boolean callBack);


    void getRoadShowList(String userId, int type, String token, boolean callBack);

    void discoveryShowList(String userId, String type, int pageSize, String token, int range, String city, boolean callBack);

    void resultInterview(String id, String interviewId, int status, boolean callBack);

    void getAppraise(String userId, String targetId, boolean callBack);

    /**
     * Same parameter list as getJobinviteList, so a call to the wrong one still compiles.
     */
    void getJobanswerList(String userId, String jobId, int type, int status, String token, boolean callBack);

    void getJobinviteList(String userId, String jobId, int type, int status, String token, boolean callBack);

    void getenterprisepage(String userId, String id, String token, boolean callBack);

    void getCompanyId(String userId, boolean callBack);

    void getLivelist(String userId, String city, int pageSize, String token, boolean callBack);

    void handlemymsg(String userId, String targetId, int pageSize, boolean callBack);

    void geteinterviewinfo(String userId, String targetId, boolean callBack);

    void getointerviewlist(String userId, int type, int status, String token, boolean callBack);

    void geteInterviewlist(String userId, int type, int status, String token, boolean callBack);

    void geteInterviewerlist(String userId, String targetId, int type, int status, String token, boolean callBack);

    void getliveurl(String userId, boolean callBack);

    /**
     * Command, workExp, jobExp and salary are adjacent Strings, then pageNo and pageSize are ints,
     * so misordering within either run compiles.
     */
    void searchPeople(int type, String userId, String token, String command, String workExp, String jobExp, String salary, int pageNo, int pageSize, boolean callBack);

    void getointerviewinfo(String userId, String targetId, boolean callBack);

    /**
     * The variant that also carries education entries, as a second list after the WorkList
     * entries.
     */
    void EditResume(HashMap<String, Object> params, List<WorkList> list, List<EducationList> list2, boolean callBack);
}
