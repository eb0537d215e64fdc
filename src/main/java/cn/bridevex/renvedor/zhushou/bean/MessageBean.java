/*
 * Extends a review entry with comma-separated image paths and a portrait URL, so a message can be
 * shown with pictures. getMessageImage takes the first path and getMessageImageList takes every
 * non-empty path. Each path is prefixed with the same fixed base address, and a blank portrait
 * falls back to a default image.
 */
package cn.bridevex.renvedor.zhushou.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class MessageBean extends ReviewBean {

    public String imgUrls;

    public String wxPortraitUrl;

    public String getImgUrls() {
        return imgUrls;
    }

    @JSONField(serialize = false)
    public String getMessageImage() {
        if (TextUtils.isEmpty(imgUrls)) {
            return "";
        }
        // For "a.jpg,b.jpg" only "a.jpg" is used; without a comma the whole string is used.
        int index = imgUrls.indexOf(",");
        String url;
        if (index > 0) {
            url = "http://www.appserver.example/" + imgUrls.substring(0, index);
        } else {
            url = "http://www.appserver.example/" + imgUrls;
        }
        return url;
    }

    public ArrayList<String> getMessageImageList() {
        ArrayList<String> lst = new ArrayList<>();
        if (TextUtils.isEmpty(imgUrls)) {
            return lst;
        }
        String[] imgArray = imgUrls.split(",");
        for (String url : imgArray) {
            if (!TextUtils.isEmpty(url)) {
                lst.add("http://www.appserver.example/" + url);
            }
        }
        return lst;
    }

    public String getWxPortraitUrl() {
        // A null or empty portrait returns the default portrait URL instead of the stored value.
        if (TextUtils.isEmpty(wxPortraitUrl)) {
            return "http://www.appserver.example/cloud/renvedor/images/portrait_default.png";
        }
        return wxPortraitUrl;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setWxPortraitUrl(String wxPortraitUrl) {
        this.wxPortraitUrl = wxPortraitUrl;
    }
}
