// Stand-in for the JPush SDK's JPushInterface: keeps push state, tags and alias in memory and answers through JPushStandIn.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static boolean stopped = false;
    private static final Set<String> tags = new LinkedHashSet<String>();
    private static String alias = null;
    private static String registrationId = "";

    /**
     * The debug flag is ignored in this stub, unlike JPush, which turns its debug logging on or
     * off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Registers the device once; the receiver then gets onRegister and onConnected(true). */
    public static void init(Context context) {
        if (registrationId.length() == 0) {
            // This stub makes the registration ID locally from 18 hex characters of a random UUID,
            // where JPush gets it from its servers.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
        JPushStandIn.sendRegistered(context, registrationId);
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void addTags(Context context, int sequence, Set<String> newTags) {
        // Tags stay only in this in-memory set, and the result is sent at once, where JPush stores
        // tags on its servers and reports back later.
        tags.addAll(newTags);
        JPushStandIn.sendResult(context, JPushStandIn.KIND_TAG, sequence, newTags, null, null, false);
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
        JPushStandIn.sendResult(context, JPushStandIn.KIND_TAG, sequence, newTags, null, null, false);
    }

    public static void deleteTags(Context context, int sequence, Set<String> oldTags) {
        tags.removeAll(oldTags);
        JPushStandIn.sendResult(context, JPushStandIn.KIND_TAG, sequence, oldTags, null, null, false);
    }

    public static void cleanTags(Context context, int sequence) {
        tags.clear();
        JPushStandIn.sendResult(context, JPushStandIn.KIND_TAG, sequence, Collections.<String>emptySet(), null, null, false);
    }

    public static void getAllTags(Context context, int sequence) {
        JPushStandIn.sendResult(context, JPushStandIn.KIND_TAG, sequence, tags, null, null, false);
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushStandIn.sendResult(context, JPushStandIn.KIND_CHECK_TAG, sequence, null, null, tag, tags.contains(tag));
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        JPushStandIn.sendResult(context, JPushStandIn.KIND_ALIAS, sequence, null, alias, null, false);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        JPushStandIn.sendResult(context, JPushStandIn.KIND_ALIAS, sequence, null, null, null, false);
    }

    public static void getAlias(Context context, int sequence) {
        JPushStandIn.sendResult(context, JPushStandIn.KIND_ALIAS, sequence, null, alias, null, false);
    }

    static void resetState() {
        stopped = false;
        tags.clear();
        alias = null;
        registrationId = "";
    }
}
