/*
 * Binds a list where row 0 is a header and every later row is one live post. The header holds
 * three tabs (all, select, follow) and a marquee of recent results, fetched through
 * context.appAction.livePerf each time row 0 is bound. The other rows fill avatar, name, time,
 * text, up to three images and comment and praise counts from itemList. One
 * HomeLiveOnClickListener serves every clickable view: it switches on the view id and reads the
 * post id, teacher code or whole model back from view tags set during binding. Tab styling is kept
 * in tabViewHolder and selTab, so a tab click restyles row 0 at once and later binds of row 0
 * repeat that style. Most clicks go to the HomeLiveTabListener given at construction, while image
 * taps open PhotoGalleryActivity and arrow taps toggle a post's expanded state and refresh the
 * list.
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
import com.jalrodex.gufengzhuang.act.PhotoGalleryActivity;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.LiveContentModle;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.StringUtils;
import com.jalrodex.gufengzhuang.utilview.MarqueeArrayTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播列表
 */
public class HomeLiveAdapter extends KBaseAdapter<LiveContentModle> {
    /**
     * Must be non-null, because every forwarding branch of the click listener calls it directly
     * without a check.
     */
    private HomeLiveTabListener homeLiveTabListener;
    /**
     * One instance is shared by every row and tells clicks apart by view id, not by position, so
     * the row's data has to travel in the view tags.
     */
    private HomeLiveOnClickListener homeLiveOnClickListener = new HomeLiveOnClickListener();
    /**
     * Holder of the view last bound at position 0. selTabAll, setTabSelect and setTabFollow write
     * into it, so none of them may run before row 0 has been bound once, while it is still null.
     */
    private ViewHolder tabViewHolder;
    /** The tab the styling methods last showed: 0 all, 1 select, 2 follow. Row 0 shows it again. */
    private int selTab = 0;
    /**
     * l_id values from the last marquee fetch, in the same order as the titles given to the
     * marquee, so index i of one matches index i of the other; null until a fetch returns at least
     * one row.
     */
    private List<String> listLids;

    /**
     * context goes to the base adapter, whose inflater, itemList and context fields getView relies
     * on.
     */
    public HomeLiveAdapter(KBaseActivity context, HomeLiveTabListener homeLiveTabListener) {
        super(context);
        this.homeLiveTabListener = homeLiveTabListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_live, parent, false);

            holder = new ViewHolder();
            holder.layoutLiveTab = (RelativeLayout) convertView.findViewById(R.id.layoutLiveTab);
            holder.textVTabAll = (TextView) convertView.findViewById(R.id.textVTabAll);
            holder.vLineAll = convertView.findViewById(R.id.vLineAll);
            holder.textVTabSelect = (TextView) convertView.findViewById(R.id.textVTabSelect);
            holder.vLineSelect = convertView.findViewById(R.id.vLineSelect);
            holder.textVTabFollow = (TextView) convertView.findViewById(R.id.textVTabFollow);
            holder.vLineFollow = convertView.findViewById(R.id.vLineFollow);

            holder.layoutLive = (LinearLayout) convertView.findViewById(R.id.layoutLive);
            holder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
            holder.textVNickName = (TextView) convertView.findViewById(R.id.textVNickName);
            holder.textVTime = (TextView) convertView.findViewById(R.id.textVTime);
            holder.textVTime.setTypeface(KBaseActivity.typefaceNumMedium);
            holder.textVTopTag = (TextView) convertView.findViewById(R.id.textVTopTag);
            holder.textVTitle = (TextView) convertView.findViewById(R.id.textVTitle);
            holder.textVBrief = (TextView) convertView.findViewById(R.id.textVBrief);
            holder.layoutCharge = (RelativeLayout) convertView.findViewById(R.id.layoutCharge);
            holder.layoutImages = (LinearLayout) convertView.findViewById(R.id.layoutImages);
            holder.imgVImg1 = (ImageView) convertView.findViewById(R.id.imgVImg1);
            holder.imgVImg2 = (ImageView) convertView.findViewById(R.id.imgVImg2);
            holder.imgVImg3 = (ImageView) convertView.findViewById(R.id.imgVImg3);
            holder.layoutShare = (LinearLayout) convertView.findViewById(R.id.layoutShare);
            holder.layoutComment = (LinearLayout) convertView.findViewById(R.id.layoutComment);
            holder.textVCommentNum = (TextView) convertView.findViewById(R.id.textVCommentNum);
            holder.textVCommentNum.setTypeface(KBaseActivity.typefaceNumMedium);
            holder.layoutPraise = (LinearLayout) convertView.findViewById(R.id.layoutPraise);
            holder.imgVPraise = (ImageView) convertView.findViewById(R.id.imgVPraise);
            holder.textVPraiseNum = (TextView) convertView.findViewById(R.id.textVPraiseNum);
            holder.textVPraiseNum.setTypeface(KBaseActivity.typefaceNumMedium);
            holder.layoutHeadName = (RelativeLayout) convertView.findViewById(R.id.layoutHeadName);
            holder.layoutTitle = (LinearLayout) convertView.findViewById(R.id.layoutTitle);
            holder.txtvZhanJi = (MarqueeArrayTextView) convertView.findViewById(R.id.txtvZhanJi);
            holder.layoutArrow = (LinearLayout) convertView.findViewById(R.id.layoutArrow);
            holder.layoutArrow.setOnClickListener(homeLiveOnClickListener);
            holder.imgVRArrow = (ImageView) convertView.findViewById(R.id.imgVRArrow);

            //绑定按钮事件
            holder.textVTabAll.setOnClickListener(homeLiveOnClickListener);
            holder.textVTabSelect.setOnClickListener(homeLiveOnClickListener);
            holder.textVTabFollow.setOnClickListener(homeLiveOnClickListener);
            holder.layoutShare.setOnClickListener(homeLiveOnClickListener);
            holder.layoutComment.setOnClickListener(homeLiveOnClickListener);
            holder.layoutPraise.setOnClickListener(homeLiveOnClickListener);
            holder.textVBrief.setOnClickListener(homeLiveOnClickListener);
            holder.textVBrief.setTypeface(KBaseActivity.typefaceStrMedium);
            holder.textVTitle.setOnClickListener(homeLiveOnClickListener);
            holder.textVTitle.setTypeface(KBaseActivity.typefaceStrMedium);
            holder.layoutHeadName.setOnClickListener(homeLiveOnClickListener);

            // Storing the holder on the view lets a recycled convertView skip all the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //首行显示标签栏和战绩
        if (position == 0) {
            // Keeping this holder lets a tab click restyle the header directly, without waiting
            // for a rebind.
            tabViewHolder = holder;
            // A reused view may still carry another tab's colors, so the style is reapplied from
            // selTab. Any value other than 1 or 2 falls back to the all tab, for example the
            // starting 0.
            if (selTab == 1) {
                setTabSelect(context.getResources());
            } else if (selTab == 2) {
                setTabFollow(context.getResources());
            } else {
                selTabAll(context.getResources());
            }
            // Shows the tab bar and the marquee title and hides the post layout; this row reads
            // nothing from itemList.
            holder.layoutLiveTab.setVisibility(View.VISIBLE);
            holder.layoutTitle.setVisibility(View.VISIBLE);
            holder.layoutLive.setVisibility(View.GONE);
            // Starts a new livePerf request on every bind of row 0; the result fills this row's
            // marquee when it arrives.
            getLivePerf(holder.txtvZhanJi);
        } else {
            // Post rows hide the header parts that a recycled row-0 view would otherwise leave
            // visible.
            holder.layoutLiveTab.setVisibility(View.GONE);
            holder.layoutLive.setVisibility(View.VISIBLE);
            holder.layoutTitle.setVisibility(View.GONE);
            // position is used as the itemList index as it is, so row 3 shows itemList.get(3).
            LiveContentModle liveModel = this.itemList.get(position);
            // A blank avatar shows the default head.
            if (!StringUtils.isBlank(liveModel.getT_avatar())) {
                GlideUtils.LoadCircleImage(context, liveModel.getT_avatar(), holder.imgVHead);
            } else {
                holder.imgVHead.setImageResource(R.drawable.default_head);
            }
            holder.textVTime.setText(liveModel.getRec_time());
            holder.textVNickName.setText(liveModel.getT_name());

            // A charge post shows its title, its brief and the charge layout, and it never shows
            // images. The charge layout is tagged with the post id, which the onClickOpenVip
            // branch reads back.
            if (liveModel.getKind().equals("charge")) {
                holder.layoutCharge.setVisibility(View.VISIBLE);
                holder.textVTitle.setVisibility(View.VISIBLE);
                holder.textVTitle.setText(liveModel.getTitle());
                holder.textVBrief.setText(liveModel.getBrief());
                holder.layoutCharge.setTag(liveModel.getId());
                holder.layoutCharge.setOnClickListener(homeLiveOnClickListener);
                holder.layoutImages.setVisibility(View.GONE);
            } else {
                // Any other kind hides the title and the charge layout and shows the content text,
                // whose form depends on getIsSpand.
                holder.layoutCharge.setVisibility(View.GONE);
                holder.textVTitle.setVisibility(View.GONE);
                // isSpand 0 is the collapsed state: the raw content text, cut to three lines, with
                // the more icon. Any other value, which an arrow click sets as 1, parses the
                // content as HTML and lifts the limit to 10000 lines, with the down arrow.
                if (liveModel.getIsSpand() == 0) {
                    holder.textVBrief.setText(liveModel.getContent());
                    holder.textVBrief.setMaxLines(3);
                    holder.imgVRArrow.setBackgroundResource(R.drawable.home_icon_more);
                } else {
                    holder.textVBrief.setText(Html.fromHtml(liveModel.getContent()));
                    holder.textVBrief.setMaxLines(10000);
                    holder.imgVRArrow.setBackgroundResource(R.drawable.ic_arrow_down);
                }

                //直播图片
                List<String> images = liveModel.getImage();
                // With at least one image, all three slots are first set INVISIBLE, which keeps
                // their space, so a recycled row never shows a stale picture; then one slot is
                // shown per image. For two images, slots 1 and 2 load images 0 and 1 and slot 3
                // stays invisible. Images past the third are not shown in the row.
                if (images != null && images.size() > 0) {
                    holder.layoutImages.setVisibility(View.VISIBLE);
                    holder.imgVImg1.setVisibility(View.INVISIBLE);
                    holder.imgVImg2.setVisibility(View.INVISIBLE);
                    holder.imgVImg3.setVisibility(View.INVISIBLE);

                    if (images.size() > 0) {
                        holder.imgVImg1.setVisibility(View.VISIBLE);
                        holder.imgVImg1.setOnClickListener(homeLiveOnClickListener);
                        // Every slot is tagged with the whole list, so the gallery can page
                        // through all the images, starting from the slot's fixed index.
                        holder.imgVImg1.setTag(R.id.tag_first, images);
                        Glide.with(context).load(images.get(0)).into(holder.imgVImg1);
                    }
                    if (images.size() > 1) {
                        holder.imgVImg2.setVisibility(View.VISIBLE);
                        holder.imgVImg2.setOnClickListener(homeLiveOnClickListener);
                        holder.imgVImg2.setTag(R.id.tag_first, images);
                        Glide.with(context).load(images.get(1)).into(holder.imgVImg2);
                    }
                    if (images.size() > 2) {
                        holder.imgVImg3.setVisibility(View.VISIBLE);
                        holder.imgVImg3.setOnClickListener(homeLiveOnClickListener);
                        holder.imgVImg3.setTag(R.id.tag_first, images);
                        Glide.with(context).load(images.get(2)).into(holder.imgVImg3);
                    }
                } else {
                    // With no images, the image strip collapses with GONE.
                    holder.imgVImg1.setVisibility(View.INVISIBLE);
                    holder.imgVImg2.setVisibility(View.INVISIBLE);
                    holder.imgVImg3.setVisibility(View.INVISIBLE);
                    holder.layoutImages.setVisibility(View.GONE);
                }
            }

            // These tags are the click listener's keys: the post id everywhere, except on
            // layoutHeadName, which carries the teacher code. Every post row sets them, so a
            // recycled view never keeps another post's id.
            holder.textVCommentNum.setText(String.valueOf(liveModel.getComment_num()));
            holder.textVPraiseNum.setText(String.valueOf(liveModel.getSupport_num()));
            holder.layoutPraise.setTag(liveModel.getId());
            holder.textVBrief.setTag(liveModel.getId());
            holder.textVTitle.setTag(liveModel.getId());
            holder.layoutHeadName.setTag(liveModel.getT_code());
            holder.layoutComment.setTag(liveModel.getId());

            if (liveModel.isTop()) {//是否置顶
                holder.textVTopTag.setVisibility(View.VISIBLE);
            } else {
                holder.textVTopTag.setVisibility(View.GONE);
            }
            // The praise icon follows isPraise. The praise click handler later receives this image
            // and the count view so it can update them itself.
            if (liveModel.isPraise()) {
                holder.imgVPraise.setBackgroundResource(R.drawable.icon_praise_sel);
            } else {
                holder.imgVPraise.setBackgroundResource(R.drawable.icon_praise);
            }

            // The arrow keeps the model object rather than an id, so its click can flip getIsSpand
            // on the item itself before notifyDataSetChanged rebinds the row.
            holder.layoutArrow.setTag(liveModel);
        }

        return convertView;
    }

    /**
     * Marks the all tab as on: sets selTab to 0, gives its text c_tab_on with its underline
     * visible, and gives the other two c_tab_off with their underlines INVISIBLE. Needs
     * tabViewHolder to be set.
     */
    public void selTabAll(Resources resources) {
        selTab = 0;
        tabViewHolder.textVTabAll.setTextColor(resources.getColor(R.color.c_tab_on));
        tabViewHolder.textVTabSelect.setTextColor(resources.getColor(R.color.c_tab_off));
        tabViewHolder.textVTabFollow.setTextColor(resources.getColor(R.color.c_tab_off));

        tabViewHolder.vLineAll.setVisibility(View.VISIBLE);
        tabViewHolder.vLineSelect.setVisibility(View.INVISIBLE);
        tabViewHolder.vLineFollow.setVisibility(View.INVISIBLE);
    }

    /**
     * Same pattern as selTabAll, with the select tab on and selTab 1.
     */
    public void setTabSelect(Resources resources) {
        selTab = 1;
        tabViewHolder.textVTabAll.setTextColor(resources.getColor(R.color.c_tab_off));
        tabViewHolder.textVTabSelect.setTextColor(resources.getColor(R.color.c_tab_on));
        tabViewHolder.textVTabFollow.setTextColor(resources.getColor(R.color.c_tab_off));

        tabViewHolder.vLineAll.setVisibility(View.INVISIBLE);
        tabViewHolder.vLineSelect.setVisibility(View.VISIBLE);
        tabViewHolder.vLineFollow.setVisibility(View.INVISIBLE);
    }

    /**
     * Same pattern as selTabAll, with the follow tab on and selTab 2.
     */
    public void setTabFollow(Resources resources) {
        selTab = 2;
        tabViewHolder.textVTabAll.setTextColor(resources.getColor(R.color.c_tab_off));
        tabViewHolder.textVTabSelect.setTextColor(resources.getColor(R.color.c_tab_off));
        tabViewHolder.textVTabFollow.setTextColor(resources.getColor(R.color.c_tab_on));

        tabViewHolder.vLineAll.setVisibility(View.INVISIBLE);
        tabViewHolder.vLineSelect.setVisibility(View.INVISIBLE);
        tabViewHolder.vLineFollow.setVisibility(View.VISIBLE);
    }

    /**
     * 获取最新战绩
     *
     * @param txtvZhanJi
     */
    private void getLivePerf(final MarqueeArrayTextView txtvZhanJi) {
        // Requests through appAction with the argument 3; on success the callback receives data as
        // a JSON array string.
        context.appAction.livePerf(context, 3, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                JSONArray rows = null;
                JSONObject jsonRow = null;
                try {
                    // Each row's title goes to the marquee and its l_id to listLids at the same
                    // index; a null or missing key becomes an empty string. For rows
                    // [{title:A,l_id:7},{title:B}], the marquee gets [A,B] and listLids gets
                    // [7,""].
                    rows = new JSONArray(data);
                    if (rows.length() > 0) {
                        List<String> list = new ArrayList<String>();
                        // listLids is rebuilt only when at least one row arrives.
                        listLids = new ArrayList<String>();
                        int temLen = rows.length();
                        for (int i = 0; i < temLen; i++) {
                            jsonRow = rows.getJSONObject(i);
                            String title = jsonRow.isNull("title") ? "" : jsonRow.getString("title");
                            list.add(title);
                            String l_id = jsonRow.isNull("l_id") ? "" : jsonRow.getString("l_id");
                            listLids.add(l_id);
                        }
                        txtvZhanJi.setListStrs(list);
                        // The marquee gets its click listener only once it has rows to show.
                        txtvZhanJi.setOnClickListener(homeLiveOnClickListener);
                        txtvZhanJi.requestFocus();
                    } else {
                        // An empty array clears the marquee text.
                        txtvZhanJi.setText("");
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(boolean bRetry,String message) {
            }
        });
    }

    //事件监听
    class HomeLiveOnClickListener implements View.OnClickListener {
        /**
         * Read once, when the listener is built as the adapter's field initializer, which runs
         * after super(context) returns.
         */
        private Resources resources = HomeLiveAdapter.this.context.getResources();

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layoutShare:
                    homeLiveTabListener.onClickShare();
                    break;
                case R.id.textVTabAll:
                    selTabAll(resources);
                    homeLiveTabListener.onClickTabAll();
                    break;
                case R.id.textVTabSelect:
                    setTabSelect(resources);
                    homeLiveTabListener.onClickTabSelect();
                    break;
                case R.id.textVTabFollow:
                    // The follow tab needs a login. When isLogined is false, the login screen
                    // opens instead, and neither selTab nor the tab style changes.
                    if (context.isLogined()) {
                        setTabFollow(resources);
                        homeLiveTabListener.onClickTabFollow();
                    } else {
                        context.openLoginActivity();
                    }
                    break;
                case R.id.layoutPraise:
                    // v is layoutPraise, so these lookups find the count and the icon inside the
                    // clicked row; they are passed on so the receiver can change them in place.
                    TextView mTextVPrise = (TextView) v.findViewById(R.id.textVPraiseNum);
                    ImageView mImgPrise = (ImageView) v.findViewById(R.id.imgVPraise);
                    homeLiveTabListener.onClickPraise(v.getTag().toString(), mTextVPrise, mImgPrise);
                    break;
                case R.id.layoutComment:
                    homeLiveTabListener.onClickComment(v.getTag().toString());
                    break;
                case R.id.layoutHeadName:
                    homeLiveTabListener.onClickGoToTeacherCenter(v.getTag().toString());
                    break;
                case R.id.layoutCharge:
                    homeLiveTabListener.onClickOpenVip(v.getTag().toString());
                    break;
                case R.id.textVBrief:
                case R.id.textVTitle:
                    homeLiveTabListener.onClickOpenDetail(v.getTag().toString());
                    break;
                // The marquee's current index picks the l_id that getLivePerf stored at the same
                // position. With listLids null or empty, the click does nothing.
                case R.id.txtvZhanJi:
                    //获取对应的L_ID
                    if (listLids != null && listLids.size() > 0) {
                        MarqueeArrayTextView txtv = (MarqueeArrayTextView) v;
                        int currIndex = txtv.getCurrIndex();
                        homeLiveTabListener.onClickOpenDetail(listLids.get(currIndex));
                    }
                    break;
                // Each image slot passes its fixed index, so tapping the second image opens the
                // gallery at index 1.
                case R.id.imgVImg1:
                    gotoViewPhoto(v, 0);
                    break;
                case R.id.imgVImg2:
                    gotoViewPhoto(v, 1);
                    break;
                case R.id.imgVImg3:
                    gotoViewPhoto(v, 2);
                    break;
                // Flips 0 to 1, and any other value to 0, on the model itself, then rebinds the
                // whole list so getView redraws this row expanded or collapsed.
                case R.id.layoutArrow:
                    LiveContentModle liveModel = (LiveContentModle) v.getTag();
                    int val = liveModel.getIsSpand();
                    if (val == 0) {
                        liveModel.setIsSpand(1);
                    } else {
                        liveModel.setIsSpand(0);
                    }
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    //预览图片
    private void gotoViewPhoto(View imgV, int position) {
        // Copies the list tagged on the image into an array and opens PhotoGalleryActivity at
        // position; nothing happens when the tag is absent or the list is empty. For a three-image
        // list and position 2, the gallery gets all three URLs and starts at the third.
        if (imgV.getTag(R.id.tag_first) != null) {
            List<String> strList = (List<String>) imgV.getTag(R.id.tag_first);
            if (strList != null && strList.size() > 0) {
                String[] imgs = new String[strList.size()];
                for (int i = 0, len = strList.size(); i < len; i++) {
                    imgs[i] = strList.get(i);
                }
                Intent intent = PhotoGalleryActivity.newIntent(imgs, position, context);
                context.startActivity(intent);
            }
        }
    }

    //Tab标签监听
    public interface HomeLiveTabListener {
        /**
         * Host callbacks. The string arguments are tag values: a post id, or the teacher code for
         * onClickGoToTeacherCenter, while onClickOpenDetail gets a post id from the brief or
         * title, or an l_id from the marquee.
         */
        void onClickTabAll();

        void onClickTabSelect();

        void onClickTabFollow();

        void onClickShare();

        void onClickGoToTeacherCenter(String codeStr);

        void onClickComment(String mid);

        /**
         * textVPraiseNum and praiseImg are the views of the clicked row.
         */
        void onClickPraise(String mid, TextView textVPraiseNum, ImageView praiseImg);

        void onClickOpenDetail(String lid);

        void onClickOpenVip(String lid);
    }

    /**
     * Views of item_live for both the header part (tabs, underlines, marquee) and the post part;
     * getView shows one part and hides the other for each row.
     */
    static class ViewHolder {

        RelativeLayout layoutLiveTab;
        TextView textVTabAll;
        TextView textVTabSelect;
        TextView textVTabFollow;
        TextView textVTopTag;
        RelativeLayout layoutCharge;
        LinearLayout layoutTitle, layoutLive;
        MarqueeArrayTextView txtvZhanJi;

        LinearLayout layoutArrow;
        View vLineAll;
        View vLineSelect;
        View vLineFollow;

        ImageView imgVHead;
        TextView textVNickName;
        TextView textVTime;

        TextView textVBrief;
        LinearLayout layoutImages;
        ImageView imgVImg1, imgVImg2, imgVImg3;
        ImageView imgVRArrow;

        LinearLayout layoutShare,
                layoutComment;
        TextView textVCommentNum;
        LinearLayout layoutPraise;
        ImageView imgVPraise;
        TextView textVPraiseNum;
        RelativeLayout layoutHeadName;
        TextView textVTitle;
    }
}
