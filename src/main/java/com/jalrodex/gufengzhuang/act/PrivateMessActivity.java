/*
 * Runs a one-to-one private chat between the signed-in user and the teacher named by the tCode
 * intent extra. onCreate looks up the JMessage single conversation "T_" + tCode and asks the app
 * server how many messages remain. It then registers and logs in the JMessage account "u_" + user
 * code, and a successful login posts what 1 to uiHandler, which reloads the whole history into the
 * adapter. Sending first records the text on the app server (chatRecord); only that success
 * creates and sends the JMessage text. Incoming PrivateMessEvents schedule the same reload, and
 * both entry and each event post RedPostEvent(false).
 */
package com.jalrodex.gufengzhuang.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.PrivateMessAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.PrivateMessEvent;
import com.jalrodex.gufengzhuang.event.RedPostEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.util.Logger;
import com.jalrodex.gufengzhuang.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私信界面
 */

public class PrivateMessActivity extends KBaseActivity {

    /**
     * Set by PrivateMessActivity_ViewBinding inside ButterKnife.bind, so it is null until onCreate
     * reaches that call.
     */
    ListView listView;
    EditText editMess;

    /**
     * Single conversation with "T_" + tCode; may be null after the first lookup, and the login,
     * event and send paths create it when still null.
     */
    private Conversation mConversation;
    /**
     * Teacher code from the intent, used both in app-server calls and in the JMessage peer name.
     */
    private String tCode;
    private PrivateMessAdapter privateMessAdapter;

    /**
     * Built without a Looper argument, so it binds to the thread constructing the activity, the
     * main thread; callbacks hand list updates here so adapter and ListView work runs on the view
     * thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 is the only message handled; it replaces the adapter items with the full
            // history, so repeated posts reload rather than duplicate rows.
            if (msg.what == 1) {
                List<cn.jpush.im.android.api.model.Message> messages = mConversation.getAllMessage();
                privateMessAdapter.setItems(messages);
                // getCount() - 1 is the last row; for example 12 messages scroll to position 11.
                listView.smoothScrollToPosition(privateMessAdapter.getCount() - 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_privatemess);
        ButterKnife.bind(this);
        // Registered before any request so PrivateMessEvent can arrive while this screen is open;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        tCode = getIntent().getStringExtra("tCode");
        // Returns null when no local conversation exists yet; later steps create one on demand.
        mConversation = JMessageClient.getSingleConversation("T_" + tCode, null);// 具体的点击条目的老师的单聊
        getChatNumber();// 查询剩余私信条数,并设置控件
        privateMessAdapter = new PrivateMessAdapter(this);
        listView.setAdapter(privateMessAdapter);

        // 注册用户
        JMessageClient.register("u_" + APPGlobal.getUCode(), "<jmessage-password>", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // Login follows whatever the register code is, so an account that already exists
                // still goes on to log in.
                Logger.i("JM_register", "注册结果：" + responseCode + "," + responseMessage);
                loginJmIm();
            }
        });
        // 设置消息红点没有
        EventBus.getDefault().post(new RedPostEvent(false));
    }

    private void loginJmIm() {
        // Uses the same user name and password as registration, and is only called from the
        // register callback, so it always runs after registration has answered.
        JMessageClient.login("u_" + APPGlobal.getUCode(), "<jmessage-password>", new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                Logger.i("JM_login", "登录结果：" + responseCode + "," + responseMessage);
                // Only code 0 loads the history; any other code leaves the list empty.
                if (responseCode == 0) {
                    if (mConversation == null) {
                        mConversation = Conversation.createSingleConversation("T_" + tCode, null);
                    }
                    if (mConversation != null) {
                        uiHandler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    /**
     * Both back paths end in doFinish, which simply finishes the activity.
     */
    public void onClickBack(View view) {
        doFinish();
    }

    public void onClickSend(View view) {
        String strMessage = editMess.getText().toString();
        // Blank input is stopped here with a toast; other text goes to the server before any
        // JMessage call.
        if (StringUtils.isBlank(strMessage)) {
            showToast("请输入你要对老师说的信息");
        } else {
            sendPrivateMess(strMessage);
        }
    }

    @Override
    public void doFinish() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so EventBus holds no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING runs this on whatever thread posted the event, which is why the view update is sent
     * through uiHandler instead of done here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(PrivateMessEvent event) {
        if (mConversation == null) {
            mConversation = Conversation.createSingleConversation("T_" + tCode, null);
        }
        // Reloads the history 1000 ms after the event rather than at once.
        uiHandler.sendEmptyMessageDelayed(1, 1 * 1000);
        // 设置消息红点没有
        EventBus.getDefault().post(new RedPostEvent(false));
    }

    // 查询更新输入框情况
    private void getChatNumber() {
        // Without login this only opens the login screen and leaves the hint untouched; with login
        // it asks the server for this teacher's remaining count.
        if (isLogined()) {
            appAction.chatNumber(this, APPGlobal.getUCode(), tCode, new ActionCallbackListener<String>() {
                @Override
                public void onSuccess(String remain, String message) {
                    // remain is shown in the hint and parsed as an int, for example "3" keeps the
                    // box focusable and "0" makes it unfocusable.
                    editMess.setHint("您还可以给该老师发送" + remain + "条私信");
                    int nums = Integer.parseInt(remain);
                    if (nums > 0) {
                        editMess.setFocusable(true);
                    } else {
                        editMess.setFocusable(false);
                    }
                }

                // A failed count request leaves hint and focus as they were.
                @Override
                public void onFailure(boolean bRetry, String message) {
                }
            });
        } else {
            openLoginActivity();
        }
    }

    /**
     * Two-step send: the server records the text and returns the new remaining count, and only
     * then is the JMessage message built and sent.
     */
    private void sendPrivateMess(final String strMessage) {
        appAction.chatRecord(this, APPGlobal.getUCode(), tCode, strMessage, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String remain, String message) {
                // Clears the input and updates hint and focus in the same way as getChatNumber.
                editMess.setText("");
                editMess.setHint("您还可以给该老师发送" + remain + "条私信");
                int nums = Integer.parseInt(remain);
                if (nums > 0) {
                    editMess.setFocusable(true);
                } else {
                    editMess.setFocusable(false);
                }
                if (mConversation == null) {
                    mConversation = Conversation.createSingleConversation("T_" + tCode, null);
                }
                // Declared final so the completion callback can append this exact instance to the
                // adapter.
                final cn.jpush.im.android.api.model.Message jmMessage = mConversation.createSendTextMessage(strMessage);
                jmMessage.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        if (responseCode == 0) {
                            // The row is appended locally only on code 0; other codes show a
                            // toast, while the server record from chatRecord already exists.
                            privateMessAdapter.addItem(jmMessage);
                            listView.smoothScrollToPosition(privateMessAdapter.getCount() - 1);
                            showToast("发送成功");
                        } else {
                            showToast("发送失败");
                        }
                    }
                });
                // The callback is attached before sending so the result reaches it.
                JMessageClient.sendMessage(jmMessage);
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                // The server's message is shown and no JMessage send is attempted.
                showToast(message);
            }
        });
    }
}
