// Stand-in for the JMessage SDK's Message: one text message of a single conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Message {
    private final Conversation conversation;
    private final MessageDirect direct;
    private final UserInfo fromUser;
    private final UserInfo targetInfo;
    private final TextContent content;
    private final long createTime;
    private BasicCallback sendCompleteCallback;

    public Message(Conversation conversation, MessageDirect direct, UserInfo fromUser, UserInfo targetInfo,
                   TextContent content) {
        this.conversation = conversation;
        this.direct = direct;
        this.fromUser = fromUser;
        this.targetInfo = targetInfo;
        this.content = content;
        this.createTime = System.currentTimeMillis();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    /**
     * Fixed to "user" in this stub, whereas JMessage reports the actual sender type of each
     * message.
     */
    public String getFromType() {
        return "user";
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Always text here because the constructor accepts only TextContent; JMessage returns the type
     * of the real content, such as image or voice.
     */
    public ContentType getContentType() {
        return ContentType.text;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.sendCompleteCallback = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return sendCompleteCallback;
    }

    public String toJson() {
        Map<String, Object> text = new LinkedHashMap<String, Object>();
        text.put("text", content.getText());
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("msg_type", "text");
        json.put("direct", direct.name());
        json.put("from_id", fromUser == null ? null : fromUser.getUserName());
        json.put("target_id", targetInfo == null ? null : targetInfo.getUserName());
        json.put("create_time", createTime);
        json.put("content", new JSONObject(text));
        return new JSONObject(json).toString();
    }
}
