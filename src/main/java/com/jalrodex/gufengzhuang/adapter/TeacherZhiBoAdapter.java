/*
 * Binds live-post records into a list, one row per post, and routes every tap in a row through one
 * shared click listener. getView inflates a row once, caches its child views in a ViewHolder and
 * attaches the listener. On every call it rebinds text, visibility and tags, because rows are
 * recycled across positions. Those tags carry the data the listener reads: a post id for most
 * views, the whole record for the expand arrow, and the image URL list for thumbnails. Expanding a
 * free post flips its isSpand flag and asks the list to rebind, while purchase-panel taps go to an
 * optional OpenVipListener set by the owner.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.LiveDetailActivity;
import com.jalrodex.gufengzhuang.act.PhotoGalleryActivity;
import com.jalrodex.gufengzhuang.model.LiveContentModle;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class TeacherZhiBoAdapter   extends KBaseAdapter<LiveContentModle> {

    /**
     * One listener instance serves every clickable view of every row and tells them apart only by
     * view id, so those ids must stay distinct within the row layout.
     */
    private OnClickLiveItemListener onClickLiveItemListener=new OnClickLiveItemListener();
    /**
     * Optional; while it is null, taps on the charge panel do nothing.
     */
    private OpenVipListener openVipListener;
    public TeacherZhiBoAdapter(KBaseActivity context) {
        super(context);
    }

    public void setOpenVipListener(OpenVipListener openVipListener) {
        this.openVipListener = openVipListener;
    }

    /**
     * Views with no case of their own (title, brief, comment bar, VIP content panel) fall to
     * default, which reads the post id from the view's tag and opens the live detail screen.
     */
    class  OnClickLiveItemListener  implements View.OnClickListener
    {

        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.layoutShare:
                  break;
                case R.id.layoutPraise:
                     // The praise count and icon are looked up inside the clicked layout itself,
                     // so they must be its descendants; the tag is the post id set in getView.
                     context.attitudeAdd("live",v.getTag().toString(),"support",(TextView) v.findViewById(R.id.textVPraiseNum),(ImageView) v.findViewById(R.id.imgVPraise));
                    break;
                    case  R.id.layoutCharge:
                        if(openVipListener!=null)
                        {
                            openVipListener.openVipAction();
                        }
                      break;
                case R.id.imgVImg1:
                    // Each thumbnail passes its own slot index, so the gallery opens at that photo
                    // while still receiving the full list.
                    gotoViewPhoto(v, 0);
                    break;
                case R.id.imgVImg2:
                    gotoViewPhoto(v, 1);
                    break;
                case R.id.imgVImg3:
                    gotoViewPhoto(v, 2);
                    break;
                case R.id.layoutMoreArrow:
                    // Unlike the other views, this tag holds the whole record, set at the end of
                    // getView, so the flag change below modifies the same object held in itemList.
                    LiveContentModle modle= (LiveContentModle) v.getTag();
                    // Paid posts do not expand in place; their arrow opens the detail screen
                    // instead.
                    if(modle.getKind().equals("charge"))
                    {
                        Intent intent = new Intent(context, LiveDetailActivity.class);
                        intent.putExtra("liveId", modle.getId());

                        context.startActivity(intent);
                    }else {

                        // Toggles between 0 (collapsed) and 1 (expanded); notifyDataSetChanged
                        // then rebinds the visible rows so getView applies the new line limit and
                        // arrow icon.
                        if (modle.getIsSpand() == 0)
                        {
                            modle.setIsSpand(1);
                        } else
                        {
                            modle.setIsSpand(0);
                        }
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    // Relies on getView having set this view's tag to the post id; every view that
                    // reaches this case must carry one.
                    Intent intent = new Intent(context, LiveDetailActivity.class);
                    intent.putExtra("liveId", v.getTag().toString());

                    context.startActivity(intent);
            }

        }
    }

    /**
     * Listeners, typefaces and view lookups are set only when a row is inflated. Everything that
     * depends on the item is set on every call, because a recycled row keeps showing the previous
     * item's state until it is overwritten.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null)
        {
            convertView=inflater.inflate(R.layout.item_teacher_zhibo,parent,false);
            holder=new ViewHolder();
            holder.layoutLive=(LinearLayout)convertView.findViewById(R.id.layoutLive);
            holder.imgVHead=(ImageView)convertView.findViewById(R.id.imgVHead);
            holder.textVNickName=(TextView)convertView.findViewById(R.id.textVNickName);

            holder.textVTime=(TextView)convertView.findViewById(R.id.textVTime);
            holder.textVTopTag=(TextView)convertView.findViewById(R.id.textVTopTag);
            holder.textVTitle=(TextView)convertView.findViewById(R.id.textVTitle);
            holder.textVBrief=(TextView)convertView.findViewById(R.id.textVBrief);
            holder.layoutCharge=(RelativeLayout)convertView.findViewById(R.id.layoutCharge);
            holder.layoutImages=(LinearLayout)convertView.findViewById(R.id.layoutImages);
            holder.imgVImg1=(ImageView)convertView.findViewById(R.id.imgVImg1);
            holder.imgVImg2=(ImageView)convertView.findViewById(R.id.imgVImg2);
            holder.imgVImg3=(ImageView)convertView.findViewById(R.id.imgVImg3);
            holder.layoutShare=(LinearLayout)convertView.findViewById(R.id.layoutShare);
            holder.layoutComment=(LinearLayout)convertView.findViewById(R.id.layoutComment);
            holder.textVCommentNum=(TextView)convertView.findViewById(R.id.textVCommentNum);
            holder.layoutPraise=(LinearLayout)convertView.findViewById(R.id.layoutPraise);
            holder.imgVPraise=(ImageView)convertView.findViewById(R.id.imgVPraise);
            holder.textVPraiseNum=(TextView)convertView.findViewById(R.id.textVPraiseNum);
            holder.textVTitle.setOnClickListener(onClickLiveItemListener);
            holder.textVBrief.setOnClickListener(onClickLiveItemListener);
            holder.layoutCharge.setOnClickListener(onClickLiveItemListener);
            holder.layoutShare.setOnClickListener(onClickLiveItemListener);
            holder.layoutComment.setOnClickListener(onClickLiveItemListener);
            holder.layoutPraise.setOnClickListener(onClickLiveItemListener);
            holder.layoutVipContent=(RelativeLayout)convertView.findViewById(R.id.layoutVipContent);
            holder.txtVVipContent=(TextView) convertView.findViewById(R.id.txtVVipContent);
            holder.layoutVipContent.setOnClickListener(onClickLiveItemListener);

            // The typefaces are fields of the hosting activity and must already be set when the
            // list first binds.
            holder.textVCommentNum.setTypeface(context.typefaceNumMedium);
            holder.textVPraiseNum.setTypeface(context.typefaceNumMedium);
            holder.textVBrief.setTypeface(context.typefaceStrMedium);
            holder.textVTitle.setTypeface(context.typefaceStrMedium);

            holder.layoutMoreArrow=(LinearLayout) convertView.findViewById(R.id.layoutMoreArrow);
            holder.layoutMoreArrow.setOnClickListener(onClickLiveItemListener);
            holder.imgVRArrow=(ImageView) convertView.findViewById(R.id.imgVRArrow);
            convertView.setTag(holder);
        }else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        if(position==0)//the first item hides its live content
        {
            holder.layoutLive.setVisibility(View.GONE);
        }else
        {
            holder.layoutLive.setVisibility(View.VISIBLE);
            // Only positions 1 and up read itemList, so the record at index 0 is never bound.
            LiveContentModle item=itemList.get(position);
            // A blank avatar URL resets the image to the default so that a recycled row does not
            // keep the previous teacher's picture.
            if (!StringUtils.isBlank(item.getT_avatar())) {
                GlideUtils.LoadCircleImageRect(context, item.getT_avatar(), holder.imgVHead);
            } else {
                holder.imgVHead.setImageResource(R.drawable.default_head);
            }
            holder.textVNickName.setText(item.getT_name());
            holder.textVTime.setText(item.getRec_time());
            if (StringUtils.isBlank(item.getTitle())) {
                holder.textVTitle.setVisibility(View.GONE);
            } else {
                holder.textVTitle.setVisibility(View.VISIBLE);
                holder.textVTitle.setText(item.getTitle());
            }
            // For paid posts, blank content selects the purchase panel and non-blank content
            // selects the VIP content panel, so exactly one of the two is visible.
            if(item.getKind().equals("charge")) {
                if (StringUtils.isBlank(item.getBrief())) {
                    holder.textVBrief.setVisibility(View.GONE);
                } else {
                    holder.textVBrief.setVisibility(View.VISIBLE);
                    holder.textVBrief.setText(item.getBrief());
                }
                if (StringUtils.isBlank(item.getContent())) {
                    holder.layoutCharge.setVisibility(View.VISIBLE);
                    holder.layoutCharge.setTag(item.getT_code());
                    // The image block further down runs after this and sets layoutImages again
                    // from the image list, so this GONE lasts only when the post has no images.
                    holder.layoutImages.setVisibility(View.GONE);
                    holder.layoutVipContent.setVisibility(View.GONE);
                }else
                {
                    holder.layoutCharge.setVisibility(View.GONE);
                    holder.layoutVipContent.setVisibility(View.VISIBLE);
                    holder.txtVVipContent.setText(item.getContent());
                }
            }else
            {

                holder.layoutCharge.setVisibility(View.GONE);
                holder.layoutVipContent.setVisibility(View.GONE);
                // Only content is displayed, so only content is checked.
                if(StringUtils.isBlank(item.getContent()))
                {
                    holder.textVBrief.setVisibility(View.GONE);
                }else
                {
                    holder.textVBrief.setVisibility(View.VISIBLE);
                    // Collapsed rows show the content as plain text capped at three lines.
                    // Expanded rows parse it as HTML and raise the cap to 10000 lines.
                    if(item.getIsSpand()==0)
                    {
                        holder.textVBrief.setText(item.getContent());
                        holder.textVBrief.setMaxLines(3);
                        holder.imgVRArrow.setBackgroundResource(R.drawable.home_icon_more);
                    }else
                    {
                        holder.textVBrief.setText(Html.fromHtml(item.getContent()));
                        holder.textVBrief.setMaxLines(10000);
                        holder.imgVRArrow.setBackgroundResource(R.drawable.ic_arrow_down);
                    }
                }

            }


            List<String> imgs = item.getImage();
            // All three thumbnails are first reset to INVISIBLE, not GONE, so empty slots keep
            // their space in the layout; then one slot is filled per URL, up to three. For
            // example, two URLs show slots 1 and 2 and leave slot 3 invisible. A fourth URL is
            // never shown in the row, but the full list still goes to the gallery.
            if (imgs != null && imgs.size() > 0) {
                holder.layoutImages.setVisibility(View.VISIBLE);
                holder.imgVImg1.setVisibility(View.INVISIBLE);
                holder.imgVImg2.setVisibility(View.INVISIBLE);
                holder.imgVImg3.setVisibility(View.INVISIBLE);

                if (imgs.size() > 0) {
                    holder.imgVImg1.setVisibility(View.VISIBLE);
                    holder.imgVImg1.setOnClickListener(onClickLiveItemListener);
                    // The list is stored under the keyed tag tag_first, so it does not clash with
                    // the plain tag that other views in the row use.
                    holder.imgVImg1.setTag(R.id.tag_first, imgs);
                    Glide.with(context).load(imgs.get(0)).into(holder.imgVImg1);
                }
                if (imgs.size() > 1) {
                    holder.imgVImg2.setVisibility(View.VISIBLE);
                    holder.imgVImg2.setOnClickListener(onClickLiveItemListener);
                    holder.imgVImg2.setTag(R.id.tag_first, imgs);
                    Glide.with(context).load(imgs.get(1)).into(holder.imgVImg2);
                }
                if (imgs.size() > 2) {
                    holder.imgVImg3.setVisibility(View.VISIBLE);
                    holder.imgVImg3.setOnClickListener(onClickLiveItemListener);
                    holder.imgVImg3.setTag(R.id.tag_first, imgs);
                    Glide.with(context).load(imgs.get(2)).into(holder.imgVImg3);
                }
            } else {
                holder.imgVImg1.setVisibility(View.INVISIBLE);
                holder.imgVImg2.setVisibility(View.INVISIBLE);
                holder.imgVImg3.setVisibility(View.INVISIBLE);
                holder.layoutImages.setVisibility(View.GONE);
            }
            holder.textVPraiseNum.setText(String.valueOf(item.getSupport_num()));

            // These post ids are what the default click case and the praise case read back.
            holder.textVTitle.setTag(item.getId());
            holder.textVBrief.setTag(item.getId());
            holder.layoutVipContent.setTag(item.getId());
            if (item.isTop()) {
                holder.textVTopTag.setVisibility(View.VISIBLE);
            } else {
                holder.textVTopTag.setVisibility(View.GONE);
            }
            holder.layoutShare.setTag(item.getId());
            holder.layoutComment.setTag(item.getId());
            holder.layoutPraise.setTag(item.getId());
            if (item.isPraise()) {
                holder.imgVPraise.setBackgroundResource(R.drawable.icon_praise_sel);
            } else {
                holder.imgVPraise.setBackgroundResource(R.drawable.icon_praise);
            }
            holder.layoutMoreArrow.setTag(item);

        }
        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated;
     * the holder is stored as the row's tag.
     */
    static class ViewHolder {
        LinearLayout layoutLive;
        ImageView imgVHead;
        TextView textVNickName;
        TextView textVTime;
        TextView textVTopTag, txtVVipContent;
        TextView textVTitle;
        TextView textVBrief;
        RelativeLayout layoutCharge,layoutVipContent;
        LinearLayout layoutImages;
        ImageView imgVImg1,imgVImg2,imgVImg3;
        LinearLayout layoutShare;
        LinearLayout layoutComment;
        TextView textVCommentNum;

        LinearLayout layoutPraise;
        ImageView imgVPraise,imgVRArrow;
        TextView textVPraiseNum;
        LinearLayout layoutMoreArrow;

    }
    /**
     * Copies the tagged URL list into an array for the gallery intent and opens the gallery at
     * index. Does nothing when the view has no list or the list is empty.
     */
    private void gotoViewPhoto(View v, int index) {

        if (v.getTag(R.id.tag_first) != null) {
            List<String> photos = (List<String>) v.getTag(R.id.tag_first);
            if (photos != null && photos.size() > 0) {
                String[] imgs = new String[photos.size()];
                int count = photos.size();
                for (int n = 0; n < count; n++) {
                    imgs[n] = photos.get(n);
                }
                Intent intent = PhotoGalleryActivity.newIntent(imgs, index, context);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Implemented by the owner of the list to start the VIP purchase flow when a charge panel is
     * tapped.
     */
    public interface OpenVipListener{
        public void openVipAction();
    }
}
