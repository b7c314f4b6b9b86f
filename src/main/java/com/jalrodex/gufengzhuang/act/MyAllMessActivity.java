/*
 * Lists the latest message of each JMessageClient conversation, with a header row above them for
 * the newest system notice. A Handler message with what 1 rebuilds the conversation rows and then
 * requests the notice. That message is sent on creation and on every PrivateMessEvent. Tapping the
 * header opens the system-notice screen, and tapping a conversation opens a private chat with the
 * other party. Opening the screen also posts RedPostEvent(false).
 */
package com.jalrodex.gufengzhuang.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.adapter.MyAllMessAdapter;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.event.PrivateMessEvent;
import com.jalrodex.gufengzhuang.event.RedPostEvent;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.SystemMessModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAllMessActivity extends KBaseActivity {

    /**
     * Holds only conversation rows. The notice header is added to the ListView separately, so an
     * adapter position equals the list position minus the header count.
     */
    private MyAllMessAdapter myAllMessAdapter;

    private ListView listView;

    // header row showing the latest system notice
    private View sysMessHeader;

    /**
     * Built with the looper of the thread that creates the activity's fields. Sending what 1 from
     * an event callback therefore rebuilds the list on that thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The conversations are read afresh on every rebuild. Conversations with no latest
                // message are left out, so there can be fewer rows than conversations.
                List<Conversation> myConversation = JMessageClient.getConversationList();
                if (myConversation != null) {
                    List<cn.jpush.im.android.api.model.Message> myMessages = new ArrayList<>();
                    int size = myConversation.size();
                    for (int i = 0; i < size; i++) {
                        cn.jpush.im.android.api.model.Message latestMessage = myConversation.get(i).getLatestMessage();
                        if (latestMessage != null) {
                            myMessages.add(latestMessage);
                        }

                    }
                    myAllMessAdapter.setItems(myMessages);
                    // Once conversations are listed, the no-data text is hidden. Only
                    // getSystemMess shows it again, and only when the adapter is empty.
                    findViewById(R.id.textNoDataInfo).setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                // Called even when the conversation list is null, so the notice header is still
                // refreshed.
                getSystemMess();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myallmess);

        listView = (ListView) findViewById(R.id.listView);
        myAllMessAdapter = new MyAllMessAdapter(this);
        listView.setAdapter(myAllMessAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the system-notice header when one was added, so conversation rows
                // are read after the headers.
                if (position < listView.getHeaderViewsCount()) {

                    Intent intent = new Intent(MyAllMessActivity.this, SystemMessActivity.class);
                    startActivity(intent);

                } else {
                    cn.jpush.im.android.api.model.Message tmpM = (cn.jpush.im.android.api.model.Message) myAllMessAdapter.getItem(position - listView.getHeaderViewsCount());
                    // For a message this user sent, the other party is the message target; for a
                    // received one, it is the sender. Example: with one header, tapping position 3
                    // reads adapter item 2 and passes that party's user name without its first two
                    // characters.
                    UserInfo fromUserInfo = tmpM.getDirect() == MessageDirect.send ? (UserInfo) tmpM.getTargetInfo() : tmpM.getFromUser();
                    Intent intent = new Intent(MyAllMessActivity.this, PrivateMessActivity.class);
                    intent.putExtra("tCode", fromUserInfo.getUserName().substring(2));
                    startActivity(intent);
                }
            }
        });

        // Registration comes before the first rebuild is queued, so PrivateMessEvents posted from
        // here on also trigger rebuilds.
        EventBus.getDefault().register(this);
        uiHandler.sendEmptyMessage(1);

        EventBus.getDefault().post(new RedPostEvent(false));

    }


    public void onClickBack(View o) {
        this.doFinish();
    }


    /**
     * Sending through uiHandler moves the rebuild from the posting thread onto the handler's
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPostingThread(PrivateMessEvent event) {
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void doFinish() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests the notice list for the current user and uses only its first element for the
     * header. A failure is ignored, which leaves any previous header in place.
     */
    private void getSystemMess() {
        appAction.messList(this, APPGlobal.getUCode(), 1, "", "", new ActionCallbackListener<List<SystemMessModel>>() {
            @Override
            public void onSuccess(List<SystemMessModel> systemMessModels, String message) {
                if (systemMessModels != null && systemMessModels.size() > 0) {
                    SystemMessModel systemMessModel = systemMessModels.get(0);
                    View vSysMess = LayoutInflater.from(MyAllMessActivity.this).inflate(R.layout.item_myallmess, null);
                    ImageView imgVHead = (ImageView) vSysMess.findViewById(R.id.imgVHead);
                    imgVHead.setImageResource(R.drawable.icon_sysmess);
                    TextView nickName = (TextView) vSysMess.findViewById(R.id.textVNickName);
                    nickName.setText("系统通知");
                    TextView textVContent = (TextView) vSysMess.findViewById(R.id.textVContent);
                    textVContent.setText(systemMessModel.getTitle());
                    TextView txtVTime = (TextView) vSysMess.findViewById(R.id.txtVTime);
                    txtVTime.setText(systemMessModel.getRec_time());
                    // Removes the header added by the previous rebuild before adding the new one,
                    // so repeated rebuilds keep a single notice row.
                    if (sysMessHeader != null) {
                        listView.removeHeaderView(sysMessHeader);
                    }
                    sysMessHeader = vSysMess;
                    listView.addHeaderView(vSysMess);
                } else {
                    // With no notice and no conversations, the list is replaced by the no-data
                    // text. With conversations but no notice, the list stays and any old header
                    // remains.
                    if (myAllMessAdapter.getCount() <= 0) {
                        findViewById(R.id.textNoDataInfo).setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(boolean bRetry, String message) {

            }
        });
    }
}
