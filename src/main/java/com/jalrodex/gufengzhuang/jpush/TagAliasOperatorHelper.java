/*
 * Dispatches each tag or alias request to the matching JPushInterface call, chosen by whether it
 * is an alias request and then by its action code. The outcomes come back later through the
 * on...OperatorResult methods, which only log them, except the check-tag result. When that result
 * reports a checked tag as unbound, it asks JpushConfig to add that tag. One shared instance
 * serves all callers, and the request sequence numbers are managed outside this class.
 */
package com.jalrodex.gufengzhuang.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.jalrodex.gufengzhuang.util.Logger;

/**
 * Turns a TagAliasBean into the JPush tag or alias call. The results come back through
 * PushMessageReceiver, which passes them to the on...OperatorResult methods here.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "jPush---TagAliasOperatorHelper";

    /** Bumped by JpushConfig before each request, so every request has its own sequence. */
    public static int sequence = 1;

    /**
     * Both kinds of request share these codes. For example, 2 calls setAlias when isAliasAction is
     * true and setTags when it is false.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    /**
     * The sequence passed in shadows the static field, and only the passed value is sent to JPush.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        Logger.i(TAG, "handleAction sequence=" + sequence + ", " + tagAliasBean);
        if (tagAliasBean.isAliasAction) {
            // Aliases support only set, delete and get, so codes 1, 4 and 6 fall through to the
            // error log and send nothing.
            switch (tagAliasBean.action) {
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                default:
                    Logger.e(TAG, "unsupported alias action " + tagAliasBean.action);
                    break;
            }
        } else {
            switch (tagAliasBean.action) {
                case ACTION_ADD:
                    JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_SET:
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_CLEAN:
                    JPushInterface.cleanTags(context, sequence);
                    break;
                case ACTION_GET:
                    JPushInterface.getAllTags(context, sequence);
                    break;
                // The tag set must hold at least one tag, because iterator().next() throws on an
                // empty set. Only the first tag is checked.
                case ACTION_CHECK:
                    // JPush checks one tag at a time; JpushConfig.checkTag sends a single tag.
                    JPushInterface.checkTagBindState(context, sequence, tagAliasBean.tags.iterator().next());
                    break;
                default:
                    Logger.e(TAG, "unsupported tag action " + tagAliasBean.action);
                    break;
            }
        }
    }

    /**
     * This only logs the tag results. Neither a failed error code nor the returned tags change any
     * state here.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.i(TAG, "tag result sequence=" + jPushMessage.getSequence() + ", errorCode="
                + jPushMessage.getErrorCode() + ", tags=" + jPushMessage.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.i(TAG, "check tag result sequence=" + jPushMessage.getSequence() + ", errorCode="
                + jPushMessage.getErrorCode() + ", " + jPushMessage.getCheckTag() + " bound="
                + jPushMessage.getTagCheckStateResult());
        // A checked tag (the consent's "express") that is not bound yet is added.
        if (!jPushMessage.getTagCheckStateResult()) {
            // Only an unbound result leads to a new request, so a tag that is already bound is
            // left alone.
            JpushConfig.getInstance().addTag(jPushMessage.getCheckTag());
        }
    }

    /**
     * Alias results are only logged, whatever error code they carry.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.i(TAG, "alias result sequence=" + jPushMessage.getSequence() + ", errorCode="
                + jPushMessage.getErrorCode() + ", alias=" + jPushMessage.getAlias());
    }
}
