// Stand-in for the emoji library's EmojiManager: loads the emoji set; the stand-in board has its own short list, so nothing to load.
package com.green.hand.library;

import android.content.Context;

public class EmojiManager {
    public static void init(Context context) {
    }
}
