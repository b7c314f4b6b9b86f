/*
 * Binds the system message list, turning each message into a title, a time and a body by its kind.
 * Two kinds, "live" and "expire", get a fixed title and a body built from the model's fields, with
 * the teacher's name colored. Any other kind shows the title and content as the message gives
 * them.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.SystemMessModel;

public class SystemMessAdapter extends KBaseAdapter<SystemMessModel> {
    
    private Resources resources;
    
    public SystemMessAdapter(KBaseActivity context) {
        super(context);
        resources = context.getResources();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.item_systemmess,parent,false);
            holder = new ViewHolder();
            holder.txtVTitle = (TextView) contentView.findViewById(R.id.txtVTitle);
            holder.txtVTime = (TextView) contentView.findViewById(R.id.txtVTime);
            holder.txtVContent = (TextView) contentView.findViewById(R.id.txtVContent);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        SystemMessModel systemMessModel = itemList.get(position);
        // getKind must be non-null because equals is called on it.
        if (systemMessModel.getKind().equals("live")){
            holder.txtVTitle.setText("系统赠送VIP");
            String present = systemMessModel.getPresent();
            String t_name = systemMessModel.getT_name();
            // The fixed text before the name is six characters long, so the colored span starts at
            // index 6 and runs over the name's length. A two-character name, for example, covers
            // indices 6 to 8, end exclusive. If the fixed text changes, the offset 6 must change
            // with it.
            String myText = "恭喜您！获得" + t_name + "老师的"+ present +"天VIP会员体验权限";
			SpannableStringBuilder style=new SpannableStringBuilder(myText);
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name outside the
			// color.
			style.setSpan(new ForegroundColorSpan(Color.rgb(210, 143, 65)),6,6+t_name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.txtVContent.setMovementMethod(LinkMovementMethod.getInstance());
			holder.txtVContent.setText(style);
            holder.txtVTime.setText(systemMessModel.getRec_time());
        } else if (systemMessModel.getKind().equals("expire")) {
            holder.txtVTitle.setText("VIP到期提醒");
            String t_name = systemMessModel.getT_name();
            String expire = "】老师VIP权限将于" + systemMessModel.getExpire() +"到期！";
            String myText = "您的【" + t_name + expire;
			SpannableStringBuilder style=new SpannableStringBuilder(myText);
			// Here the fixed text before the name is three characters, so the span starts at 3.
			// The rest of the sentence, including the expiry date, follows the name uncolored.
			style.setSpan(new ForegroundColorSpan(Color.rgb(210, 143, 65)),3,3+t_name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.txtVContent.setMovementMethod(LinkMovementMethod.getInstance());
			holder.txtVContent.setText(style);
            holder.txtVTime.setText(systemMessModel.getRec_time());
        } else {
            holder.txtVTitle.setText(systemMessModel.getTitle());
            holder.txtVTime.setText(systemMessModel.getRec_time());
            // These messages are shown as given, with no styling.
            holder.txtVContent.setText(systemMessModel.getContent());
        }

        return contentView;
    }

    static class ViewHolder {
        TextView txtVTitle;
        TextView txtVTime;
        TextView txtVContent;
    }
}
