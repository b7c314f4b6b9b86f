// Stand-in for the JMessage SDK's MessageContent: base of a message's content.
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
