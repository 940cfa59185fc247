/*
 * Holds one app entry: its label, package name, icon, a running flag and two sizes. Both sizes are
 * strings, so any size formatting must happen before a setter is called. Every accessor reads or
 * writes its public field directly.
 */
package com.raldator.phonecleanerbatterysaver_android.bean;

import android.graphics.drawable.Drawable;

public class MyAppInfo {
    public String size;//安装包的总大小
    public String sizeData;//安装包大小的具体数值
    public String name;//应用名字
    public String packName;
    public Drawable icon;//安装包的icon
    /**
     * Stays false until setRunning is called.
     */
    public boolean running;//是否运行

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }

    public String getSize() {
        return size;
    }

    public String getSizeData() {
        return sizeData;
    }

    public boolean isRunning() {
        return running;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeData(String sizeData) {
        this.sizeData = sizeData;
    }
}
