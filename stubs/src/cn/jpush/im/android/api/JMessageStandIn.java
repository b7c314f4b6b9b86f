// Stand-in entry for the JMessage IM server: lets a test play the other side of a chat (a teacher who cannot log in here).
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

public class JMessageStandIn {

    /**
     * A text message from fromUserName to the logged-in user: stored in their conversation, then
     * a MessageEvent goes to the event receivers on the main looper.
     */
    public static Message receiveTextMessage(String fromUserName, String text) {
        Conversation conversation = JMessageClient.singleConversation(fromUserName, true);
        Message message = new Message(conversation, MessageDirect.receive, new UserInfo(fromUserName),
                JMessageClient.getMyInfo(), new TextContent(text));
        conversation.addMessage(message);
        JMessageClient.postEvent(new MessageEvent(message));
        return message;
    }

    /** The user taps the notification of message: a NotificationClickEvent goes to the receivers. */
    public static void clickNotification(Message message) {
        JMessageClient.postEvent(new NotificationClickEvent(message));
    }

    /** Forgets users, login, conversations and event receivers between tests. */
    public static void reset() {
        JMessageClient.passwords.clear();
        JMessageClient.conversations.clear();
        JMessageClient.receivers.clear();
        JMessageClient.myInfo = null;
    }
}
