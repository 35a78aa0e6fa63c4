/*
 * Keeps a short, self-expiring list of live-room chat messages for a ListView. refresh adds a
 * message, starts a Timer when none runs and posts a message to the Handler, which trims the list
 * to its newest ten and rebinds. After a ten-second delay, and every five seconds after that, the
 * Timer posts a delete message. The handler then fades out the top visible row, removes the oldest
 * message when the fade ends, and stops the Timer once the list or the view is empty. The Timer
 * thread only posts messages; trimming and deleting run in the Handler.
 */
package com.enterprise.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.LiveChatItem;
import com.enterprise.util.L;
import com.enterprise.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播间聊天内容表适配器
 */
public class LiveChatAdapter extends BaseAdapter {
	private final String TAG = "LiveChatAdapter";
	private final int showMsgNum = 10;//最多只显示十条聊天消息
	private final int waitToDeleteTime = 10000;//显示时间达到10秒后移除旧消息
	private final int DeleteLoopTime = 5000;//每隔5秒删除一条最旧消息
	private final int disappearAnimateTime = 2000;//最旧消息消失动画时间
	private LayoutInflater inflater;
	private Activity activity;
	
	private ListView listview;
	
	private ArrayList<LiveChatItem> chatList;
	
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
	private static final int HANDLER_MESSAGE_DELETE_ITEM = 2;
	
	private Timer mTimer;
	private TimerTask mTimerTask;
	
	/**
	 * context must be an Activity, since it is cast here.
	 */
	public LiveChatAdapter(Context context, ListView lv){
		chatList = new ArrayList<LiveChatItem>();
		inflater = LayoutInflater.from(context);
		activity = (Activity)context;
		listview = lv;
		PreferenceUtils.getPrefString(context, "user_ID", null);
	}
	
	/**
	 * 刷新数据
	 * @param data
	 */
	public void refresh(LiveChatItem data){
		// While a refresh message is still queued, the call returns without adding the data.
		if(!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)){
			if(data != null){
				chatList.add(data);
				// Going past ten messages stops the Timer, and the check below starts a fresh one,
				// so the eleventh message restarts the ten-second wait before deletion.
				if(chatList.size() > showMsgNum){
					stopTimer();
				}
				if(mTimer == null || mTimerTask == null){//未启动定时器
					startTimer();
				}
			}
			Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
			handler.sendMessage(msg);
		}		
	}
	
	@Override
	public int getCount() {
		if(chatList != null){
			L.i(TAG, "##################count##############" + chatList.size());
		}
		return chatList == null ? 0 : chatList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions outside the list.
		return chatList != null && position < chatList.size() ? chatList.get(position) :null;
	}

	@Override
	public long getItemId(int position) {
		L.i(TAG, "getItemId position" + position);
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listitem_liveroom_chat, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(chatList != null && position < chatList.size()){
			LiveChatItem item = chatList.get(position);
			holder.nameTxt.setText(item.getName() + ":");
			holder.contentTxt.setText(item.getContent());
		
		}
		return convertView;
	}

	
	/**
	 * Created with the constructing thread's Looper, so messages from the Timer are handled on
	 * that thread rather than on the Timer thread.
	 */
	Handler handler = new Handler(){
		
		public void handleMessage(android.os.Message message) {
			switch (message.what) {
			case HANDLER_MESSAGE_REFRESH_LIST:
				refreshList();
				break;
			case HANDLER_MESSAGE_DELETE_ITEM:
				if(chatList.size() > 0){
					deleteLastItem();
				}else {
					stopTimer();
				}
				break;
		
			default:
				break;
			}
		};
		
		private void refreshList() {
			// Drops from the front, so the oldest messages go first: with 12 messages, the first
			// two are removed.
			while (chatList.size() > showMsgNum) {
				chatList.remove(0);
			}
			LiveChatAdapter.this.notifyDataSetChanged();
		}


	};  
	
	private void deleteLastItem(){
		L.i(TAG, "firstvisible = " + listview.getFirstVisiblePosition());
		L.i(TAG, "lashtVisible = " + listview.getLastVisiblePosition());
		for(int i = listview.getFirstVisiblePosition();i < listview.getLastVisiblePosition();i++){
			L.i(TAG, "view i = " + listview.getChildAt(i - listview.getFirstVisiblePosition()).hashCode());
		}
		if(listview.getChildCount() > 0){
			// The child at index 0 is the top visible row; it fades over two seconds before the
			// oldest message is removed.
			listview.getChildAt(0).animate().alpha(0).setDuration(disappearAnimateTime).setListener(new AnimatorListenerAdapter(){

				@Override
				public void onAnimationEnd(Animator animation) {
					if(chatList.size() > 0){
						chatList.remove(0);
						// Setting the adapter again rebuilds the list's rows from this adapter
						// after the removal.
						listview.setAdapter(LiveChatAdapter.this);
					}
					if(chatList.size() <= 0){
						stopTimer();
					}
					LiveChatAdapter.this.notifyDataSetChanged();
				}					
			});
		}else {
			stopTimer();
		}
		
	}
	
	/**
	 * A new Timer and TimerTask are created once stopTimer has cleared them, since a cancelled
	 * Timer or TimerTask cannot be scheduled again.
	 */
	private void startTimer(){
		if(mTimer == null){
			mTimer = new Timer();
		}
		if(mTimerTask == null){
			mTimer = new Timer();
			mTimerTask = new TimerTask() {
				
				@Override
				public void run() {
					Message msg = handler.obtainMessage(HANDLER_MESSAGE_DELETE_ITEM);
					handler.sendMessage(msg);						
				}
			};
		}
		if(mTimer != null && mTimerTask != null){
			mTimer.schedule(mTimerTask, waitToDeleteTime, DeleteLoopTime);
		}				
	}
	
	private void stopTimer(){
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask != null){
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
	
	public static class ViewHolder{
		TextView nameTxt;
		TextView contentTxt;
	}

}
