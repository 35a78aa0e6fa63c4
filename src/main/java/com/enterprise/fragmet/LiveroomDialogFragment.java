/*
 * Drives a chat overlay dialog for a live room: a header with name, photo and play status above a
 * chat-room message list with a send box. The host must call setRoomid after onViewCreated; it
 * wires the chat views, loads recent history, registers a chat-room listener and installs a layout
 * listener that slides the header away while the keyboard is up. Outgoing text goes through
 * sendText, whose SDK callbacks post to mhandle to update the list, while incoming messages arrive
 * through refreshUI. The isOpen and isTopShow flags are shared by both slide animations and every
 * keyboard path.
 */
package com.enterprise.fragmet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.enterprise.activity.LiveRoomNewActivity;
import com.enterprise.adapter.LiveChatAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.LiveChatItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.widget.RoundImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveroomDialogFragment extends DialogFragment implements View.OnClickListener {

    private final String TAG = LiveroomDialogFragment.class.getSimpleName();

    /**
     * Used only to delay the forced keyboard show by 100 ms.
     */
    private Handler handler = new Handler();

    /**
     * rootView is measured to detect the keyboard, and topHeader is the view slid by both
     * animations.
     */
    View topHeader, interactiveChatLayout, rootView;

    private View mMainView;

    /**
     * True while the header sits at its normal position; only the animation end listeners change
     * it, and it decides whether taps hide the keyboard and which slide the layout listener
     * starts.
     */
    private boolean isTopShow = true;

    AnimatorSet animatorSetHide = new AnimatorSet();

    AnimatorSet animatorSetShow = new AnimatorSet();

    /**
     * True from the start to the end of either slide; animateToHide and animateToShow start
     * nothing while it is set, so the two slides never run at once.
     */
    private boolean isOpen;

    private TextView nameTxt, videoStatusTv;
    private RoundImageView photoImg;

    /**
     * Set true only when setModeStatus receives 0; the keyboard layout listener does nothing until
     * then.
     */
    private boolean isLive;

    // 直播大厅互动聊天
    private ListView chatListview;
    private TextView numberTxt;
    private Button sendButton;
    private EditText commentEdit;
    private LiveChatAdapter chatAdapter;
    private EMConversation conversation;
    private String roomid;
    /**
     * How many messages to pull from the local database when fewer than this are already in
     * memory.
     */
    private int pagesize = 10;
    private EMChatRoomChangeListener chatRoomChangeListener;
    /**
     * Receives the send callbacks' results and updates the list on the thread that created the
     * fragment; what 0 carries the sent EMMessage, what 1 carries the original text that failed.
     */
    Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    EMMessage mes = (EMMessage) msg.obj;
                    String context = ((TextMessageBody) mes.getBody()).getMessage();
                    L.i(TAG, "context = " + context + " ---- 消息发送成功");
                    String name = "";
                    // A missing attribute leaves the sender name empty, and malformed JSON or a
                    // missing "name" key throws JSONException, which is caught with the name still
                    // empty.
                    String frominfo = mes.getStringAttribute("frominfo", "");
                    if (!TextUtils.isEmpty(frominfo)) {
                        try {
                            JSONObject json = new JSONObject(frominfo);
                            name = json.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    LiveChatItem chatItem = new LiveChatItem(name, ((TextMessageBody) mes.getBody()).getMessage());
                    chatAdapter.refresh(chatItem);
                }
                break;
                case 1:
                    // The failed text is shown in quotes inside the toast, so the user can see
                    // what was lost after the edit box was cleared.
                    String context =  (String)msg.obj;
                    T.showShort("\"" + context + "\"  " + "消息发送失败");
                    L.i(TAG, "context = " + context + " ---- 消息发送失败");
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        // Tapping the background while the header is hidden closes the keyboard and slides the
        // header back.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isTopShow) {
                    hideKeyboard();
                }
            }
        });
        return mMainView;
    }

    /**
     * Only the header and its two click targets are bound here; the chat views are bound later in
     * initInteractiveChat.
     */
    private void initView(View view) {
        topHeader = view.findViewById(R.id.topHeader);
        rootView = view.findViewById(R.id.rootView);
        interactiveChatLayout = view.findViewById(R.id.interactiveChatLayout);
        view.findViewById(R.id.backLy).setOnClickListener(this);
        view.findViewById(R.id.setting_ly).setOnClickListener(this);

        nameTxt = (TextView) view.findViewById(R.id.nameTxt);
        photoImg = (RoundImageView) view.findViewById(R.id.photoImg);
        videoStatusTv = (TextView) view.findViewById(R.id.videoStatusTv);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // Resize mode shrinks the dialog window when the keyboard opens, which changes rootView's
        // height so the global layout listener can detect the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    private void showKeyboard() {

        // The keyboard is forced up after 100 ms, while the header slide starts at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置可见
                InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
        animateToHide();
    }

    private void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        animateToShow();
    }

    private void animateToHide() {
        // Moves the header from 0 to minus its own height; a 120 px header ends at -120, fully
        // above its slot. The height is read now, so a header not yet laid out reports 0 and does
        // not visibly move.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(topHeader, "translationY", 0, -topHeader.getHeight());

        animatorSetHide.playTogether(topAnim);
        animatorSetHide.setDuration(300);
        animatorSetHide.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
                isTopShow = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            animatorSetHide.start();
        }
    }

    private void animateToShow() {
        // The reverse slide, from minus the header height back to 0.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(topHeader, "translationY", -topHeader.getHeight(), 0);

        animatorSetShow.playTogether(topAnim);
        animatorSetShow.setDuration(300);
        animatorSetShow.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
                isTopShow = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            animatorSetShow.start();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back finishes the host activity as well as closing the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.LiveDialogFragment) {
            @Override
            public void onBackPressed() {
                Log.e("MainDialogFragment", "onBackPressed");
                getActivity().finish();
                super.onBackPressed();
            }
        };

        return dialog;
    }

    /**
     * Empty values leave the current name or photo unchanged; the photo loads with the default
     * chat icon as placeholder.
     */
    public void setVideoInfo(String name, String photo) {
        if (!TextUtils.isEmpty(name)) {
            nameTxt.setText(name);
        }
        if (!TextUtils.isEmpty(photo)) {
            ImageUtil.setThumbnailView(photo, photoImg, getActivity(), ImageUtil.callback2, false, R.drawable.icon_chat_photo);
        }
    }

    /**
     * 1 shows the replay label and 0 shows the live label and turns on keyboard-driven header
     * hiding. Any other value blanks the label and leaves isLive as it was.
     */
    public void setModeStatus(int videoStatus) {
        if (videoStatus == 1) {
            videoStatusTv.setText("回看中");
        } else if (videoStatus == 0) {
            videoStatusTv.setText("直播中");
            isLive = true;
        } else {
            videoStatusTv.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentEdit:
                showKeyboard();
                break;
            case R.id.backLy:
                getActivity().finish();
                break;
            case R.id.setting_ly:
                ((LiveRoomNewActivity) getActivity()).showPopWindow(topHeader);
                break;
            case R.id.sendButton:
                // Blank input is ignored here; sendText repeats the length check.
                if (!TextUtils.isEmpty(commentEdit.getText().toString())) {
                    sendText(commentEdit.getText().toString());
                }
                break;
        }
    }

    /**
     * Must be called after onViewCreated, because initInteractiveChat reads mMainView and
     * rootView.
     */
    public void setRoomid(String roomid) {
        this.roomid = roomid;

        initInteractiveChat();
    }

    private void initInteractiveChat() {
        // 初始化交换控件
        interactiveChatLayout = mMainView.findViewById(R.id.interactiveChatLayout);
        interactiveChatLayout.setVisibility(View.VISIBLE);
        chatListview = (ListView) mMainView.findViewById(R.id.chatListview);
        numberTxt = (TextView) mMainView.findViewById(R.id.numberTxt);
        commentEdit = (EditText) mMainView.findViewById(R.id.commentEdit);
        sendButton = (Button) mMainView.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(this);

        chatAdapter = new LiveChatAdapter(getActivity(), chatListview);
        // Each send success and each refreshUI call passes one LiveChatItem to this adapter's
        // refresh.
        chatListview.setAdapter(chatAdapter);
        // Returning false leaves touches to the list so it still scrolls. A touch on the list
        // also dismisses the keyboard when the header is hidden.
        chatListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isTopShow) {
                    hideKeyboard();
                }
                return false;
            }
        });

        onConversationInit();
        // Compares the window root's height with rootView's: with a 1920 px root and a rootView
        // shrunk to 1100 by the keyboard, the difference of 820 exceeds 100 and the header hides.
        // A difference of 100 or less is taken as keyboard closed and brings the header back.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isLive) {
                    int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                    if (heightDiff > 100) {
                        if (isTopShow) {
                            animateToHide();
                        }
                    } else {
                        if (!isTopShow) {
                            animateToShow();
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks the room conversation read, tops up its history from the database and registers the
     * chat-room listener that onDestroy removes.
     */
    protected void onConversationInit() {
        // 获取当前conversation对象
        conversation = EMChatManager.getInstance().getConversationByType(roomid, EMConversation.EMConversationType.ChatRoom);
        // 把此会话的未读数置为0
        conversation.markAllMessagesAsRead();

        // 已加载的消息数少于期望显示的条数时，从数据库多加载一些
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Loads only when the database holds more than memory and memory holds fewer than
        // pagesize: with 3 in memory and 50 in total, 10 messages older than the first in-memory
        // id are loaded. With none in memory, msgId stays null.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreGroupMsgFromDB(msgId, pagesize);
        }
        // A destroyed room closes the activity. When the current user is kicked, the room is left
        // first and then the activity is closed; joins and exits are ignored.
        chatRoomChangeListener = new EMChatRoomChangeListener() {

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                if (roomId.equals(roomid)) {
                    getActivity().finish();
                }
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {
            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
            }

            @Override
            public void onMemberKicked(String roomId, String roomName, String participant) {
                if (roomId.equals(roomid)) {
                    String curUser = EMChatManager.getInstance().getCurrentUser();
                    if (curUser.equals(participant)) {
                        EMChatManager.getInstance().leaveChatRoom(roomid);
                        getActivity().finish();
                    }
                }
            }

        };
        EMChatManager.getInstance().addChatRoomChangeListener(chatRoomChangeListener);
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops room events from reaching a destroyed fragment's activity.
        if (chatRoomChangeListener != null) {
            EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomChangeListener);
            chatRoomChangeListener = null;
        }
        super.onDestroy();
    }

    /**
     * 发送文本消息
     *
     * @param content message content
     */
    private void sendText(final String content) {
        if (content.length() > 0) {
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            // A missing connection only shows a toast; the message is still built and sent.
            if (!EMChatManager.getInstance().isConnected()) {
                T.show(getActivity(), "请重新登录", 3);
            }
            // 设置消息body
            TextMessageBody txtBody = new TextMessageBody(content);
            message.addBody(txtBody);
            GetUserInfoResponse userInfo = XtApplication.getInstance().getUserInfo();
            // Built by hand, with JSONObject.quote escaping the name and image URL and an empty
            // image becoming "". For name abc, no image and sex 1 the result is
            // {"name":"abc","imgurl":"","sex":1}; sex is inserted unquoted.
            String frominfo = "{\"name\":" + JSONObject.quote(userInfo.getName()) + ",\"imgurl\":" + JSONObject.quote(TextUtils.isEmpty(userInfo.getImgurl()) ? "" : userInfo.getImgurl()) + ",\"sex\":" + userInfo.getSex() + "}";
            message.setAttribute("frominfo", frominfo);
            // 设置接收人
            message.setReceipt(roomid);
            // 把messgage加到conversation中
            conversation.addMessage(message);
            // 发送消息
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = message;
                    mhandle.sendMessage(msg);
                }

                @Override
                public void onError(int code, String error) {
                    Message msg = new Message();
                    msg.obj = content;
                    msg.what = 1;
                    mhandle.sendMessage(msg);
                    L.i(TAG, "code = " + code + ", error = " + error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });

            // The box is cleared as soon as the send starts, not when it completes.
            commentEdit.setText("");
        }
    }

    /**
     * Renders an incoming message and may be called from any thread, since the list update is
     * posted to the UI thread. It is ignored until setRoomid has created chatAdapter, and the
     * message must carry a text body.
     */
    public void refreshUI(final EMMessage message) {
        if (chatAdapter != null) {
            String name = "";
            String frominfo = message.getStringAttribute("frominfo", "");
            if (!TextUtils.isEmpty(frominfo)) {
                try {
                    JSONObject json = new JSONObject(frominfo);
                    name = json.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            final LiveChatItem chatItem = new LiveChatItem(name, ((TextMessageBody) message.getBody()).getMessage());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.refresh(chatItem);
                }
            });
        }
    }
}
