/*
 * Wraps JPush setup and tag and alias management in an application-wide singleton bound to the
 * application context. Every tag or alias call builds a TagAliasBean describing the action,
 * increments the shared static TagAliasOperatorHelper.sequence, and passes the bean with that
 * sequence to TagAliasOperatorHelper.handleAction. The results arrive later in
 * PushMessageReceiver, which forwards them back to the helper. initJpush has to run before the
 * other JPush calls, and stopJpush and resumeJPush toggle the SDK's push service.
 */
package com.jalrodex.gufengzhuang.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.jalrodex.gufengzhuang.app.KApplication;
import com.jalrodex.gufengzhuang.util.StringUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class JpushConfig {
    /**
     * Uses the application context, so the singleton never keeps an Activity alive.
     */
    private Context mContext;

    private JpushConfig() {
        mContext = KApplication.getContext();
    }

    /**
     * The holder class delays creating the instance until getInstance is first called. Class
     * initialization makes that creation happen once across threads.
     */
    private static class Holder {
        private static JpushConfig instance = new JpushConfig();
    }

    public static JpushConfig getInstance() {
        return Holder.instance;
    }

    public void initJpush() {
        // Debug logging of the JPush SDK is hard-wired off here.
        boolean isDebug = false;
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(mContext);

    }

    /**
     * 增加标签
     */
    public void addTag(String tag) {
        handleTag(tag, TagAliasOperatorHelper.ACTION_ADD);
    }

    /**
     * 设置标签，会覆盖已经存在的标签
     */
    public void setTag(String tag) {
        handleTag(tag, TagAliasOperatorHelper.ACTION_SET);
    }

    /**
     * 设置标签
     */
    public void setTags(Set<String> tags) {
        handleTags(tags, TagAliasOperatorHelper.ACTION_SET);
    }

    /**
     * 删除标签
     */
    public void deleteTag(String tag) {
        handleTag(tag, TagAliasOperatorHelper.ACTION_DELETE);
    }

    /**
     * 获取所有标签
     */
    public void getAllTags() {
        // A null tag becomes an empty tag set in handleTag, which is what GET and CLEAN need. The
        // tags come back asynchronously through onTagOperatorResult.
        handleTag(null, TagAliasOperatorHelper.ACTION_GET);
    }

    /**
     * 清除所有标签
     */
    public void cleanAllTags() {
        handleTag(null, TagAliasOperatorHelper.ACTION_CLEAN);
    }

    /**
     * 验证标签
     */
    public void checkTag(Set<String> tags) {
        // A null set returns without a request. An empty set is still sent.
        if(tags == null) {
            return;
        }
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.setAction(TagAliasOperatorHelper.ACTION_CHECK);
        tagAliasBean.setAlias(null);
        tagAliasBean.setTags(tags);
        tagAliasBean.setAliasAction(false);
        // Each request takes the next value of the shared counter. The increment is not
        // synchronized, so concurrent callers can receive the same sequence.
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * 设置别名
     */
    public void setAlias(String alias) {
        // Blank aliases are silently skipped, so a blank value never reaches JPush.
        if(!StringUtils.isBlank(alias )) {
            handleAlias(alias, TagAliasOperatorHelper.ACTION_SET);
        }
    }

    /**
     * 获取别名
     */
    public void getAlias() {
        handleAlias(null, TagAliasOperatorHelper.ACTION_GET);
    }

    /**
     * 删除别名
     */
    public void deleteAlias() {
        handleAlias(null, TagAliasOperatorHelper.ACTION_DELETE);
    }

    private void handleTag(String tag, int action) {
        // A blank or null tag gives an empty set. LinkedHashSet keeps the order in which tags were
        // added.
        Set<String> tags = new LinkedHashSet<String>();
        if(! StringUtils.isBlank(tag)) {
            tags.add(tag);
        }
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.setAction(action);
        tagAliasBean.setAlias(null);
        tagAliasBean.setTags(tags);
        tagAliasBean.setAliasAction(false);
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * The caller's set is passed through as is, without any blank filtering.
     */
    private void handleTags(Set<String> tags, int action) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.setAction(action);
        tagAliasBean.setAlias(null);
        tagAliasBean.setTags(tags);
        tagAliasBean.setAliasAction(false);
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    private void handleAlias(String alias , int action) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.setAction(action);
        tagAliasBean.setAlias(alias);
        tagAliasBean.setTags(null);
        // Marks the request as an alias request so the helper handles it apart from tag requests.
        tagAliasBean.setAliasAction(true);
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * stopPush() 方法调用停止推送服务后，会停止整个 SDK 的所有功能，包括与 Jpush 服务器保持长连接等
     */
    public void stopJpush(){
        // Stops only when the service is running, so repeated calls are no-ops.
        if(!JPushInterface.isPushStopped(mContext)){
            JPushInterface.stopPush(mContext);
        }
    }

    //resumePush() 方法将继续为注册用户推送通知信息
    public void resumeJPush(){
        // Called unconditionally, whatever the current push state.
        JPushInterface.resumePush(mContext);
    }


}
