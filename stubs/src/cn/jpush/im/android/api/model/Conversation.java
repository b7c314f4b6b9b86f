// Stand-in for the JMessage SDK's Conversation: a single chat with one user, its messages kept in memory.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final UserInfo targetInfo;
    private final List<Message> messages = new ArrayList<Message>();

    public Conversation(String targetUserName) {
        this.targetInfo = new UserInfo(targetUserName);
    }

    /** Returns the logged-in user's conversation with userName, creating it if needed. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return JMessageClient.singleConversation(userName, true);
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<Message> getAllMessage() {
        return new ArrayList<Message>(messages);
    }

    public Message createSendTextMessage(String text) {
        return new Message(this, MessageDirect.send, JMessageClient.getMyInfo(), targetInfo, new TextContent(text));
    }

    /** Stores a sent or received message (stand-in internal). */
    public void addMessage(Message message) {
        messages.add(message);
    }
}
