/*
 * Plain holder of an installed app's package, label, icon and version, plus a result code and a
 * pinyin sort key. The getters and setters do no checks.
 */
package cn.bridevex.renvedor.zhushou.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the lookup and the app list show it. code: -1 unreadable, 0 nothing found,
 * 1 found by exact name or more apps scanned than the server's countAppBasic.
 */
public class AppInfoBean {
    public String pkgName;
    /**
     * Starts empty rather than null, so a label shown before setAppName is blank.
     */
    public CharSequence appName = "";
    public Drawable icon;
    public String versionName;
    public int versionCode;
    public int code;
    /**
     * The key the app list sorts by; it stays null until it is set.
     */
    public String sortPinyin;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionInfoText() {
        // Version 1.2 with code 12 gives 版本：1.2（12）, and a name that was never set shows as null.
        return "版本：" + versionName + "（" + versionCode + "）";
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSortPinyin() {
        return sortPinyin;
    }

    public void setSortPinyin(String sortPinyin) {
        this.sortPinyin = sortPinyin;
    }

    @Override
    public String toString() {
        // Meant for logs: the icon and the version fields are left out.
        return "AppInfoBean{pkgName='" + pkgName + "', appName=" + appName + ", code=" + code + '}';
    }
}
