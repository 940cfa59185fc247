/*
 * Holds details of one installation package in public fields: its label, package name, icon,
 * version name, size as a float and file path. Each getter and setter reads or writes its field
 * directly, with no checks or conversion.
 */
package com.raldator.phonecleanerbatterysaver_android.bean;

import android.graphics.drawable.Drawable;

/**
 * The class has no constructor of its own, so every field starts as null or 0 until a setter or a
 * direct assignment fills it.
 */
public class ApkInfo {

    public String name;// 软件的名字

    public String packName;//软件的包名

    public Drawable icon;//安装包图标

    public String versionName;// 安装包的版本号

    public float length;//安装包大小

    public String path;//安装包所在路径

    public Drawable getIcon() {
        return icon;
    }

    public float getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }

    public String getPath() {
        return path;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
