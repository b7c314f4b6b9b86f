/*
 * Lists followed teachers with avatar, name, brief and a follow toggle. One OnCareTeacherListener
 * serves two click targets per row, told apart by view id. The teacher area carries the teacher
 * code in its tag and opens TeacherCenterActivity. The follow area carries the model and calls
 * addCareTeacher or delCareTeacher depending on the model's current follow flag. On success those
 * methods flip the flag, restyle the clicked area's icon and label, and add or remove a JPush tag
 * built from the teacher code. On failure they show the error as a toast.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.jpush.JpushConfig;
import com.jalrodex.gufengzhuang.model.MyCareModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.StringUtils;

/**
 * 关注的老师
 */
public class MyCareAdapter extends KBaseAdapter<MyCareModel> {
    /**
     * Cached in the constructor for the follow label's color lookups in getView.
     */
    private Resources resources;
    private OnCareTeacherListener onCareTeacherListener;

    public MyCareAdapter(KBaseActivity context) {
        super(context);
        resources = context.getResources();
        onCareTeacherListener = new OnCareTeacherListener();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_mycare, parent, false);
            holder = new ViewHolder();
            holder.imgVHead = (ImageView) convertView
                    .findViewById(R.id.imgVHead);
            holder.layoutFollow = (LinearLayout) convertView
                    .findViewById(R.id.layoutFollow);
            holder.imgVFollow = (ImageView) convertView
                    .findViewById(R.id.imgVFollow);
            holder.textVFollow = (TextView) convertView
                    .findViewById(R.id.textVFollow);
            holder.textVNickName = (TextView) convertView
                    .findViewById(R.id.textVNickName);
            holder.textVInfo = (TextView) convertView
                    .findViewById(R.id.textVInfo);
            holder.layoutTeacher = (LinearLayout) convertView
                    .findViewById(R.id.layoutTeacher);
            // Both click areas get the same listener once at inflation; onClick switches on the
            // view id to tell them apart.
            holder.layoutTeacher.setOnClickListener(onCareTeacherListener);
            holder.layoutFollow.setOnClickListener(onCareTeacherListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCareModel model = itemList.get(position);

        // A blank avatar sets default_head explicitly, so a recycled row does not keep the
        // previous teacher's picture.
        if (StringUtils.isBlank(model.getT_avatar())) {
            holder.imgVHead.setImageResource(R.drawable.default_head);
        } else {
            GlideUtils.LoadCircleImageRect(context, model.getT_avatar(), holder.imgVHead);
        }
        // The two tags hold different types: the teacher area gets the code string, and the follow
        // area gets the whole model. onClick casts each tag accordingly.
        holder.layoutTeacher.setTag(model.getT_code());
        holder.layoutFollow.setTag(model);
        // Icon, color and label are all chosen from the model's follow flag on every bind, so a
        // recycled row never shows the previous state.
        if (model.isFollow()) {
            holder.imgVFollow.setBackgroundResource(R.drawable.icon_follow);
            holder.textVFollow.setTextColor(resources
                    .getColor(R.color.c_allteacher_on));
            holder.textVFollow.setText("已关注");
        } else {
            holder.imgVFollow.setBackgroundResource(R.drawable.icon_follow_n);
            holder.textVFollow.setTextColor(resources
                    .getColor(R.color.c_allteacher_off));
            holder.textVFollow.setText("加关注");
        }
        holder.textVNickName.setText(model.getT_name());
        holder.textVInfo.setText(model.getT_brief());
        return convertView;
    }

    static class ViewHolder {
        ImageView imgVHead;
        ImageView imgVFollow;
        LinearLayout layoutFollow;
        LinearLayout layoutTeacher;
        TextView textVFollow;
        TextView textVNickName;// 昵称
        TextView textVInfo;// 简介
    }

    class OnCareTeacherListener implements View.OnClickListener {

        /**
         * Private, so only this adapter creates it; the constructor builds the single shared
         * instance.
         */
        private OnCareTeacherListener() {
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.layoutFollow:// 关注老师
                    MyCareModel model = (MyCareModel) v.getTag();
                    // Chooses the request from the flag as it is now. The flag changes only after
                    // the server call succeeds, so a tap made before that still reads the old
                    // state.
                    if (model.isFollow()) {
                        delCareTeacher(model,
                                v);
                    } else {
                        addCareTeacher(model,
                                v);
                    }
                    break;
                case R.id.layoutTeacher:// 老师资料

                    Intent it = new Intent(context, TeacherCenterActivity.class);
                    // The tag here is the teacher code string set in getView, passed on as the
                    // "t_code" extra.
                    it.putExtra("t_code", v.getTag().toString());
                    context.startActivity(it);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * careView is the tapped follow area, and the icon and label are found inside it. Because the
     * model's flag is also set, the next bind of this row draws the same state without reloading
     * the list. Nothing changes until the success callback runs.
     */
    public void addCareTeacher(final MyCareModel model, final View careView) {
        context.appAction.addFollow(context, APPGlobal.getUCode(), model.getT_code(), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                Resources resources = context.getResources();
                model.setFollow(true);
                careView.findViewById(R.id.imgVFollow).setBackgroundResource(R.drawable.icon_follow);
                TextView textVFollow = (TextView) careView.findViewById(R.id.textVFollow);
                textVFollow.setText("已关注");
                textVFollow.setTextColor(resources
                        .getColor(R.color.c_allteacher_on));
                // Subscribes to a JPush tag made from the prefix "l_" and the teacher code, so a
                // code "T1" gives "l_T1"; delCareTeacher removes the same tag.
                JpushConfig.getInstance().addTag("l_" + model.getT_code());
            }

            @Override
            public void onFailure(boolean bRetry, String errorEvent) {
                // On failure the model and the row are left unchanged, and the message is shown as
                // a toast.
                context.showToast(errorEvent);
            }
        });
    }

    /**
     * Mirrors addCareTeacher: on success it clears the flag, switches to the icon_follow_n icon
     * and off color, and drops the JPush tag; on failure it toasts the error.
     */
    public void delCareTeacher(final MyCareModel model, final View careView) {
        context.appAction.delFollow(context, APPGlobal.getUCode(), model.getT_code(), new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                Resources resources = context.getResources();
                model.setFollow(false);
                careView.findViewById(R.id.imgVFollow).setBackgroundResource(R.drawable.icon_follow_n);
                TextView textVFollow = (TextView) careView.findViewById(R.id.textVFollow);
                textVFollow.setText("关注");
                textVFollow.setTextColor(resources
                        .getColor(R.color.c_allteacher_off));
                JpushConfig.getInstance().deleteTag("l_" + model.getT_code());
            }

            @Override
            public void onFailure(boolean bRetry, String errorEvent) {
                context.showToast(errorEvent);
            }
        });
    }
}
