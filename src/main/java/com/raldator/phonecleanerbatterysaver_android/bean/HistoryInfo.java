/*
 * Holds one record: a name, a secret, a network type, a timestamp, an elapsed time kept as text,
 * upload and download speeds, a delay, local IP and MAC addresses, a selection value and a signal
 * level. Extending LitePalSupport lets LitePal store and query it as a table row. Implementing
 * Serializable lets it be put into an Intent or a Bundle.
 */
package com.raldator.phonecleanerbatterysaver_android.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class HistoryInfo extends LitePalSupport implements Serializable {

    public String name;

    public String secret;

    public String netWorkType;

    /**
     * The timestamp is a long, while the elapsed time below is kept as ready-made text, so only
     * this field holds a number that can be compared or sorted.
     */
    public long currentTime;//当前时间

    public String time;//耗时

    public double uploadSpeed;//上传速

    public double downloadSpeed;//下载速度

    public double delay;//延迟

    public String ipAddress;//本地Ip地址

    public String macAddress;//本地mac地址

    public int select;//选中

    public int signalLevel;//信号强度

    /**
     * Each accessor returns or replaces its public field unchanged, so the getters, the setters
     * and direct field access all reach the same state.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public double getDelay() {
        return delay;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getNetWorkType() {
        return netWorkType;
    }

    public void setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
