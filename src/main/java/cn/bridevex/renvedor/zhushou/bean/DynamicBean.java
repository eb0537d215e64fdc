/*
 * Holds one feed post as read from and written to JSON: its text, comma-separated image paths,
 * author identity, like and review data, moderation state and an optional linked game. Several
 * getters turn raw fields into display values. They compare the post's userId or likeUserTag with
 * the signed-in user from AppSession, fill in defaults for a blank nickname or portrait, and
 * expand image paths into full URLs under one fixed base address. The JSONField annotations map
 * content, nickName and portraitUrl to other JSON keys and keep the derived image and review-count
 * getters out of serialization.
 */
package cn.bridevex.renvedor.zhushou.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import cn.bridevex.renvedor.zhushou.R;

import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

import love.meaningful.impl.BaseApplication;

public class DynamicBean {
    public String id;

    // 内容
    @JSONField(name = "title")
    public String content;

    // 以逗号分割
    public String imgUrls;

    public String userId;
    public String userTag;

    // 微信昵称
    @JSONField(name = "wxNickName")
    public String nickName;

    // 微信openId
    public String wxOpenId;

    // 微信头像
    @JSONField(name = "wxPortraitUrl")
    public String portraitUrl;

    public long createMillis;

    // 点赞数
    public int likeCount;

    // 点赞人userTag
    public String likeUserTag;

    // 是否已点赞
    public boolean isLiked;

    /**
     * Review entries attached to this post; may be null, which getReviewCount treats as zero.
     */
    public List<ReviewBean> reviewList;

    public int topTag;

    /**
     * Moderation state read by getTextState: 0 means under review, 1 gives no label, and any other
     * value is shown to the author as visible only to them.
     */
    public int state;

    public String gameName;
    public String gameImgUrl;
    public String gameIndex;

    /**
     * Returns a status label only when the signed-in user wrote this post; state 0 gives the
     * under-review text, state 2 the only-visible-to-self text, and state 1 or another user's post
     * gives an empty string.
     */
    public String getTextState() {
        if (AppSession.getUser().getUserId() != null && AppSession.getUser().getUserId().equals(userId)) {
            if (state == 0) { // 正在审核
                return "审核中...";
            } else if (state != 1) {
                return "仅自己可见";
            }
        }
        return "";
    }

    public String getContent() {
        return content;
    }

    public long getCreateMillis() {
        return createMillis;
    }

    // 处理,分隔情况
    @JSONField(serialize = false)
    public String getDynamicImage() {
        if (TextUtils.isEmpty(imgUrls)) {
            return "";
        }
        // Only the part before the first comma is used as the cover image, so "a.jpg,b.jpg" yields
        // the base address plus "a.jpg"; with no comma the whole string is used.
        int index = imgUrls.indexOf(",");
        String url;
        if (index > 0) {
            url = "http://www.appserver.example/" + imgUrls.substring(0, index);
        } else {
            url = "http://www.appserver.example/" + imgUrls;
        }
        return url;
    }

    // 获取图片列表
    public ArrayList<String> getDynamicImgList() {
        ArrayList<String> lst = new ArrayList<>();
        if (TextUtils.isEmpty(imgUrls)) {
            return lst;
        }
        // Empty pieces are skipped, so "a.jpg,,b.jpg" gives two URLs rather than three.
        String[] imgArray = imgUrls.split(",");
        for (String url : imgArray) {
            if (!TextUtils.isEmpty(url)) {
                lst.add("http://www.appserver.example/" + url);
            }
        }
        return lst;
    }

    public String getGameImgUrl() {
        return gameImgUrl;
    }

    public String getGameIndex() {
        return gameIndex;
    }

    public String getGameName() {
        return gameName;
    }

    public String getId() {
        return id;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLikeUserTag() {
        return likeUserTag;
    }

    /**
     * A null or empty nickname is replaced by the app name from resources followed by the word for
     * user.
     */
    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            return BaseApplication.getInstance().getString(R.string.app_name) + "用户";
        }
        return nickName;
    }

    public String getPortraitUrl() {
        // Falls back to a fixed default portrait image when no portrait is set.
        if (TextUtils.isEmpty(portraitUrl)) {
            return "http://www.appserver.example/cloud/renvedor/images/portrait_default.png";
        }
        return portraitUrl;
    }

    @JSONField(serialize = false)
    public int getReviewCount() {
        return reviewList == null ? 0 : reviewList.size();
    }

    public List<ReviewBean> getReviewList() {
        return reviewList;
    }

    public int getState() {
        return state;
    }

    public int getTopTag() {
        return topTag;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTag() {
        return userTag;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    /**
     * Reports liked when likeUserTag is non-empty and equals the signed-in user's userTag;
     * otherwise it returns the stored isLiked flag, so a matching tag wins even when isLiked is
     * false.
     */
    public boolean isLiked() {
        if (!TextUtils.isEmpty(likeUserTag) && AppSession.getUser() != null && likeUserTag.equals(AppSession.getUser().getUserTag())) {
            return true;
        }
        return isLiked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateMillis(long createMillis) {
        this.createMillis = createMillis;
    }

    public void setGameImgUrl(String gameImgUrl) {
        this.gameImgUrl = gameImgUrl;
    }

    public void setGameIndex(String gameIndex) {
        this.gameIndex = gameIndex;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeUserTag(String likeUserTag) {
        this.likeUserTag = likeUserTag;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setReviewList(List<ReviewBean> reviewList) {
        this.reviewList = reviewList;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopTag(int topTag) {
        this.topTag = topTag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }
}
