package com.raldator.phonecleanerbatterysaver_android.bean;

/**
 * One row of PhotoActivity's list: a file path with its date group type (1 to 4), or, when title
 * is true, the header row of that group with an empty path.
 */
public class photoItem {

    public String path;
    public int type;
    public boolean title;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}
