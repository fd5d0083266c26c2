/*
 * Holds two phone IMEI strings. The getters turn null or empty into "", while toString prints the
 * raw fields, so an unset value shows there as null.
 */
package org.cocos2dx.lua;

import android.text.TextUtils;

public class MarkEntity {
    /**
     * 手机imei1
     */
    private String imei1;
    /**
     * 手机imei2
     */
    private String imei2;

    public String getImei1() {
        return TextUtils.isEmpty(imei1) ? "" : imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getImei2() {
        return TextUtils.isEmpty(imei2) ? "" : imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    @Override
    public String toString() {
        return "MarkEntity{" +
                "imei1='" + imei1 + '\'' +
                ", imei2='" + imei2 + '\'' +
                '}';
    }
}
