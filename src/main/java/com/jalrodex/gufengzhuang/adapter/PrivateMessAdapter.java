/*
 * Renders JMessage chat messages as bubbles. Every row contains both a receive layout and a send
 * layout, and getView shows one and hides the other based on the message direction. The sender's
 * avatar is fetched asynchronously from the message's UserInfo, and the callback writes it into
 * the holder captured for this bind. The creation time is formatted as "yyyy-MM-dd HH:mm", and
 * text content fills the bubble.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.jalrodex.gufengzhuang.KBaseActivity;
import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.util.DateUtil;
import com.jalrodex.gufengzhuang.util.Logger;

/**
 * 我的私信
 */
public class PrivateMessAdapter extends KBaseAdapter<Message> {
    /**
     * Read in the constructor; getView does not use it.
     */
    private Resources resources;

    public PrivateMessAdapter(KBaseActivity context) {
        super(context);
        resources = context.getResources();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_privatemess, parent, false);
            holder = new ViewHolder();
            holder.layoutReceive = (RelativeLayout) convertView
                    .findViewById(R.id.layoutReceive);
            holder.txtVTimeReceive = (TextView) convertView
                    .findViewById(R.id.txtVTimeReceive);
            holder.imgVHeadReceive = (ImageView) convertView
                    .findViewById(R.id.imgVHeadReceive);
            holder.txtVReceive = (TextView) convertView
                    .findViewById(R.id.txtVReceive);
            holder.layoutSend = (RelativeLayout) convertView
                    .findViewById(R.id.layoutSend);
            holder.txtVTimeSend = (TextView) convertView
                    .findViewById(R.id.txtVTimeSend);
            holder.imgVHeadSend = (ImageView) convertView
                    .findViewById(R.id.imgVHeadSend);
            holder.txtVSend = (TextView) convertView
                    .findViewById(R.id.txtVSend);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Message msg = itemList.get(position);
        // Kept in final variables so the anonymous avatar callbacks can capture them.
        final MessageDirect direct = msg.getDirect();
        final ViewHolder viewHolder = holder;
        // The avatar always comes from the message's sender, whichever direction the message has.
        UserInfo info = msg.getFromUser();
        // Only MessageDirect.send uses the send layout; any other direction falls to the receive
        // layout.
        if (direct == MessageDirect.send) {
            holder.layoutReceive.setVisibility(View.GONE);
            holder.layoutSend.setVisibility(View.VISIBLE);
            // The bitmap arrives through a callback. A null bitmap leaves whatever image the view
            // already shows, because no placeholder is set here.
            info.getAvatarBitmap(new GetAvatarBitmapCallback() {

                @Override
                public void gotResult(int status, String responseMessage, Bitmap bitmap) {
                    if (bitmap != null) {
                        viewHolder.imgVHeadSend
                                .setImageBitmap(bitmap);
                    }
                }
            });
            // createTime is turned into a string before DateUtil formats it to minute precision.
            holder.txtVTimeSend.setText(DateUtil.timeStamp2Date(String.valueOf(msg.getCreateTime()), "yyyy-MM-dd HH:mm"));
            // Only text content is written to the bubble. Other content types empty it and log the
            // sender type.
            switch (msg.getContentType()) {
                case text:
                    TextContent textContent = (TextContent) msg.getContent();
                    holder.txtVSend.setText(textContent.getText());
                    break;
                default:
                    holder.txtVSend.setText("");
                    Logger.i("send office", msg.getFromType());
                    break;
            }
        } else {
            // Mirrors the send branch: it shows the receive layout, hides the send layout and
            // loads the sender's avatar into the receive head.
            holder.layoutReceive.setVisibility(View.VISIBLE);
            holder.layoutSend.setVisibility(View.GONE);
            info.getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int status, String responseMessage, Bitmap bitmap) {

                    if (bitmap != null) {
                        viewHolder.imgVHeadReceive
                                .setImageBitmap(bitmap);
                    }
                }
            });
            holder.txtVTimeReceive.setText(DateUtil.timeStamp2Date(String.valueOf(msg.getCreateTime()), "yyyy-MM-dd HH:mm"));
            // Same content handling as the send side. Text fills the receive bubble; other types
            // blank it and log the sender type under a receive tag.
            switch (msg.getContentType()) {
                case text:
                    TextContent textContent = (TextContent) msg.getContent();
                    holder.txtVReceive.setText(textContent.getText());
                    break;
                default:
                    holder.txtVReceive.setText("");
                    Logger.i("receive office", msg.getFromType());
                    break;
            }
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout layoutReceive;
        TextView txtVTimeReceive;
        ImageView imgVHeadReceive;
        TextView txtVReceive;

        RelativeLayout layoutSend;
        TextView txtVTimeSend;
        ImageView imgVHeadSend;
        TextView txtVSend;
    }
}
