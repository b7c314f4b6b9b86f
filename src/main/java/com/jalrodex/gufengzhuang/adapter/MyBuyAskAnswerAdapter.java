/*
 * Binds bought question-and-answer entries: the question, the answer, and the answering teacher's
 * avatar, name and answer time. Tapping the teacher area opens TeacherCenterActivity for that
 * teacher's code, which each bind stores as the area's tag.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.model.MyBuyAskAnswerModel;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyBuyAskAnswerAdapter extends KBaseAdapter<MyBuyAskAnswerModel> {
    /**
     * One listener is shared by all rows; it knows which row was tapped only through the tag on
     * the clicked view.
     */
    private OnMyBuyQuestionListener onMyBuyQuestionListener=new OnMyBuyQuestionListener();

    public MyBuyAskAnswerAdapter(KBaseActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_mybuy_askanswer, parent, false);
            holder = new ViewHolder();
            holder.textVAsk = (TextView) convertView.findViewById(R.id.textVAsk);
            holder.textVAnswer = (TextView) convertView.findViewById(R.id.textVAnswer);
            holder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
            holder.textVNickName = (TextView) convertView.findViewById(R.id.textVNickName);
            holder.textVAnswerTime = (TextView) convertView.findViewById(R.id.textVAnswerTime);
            holder.layoutTeacherR = (LinearLayout) convertView.findViewById(R.id.layoutTeacherR);
            // Attached once when the view is inflated; the tag it reads is refreshed on every
            // bind.
            holder.layoutTeacherR.setOnClickListener(onMyBuyQuestionListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyBuyAskAnswerModel askAnswerModel = this.itemList.get(position);
        holder.textVAsk.setText(askAnswerModel.getQuestion());
        holder.textVAnswer.setText(askAnswerModel.getAnswer());
        // Glide loads the avatar and crops it into a circle only when the URL is not blank;
        // otherwise the image view is left as it is.
        if (!StringUtils.isBlank(askAnswerModel.getT_avatar())) {
            Glide.with(context).load(askAnswerModel.getT_avatar()).bitmapTransform(new CropCircleTransformation(context)).into(holder.imgVHead);
        }
        holder.textVNickName.setText(askAnswerModel.getT_name());
        holder.textVAnswerTime.setText(askAnswerModel.getA_time());
        holder.layoutTeacherR.setTag(askAnswerModel.getT_code());

        return convertView;
    }

    static class ViewHolder {
        TextView textVAsk;
        TextView textVAnswer;
        ImageView imgVHead;
        TextView textVNickName;
        LinearLayout layoutTeacherR;
        TextView textVAnswerTime;
    }

    class OnMyBuyQuestionListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The t_code stored as the tag in getView becomes the t_code extra.
            String tCode = v.getTag().toString();

                Intent intent = new Intent(context, TeacherCenterActivity.class);
                intent.putExtra("t_code", tCode);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                // TeacherCenterActivity in the task rather than stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

        }
    }
}
