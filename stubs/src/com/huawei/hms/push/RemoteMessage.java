// Stand-in for Huawei HMS Push's RemoteMessage: a data message as handed to HmsMessageService.onMessageReceived.
package com.huawei.hms.push;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String messageId;
    private final Map<String, String> data;

    public RemoteMessage(String messageId, Map<String, String> data) {
        this.messageId = messageId;
        this.data = new HashMap<String, String>(data);
    }

    public String getData() {
        return new JSONObject(data).toString();
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public String getFrom() {
        return "";
    }

    public String getTo() {
        return "";
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return 0L;
    }

    public int getMessageType() {
        return 0;
    }

    public int getTtl() {
        return 0;
    }

    public String getToken() {
        return "";
    }
}
