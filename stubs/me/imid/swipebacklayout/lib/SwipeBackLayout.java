package me.imid.swipebacklayout.lib;

/**
 * Stand-in for the swipe-back library's layout: this build has no swipe-to-close gesture, so it
 * only keeps whether the screen asked for it.
 */
public class SwipeBackLayout {

    private boolean enableGesture = true;

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}
