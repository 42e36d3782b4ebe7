/*
 * Plain holder for a play-list entry: two strings set and read through accessors, with no
 * validation. The underscored names are kept as they stand.
 */
package com.solterel.app.detectheart.Model;

/** One entry of the play list: title and play URL. */
public class PlayItemModel {
    private String object_title;
    private String object_play_url;

    public String getObject_title() {
        return object_title;
    }

    public void setObject_title(String object_title) {
        this.object_title = object_title;
    }

    public String getObject_play_url() {
        return object_play_url;
    }

    public void setObject_play_url(String object_play_url) {
        this.object_play_url = object_play_url;
    }
}
