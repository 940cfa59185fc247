package com.raldator.phonecleanerbatterysaver_android.bean;

import io.realm.RealmObject;

/**
 * A charging record stored by Realm. The realmGet$ and realmSet$ accessors read and write the
 * public fields directly.
 */
public class ChargedRealm extends RealmObject {
   public long id;//充电的时间

   public String chargedDate;//充电显示的日期

   public int count;//一天充电的次数


    public String realmGet$chargedDate() {
        return chargedDate;
    }

    public int realmGet$count() {
        return count;
    }

    public long realmGet$id() {
        return id;
    }

    public void realmSet$chargedDate(String chargedDate) {
        this.chargedDate = chargedDate;
    }

    public void realmSet$count(int count) {
        this.count = count;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }
}
