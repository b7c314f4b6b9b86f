/*
 * Shows questions asked of a teacher with their answers in rows built from item_moremyask. Each
 * row shows the question text and the time it was asked. A blank answer hides the answer view and
 * sets the status to waiting; otherwise it shows the answer and sets the status to answered.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.TeacherCounselTalistModel;
import com.jalrodex.gufengzhuang.util.StringUtils;

/**
 * 老师对学生的答疑
 */
public class QuestionAnswerAdapter extends KBaseAdapter<TeacherCounselTalistModel> {

    public QuestionAnswerAdapter(KBaseActivity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_moremyask, parent, false);
            holder = new ViewHolder();
            holder.textVMyAskContent = (TextView) convertView.findViewById(R.id.textVMyAskContent);
            holder.textVMyAnswer = (TextView) convertView.findViewById(R.id.textVMyAnswer);
            holder.textVMyAskTime = (TextView) convertView.findViewById(R.id.textVMyAskTime);
            holder.textVMyAskStatus = (TextView) convertView.findViewById(R.id.textVMyAskStatus);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The question text and time are written directly, so their formatting is whatever the
        // model holds.
        TeacherCounselTalistModel model = itemList.get(position);
        holder.textVMyAskContent.setText(model.getQuestion());
        holder.textVMyAskTime.setText(model.getQ_time());
        // StringUtils.isBlank decides the state. Both branches set the answer view's visibility,
        // because a recycled row may come from the other state and would otherwise keep a stale
        // answer or stay hidden.
        if (StringUtils.isBlank(model.getAnswer())) {
            holder.textVMyAnswer.setVisibility(View.GONE);
            holder.textVMyAskStatus.setText("等待回答");
        } else {
            holder.textVMyAnswer.setVisibility(View.VISIBLE);
            holder.textVMyAnswer.setText(model.getAnswer());
            holder.textVMyAskStatus.setText("已回答");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textVMyAskContent;// 我的提问内容
        TextView textVMyAnswer;// 我的提问答案
        TextView textVMyAskTime;// 提问时间
        TextView textVMyAskStatus;// 是否答疑了
    }
}
