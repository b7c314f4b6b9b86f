/*
 * Binds a list of teacher article records to the rows of a list view, and reuses each row's
 * inflated views through a ViewHolder kept in the row's tag. For each record, getView picks one of
 * three looks: a priced card for kind "charge", a free card for kind "free", and for any other
 * kind a text post with an expandable body and up to three thumbnails. One click listener instance
 * serves every row. So getView writes the data each click needs into view tags: the article id,
 * the image URL list, or the record itself. The listener reads those tags back to open the
 * article, open the photo gallery, send a like, or toggle expansion.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.ArticleDetailActivity;
import com.jalrodex.gufengzhuang.act.PhotoGalleryActivity;
import com.jalrodex.gufengzhuang.model.LiveContentModle;
import com.jalrodex.gufengzhuang.model.TeacherArticleModel;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class TeacherWenZhangAdapter extends KBaseAdapter<TeacherArticleModel> {

    /**
     * Cached from the activity and used only to look up the price label colors while binding.
     */
    private Resources resources;

    /**
     * A single instance shared by every row and every clickable child view. It tells views apart
     * by id and reads per-row data from their tags, so it holds no row state of its own.
     */
    private OnClickDetailChargeListener onClickDetailChargeListener;

    /**
     * The shared listener is created once here, so inflating new rows never allocates listeners.
     */
    public TeacherWenZhangAdapter(KBaseActivity context) {
        super(context);
        resources = context.getResources();

        onClickDetailChargeListener = new OnClickDetailChargeListener();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherWenZhangAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_teacher_wenzhang, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.layoutLive = (LinearLayout) convertView.findViewById(R.id.layoutLive);
            viewHolder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
            viewHolder.textVNickName = (TextView) convertView.findViewById(R.id.textVNickName);
            viewHolder.textVTime = (TextView) convertView.findViewById(R.id.textVTime);
            viewHolder.textVTopTag = (TextView) convertView.findViewById(R.id.textVTopTag);
            viewHolder.textVTitle = (TextView) convertView.findViewById(R.id.textVTitle);
            viewHolder.textVBrief = (TextView) convertView.findViewById(R.id.textVBrief);
            viewHolder.layoutCharge = (RelativeLayout) convertView.findViewById(R.id.layoutCharge);
            viewHolder.layoutOpenVipTag = (LinearLayout) convertView.findViewById(R.id.layoutOpenVipTag);
            viewHolder.textVPrice = (TextView) convertView.findViewById(R.id.textVPrice);
            viewHolder.textVPriceBom = (TextView) convertView.findViewById(R.id.textVPriceBom);
            viewHolder.layoutImages = (LinearLayout) convertView.findViewById(R.id.layoutImages);
            viewHolder.imgVImg1 = (ImageView) convertView.findViewById(R.id.imgVImg1);
            viewHolder.imgVImg2 = (ImageView) convertView.findViewById(R.id.imgVImg2);
            viewHolder.imgVImg3 = (ImageView) convertView.findViewById(R.id.imgVImg3);

            //分享点赞评论
            viewHolder.layoutShare = (LinearLayout) convertView.findViewById(R.id.layoutShare);

            viewHolder.layoutComment = (LinearLayout) convertView.findViewById(R.id.layoutComment);
            viewHolder.textVCommentNum = (TextView) convertView.findViewById(R.id.textVCommentNum);

            viewHolder.layoutPraise = (LinearLayout) convertView.findViewById(R.id.layoutPraise);
            viewHolder.imgVPraise = (ImageView) convertView.findViewById(R.id.imgVPraise);
            viewHolder.textVPraiseNum = (TextView) convertView.findViewById(R.id.textVPraiseNum);

            // Listeners are attached once, at inflation, because the same listener serves every
            // row. Only the tags change between binds.
            viewHolder.textVTitle.setOnClickListener(onClickDetailChargeListener);
            viewHolder.textVBrief.setOnClickListener(onClickDetailChargeListener);
            viewHolder.layoutCharge.setOnClickListener(onClickDetailChargeListener);
            viewHolder.layoutShare.setOnClickListener(onClickDetailChargeListener);
            viewHolder.layoutComment.setOnClickListener(onClickDetailChargeListener);
            viewHolder.layoutPraise.setOnClickListener(onClickDetailChargeListener);

            // The typefaces are static fields on KBaseActivity, so they are applied once per
            // inflated row rather than on every bind.
            viewHolder.textVCommentNum.setTypeface(KBaseActivity.typefaceNumMedium);
            viewHolder.textVPraiseNum.setTypeface(KBaseActivity.typefaceNumMedium);
            viewHolder.textVBrief.setTypeface(KBaseActivity.typefaceStrMedium);
            viewHolder.textVTitle.setTypeface(KBaseActivity.typefaceStrMedium);

            viewHolder.layoutMoreArrow = (LinearLayout) convertView.findViewById(R.id.layoutMoreArrow);
            viewHolder.layoutMoreArrow.setOnClickListener(onClickDetailChargeListener);
            viewHolder.imgVRArrow = (ImageView) convertView.findViewById(R.id.imgVRArrow);

            // Storing the holder in the view's tag lets later calls with this recycled view skip
            // all the findViewById lookups above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TeacherWenZhangAdapter.ViewHolder) convertView.getTag();
        }

        // At position 0 the whole content block is hidden and nothing is bound, so the record at
        // index 0 never shows through this row. Other positions read itemList.get(position)
        // directly.
        if (position == 0) {
            viewHolder.layoutLive.setVisibility(View.GONE);
        } else {
            viewHolder.layoutLive.setVisibility(View.VISIBLE);

            TeacherArticleModel currentItem = itemList.get(position);

            // A blank avatar URL falls back to the bundled default head image, so a recycled row
            // does not keep the previous author's picture.
            if (!StringUtils.isBlank(currentItem.getT_avatar())) {
                GlideUtils.LoadCircleImageRect(context, currentItem.getT_avatar(), viewHolder.imgVHead);
            } else {
                viewHolder.imgVHead.setImageResource(R.drawable.default_head);
            }
            viewHolder.textVNickName.setText(currentItem.getT_name());
            viewHolder.textVTime.setText(currentItem.getRec_time());

            // The kind string picks the card style. Only the exact values "charge" and "free" get
            // a title, a brief and a price card; every other value falls through to the plain post
            // layout.
            if (currentItem.getKind().equals("charge")) {
                viewHolder.layoutCharge.setVisibility(View.VISIBLE);
                viewHolder.textVTitle.setVisibility(View.VISIBLE);
                viewHolder.textVBrief.setVisibility(View.VISIBLE);
                viewHolder.textVTitle.setText(currentItem.getTitle());
                viewHolder.textVBrief.setText(currentItem.getBrief());
                viewHolder.layoutOpenVipTag.setTag(currentItem.getT_code());
                viewHolder.layoutImages.setVisibility(View.GONE);
                // The price is joined to the currency sign as text, e.g. price_see 9.9 gives
                // "¥9.9". The first drawable pair and the charge color mark paid articles; the
                // free branch swaps in the second pair.
                viewHolder.textVPrice.setText("¥" + currentItem.getPrice_see());
                viewHolder.textVPrice.setBackgroundResource(R.drawable.round_charge_top1);
                viewHolder.textVPriceBom.setTextColor(resources.getColor(R.color.c_wenzhang_charge));
                viewHolder.textVPriceBom.setBackgroundResource(R.drawable.round_charge_bom1);
            } else if (currentItem.getKind().equals("free")) {
                viewHolder.layoutCharge.setVisibility(View.VISIBLE);
                viewHolder.textVTitle.setVisibility(View.VISIBLE);
                viewHolder.textVBrief.setVisibility(View.VISIBLE);
                viewHolder.textVTitle.setText(currentItem.getTitle());
                viewHolder.textVBrief.setText(currentItem.getBrief());
                viewHolder.layoutOpenVipTag.setTag(currentItem.getT_code());

                viewHolder.layoutImages.setVisibility(View.GONE);

                // Free articles show a fixed label in place of a price, using the second drawable
                // pair and the free color.
                viewHolder.textVPrice.setText("免费");
                viewHolder.textVPrice.setBackgroundResource(R.drawable.round_charge_top2);
                viewHolder.textVPriceBom.setTextColor(resources.getColor(R.color.c_wenzhang_free));
                viewHolder.textVPriceBom.setBackgroundResource(R.drawable.round_charge_bom2);
            } else {
                // Plain posts have no title or price card, and their body comes from content
                // rather than brief. A blank content hides the body text entirely.
                viewHolder.layoutCharge.setVisibility(View.GONE);
                viewHolder.textVTitle.setVisibility(View.GONE);
                if (StringUtils.isBlank(currentItem.getContent())) {
                    viewHolder.textVBrief.setVisibility(View.GONE);
                } else {
                    viewHolder.textVBrief.setVisibility(View.VISIBLE);
                    // An isSpand of 0 means collapsed: the raw text is capped at three lines and
                    // the "more" icon is shown. Any other value means expanded: the content is
                    // parsed as HTML, lines are effectively unlimited at 10000, and the down arrow
                    // is shown. The arrow click handler flips this flag.
                    if (currentItem.getIsSpand() == 0) {
                        viewHolder.textVBrief.setText(currentItem.getContent());
                        viewHolder.textVBrief.setMaxLines(3);

                        viewHolder.imgVRArrow.setBackgroundResource(R.drawable.home_icon_more);
                    } else {
                        viewHolder.textVBrief.setText(Html.fromHtml(currentItem.getContent()));
                        viewHolder.textVBrief.setMaxLines(10000);

                        viewHolder.imgVRArrow.setBackgroundResource(R.drawable.ic_arrow_down);
                    }
                }

                List<String> imgList = currentItem.getImage();
                if (imgList != null && imgList.size() > 0) {
                    viewHolder.layoutImages.setVisibility(View.VISIBLE);
                    // All three slots are first set INVISIBLE, then only as many as the list holds
                    // are shown. INVISIBLE keeps each slot's space, so a two-image post leaves the
                    // third position blank instead of shifting the others.
                    viewHolder.imgVImg1.setVisibility(View.INVISIBLE);
                    viewHolder.imgVImg2.setVisibility(View.INVISIBLE);
                    viewHolder.imgVImg3.setVisibility(View.INVISIBLE);

                    if (imgList.size() > 0) {
                        viewHolder.imgVImg1.setVisibility(View.VISIBLE);
                        viewHolder.imgVImg1.setOnClickListener(onClickDetailChargeListener);
                        // The whole list is stored under tag_first on each thumbnail so the
                        // gallery can page through every image. Images beyond the third are not
                        // drawn in the row but are still in that list.
                        viewHolder.imgVImg1.setTag(R.id.tag_first, imgList);
                        Glide.with(context).load(imgList.get(0)).into(viewHolder.imgVImg1);
                    }
                    if (imgList.size() > 1) {
                        viewHolder.imgVImg2.setVisibility(View.VISIBLE);
                        viewHolder.imgVImg2.setOnClickListener(onClickDetailChargeListener);
                        viewHolder.imgVImg2.setTag(R.id.tag_first, imgList);
                        Glide.with(context).load(imgList.get(1)).into(viewHolder.imgVImg2);
                    }
                    if (imgList.size() > 2) {
                        viewHolder.imgVImg3.setVisibility(View.VISIBLE);
                        viewHolder.imgVImg3.setOnClickListener(onClickDetailChargeListener);
                        viewHolder.imgVImg3.setTag(R.id.tag_first, imgList);
                        Glide.with(context).load(imgList.get(2)).into(viewHolder.imgVImg3);
                    }
                } else {
                    viewHolder.imgVImg1.setVisibility(View.INVISIBLE);
                    viewHolder.imgVImg2.setVisibility(View.INVISIBLE);
                    viewHolder.imgVImg3.setVisibility(View.INVISIBLE);
                    viewHolder.layoutImages.setVisibility(View.GONE);
                }
            }

            // The id tags on the praise, title, brief and comment views are what the listener
            // turns into the like request or the articleId extra.
            viewHolder.layoutPraise.setTag(currentItem.getId());
            viewHolder.textVPraiseNum.setText(String.valueOf(currentItem.getSupport_num()));
            viewHolder.textVTitle.setTag(currentItem.getId());
            viewHolder.textVBrief.setTag(currentItem.getId());
            // Records flagged as top show the pinned tag; the else branch hides it again on
            // recycled rows.
            if (currentItem.isTop()) {
                viewHolder.textVTopTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textVTopTag.setVisibility(View.GONE);
            }

            viewHolder.layoutComment.setTag(currentItem.getId());
            // The praise icon reflects whether the current user has already liked this record.
            if (currentItem.isPraise()) {
                viewHolder.imgVPraise.setBackgroundResource(R.drawable.icon_praise_sel);
            } else {
                viewHolder.imgVPraise.setBackgroundResource(R.drawable.icon_praise);
            }
            // The whole record is stored on the arrow so that the listener can flip its expand
            // flag in place.
            viewHolder.layoutMoreArrow.setTag(currentItem);
        }

        return convertView;
    }


    /**
     * Handles clicks for every wired view in every row, using the clicked view's id to decide the
     * action and its tag to find the record.
     */
    class OnClickDetailChargeListener implements View.OnClickListener {

        private OnClickDetailChargeListener() {
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.layoutCharge:
                case R.id.layoutShare:
                    break;
                case R.id.layoutPraise: //点赞
                    // The like target is the article id read from this layout's tag. The count and
                    // icon views are looked up inside the clicked layout and passed to the
                    // activity's attitudeAdd together with the id.
                    context.attitudeAdd("article", v.getTag().toString(), "support", (TextView) v.findViewById(R.id.textVPraiseNum), (ImageView) v.findViewById(R.id.imgVPraise));
                    break;
                case R.id.layoutMoreArrow:
                    // Flips the tagged record's expand flag, 0 to 1 and any other value to 0.
                    // notifyDataSetChanged then makes getView rebind, so the body switches between
                    // three-line text and full HTML.
                    LiveContentModle contentModle = (LiveContentModle) v.getTag();
                    if (contentModle.getIsSpand() == 0) {
                        contentModle.setIsSpand(1);
                    } else {
                        contentModle.setIsSpand(0);
                    }

                    //切换展开/收起后刷新列表
                    notifyDataSetChanged();
                    break;
                // Each thumbnail passes its slot index so the gallery opens on it, e.g. tapping
                // the second thumbnail of a three-image post opens at index 1.
                case R.id.imgVImg1:
                    gotoViewPhoto(v, 0);
                    break;
                case R.id.imgVImg2:
                    gotoViewPhoto(v, 1);
                    break;
                case R.id.imgVImg3:
                    gotoViewPhoto(v, 2);
                    break;
                // Title, brief and comment clicks land here. Each reads its row's article id from
                // the tag and opens the article detail screen with it as the "articleId" extra.
                default: //标题、摘要、评论
                    intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("articleId", v.getTag().toString());
                    context.startActivity(intent);
            }
        }
    }

    /**
     * Reads the URL list that getView stored under tag_first, copies it into a String array in
     * order and starts the gallery at pos. A missing or empty list opens nothing.
     */
    private void gotoViewPhoto(View v, int pos) {
        if (v.getTag(R.id.tag_first) != null) {
            List<String> photos = (List<String>) v.getTag(R.id.tag_first);
            if (photos != null && photos.size() > 0) {
                String[] urls = new String[photos.size()];
                int size = photos.size();
                for (int i = 0; i < size; i++) {
                    urls[i] = photos.get(i);
                }
                Intent intent = PhotoGalleryActivity.newIntent(urls, pos, this.context);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Caches the child views of one inflated row so that rebinding avoids repeated lookups. There
     * is one holder per row view, kept in that view's tag.
     */
    static class ViewHolder {
        LinearLayout layoutLive;
        ImageView imgVHead;
        TextView textVNickName;
        TextView textVTime;
        TextView textVTopTag;
        TextView textVTitle;
        TextView textVBrief;

        RelativeLayout layoutCharge;
        LinearLayout layoutOpenVipTag;

        TextView textVPrice;
        TextView textVPriceBom;

        LinearLayout layoutImages;
        ImageView imgVImg1;
        ImageView imgVImg2;
        ImageView imgVImg3;

        LinearLayout layoutShare;

        LinearLayout layoutComment;
        TextView textVCommentNum;
        LinearLayout layoutPraise;
        ImageView imgVPraise;
        TextView textVPraiseNum;

        LinearLayout layoutMoreArrow;
        ImageView imgVRArrow;
    }
}
