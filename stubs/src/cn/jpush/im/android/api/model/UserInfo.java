// Stand-in for the JMessage SDK's UserInfo: an IM user (no avatar is ever loaded here).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    private final String userName;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** No profile is kept, so the nickname is the user name. */
    public String getNickname() {
        return userName;
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        callback.gotResult(0, "Success", null);
    }
}
