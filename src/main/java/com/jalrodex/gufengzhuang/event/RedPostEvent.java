package com.jalrodex.gufengzhuang.event;

/**
 * Shows (true) or hides (false) the red dot that marks new messages.
 */
public class RedPostEvent {
    private boolean show;

    public RedPostEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
