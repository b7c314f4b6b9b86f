/*
 * Fills one page of a banner carousel with a group of teachers and opens a teacher's profile when
 * a slot is tapped. createView inflates the page and keeps it in viewPage, and UpdateUI fills one
 * slot per list entry, so UpdateUI does nothing unless createView ran first. Each slot's tag holds
 * the teacher code that onClick passes to the profile screen.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.model.TeacherModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;

import java.util.List;

public class ViewPageHolder implements Holder<List<TeacherModel>>, View.OnClickListener {

    private KBaseActivity context;

    public ViewPageHolder(KBaseActivity context) {
        this.context = context;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pageteacher, null);
        viewPage = view;
        return view;
    }

    public View viewPage;

    @Override
    public void UpdateUI(Context context, int position, List<TeacherModel> list) {
        if (viewPage != null) {
            // Slot views are found by adding n to the first slot's id, which assumes that
            // layoutItem1, imgVHead1, txtVTeacherName1 and txtVTag1 are each followed by
            // consecutive ids; for example, n = 2 reaches the third slot. The list must not hold
            // more entries than the layout has slots.
            int size = list.size();
            for (int n = 0; n < size; n++) {
                TeacherModel model = list.get(n);
                View v = viewPage.findViewById(R.id.layoutItem1 + n);
                v.setTag(model.getCode());
                v.setOnClickListener(ViewPageHolder.this);
                 v.setVisibility(View.VISIBLE);
                ImageView imgV = (ImageView) viewPage.findViewById(R.id.imgVHead1 + n);
                GlideUtils.LoadCircleImageRect(context, model.getAvatar(), imgV);

                TextView txtVTeacherName = (TextView) viewPage.findViewById(R.id.txtVTeacherName1 + n);
                txtVTeacherName.setText(model.getNickname());
                TextView txtVTag = (TextView) viewPage.findViewById(R.id.txtVTag1 + n);
                if (model.getTag() != null && model.getTag().size() > 0) {
                    txtVTag.setText(model.getTag().get(0));
                } else {
                    // Cleared so that a reused page does not keep an earlier teacher's tag.
                    txtVTag.setText("");
                }
            }
        }
    }




    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, TeacherCenterActivity.class);
        // The tag is the teacher code set in UpdateUI.
        intent.putExtra("t_code", v.getTag().toString());
        context.startActivity(intent);

    }
}
