/*
 * Binds news items to rows that hold two alternative layouts. One has a single image beside the
 * text; the other is a title block with up to three images below. The number of images in the
 * model picks the layout: exactly one uses the single-image layout, and none or more than one use
 * the multi-image layout. Items flagged as important get a red title. Each row shows the source
 * and the like and comment counts, with "赞" and "评" appended.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.model.NewsZiXunModel;
import com.bumptech.glide.Glide;

/**
 * 新闻
 */
public class NewsNeiCanAdapter extends KBaseAdapter<NewsZiXunModel> {
    /**
     * Cached for the title color lookups on every bind.
     */
    private Resources resources;

    public NewsNeiCanAdapter(KBaseActivity context) {
        super(context);
        resources = context.getResources();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_news_neican, parent, false);
            holder = new ViewHolder();
            holder.layoutOneIcon = (RelativeLayout) convertView
                    .findViewById(R.id.layoutOneIcon);
            holder.imgVIcon1 = (ImageView) convertView
                    .findViewById(R.id.imgVIcon1);
            holder.textTitle1 = (TextView) convertView
                    .findViewById(R.id.textTitle1);
            holder.textSource1 = (TextView) convertView
                    .findViewById(R.id.textSource1);
            holder.textComment1 = (TextView) convertView
                    .findViewById(R.id.textComment1);
            holder.textSupport1 = (TextView) convertView
                    .findViewById(R.id.textSupport1);
            holder.layoutThreeIcon = (LinearLayout) convertView
                    .findViewById(R.id.layoutThreeIcon);
            holder.textTitle3 = (TextView) convertView
                    .findViewById(R.id.textTitle3);
            holder.layoutImg3 = (LinearLayout) convertView
                    .findViewById(R.id.layoutImg3);
            holder.imgVIcon31 = (ImageView) convertView
                    .findViewById(R.id.imgVIcon31);
            holder.imgVIcon32 = (ImageView) convertView
                    .findViewById(R.id.imgVIcon32);
            holder.imgVIcon33 = (ImageView) convertView
                    .findViewById(R.id.imgVIcon33);
            holder.textSource3 = (TextView) convertView
                    .findViewById(R.id.textSource3);
            holder.textSupport3 = (TextView) convertView
                    .findViewById(R.id.textSupport3);
            holder.textComment3 = (TextView) convertView
                    .findViewById(R.id.textComment3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsZiXunModel model = itemList.get(position);
        // No images: the multi-image layout is used with its image strip hidden, leaving only the
        // title, source and counts.
        if (model.getImage().size() == 0) {
            // Both layouts have their visibility set in every branch, because a recycled row may
            // last have shown the other layout.
            holder.layoutOneIcon.setVisibility(View.GONE);
            holder.layoutThreeIcon.setVisibility(View.VISIBLE);
            // Only the exact string "yes" counts as important; any other value gets the normal
            // title color.
            if (model.getIs_imp().equals("yes")) {
                holder.textTitle3.setTextColor(resources
                        .getColor(R.color.c_news_title_red));
            } else {
                holder.textTitle3.setTextColor(resources
                        .getColor(R.color.c_news_title_normal));
            }
            holder.textTitle3.setText(model.getTitle());
            holder.layoutImg3.setVisibility(View.GONE);
            holder.textSource3.setText(model.getSource());
            // The count is joined to its suffix, so a support_num of 12 shows "12赞".
            holder.textSupport3.setText(model.getSupport_num() + "赞");
            holder.textComment3.setText(model.getComment_num() + "评");
        } else if (model.getImage().size() == 1) {
            holder.layoutOneIcon.setVisibility(View.VISIBLE);
            holder.layoutThreeIcon.setVisibility(View.GONE);
            Glide.with(context)
                    .load(model.getImage().get(0))
                    .into(holder.imgVIcon1);
            if (model.getIs_imp().equals("yes")) {
                holder.textTitle1.setTextColor(resources
                        .getColor(R.color.c_news_title_red));
            } else {
                holder.textTitle1.setTextColor(resources
                        .getColor(R.color.c_news_title_normal));
            }
            holder.textTitle1.setText(model.getTitle());
            holder.textSource1.setText(model.getSource());
            holder.textSupport1.setText(model.getSupport_num() + "赞");
            holder.textComment1.setText(model.getComment_num() + "评");
        } else {
            holder.layoutOneIcon.setVisibility(View.GONE);
            holder.layoutThreeIcon.setVisibility(View.VISIBLE);
            if (model.getIs_imp().equals("yes")) {
                holder.textTitle3.setTextColor(resources
                        .getColor(R.color.c_news_title_red));
            } else {
                holder.textTitle3.setTextColor(resources
                        .getColor(R.color.c_news_title_normal));
            }
            holder.textTitle3.setText(model.getTitle());
            holder.textSource3.setText(model.getSource());
            holder.textSupport3.setText(model.getSupport_num() + "赞");
            holder.textComment3.setText(model.getComment_num() + "评");
            // Size is at least 2 here. The else branch therefore covers 3 or more images and reads
            // indices 0 to 2; with 2 the third slot is hidden.
            if (model.getImage().size() == 2) {
                // INVISIBLE rather than GONE keeps the empty third slot's space in the strip,
                // while the first two slots get the first two images.
                holder.imgVIcon33.setVisibility(View.INVISIBLE);
                holder.layoutImg3.setVisibility(View.VISIBLE);
                holder.imgVIcon31.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(model.getImage().get(0))
                        .into(holder.imgVIcon31);
                holder.imgVIcon32.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(model.getImage().get(1))
                        .into(holder.imgVIcon32);
            } else {
                // Only the first three images are shown; any beyond index 2 are ignored.
                holder.layoutImg3.setVisibility(View.VISIBLE);
                holder.imgVIcon31.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(model.getImage().get(0))
                        .into(holder.imgVIcon31);
                holder.imgVIcon32.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(model.getImage().get(1))
                        .into(holder.imgVIcon32);
                holder.imgVIcon33.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(model.getImage().get(2))
                        .into(holder.imgVIcon33);
            }
        }
        return convertView;
    }

    /**
     * Views ending in 1 belong to the single-image layout, and views ending in 3 belong to the
     * multi-image layout; both sets live in every row.
     */
    static class ViewHolder {
        RelativeLayout layoutOneIcon;
        ImageView imgVIcon1;
        TextView textTitle1;
        TextView textSource1;
        TextView textComment1;
        TextView textSupport1;

        LinearLayout layoutThreeIcon;
        TextView textTitle3;
        LinearLayout layoutImg3;
        ImageView imgVIcon31;
        ImageView imgVIcon32;
        ImageView imgVIcon33;
        TextView textSource3;
        TextView textSupport3;
        TextView textComment3;
    }

}
