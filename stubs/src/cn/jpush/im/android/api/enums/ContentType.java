// Stand-in for the JMessage SDK's ContentType: the kind of a message's content (only text here).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text
}
