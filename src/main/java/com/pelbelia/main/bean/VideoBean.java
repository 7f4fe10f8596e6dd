/*
 * One video in a user's home list: title, thumbnail and link, filled by fastjson in
 * UserHomeVideoViewHolder.
 */
package com.pelbelia.main.bean;

public class VideoBean {

    private String title;
    /**
     * Passed to ImgLoader.display for the grid cell.
     */
    private String thumb;
    /**
     * Handed to playVideo when the cell is clicked.
     */
    private String href;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
