/*
 * Mutable record that pairs a log tag and content with details identifying the app and device: app
 * name, package, full Android id, version code and flavor. The Context constructor fills the
 * identity fields, and tag and content stay null until their setters are called.
 */
package love.meaningful.impl.bean;

import android.content.Context;

import love.meaningful.impl.R;
import love.meaningful.impl.utils.CommonUtil;

public class LogRecordBean {

    public String appName;
    public String pkgName;
    public String fullAndroidId;
    /**
     * Boxed Integer rather than int, so it stays null until a constructor or setVersion assigns
     * it.
     */
    public Integer version;
    public String flavor;
    public String tag;
    public String content;

    /**
     * Leaves every field null, so the caller has to fill them through the setters.
     */
    public LogRecordBean() {
    }

    /**
     * The context supplies the app_name string resource and the package name. CommonUtil supplies
     * the full Android id and the version code.
     */
    public LogRecordBean(Context context, String flavor) {
        this.appName = context.getString(R.string.app_name);
        this.pkgName = context.getPackageName();
        this.fullAndroidId = CommonUtil.getFullAndroidId();
        this.version = CommonUtil.getVersionCode(context);
        this.flavor = flavor;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getFullAndroidId() {
        return fullAndroidId;
    }

    public void setFullAndroidId(String fullAndroidId) {
        this.fullAndroidId = fullAndroidId;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getFlavor() {
        return flavor;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
