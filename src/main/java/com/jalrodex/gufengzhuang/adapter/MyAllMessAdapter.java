/*
 * Binds JPush IM messages into rows showing the other party's avatar and nickname, a formatted
 * time and the message text. For a sent message the other party is the target; for a received one
 * it is the sender. A [发] or [收] mark before the content tells the two apart.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MyAllMessAdapter extends KBaseAdapter<Message> {

    public MyAllMessAdapter(KBaseActivity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_myallmess, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imgVHead = (ImageView) convertView.findViewById(R.id.imgVHead);
            viewHolder.textVNickName = (TextView) convertView.findViewById(R.id.textVNickName);
            viewHolder.textVContent = (TextView) convertView.findViewById(R.id.textVContent);
            viewHolder.txtVTime = (TextView) convertView.findViewById(R.id.txtVTime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Message message = itemList.get(position);

        //1.头像昵称
        final UserInfo userInfo;
        String userKind;
        // Sent messages cast getTargetInfo to UserInfo, so the target has to be a user; received
        // messages take getFromUser.
        if (message.getDirect() == MessageDirect.send) {
            userInfo = (UserInfo) message.getTargetInfo();
            userKind = "[发]";
        } else {
            userInfo = message.getFromUser();
            userKind = "[收]";
        }
        // The avatar arrives through a callback, maybe after the row was reused: the default head
        // stands until then, and a bitmap is shown only while the row still holds this user.
        viewHolder.imgVHead.setImageResource(R.drawable.default_head);
        // The callback compares this tag with ==, so only this exact UserInfo instance counts as a
        // match, not another object for the same user.
        viewHolder.imgVHead.setTag(R.id.tag_first, userInfo);
        userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap) {
                if (avatarBitmap != null && viewHolder.imgVHead.getTag(R.id.tag_first) == userInfo) {
                    viewHolder.imgVHead.setImageBitmap(avatarBitmap);
                }
            }
        });
        viewHolder.textVNickName.setText(userInfo.getNickname());
        // getCreateTime is turned into a string and formatted by DateUtil with the pattern
        // yyyy-MM-dd HH:mm.
        viewHolder.txtVTime.setText(DateUtil.timeStamp2Date(String.valueOf(message.getCreateTime()), "yyyy-MM-dd HH:mm"));
        //2.消息内容

        switch (message.getContentType()) {
            // Only text content is rendered, prefixed with the direction mark. For any other type
            // the content view shows the mark alone and the sender type is logged.
            case text:
                TextContent textContent = (TextContent) message.getContent();
                viewHolder.textVContent.setText(userKind + textContent.getText());
                break;
            default:
                viewHolder.textVContent.setText(userKind);
                Logger.i("send office", message.getFromType());
                break;
        }

        return convertView;
    }

    /**
     * Child views of item_myallmess, looked up once and stored as the row's tag.
     */
    static class ViewHolder {
        ImageView imgVHead;
        TextView textVNickName;
        TextView textVContent;
        TextView txtVTime;
    }
}
