/*
 * Supplies list rows for purchased video items. Each row is inflated from item_mybuy_video only
 * when the list offers no view to reuse, and a ViewHolder is stored in the row's tag so that later
 * binds can skip inflation.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.MyBuyVideoModel;

/**
 * 我的课程
 */
public class MyBuyVideoAdapter extends KBaseAdapter<MyBuyVideoModel> {

    public MyBuyVideoAdapter(KBaseActivity context) {
        super(context);
    }

    /**
     * Uses the inherited inflater and itemList. Recycled rows come back through convertView, and
     * their holder is read from the tag that was set when the row was first inflated.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mybuy_video, parent,
                    false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyBuyVideoModel video = itemList.get(position);
        return convertView;
    }

    static class ViewHolder {
        ImageView imgVVideoPage;
        TextView textVVideoName, textVStudyNum;
    }
}
