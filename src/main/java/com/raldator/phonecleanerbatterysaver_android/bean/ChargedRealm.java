package com.raldator.phonecleanerbatterysaver_android.bean;

import io.realm.RealmObject;

/**
 * A charging record stored by Realm. The getters and setters read and write the public fields
 * directly.
 */
public class ChargedRealm extends RealmObject {
   public long id;//充电的时间

   public String chargedDate;//充电显示的日期

   public int count;//一天充电的次数


    public String getChargedDate() {
        return chargedDate;
    }

    public int getCount() {
        return count;
    }

    public long getId() {
        return id;
    }

    public void setChargedDate(String chargedDate) {
        this.chargedDate = chargedDate;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(long id) {
        this.id = id;
    }
}
