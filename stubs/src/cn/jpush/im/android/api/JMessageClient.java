// Stand-in for the JMessage SDK's JMessageClient: IM users, login, single conversations and events, all in memory.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Callbacks and events are posted to the main looper. Conversations belong to the user logged in
 * when they are made ("" while nobody is logged in).
 */
public class JMessageClient {
    static final Map<String, String> passwords = new HashMap<String, String>();
    static final Map<String, Map<String, Conversation>> conversations = new HashMap<String, Map<String, Conversation>>();
    static final List<Object> receivers = new ArrayList<Object>();
    static UserInfo myInfo = null;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing in this stub, while JMessage sets up the SDK here; all state lives in the
     * static maps from the start.
     */
    public static void init(Context context, boolean msgRoaming) {
    }

    /** The receiver's public onEvent(MessageEvent) and onEvent(NotificationClickEvent) get the events. */
    public static void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void register(String userName, String password, BasicCallback callback) {
        if (passwords.containsKey(userName)) {
            reply(callback, 898001, "user exist");
        } else {
            passwords.put(userName, password);
            reply(callback, 0, "Success");
        }
    }

    public static void login(String userName, String password, BasicCallback callback) {
        String stored = passwords.get(userName);
        if (stored == null) {
            reply(callback, 801003, "user not exist");
        } else if (!stored.equals(password)) {
            reply(callback, 801004, "invalid password");
        } else {
            myInfo = new UserInfo(userName);
            reply(callback, 0, "Success");
        }
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    /** null while nobody is logged in. */
    public static List<Conversation> getConversationList() {
        if (myInfo == null) {
            return null;
        }
        return new ArrayList<Conversation>(conversationsOfMe().values());
    }

    /**
     * The appKey is ignored in this stub, so only the logged-in user's own conversations are
     * searched, unlike JMessage, where appKey selects the app of the target user.
     */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return singleConversation(userName, false);
    }

    /** Stores the message in its conversation and answers its send callback; fails while logged out. */
    public static void sendMessage(Message message) {
        // Nothing leaves the device here: the message is only stored in its conversation and
        // answered with 0, unlike JMessage, which sends it to the server.
        if (myInfo == null) {
            reply(message.getOnSendCompleteCallback(), 871300, "user not logged in");
            return;
        }
        message.getConversation().addMessage(message);
        reply(message.getOnSendCompleteCallback(), 0, "Success");
    }

    /** The logged-in user's conversation with userName (stand-in internal). */
    public static Conversation singleConversation(String userName, boolean create) {
        Map<String, Conversation> mine = conversationsOfMe();
        Conversation conversation = mine.get(userName);
        if (conversation == null && create) {
            conversation = new Conversation(userName);
            mine.put(userName, conversation);
        }
        return conversation;
    }

    static void postEvent(final Object event) {
        final List<Object> targets = new ArrayList<Object>(receivers);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Object target : targets) {
                    Method method;
                    try {
                        method = target.getClass().getMethod("onEvent", event.getClass());
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    try {
                        method.invoke(target, event);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        });
    }

    private static Map<String, Conversation> conversationsOfMe() {
        String owner = myInfo == null ? "" : myInfo.getUserName();
        Map<String, Conversation> mine = conversations.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<String, Conversation>();
            conversations.put(owner, mine);
        }
        return mine;
    }

    private static void reply(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }
}
