/*
 * Turns each call on the Http interface into one short-lived Dao object from the protocol.dao
 * package. Every method builds a new Dao, passing the stored Android Context first and then its
 * own arguments, and starts it; no Dao is kept or reused between calls. Nearly all methods start
 * the Dao with mapperJson(isUpdate) and return void, so any outcome must reach the caller some
 * other way than a return value. upImage and upVideo instead call upload(isUpdate) and return its
 * response. The only state is the Context captured at construction and the lazily created shared
 * instance in a static field.
 */
package com.enterprise.http;

import android.content.Context;
import android.os.Handler;

import com.enterprise.classes.ImageTextInfo;
import com.enterprise.protocol.dao.AddQuestionDao;
import com.enterprise.protocol.dao.AppraiseDao;
import com.enterprise.protocol.dao.AppraiseRDao;
import com.enterprise.protocol.dao.AppraiseliveDao;
import com.enterprise.protocol.dao.AppraisewclassDao;
import com.enterprise.protocol.dao.AttentionDao;
import com.enterprise.protocol.dao.BasicInfoDao;
import com.enterprise.protocol.dao.ChangeAdminDao;
import com.enterprise.protocol.dao.CheckLiveStatusDao;
import com.enterprise.protocol.dao.CheckUserDao;
import com.enterprise.protocol.dao.CirclepeopleDao;
import com.enterprise.protocol.dao.ClearEnterpriseinfoDao;
import com.enterprise.protocol.dao.CloseStreamDao;
import com.enterprise.protocol.dao.CollectionDao;
import com.enterprise.protocol.dao.CompanyrzDao;
import com.enterprise.protocol.dao.CreatecircleDao;
import com.enterprise.protocol.dao.DeleteInterviewDao;
import com.enterprise.protocol.dao.DeleteJobDao;
import com.enterprise.protocol.dao.DeleteinviteDao;
import com.enterprise.protocol.dao.DeleteminviteDao;
import com.enterprise.protocol.dao.DeletepvDao;
import com.enterprise.protocol.dao.DeletepvlistDao;
import com.enterprise.protocol.dao.DiscoveryShowListDao;
import com.enterprise.protocol.dao.EditEnterpriseInterviewerDao;
import com.enterprise.protocol.dao.EditEnterprisepageDao;
import com.enterprise.protocol.dao.EditEnterprisepagefileDao;
import com.enterprise.protocol.dao.EditResumeDao;
import com.enterprise.protocol.dao.EnterpriseDao;
import com.enterprise.protocol.dao.FamousjoinlistDao;
import com.enterprise.protocol.dao.GetAdlistDao;
import com.enterprise.protocol.dao.GetApplicantInfoDao;
import com.enterprise.protocol.dao.GetApplicantListDao;
import com.enterprise.protocol.dao.GetAppraiseDao;
import com.enterprise.protocol.dao.GetCircleInfoDao;
import com.enterprise.protocol.dao.GetCollectionDao;
import com.enterprise.protocol.dao.GetCompanyIdDao;
import com.enterprise.protocol.dao.GetCompanycodeDao;
import com.enterprise.protocol.dao.GetCompanyrzDao;
import com.enterprise.protocol.dao.GetDiscussDao;
import com.enterprise.protocol.dao.GetEnterpriseListDao;
import com.enterprise.protocol.dao.GetEnterprisePageDao;
import com.enterprise.protocol.dao.GetEnterpriseShowDao;
import com.enterprise.protocol.dao.GetEnterprisepeopleDao;
import com.enterprise.protocol.dao.GetFamousInfoDao;
import com.enterprise.protocol.dao.GetFamousListDao;
import com.enterprise.protocol.dao.GetFamouspeopleDao;
import com.enterprise.protocol.dao.GetHeartBeatDao;
import com.enterprise.protocol.dao.GetInterviewAppraiseDao;
import com.enterprise.protocol.dao.GetJobInfoDao;
import com.enterprise.protocol.dao.GetJobListDao;
import com.enterprise.protocol.dao.GetJobfairCompanyinfoDao;
import com.enterprise.protocol.dao.GetJobfairJobsDao;
import com.enterprise.protocol.dao.GetJobfairpeopleDao;
import com.enterprise.protocol.dao.GetJobfairpeoplelistDao;
import com.enterprise.protocol.dao.GetJobfaridinfoDao;
import com.enterprise.protocol.dao.GetLiveListDao;
import com.enterprise.protocol.dao.GetLiveRoomInfoDao;
import com.enterprise.protocol.dao.GetMaininfoDao;
import com.enterprise.protocol.dao.GetMainlistDao;
import com.enterprise.protocol.dao.GetMorecompanyDao;
import com.enterprise.protocol.dao.GetMsgCodeDao;
import com.enterprise.protocol.dao.GetNoinvitePeopleDao;
import com.enterprise.protocol.dao.GetPeopleListDao;
import com.enterprise.protocol.dao.GetPublishJobsDao;
import com.enterprise.protocol.dao.GetPupadDao;
import com.enterprise.protocol.dao.GetRecircleDao;
import com.enterprise.protocol.dao.GetRoadShowListDao;
import com.enterprise.protocol.dao.GetUserInfoDao;
import com.enterprise.protocol.dao.GetUserSimpleInfoDao;
import com.enterprise.protocol.dao.GetWClassListDao;
import com.enterprise.protocol.dao.GetapplyshowlistDao;
import com.enterprise.protocol.dao.GetcirclesDao;
import com.enterprise.protocol.dao.GeteInterviewInfoDao;
import com.enterprise.protocol.dao.GeteInterviewerlistDao;
import com.enterprise.protocol.dao.GeteInterviewlistDao;
import com.enterprise.protocol.dao.GetexamplevideoDao;
import com.enterprise.protocol.dao.GetmymsgDao;
import com.enterprise.protocol.dao.GetointerviewinfoDao;
import com.enterprise.protocol.dao.GetointerviewlistDao;
import com.enterprise.protocol.dao.GetquestionforjobDao;
import com.enterprise.protocol.dao.GetvideoresumeDao;
import com.enterprise.protocol.dao.HandleCircleDao;
import com.enterprise.protocol.dao.HandlemymsgDao;
import com.enterprise.protocol.dao.InvitecircleDao;
import com.enterprise.protocol.dao.JobAnswerlistDao;
import com.enterprise.protocol.dao.JobAttentionListDao;
import com.enterprise.protocol.dao.JobinviteListDao;
import com.enterprise.protocol.dao.JoinenterpriseDao;
import com.enterprise.protocol.dao.LeaveEnterpriseDao;
import com.enterprise.protocol.dao.LeaveHrDao;
import com.enterprise.protocol.dao.LiveListDao;
import com.enterprise.protocol.dao.LiveUrlDao;
import com.enterprise.protocol.dao.LiveroomDao;
import com.enterprise.protocol.dao.LoginDao;
import com.enterprise.protocol.dao.NewEditResumeDao;
import com.enterprise.protocol.dao.ORegisterDao;
import com.enterprise.protocol.dao.OpenDao;
import com.enterprise.protocol.dao.OpenSpaceDao;
import com.enterprise.protocol.dao.PpresultDao;
import com.enterprise.protocol.dao.PraiseDao;
import com.enterprise.protocol.dao.RegisterDao;
import com.enterprise.protocol.dao.RequestInterviewDao;
import com.enterprise.protocol.dao.RequestJobfairDao;
import com.enterprise.protocol.dao.RequestStreamIdDao;
import com.enterprise.protocol.dao.RequestjobfairinfoDao;
import com.enterprise.protocol.dao.RequestjobfairlistDao;
import com.enterprise.protocol.dao.RequestmaininfoDao;
import com.enterprise.protocol.dao.ResetPasswordDao;
import com.enterprise.protocol.dao.ResultInterviewDao;
import com.enterprise.protocol.dao.RoadshowdiscussDao;
import com.enterprise.protocol.dao.SearchJobDao;
import com.enterprise.protocol.dao.SearchPeopleDao;
import com.enterprise.protocol.dao.SerachfamouslistDao;
import com.enterprise.protocol.dao.SerachwclasslistDao;
import com.enterprise.protocol.dao.SetPcontentDao;
import com.enterprise.protocol.dao.SetSpacemainDao;
import com.enterprise.protocol.dao.ShareInterviewinfoDao;
import com.enterprise.protocol.dao.ShowApplicantListDao;
import com.enterprise.protocol.dao.ShowResumeInfoDao;
import com.enterprise.protocol.dao.UpImageDao;
import com.enterprise.protocol.dao.UpVideoDao;
import com.enterprise.protocol.dao.UpdateCircleDao;
import com.enterprise.protocol.dao.UpdateJobDao;
import com.enterprise.protocol.dao.UpdateUserInfoDao;
import com.enterprise.protocol.dao.UpdatejobsDao;
import com.enterprise.protocol.dao.UploadShowInfoDao;
import com.enterprise.protocol.dao.VersionInfoGetDao;
import com.enterprise.protocol.dao.WclassdiscussDao;
import com.enterprise.protocol.request.ShowItem;
import com.enterprise.protocol.response.EducationList;
import com.enterprise.protocol.response.IdItem;
import com.enterprise.protocol.response.UpImageResponse;
import com.enterprise.protocol.response.UpVideoResponse;
import com.enterprise.protocol.response.WorkList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpImpl implements Http {
    /**
     * Shared instance handed out by getInstance. It stays null until the first getInstance call,
     * and this class never replaces it after that.
     */
    private static HttpImpl httpImpl;
    /**
     * Passed as the first argument to every Dao this class creates. It is set once in the
     * constructor and never reassigned, so every request made through one instance uses the same
     * Context.
     */
    private Context context;

    /**
     * Public, so code can still build separate instances that bypass the shared one in httpImpl.
     * Each such instance keeps the Context it was given.
     */
    public HttpImpl(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and create
     * two instances. The context argument matters only on the very first call. If one caller
     * passes Context A and a later caller passes Context B, both get the instance built with A,
     * and B is ignored.
     */
    public static synchronized HttpImpl getInstance(Context context) {
        if (httpImpl == null) {
            httpImpl = new HttpImpl(context);
        }
        return httpImpl;
    }

    /**
     * Pattern followed by almost every method below: build a Dao with the Context plus the
     * arguments, then call mapperJson with isUpdate unchanged. Here jobinfoid, phonenum and icode
     * go to GetquestionforjobDao in parameter order.
     */
    @Override
    public void getQuestionforjob(String jobinfoid, String phonenum, String icode, boolean isUpdate) {
        GetquestionforjobDao mDao = new GetquestionforjobDao(context, jobinfoid, phonenum, icode);
        mDao.mapperJson(isUpdate);
    }


    /**
     * Hands over the same map reference the caller supplied. This method reads no keys from it, so
     * the keys that matter are defined only by AddQuestionDao.
     */
    @Override
    public void addQuestionForjob(HashMap<String, Object> map, boolean isUpdate) {
        AddQuestionDao mDao = new AddQuestionDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * userid, jobinfoid, isregist, num and marktime go to JobinviteListDao in parameter order.
     * getJobanswerList has the identical parameter list but targets JobAnswerlistDao, so the two
     * are easy to swap by mistake.
     */
    @Override
    public void getJobinviteList(String userid, String jobinfoid, int isregist, int num, String marktime, boolean isUpdate) {
        JobinviteListDao mDao = new JobinviteListDao(context, userid, jobinfoid, isregist, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * deleteInvite and deletemInvite take the same (userid, id) pair but build DeleteinviteDao and
     * DeleteminviteDao. Choose by the Dao class, not by the near-identical method names.
     */
    @Override
    public void deleteInvite(String userid, String id, boolean isUpdate) {
        DeleteinviteDao mDao = new DeleteinviteDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Same arguments in the same order as getJobinviteList; only the Dao class differs.
     */
    @Override
    public void getJobanswerList(String userid, String jobinfoid, int isregist, int num, String marktime, boolean isUpdate) {
        JobAnswerlistDao mDao = new JobAnswerlistDao(context, userid, jobinfoid, isregist, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Counterpart of deleteInvite that builds DeleteminviteDao instead.
     */
    @Override
    public void deletemInvite(String userid, String id, boolean isUpdate) {
        DeleteminviteDao mDao = new DeleteminviteDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }


    /**
     * Sends only the userid. Unlike updateJob, which passes a whole map to UpdateJobDao, there is
     * nothing else to fill in.
     */
    @Override
    public void updatejobs(String userid, boolean isUpdate) {
        UpdatejobsDao mDao = new UpdatejobsDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Only the userid is forwarded to ClearEnterpriseinfoDao.
     */
    @Override
    public void clearEnterpriseinfo(String userid, boolean isUpdate) {
        ClearEnterpriseinfoDao mDao = new ClearEnterpriseinfoDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * userid, phonenum and mid reach ShareInterviewinfoDao in that order.
     */
    @Override
    public void shareInterviewinfo(String userid, String phonenum, String mid, boolean isUpdate) {
        ShareInterviewinfoDao mDao = new ShareInterviewinfoDao(context, userid, phonenum, mid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * leaveEnterprise, leaveHR and changeAdmin each forward userid plus one other string id, each
     * to its own Dao. They differ only in the second id and the Dao class.
     */
    @Override
    public void leaveEnterprise(String userid, String companyid, boolean isUpdate) {
        LeaveEnterpriseDao mDao = new LeaveEnterpriseDao(context, userid, companyid);
        mDao.mapperJson(isUpdate);
    }

    @Override
    public void leaveHR(String userid, String hrid, boolean isUpdate) {
        LeaveHrDao mDao = new LeaveHrDao(context, userid, hrid);
        mDao.mapperJson(isUpdate);
    }

    @Override
    public void changeAdmin(String userid, String id, boolean isUpdate) {
        ChangeAdminDao mDao = new ChangeAdminDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * type is an int passed on with no range check here, so any value reaches
     * EditEnterpriseInterviewerDao.
     */
    @Override
    public void editEnterpriseInterviewer(String userid, String aid, int type, boolean isUpdate) {
        EditEnterpriseInterviewerDao mDao = new EditEnterpriseInterviewerDao(context, userid, aid, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * result is forwarded unchanged. The local is named mdao rather than mDao, which does not
     * change behaviour.
     */
    @Override
    public void resultInterview(String userid, String mid, int result, boolean isUpdate) {
        ResultInterviewDao mdao = new ResultInterviewDao(context, userid, mid, result);
        mdao.mapperJson(isUpdate);
    }

    /**
     * Map-based like addQuestionForjob; the caller's map goes straight to RequestInterviewDao.
     */
    @Override
    public void requestInterview(HashMap<String, Object> map, boolean isUpdate) {
        RequestInterviewDao mDao = new RequestInterviewDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * mid, the same name used by resultInterview, is sent with userid to DeleteInterviewDao.
     */
    @Override
    public void deleteInterview(String userid, String mid, boolean isUpdate) {
        DeleteInterviewDao mDao = new DeleteInterviewDao(context, userid, mid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The ArrayList reference is passed on without a copy here. editEnterprisePage is the
     * map-based sibling that uses EditEnterprisepageDao.
     */
    @Override
    public void editEnterprisePagefile(String userid, ArrayList<ImageTextInfo> list, boolean isUpdate) {
        EditEnterprisepagefileDao mDao = new EditEnterprisepagefileDao(context, userid, list);
        mDao.mapperJson(isUpdate);
    }


    /**
     * companyid sits between userid and num, in the same order the Dao constructor receives them.
     */
    @Override
    public void getEnterprisepeople(String userid, String companyid, int num, String marktime, boolean isUpdate) {
        GetEnterprisepeopleDao mDao = new GetEnterprisepeopleDao(context, userid, companyid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * phonenum and password are forwarded as given; this class does no validation or
     * transformation.
     */
    @Override
    public void checkUser(String phonenum, String password, boolean isUpdate) {
        CheckUserDao mDao = new CheckUserDao(context, phonenum, password);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Only the userid is forwarded to GetCompanycodeDao.
     */
    @Override
    public void getCompanycode(String userid, boolean isUpdate) {
        GetCompanycodeDao mDao = new GetCompanycodeDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * code is forwarded with userid, unchanged, to JoinenterpriseDao.
     */
    @Override
    public void joinEnterprise(String userid, String code, boolean isUpdate) {
        JoinenterpriseDao mDao = new JoinenterpriseDao(context, userid, code);
        mDao.mapperJson(isUpdate);
    }


    /**
     * Plural form of deletepv: it takes a List of IdItem instead of a single id string and uses
     * DeletepvlistDao.
     */
    @Override
    public void deletePvList(String userid, List<IdItem> list, boolean isUpdate) {
        DeletepvlistDao mDao = new DeletepvlistDao(context, userid, list);
        mDao.mapperJson(isUpdate);
    }

    /**
     * num and marktime follow userid, the order most list methods in this class use.
     */
    @Override
    public void getmymsg(String userid, int num, String marktime, boolean isUpdate) {
        GetmymsgDao mDao = new GetmymsgDao(context, userid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * msgid and type are forwarded unchanged to HandlemymsgDao.
     */
    @Override
    public void handlemymsg(String userid, String msgid, int type, boolean isUpdate) {
        HandlemymsgDao mDao = new HandlemymsgDao(context, userid, msgid, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * register and resetPassword share the parameter order (phonenum, password, code) but go to
     * different Dao classes.
     */
    @Override
    public void register(String phonenum, String password, String code, boolean isUpdate) {
        RegisterDao mDao = new RegisterDao(context, phonenum, password, code);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Takes the same two values as checkUser but builds LoginDao.
     */
    @Override
    public void login(String phonenum, String password, boolean isUpdate) {
        LoginDao mDao = new LoginDao(context, phonenum, password);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Nine values go to GetMainlistDao in parameter order. type, rtype, jobfaridtype and num are
     * consecutive ints, so swapping two of them still compiles and silently changes the request.
     */
    @Override
    public void getMainlist(String userid, int type, int rtype, int jobfaridtype, int num, String marktime, String city, String keyword, int status, boolean isUpdate) {
        GetMainlistDao mDao = new GetMainlistDao(context, userid, type, rtype, jobfaridtype, num, marktime, city, keyword, status);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Same argument order as register, with ResetPasswordDao.
     */
    @Override
    public void resetPassword(String phonenum, String password, String code, boolean isUpdate) {
        ResetPasswordDao mDao = new ResetPasswordDao(context, phonenum, password, code);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Only phonenum is needed to build GetMsgCodeDao.
     */
    @Override
    public void getMsgCode(String phonenum, boolean isUpdate) {
        GetMsgCodeDao mDao = new GetMsgCodeDao(context, phonenum);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The Dao gets only the Context; no arguments are forwarded.
     */
    @Override
    public void VersionInfoGet(boolean isUpdate) {
        VersionInfoGetDao mDao = new VersionInfoGetDao(context);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Keyed by phonenum rather than userid.
     */
    @Override
    public void getPeopleList(String phonenum, boolean isUpdate) {
        GetPeopleListDao mDao = new GetPeopleListDao(context, phonenum);
        mDao.mapperJson(isUpdate);
    }

    /**
     * type comes before num and marktime, matching GetJobListDao's constructor order.
     */
    @Override
    public void getJobList(String userid, int type, int num, String marktime, boolean isUpdate) {
        GetJobListDao mDao = new GetJobListDao(context, userid, type, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid and jobinfoid to GetJobInfoDao.
     */
    @Override
    public void getJobInfo(String userid, String jobinfoid, boolean isUpdate) {
        GetJobInfoDao mDao = new GetJobInfoDao(context, userid, jobinfoid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * num and marktime come first here, unlike most list methods where they come last. The ints
     * agerange and rworkage follow five strings.
     */
    @Override
    public void searchPeople(int num, String marktime, String userid, String keyword
            , String city, String jobname, String education, int agerange, int rworkage, boolean isUpdate) {
        SearchPeopleDao mDao = new SearchPeopleDao(context, num, marktime, userid, keyword, city, jobname, education, agerange, rworkage);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Takes no userid. jobtype, salary and rworkage are three consecutive ints after the strings,
     * so their order must match SearchJobDao exactly.
     */
    @Override
    public void searchJob(int num, String marktime, String keyword, String city, String jobname, int jobtype, int salary, int rworkage, boolean isUpdate) {
        SearchJobDao mDao = new SearchJobDao(context, num, marktime, keyword, city, jobname, jobtype, salary, rworkage);
        mDao.mapperJson(isUpdate);
    }

    /**
     * getAdlist and getPupad both build their Dao from the Context alone.
     */
    @Override
    public void getAdlist(boolean isUpdate) {
        GetAdlistDao mDao = new GetAdlistDao(context);
        mDao.mapperJson(isUpdate);
    }

    @Override
    public void getPupad(boolean isUpdate) {
        GetPupadDao mDao = new GetPupadDao(context);
        mDao.mapperJson(isUpdate);
    }

    /**
     * attentiontype comes before userid and type comes after id. The two int flags at opposite
     * ends are easy to transpose.
     */
    @Override
    public void attention(int attentiontype, String userid, String id, int type, boolean isUpdate) {
        AttentionDao mDao = new AttentionDao(context, attentiontype, userid, id, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * jobfarid is a String here, placed between the int type and num.
     */
    @Override
    public void discoveryShowList(String userid, String city, int type, String jobfarid
            , int num, String marktime, boolean isUpdate) {
        DiscoveryShowListDao mDao = new DiscoveryShowListDao(context, userid, city, type, jobfarid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * No userid is sent; id, num and marktime reach GetDiscussDao in order.
     */
    @Override
    public void getDiscuss(String id, int num, String marktime, boolean isUpdate) {
        GetDiscussDao mDao = new GetDiscussDao(context, id, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * id precedes userid here, the reverse of most methods. appraisewclass and appraiselive use
     * the same (id, userid, content) order.
     */
    @Override
    public void appraise(String id, String userid, String content, boolean isUpdate) {
        AppraiseDao mDao = new AppraiseDao(context, id, userid, content);
        mDao.mapperJson(isUpdate);
    }

    /**
     * qtype comes before type, and both ints are forwarded unchanged.
     */
    @Override
    public void collection(String userid, String id, int qtype, int type, boolean isUpdate) {
        CollectionDao mDao = new CollectionDao(context, userid, id, qtype, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards the (userid, id) pair to PraiseDao.
     */
    @Override
    public void praise(String userid, String id, boolean isUpdate) {
        PraiseDao mDao = new PraiseDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * companyid sits between id and num, in the order GetFamousListDao receives them.
     */
    @Override
    public void getFamousList(String userid, String id, String companyid, int num, String marktime, boolean isUpdate) {
        GetFamousListDao mDao = new GetFamousListDao(context, userid, id, companyid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * getWClassList and getRoadShowList share one parameter list, (userid, num, marktime), and
     * differ only in the Dao.
     */
    @Override
    public void getWClassList(String userid, int num, String marktime, boolean isUpdate) {
        GetWClassListDao mDao = new GetWClassListDao(context, userid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    @Override
    public void getRoadShowList(String userid, int num, String marktime, boolean isUpdate) {
        GetRoadShowListDao mDao = new GetRoadShowListDao(context, userid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid and id to PpresultDao.
     */
    @Override
    public void pPresult(String userid, String id, boolean isUpdate) {
        PpresultDao mDao = new PpresultDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }


    /**
     * Full user info. getUserSimpleInfo takes the same userid but builds GetUserSimpleInfoDao.
     */
    @Override
    public void getUserInfo(String userid, boolean isUpdate) {
        GetUserInfoDao mDao = new GetUserInfoDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * sex and age are consecutive ints between the string arguments, forwarded without checks.
     */
    @Override
    public void updateUserInfo(String userid, String name, int sex, int age, String position, String telephone, boolean isUpdate) {
        UpdateUserInfoDao mDao = new UpdateUserInfoDao(context, userid, name, sex, age, position, telephone);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid, num and marktime to GetCollectionDao.
     */
    @Override
    public void getCollection(String userid, int num, String marktime, boolean isUpdate) {
        GetCollectionDao mDao = new GetCollectionDao(context, userid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Only the userid is forwarded.
     */
    @Override
    public void getPublishJobs(String userid, boolean isUpdate) {
        GetPublishJobsDao mDao = new GetPublishJobsDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Takes no userid; type comes first, then jobinfoid, num and marktime.
     */
    @Override
    public void jobAttentionList(int type, String jobinfoid, int num, String marktime, boolean isUpdate) {
        JobAttentionListDao mDao = new JobAttentionListDao(context, type, jobinfoid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The map reference goes unchanged to UpdateJobDao.
     */
    @Override
    public void updateJob(HashMap<String, Object> map, boolean isUpdate) {
        UpdateJobDao mDao = new UpdateJobDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid and jobinfoid to DeleteJobDao.
     */
    @Override
    public void deleteJob(String userid, String jobinfoid, boolean isUpdate) {
        DeleteJobDao mDao = new DeleteJobDao(context, userid, jobinfoid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The map reference goes to EditEnterprisepageDao; the list-based variant is
     * editEnterprisePagefile.
     */
    @Override
    public void editEnterprisePage(HashMap<String, Object> map, boolean isUpdate) {
        EditEnterprisepageDao mDao = new EditEnterprisepageDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Two-list form of resume editing using EditResumeDao. EditResume, with a capital E, also
     * takes an education list and uses NewEditResumeDao.
     */
    @Override
    public void editResume(HashMap<String, Object> map, List<WorkList> worklist, boolean isUpdate) {
        EditResumeDao mDao = new EditResumeDao(context, map, worklist);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Builds OpenDao with rtype before type. isopenmyspace is a separate method that uses
     * OpenSpaceDao.
     */
    @Override
    public void openRequest(String userid, int rtype, int type, boolean isUpdate) {
        OpenDao mDao = new OpenDao(context, userid, rtype, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Keyed by phonenum, like getPeopleList.
     */
    @Override
    public void getEnterpriseList(String phonenum, boolean isUpdate) {
        GetEnterpriseListDao mDao = new GetEnterpriseListDao(context, phonenum);
        mDao.mapperJson(isUpdate);
    }

    /**
     * euserid is forwarded as the first Dao argument, with type after it.
     */
    @Override
    public void getApplicantList(String euserid, int type, boolean isUpdate) {
        GetApplicantListDao mDao = new GetApplicantListDao(context, euserid, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * getApplicantInfo and getAppraise share the (euserid, eaid) list and differ only in the Dao
     * class.
     */
    @Override
    public void getApplicantInfo(String euserid, String eaid, boolean isUpdate) {
        GetApplicantInfoDao mDao = new GetApplicantInfoDao(context, euserid, eaid);
        mDao.mapperJson(isUpdate);
    }

    @Override
    public void getAppraise(String euserid, String eaid, boolean isUpdate) {
        GetAppraiseDao mDao = new GetAppraiseDao(context, euserid, eaid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * starnum is an int passed with no range check, after the three ids and the content string.
     */
    @Override
    public void appraiseRequest(String userid, String aid, String mid, String content, int starnum, boolean isUpdate) {
        AppraiseRDao mDao = new AppraiseRDao(context, userid, aid, mid, content, starnum);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The only method here that hands the Dao an android.os.Handler, which is given the caller's
     * Handler as its last constructor argument.
     */
    @Override
    public void getHeartBeat(String euserid, String marktime, Handler mHandler, boolean isUpdate) {
        GetHeartBeatDao mDao = new GetHeartBeatDao(context, euserid, marktime, mHandler);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Unlike most methods here, this one returns whatever upload produces, so the caller gets
     * the upload response directly.
     */
    @Override
    public UpImageResponse upImage(int type, String id, String url, String imageid, boolean isUpdate) {
        UpImageDao mdao = new UpImageDao(context, type, id, url, imageid);
        // upload replaces mapperJson here, and isUpdate is forwarded to it in the same way.
        UpImageResponse response = mdao.upload(isUpdate);
        return response;
    }

    /**
     * Works like upImage, with an extra long videotrack. It returns the UpVideoResponse that
     * upload gives back.
     */
    @Override
    public UpVideoResponse upVideo(int type, String id, String url, String videoid, long videotrack, boolean isUpdate) {
        UpVideoDao mDao = new UpVideoDao(context, type, id, url, videoid, videotrack);
        UpVideoResponse response = mDao.upload(isUpdate);
        return response;
    }

    /**
     * Single-id form of deletePvList.
     */
    @Override
    public void deletepv(String userid, String id, boolean isUpdate) {
        DeletepvDao mDao = new DeletepvDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Builds LiveListDao from (userid, num, marktime). getLivelist also takes an id and builds
     * GetLiveListDao, so the two are not interchangeable.
     */
    @Override
    public void livelist(String userid, int num, String marktime, boolean isUpdate) {
        LiveListDao mDao = new LiveListDao(context, userid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The id alone identifies the request; no userid is sent.
     */
    @Override
    public void getliveurl(String id, boolean isUpdate) {
        LiveUrlDao mDao = new LiveUrlDao(context, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Takes (userid, id), the reverse of appraisewclass's (id, userid).
     */
    @Override
    public void getwclassdiscuss(String userid, String id, boolean isUpdate) {
        WclassdiscussDao mDao = new WclassdiscussDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }

    @Override
    public void appraisewclass(String id, String userid, String content, boolean isUpdate) {
        AppraisewclassDao mDao = new AppraisewclassDao(context, id, userid, content);
        mDao.mapperJson(isUpdate);
    }
    /**
     * Adds num and marktime after (userid, id), unlike getwclassdiscuss.
     */
    @Override
    public void getroadshowdiscuss(String userid, String id, int num, String marktime,boolean isUpdate) {
        RoadshowdiscussDao mDao = new RoadshowdiscussDao(context, userid, id, num, marktime);
        mDao.mapperJson(isUpdate);
    }
    /**
     * Same (id, userid, content) order as appraise.
     */
    @Override
    public void appraiselive(String id, String userid, String content, boolean isUpdate) {
        AppraiseliveDao mDao = new AppraiseliveDao(context, id, userid, content);
        mDao.mapperJson(isUpdate);
    }

    /**
     * marktime comes before num here, the reverse of most list methods, and the Dao receives them
     * in that same order.
     */
    @Override
    public void getfamousjoinlist(String userid, String famousid, String jobinfoid, String marktime, int num,boolean isUpdate) {
        FamousjoinlistDao mDao = new FamousjoinlistDao(context, userid, famousid, jobinfoid, marktime, num);
        mDao.mapperJson(isUpdate);
    }

    /**
     * type is forwarded last, after userid and id.
     */
    @Override
    public void requestJobfair(String userid, String id, int type,boolean isUpdate) {
        RequestJobfairDao mDao = new RequestJobfairDao(context, userid, id, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * userid comes last here, after jobfairid and id.
     */
    @Override
    public void getJobfairCompanyinfo(String jobfairid, String id, String userid, boolean isUpdate) {
        GetJobfairCompanyinfoDao mDao = new GetJobfairCompanyinfoDao(context, jobfairid, id, userid);
        mDao.mapperJson(isUpdate);
    }


    /**
     * name comes first, before id, phonenum and code.
     */
    @Override
    public void oregister(String name, String id, String phonenum, String code, boolean isUpdate) {
        ORegisterDao mDao = new ORegisterDao(context, name, id, phonenum, code);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The method name and the Dao do not match: this builds EnterpriseDao, so search by the Dao
     * class when tracing it.
     */
    @Override
    public void getwperformance(String userid, int rtype, String city, String keyword, int num, String marktime, boolean isUpdate) {
        EnterpriseDao mDao = new EnterpriseDao(context, userid, rtype, city, keyword, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The map reference goes unchanged to GetapplyshowlistDao.
     */
    @Override
    public void getapplyshowlist(HashMap<String, Object> map,boolean isUpdate) {
        GetapplyshowlistDao mDao = new GetapplyshowlistDao(context,map);

        mDao.mapperJson(isUpdate);

    }

    /**
     * serachfamouslist and serachwclasslist share (userid, keyword, num, marktime) and differ only
     * in the Dao.
     */
    @Override
    public void serachfamouslist(String userid, String keyword, int num, String marktime,boolean isUpdate) {
        SerachfamouslistDao mDao = new SerachfamouslistDao(context, userid, keyword, num, marktime);

        mDao.mapperJson(isUpdate);
    }

    @Override
    public void serachwclasslist(String userid, String keyword, int num, String marktime,boolean isUpdate) {
        SerachwclasslistDao mDao = new SerachwclasslistDao(context, userid, keyword, num, marktime);
        mDao.mapperJson(isUpdate);

    }

    /**
     * Lighter counterpart of getUserInfo, with the same single userid argument.
     */
    @Override
    public void getUserSimpleInfo(String userid, boolean isUpdate) {
        GetUserSimpleInfoDao mDao = new GetUserSimpleInfoDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Builds BasicInfoDao, whose name differs from the method's.
     */
    @Override
    public void setbaseinfo(HashMap<String, Object> map, boolean isUpdate) {
        BasicInfoDao mDao = new BasicInfoDao(context,map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid and aid to ShowResumeInfoDao.
     */
    @Override
    public void showResumeInfo(String userid, String aid, boolean isUpdate) {
        ShowResumeInfoDao mDao = new ShowResumeInfoDao(context, userid, aid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The capitalised name is part of the Http contract this overrides; the map goes straight to
     * GetMorecompanyDao.
     */
    @Override
    public void GetMorecompany(HashMap<String,Object> map,boolean isUpdate) {
        GetMorecompanyDao getMorecompanyDao=new GetMorecompanyDao(context,map);
        getMorecompanyDao.mapperJson(isUpdate);

    }

    /**
     * id comes before userid, and aid follows.
     */
    @Override
    public void getFamousInfo(String id, String userid, String aid, boolean isUpdate) {
        GetFamousInfoDao mDao = new GetFamousInfoDao(context, id, userid, aid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Distinct from livelist, because it adds an id after userid.
     */
    @Override
    public void getLivelist(String userid, String id, int num, String marktime, boolean isUpdate) {
        GetLiveListDao mDao = new GetLiveListDao(context, userid, id, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Resume edit with both work and education lists, sent to NewEditResumeDao.
     */
    @Override
    public void EditResume(HashMap<String,Object> map,List<WorkList> list,List<EducationList> educationList,boolean isUpdate) {
        NewEditResumeDao mDao = new NewEditResumeDao(context, map, list,educationList);
        mDao.mapperJson(isUpdate);

    }

    /**
     * The e-prefixed interview list; getointerviewlist has the same parameters but uses
     * GetointerviewlistDao.
     */
    @Override
    public void geteInterviewlist(String userid, int type, int num, String marktime, boolean isUpdate) {
        GeteInterviewlistDao mDao = new GeteInterviewlistDao(context, userid, type, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * open is an int forwarded unchanged to OpenSpaceDao.
     */
    @Override
    public void isopenmyspace(String userid, int open, boolean isUpdate) {
        OpenSpaceDao mDao = new OpenSpaceDao(context, userid, open);
        mDao.mapperJson(isUpdate);
    }

    /**
     * aid and mid both precede num and marktime.
     */
    @Override
    public void getintervieappraise(String userid, String aid, String mid, int num, String marktime, boolean isUpdate) {
        GetInterviewAppraiseDao mDao = new GetInterviewAppraiseDao(context, userid, aid, mid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Builds GetEnterpriseShowDao, whose name differs from the method's.
     */
    @Override
    public void geteshowlist(String userid, boolean isUpdate) {
        GetEnterpriseShowDao mDao = new GetEnterpriseShowDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid and id to SetSpacemainDao.
     */
    @Override
    public void setspacemain(String userid, String id, boolean isUpdate) {
        SetSpacemainDao mDao = new SetSpacemainDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * content is forwarded as given.
     */
    @Override
    public void setpcontent(String userid, String content, boolean isUpdate) {
        SetPcontentDao mDao = new SetPcontentDao(context, userid, content);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Same id, jobinfoid, num, marktime shape as getfamousjoinlist, but with num before marktime.
     */
    @Override
    public void getfamouspeople(String userid, String id, String jobinfoid, int num, String marktime, boolean isUpdate) {
        GetFamouspeopleDao mDao = new GetFamouspeopleDao(context, userid, id, jobinfoid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid and mid to GeteInterviewInfoDao.
     */
    @Override
    public void geteinterviewinfo(String userid, String mid, boolean isUpdate) {
        GeteInterviewInfoDao mDao = new GeteInterviewInfoDao(context, userid, mid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards the image id and url with the int rz; getcompanyrz reads back with userid only.
     */
    @Override
    public void companyrz(String userid, String imgid, String imgurl, int rz, boolean isUpdate) {
        CompanyrzDao mDao = new CompanyrzDao(context, userid, imgid, imgurl, rz);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Only the userid is forwarded to GetCompanyrzDao.
     */
    @Override
    public void getcompanyrz(String userid, boolean isUpdate) {
        GetCompanyrzDao mDao = new GetCompanyrzDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * keyword comes last, after num and marktime.
     */
    @Override
    public void getJobfairJobs(String userid, String id, int num, String marktime, String keyword, boolean isUpdate) {
        GetJobfairJobsDao mDao = new GetJobfairJobsDao(context, userid, id, num, marktime, keyword);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Takes no rtype or keyword, unlike getCircles.
     */
    @Override
    public void getRecircles(String userid, String city, int num, String marktime, boolean isUpdate) {
        GetRecircleDao mDao = new GetRecircleDao(context, userid, city, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * rtype follows userid; city and keyword precede num and marktime.
     */
    @Override
    public void getCircles(String userid, int rtype, String city, String keyword, int num, String marktime, boolean isUpdate) {
        GetcirclesDao mDao = new GetcirclesDao(context, userid, rtype, city, keyword, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Builds CirclepeopleDao from userid, id, num and marktime.
     */
    @Override
    public void getCirclepeople(String userid, String id, int num, String marktime, boolean isUpdate) {
        CirclepeopleDao mDao = new CirclepeopleDao(context, userid, id, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * createCircle and updateCircle both hand over a map reference, each to its own Dao.
     */
    @Override
    public void createCircle(HashMap<String, Object> map, boolean isUpdate) {
        CreatecircleDao mDao = new CreatecircleDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    @Override
    public void updateCircle(HashMap<String, Object> map, boolean isUpdate) {
        UpdateCircleDao mDao = new UpdateCircleDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * type is forwarded unchanged to HandleCircleDao.
     */
    @Override
    public void handleCircles(String userid, String id, int type, boolean isUpdate) {
        HandleCircleDao mDao = new HandleCircleDao(context, userid, id, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid and id to GetCircleInfoDao.
     */
    @Override
    public void getCircleinfo(String userid, String id, boolean isUpdate) {
        GetCircleInfoDao mDao = new GetCircleInfoDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Takes id and uid and no userid.
     */
    @Override
    public void inviteCircles(String id, String uid, boolean isUpdate) {
        InvitecircleDao mDao = new InvitecircleDao(context, id, uid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Builds GetNoinvitePeopleDao, keyed by phonenum and id.
     */
    @Override
    public void getNocirclespeople(String phonenum, String id, boolean isUpdate) {
        GetNoinvitePeopleDao mDao = new GetNoinvitePeopleDao(context, phonenum, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Only the userid is forwarded.
     */
    @Override
    public void getvideoresume(String userid, boolean isUpdate) {
        GetvideoresumeDao mDao = new GetvideoresumeDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Built from the Context alone.
     */
    @Override
    public void getexamplevideo(boolean isUpdate) {
            GetexamplevideoDao  mDao = new GetexamplevideoDao(context);
            mDao.mapperJson(isUpdate);
    }

    /**
     * Mirror of geteInterviewlist for the o-prefixed Dao.
     */
    @Override
    public void getointerviewlist(String userid, int type, int num, String marktime, boolean isUpdate) {
        GetointerviewlistDao mDao = new GetointerviewlistDao(context, userid, type, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Mirror of geteinterviewinfo for the o-prefixed Dao.
     */
    @Override
    public void getointerviewinfo(String userid, String mid, boolean isUpdate) {
        GetointerviewinfoDao mDao = new GetointerviewinfoDao(context, userid, mid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The flag is spelled isUpdata here but is forwarded the same way.
     */
    @Override
    public void getCompanyId(String userid,boolean isUpdata) {
        GetCompanyIdDao mDao=new GetCompanyIdDao(context,userid);
        mDao.mapperJson(isUpdata);
    }

    /**
     * Forwards userid, id and companyid to GetEnterprisePageDao.
     */
    @Override
    public void getenterprisepage(String userid, String id, String companyid, boolean isUpdate) {
        GetEnterprisePageDao mDao=new GetEnterprisePageDao(context,userid,id,companyid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * geteInterviewerlist and requestJobfairlist take the same six values in the same order but
     * use different Dao classes.
     */
    @Override
    public void geteInterviewerlist(String userid, String companyid, int type, int num, String marktime, boolean isUpdate) {
        GeteInterviewerlistDao mDao=new GeteInterviewerlistDao(context,userid,companyid,type,num,marktime);
        mDao.mapperJson(isUpdate);
    }

    @Override
    public void requestJobfairlist(String userid, String companyid, int type, int num, String marktime, boolean isUpdate) {
        RequestjobfairlistDao mDao=new RequestjobfairlistDao(context,userid,companyid,type,num,marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid and companyid to RequestjobfairinfoDao.
     */
    @Override
    public void requestjobfairinfo(String userid, String companyid, boolean isUpdate) {
        RequestjobfairinfoDao mDao=new RequestjobfairinfoDao(context,userid,companyid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid, jobinfoid, num and marktime to GetJobfairpeoplelistDao.
     */
    @Override
    public void getJobfairpeoplelist(String userid, String jobinfoid, int num, String marktime, boolean isUpdate) {
        GetJobfairpeoplelistDao mDao=new GetJobfairpeoplelistDao(context,userid,jobinfoid,num,marktime);
        mDao.mapperJson(isUpdate);

    }

    /**
     * actid is forwarded as the second Dao argument.
     */
    @Override
    public void getJobfaridinfo(String userid, String actid, boolean isUpdate) {
        GetJobfaridinfoDao mDao=new GetJobfaridinfoDao(context,userid,actid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Argument order changes here: the method takes (userid, companyid, jobfairid, type), but
     * LiveroomDao receives (userid, type, companyid, jobfairid). Keep this mapping if either
     * signature changes.
     */
    @Override
    public void getLiveroom(String userid, String companyid, String jobfairid, int type, boolean isUpdate) {
        LiveroomDao mDao=new LiveroomDao(context,userid,type,companyid,jobfairid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Forwards userid, id, num and marktime to GetLiveRoomInfoDao.
     */
    @Override
    public void getLiveroomInfo(String userid, String id, int num, String marktime, boolean isUpdate) {
        GetLiveRoomInfoDao mdao=new GetLiveRoomInfoDao(context,userid,id,num,marktime);
        mdao.mapperJson(isUpdate);

    }

    public void requestStreamId(String userid,String id,int type,String title,String videoimg,int qtype,boolean isUpdata){

        new RequestStreamIdDao(context,userid,id,type,title,videoimg,qtype).mapperJson(true);
    }

    public void closeStream(String userid, String streamid,int qtype, boolean isUpdate) {
        new CloseStreamDao(context,userid, streamid,qtype).mapperJson(true);
    }



    /**
     * Also passes true to mapperJson whatever isUpdate holds; id, type and qtype follow userid.
     */
    public void checkLiveStatus(String userid, String id,int type,int qtype, boolean isUpdate) {
        new CheckLiveStatusDao(context,userid,id,type,qtype).mapperJson(true);
    }
    /**
     * Forwards userid, type, num and marktime to RequestmaininfoDao.
     */
    @Override
    public void requestMaininfo(String userid, int type, int num, String marktime, boolean isUpdate) {
        RequestmaininfoDao mDao=new RequestmaininfoDao(context,userid,type,num,marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Same parameter list as requestMaininfo, but uses ShowApplicantListDao.
     */
    @Override
    public void showApplicantList(String userid, int type, int num, String marktime, boolean isUpdate) {

        ShowApplicantListDao mDao=new ShowApplicantListDao(context,userid,type,num,marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * Only the userid is forwarded.
     */
    @Override
    public void getMaininfo(String userid, boolean isUpdate) {
        GetMaininfoDao mDao=new GetMaininfoDao(context,userid);
        mDao.mapperJson(isUpdate);

    }

    /**
     * keyword sits between id and num, matching GetJobfairpeopleDao's order.
     */
    @Override
    public void getJobfairpeople(String userid, String id,String keyword, int num, String marktime, boolean isUpdate) {
        GetJobfairpeopleDao mDao=new GetJobfairpeopleDao(context,userid,id,keyword,num,marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * The widest call here: ten values reach UploadShowInfoDao in parameter order. isopen and type
     * are ints, and the ShowItem list reference is passed last.
     */
    @Override
    public void uploadShowInfo(String id, String mid, String content, int isopen, String time, String city, int type, String jobfarid, ArrayList<ShowItem> list, boolean isUpdate) {
        UploadShowInfoDao mDao=new UploadShowInfoDao(context,id,mid,content,isopen,time,city,type,jobfarid,list);
        mDao.mapperJson(isUpdate);
    }
}
