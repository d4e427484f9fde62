package com.app.common.core.bean;

/**
 * One track of the music tab: its title, the length shown and the cover icon.
 */
public class MusicBean {
    public String title;
    public String duration;
    public int iconRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
