/*
 * Keeps a user's ids, VIP end time and login fields as plain data. Only two getters compute
 * anything: isShowAds compares the VIP end with the clock, and getUserTag substitutes the device
 * id for an empty tag.
 */
package cn.bridevex.renvedor.zhushou.bean;

import android.text.TextUtils;

import love.meaningful.impl.utils.CommonUtil;

/**
 * The session's user: the stored VIP expiry decides whether ads show; the WeChat fields come from
 * a login.
 */
public class User {
    public String userId;
    public String userTag;
    /**
     * Epoch milliseconds, compared against System.currentTimeMillis. The default 0 means no VIP
     * time, so ads show.
     */
    public long vipToMillis;
    public boolean defaultValue;
    public long wxMillis;
    public String wxOpenId;
    public String wxNickName;
    public String wxPortraitUrl;

    /**
     * Ads show unless the VIP time runs past now.
     */
    public boolean isShowAds() {
        // An end time exactly equal to now already counts as expired, so ads show.
        return vipToMillis <= System.currentTimeMillis();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The tag set on this user, else the device's id; the app sets none, so it sends the device's id.
     */
    public String getUserTag() {
        // TextUtils.isEmpty treats both null and an empty string as unset.
        return TextUtils.isEmpty(userTag) ? CommonUtil.getFullAndroidId() : userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public long getVipToMillis() {
        return vipToMillis;
    }

    public void setVipToMillis(long vipToMillis) {
        this.vipToMillis = vipToMillis;
    }

    public boolean isDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public long getWxMillis() {
        return wxMillis;
    }

    public void setWxMillis(long wxMillis) {
        this.wxMillis = wxMillis;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public String getWxPortraitUrl() {
        return wxPortraitUrl;
    }

    public void setWxPortraitUrl(String wxPortraitUrl) {
        this.wxPortraitUrl = wxPortraitUrl;
    }
}
