// Stand-in for the JMessage SDK's MessageEvent: an incoming message, handed to onEvent(MessageEvent) of the event receivers.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
