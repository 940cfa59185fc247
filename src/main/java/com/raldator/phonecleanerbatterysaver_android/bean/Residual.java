/*
 * Pairs a package name with a path. Both stay null until they are set.
 */
package com.raldator.phonecleanerbatterysaver_android.bean;

public class Residual {

    public String packName;
    public String path;

    public String getPath() {
        return path;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
