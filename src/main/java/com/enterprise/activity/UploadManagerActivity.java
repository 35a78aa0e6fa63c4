/*
 * Lists the cached uploads for the id and type taken from the intent and re-reads them from
 * UploadCacheUtil every second while the list is non-empty. Choosing operation 0 on a row asks for
 * confirmation and then resubmits that item's cached entries through AppService. The service is
 * bound in onCreate and delivered later through a listener, and it is unbound in onDestroy, where
 * polling also stops. Both exits set RESULT_OK before finishing.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.enterprise.adapter.UploadManagerAdapter;
import com.enterprise.app.R;
import com.enterprise.classes.UploadShowInfo;
import com.enterprise.listener.ServiceListener;
import com.enterprise.protocol.request.VideoList;
import com.enterprise.service.AppService;
import com.enterprise.sql.utils.UploadCacheUtil;
import com.enterprise.widget.MyListView;
import com.enterprise.widget.QuitDialog;

import java.util.ArrayList;
import java.util.List;

public class UploadManagerActivity extends BaseActivity {

    private UploadCacheUtil mUploadUtil;
    private MyListView mListView;
    private String id;
    private UploadManagerAdapter mUploadAdapter;
    /**
     * Upload category from the intent. Type 7 sets the title, and other types leave the title as
     * the layout defines it.
     */
    private int type;
    private List<UploadShowInfo> mShowList = new ArrayList<UploadShowInfo>();
    private VideoList videoItem;
    /**
     * Stays null until the bound service is delivered to the listener set in initData, so every
     * use checks it first.
     */
    private AppService mAppService = null;
    private Handler mHandler=new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding starts before the views exist, and the connection completes asynchronously.
        bindService();
        setContentView(R.layout.activity_upload_manager);
        initData();
        initView();
    }

    @SuppressLint("NewApi")
    private void initData() {
        setServiceListener(new ServiceListener() {
            @Override
            public void getService(AppService mService) {
                mAppService=mService;
            }
        });
        mUploadUtil = UploadCacheUtil.getInstance(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "");
            type = bundle.getInt("type", 0);
            videoItem=(VideoList)bundle.getSerializable("videolist");
            // Without extras, mShowList stays empty and polling never starts.
            mShowList = mUploadUtil.getShowlist(id,type);
        }
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        switch (type) {
            case 7:
                title.setText("资讯上传管理");
                break;
        }
        mListView = (MyListView) findViewById(R.id.uploadListView);
        mUploadAdapter = new UploadManagerAdapter(this, mShowList);
        mListView.setAdapter(mUploadAdapter);
        mUploadAdapter.setOnUplaodClickListener(new UploadManagerAdapter.onUploadClickListener() {
            @Override
            public void uploadItemClick(int operateType, int position) {
                // Only operation 0, re-upload, is handled, and other operation codes do nothing.
                if (operateType == 0) {
                    repetUplaodDlg(position);
                }
            }
        });
        if (mShowList.size() > 0) {
            // Polling starts at once, but only when there is something to show.
            mHandler.postDelayed(updateUI, 0);
        }
    }

    private void repetUplaodDlg(final int position) {
        final QuitDialog dlg = new QuitDialog();
        dlg.show(this, "确定重新上传该文件？",new QuitDialog.ResultLIstener() {

            @Override
            public void OK() {
                List<UploadShowInfo> inflist = new ArrayList<UploadShowInfo>();
                UploadShowInfo info = mShowList.get(position);
                // Fetches every cached entry stored under the item's id. The resubmission is
                // skipped if the service is not yet bound or if nothing is cached.
                List<UploadShowInfo> mlist = mUploadUtil.getUploadInfoById(info.getId());
                if (mAppService != null && mlist.size()>0) {
                    int type0 = info.getType();
                    mAppService.httpUploadVideoImage(mlist, type0);
                }
            }

            @Override
            public void Cancel() {
                dlg.dismiss();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;// 记录是否消费键盘事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
        // Removing the callback stops updateUI from touching the adapter after the activity is
        // destroyed.
        mHandler.removeCallbacks(updateUI);
    }

    // Refreshes the upload list every second until it is empty
    private Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            // Each tick replaces mShowList, so positions passed to repetUplaodDlg index into the
            // latest list.
            mShowList = mUploadUtil.getShowlist(id,type);
            mUploadAdapter.update(mShowList);
            mUploadAdapter.notifyDataSetChanged();
            if (mShowList.isEmpty()) {
                mHandler.removeCallbacks(updateUI);
                return;
            }
            mHandler.postDelayed(updateUI, 1000);
        }
    };
}
