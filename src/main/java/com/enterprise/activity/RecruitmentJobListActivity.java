/*
 * Lists the jobs of one job fair, with pull-down refresh, automatic loading at the bottom and a
 * search box. Every request goes through HttpImpl.getJobfairJobs with the fair id taken from the
 * intent, and each reply comes back in onEventMainThread. isLoadMore, set just before each
 * request, decides whether the reply replaces or extends mDataList. marktime, saved from each
 * successful reply, is sent with the next load-more request. hasMoreData is recomputed from the
 * server's total on each reply and tells the list whether to keep loading at the bottom.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.enterprise.adapter.JobFairJobsAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetJobfairJobsResponse;
import com.enterprise.protocol.response.JobFairJobs;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.widget.ClearEditText;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class RecruitmentJobListActivity extends BaseActivity {
    private ClearEditText searchEdit;
    /**布局**/
    private PullToRefreshListView listView;
    /**适配器**/
    private JobFairJobsAdapter mAdapter;
    private ListView mListView;
    private final String TAG = RecruitmentJobListActivity.class.getSimpleName();
    /**筛选条件字符**/
    private CharSequence temp;
    /**数据**/
    ArrayList<JobFairJobs> mDataList = new ArrayList<JobFairJobs>();

    private   String userid = "";
    private    String jobinfoid="";
    private    int REQUEST_NUM=10;
    private   String marktime="";
    private    boolean hasMoreData =false;
    private    boolean isLoadMore=false;

    //生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_joblist);

        // initView must come first because initListener attaches to its views, and the reply to
        // initData's request needs the adapter in place.
        initView();
        initListener();
        initData();
    }
    public void initView() {
        searchEdit = (ClearEditText) findViewById(R.id.searchEdit);
        listView = (PullToRefreshListView) findViewById(R.id.recruitmentJobListView);
        //关闭上拉刷新
        listView.setPullLoadEnabled(false);
        //上拉到底部自动加载功能
        listView.setScrollLoadEnabled(true);
        //开启下拉刷新
        listView.setPullRefreshEnabled(true);
        mListView = listView.getRefreshableView();
        mAdapter = new JobFairJobsAdapter(this ,mDataList);
        mListView.setAdapter(mAdapter);
    }
    public void initData(){
        //取出数据
        userid = XtApplication.getInstance().getUserid();
        if (getIntent().getExtras() != null) {
            // The jobfairid extra fills jobinfoid, which every later request sends; without extras
            // it stays the empty string.
            jobinfoid = getIntent().getStringExtra("jobfairid");
        }
        //数据请求
        createDialog();
        HttpImpl.getInstance(getApplicationContext()).
                getJobfairJobs(userid, jobinfoid, REQUEST_NUM, "", "" ,false);

    }
    public void initListener(){
        //给EditText添加监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //执行请求获取数据
                //搜索到2个字符以上的时候，才开始搜索
                if (temp.length() >= 2) {
                    // A search always starts again from the first page with an empty marktime. The
                    // old rows are cleared at once, so results for the previous text do not stay
                    // on screen while waiting. Text shorter than two characters sends nothing and
                    // keeps the current rows.
                    isLoadMore = false;
                    //数据请求
                    mDataList.clear();
                    mAdapter.updata(mDataList);
                    HttpImpl.getInstance(getApplicationContext()).
                            getJobfairJobs(userid, jobinfoid, REQUEST_NUM,
                                    "", searchEdit.getText().toString(),false);
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // Pull-down reloads from the first page with an empty marktime but keeps the current
            // search text as the filter.
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                isLoadMore = false;
                //数据请求
                HttpImpl.getInstance(getApplicationContext()).
                        getJobfairJobs(userid, jobinfoid, REQUEST_NUM, "", searchEdit.getText().toString(),
                                true);
            }
            // Bottom loading sends the marktime from the last successful reply so the next page
            // follows the shown rows; isLoadMore true makes the reply append.
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                isLoadMore = true;
                //数据请求
                HttpImpl.getInstance(getApplicationContext()).
                        getJobfairJobs(userid, jobinfoid, REQUEST_NUM, marktime, searchEdit.getText().toString(), true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //列表点击
                if (mDataList.size()>0) {
                    // The size check only stops taps while the list is empty; position is used as
                    // the index as given.
                    Intent intent = new Intent(RecruitmentJobListActivity.this ,JobDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    //10是招聘会职位详情页面
                    bundle.putInt("mode" ,10);
                    bundle.putString("jobinfoid", mDataList.get(position).getJobinfoid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if(event instanceof GetJobfairJobsResponse){
            GetJobfairJobsResponse mResponse =(GetJobfairJobsResponse) event;
            if(mResponse.getCode()==0){//请求数据成功
                L.i(TAG, "GetJobfairJobsResponse_Success");
                // Every successful reply overwrites marktime, whether it answered a refresh or a
                // load-more.
                marktime = mResponse.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }

                ArrayList<JobFairJobs> list = mResponse.getList();
                if (list!=null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }
                }

                // Compares the rows held so far with getNum. With num 25 and pages of 10, sizes 10
                // and 20 leave hasMoreData true, and size 25 sets it false, which stops bottom
                // loading.
                if (mDataList.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                }else {
                    hasMoreData = true;
                }
                mAdapter.updata(mDataList);

                // Both indicators are reset on every successful reply, whichever gesture started
                // it.
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(hasMoreData);
            }
        }

        if(event instanceof FailedEvent){
            // Indicators are reset for any failure type so a pull stops spinning even when no
            // toast follows; only type 90 shows one.
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 90:
                    //数据请求错误
                    L.i(TAG, "GetJobfairJobsResponse_Fail");
                    T.showShort(getApplicationContext(), "获取职位列表失败！");
                    hideProgressDialog();
                    break;

                default:
                    break;
            }
        }
    }
}
