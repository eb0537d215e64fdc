/*
 * Represents one comment on a post: who wrote it, whom it answers, the review text, and the post
 * and post author it belongs to. Two generators build styled text for display, one for a comment
 * list and one for a message list. Both colour user names with a colour resource and cache the
 * result in a field, so later calls reuse it. Both read the signed-in user from AppSession. Fields
 * marked serialize=false, including the id, creation time and cached texts, are left out when the
 * object is written to JSON.
 */
package cn.bridevex.renvedor.zhushou.bean;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.annotation.JSONField;

import app.session.AppSession;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.SpannableUtils;

public class ReviewBean {
    // 唯一ID
    @JSONField(serialize = false)
    public String id;

    public String fromUserName;

    public String fromUserId;

    public int sourceApp;

    public String toUserId;

    public String userTag;

    public String toUserName;

    public String review;

    public String parentId;

    public String parentUserId;

    @JSONField(serialize = false)
    public long createMillis;

    /**
     * Cache for generateRichText; once built it is returned unchanged, so it must be reset to null
     * if the names or review change.
     */
    @JSONField(serialize = false)
    public CharSequence richText;

    /**
     * Separate cache for generateMessageRichText, because that text has a different layout from
     * richText.
     */
    @JSONField(serialize = false)
    public CharSequence msgRichText;

    public long getParentMillis() {
        return parentMillis;
    }

    public long parentMillis;

    public String secret;

    public int getSourceApp() {
        return sourceApp;
    }
    /**
     * When toUserId is set, builds "sender 回复 X：", with X shown as "我" when it is the signed-in
     * user. Otherwise it appends the commented-on-my-post phrase only when parentUserId is the
     * signed-in user. Unlike generateRichText, the review text itself is not included.
     */
    @JSONField(serialize = false)
    public CharSequence generateMessageRichText() {
        if (msgRichText != null) {
            return msgRichText;
        }
        int color = ContextCompat.getColor(BaseApplication.getInstance(), 2131034269);

        SpannableUtils spannableUtils = new SpannableUtils();
        spannableUtils.append(fromUserName).setForegroundColor(color);
        if (!TextUtils.isEmpty(toUserId)) {
            spannableUtils.append(" 回复 ");
            // Assumes AppSession.getUser() is non-null.
            if (toUserId.equals(AppSession.getUser().getUserId())) {
                spannableUtils.append("我").setForegroundColor(color);
            } else {
                spannableUtils.append(toUserName).setForegroundColor(color);
            }
        } else {
            if (!TextUtils.isEmpty(parentUserId) && parentUserId.equals(AppSession.getUser().getUserId())) {
                spannableUtils.append(" 评论了我的帖子");
            }
        }
        spannableUtils.append("：");
        return msgRichText = spannableUtils.create();
    }
    /**
     * Produces "sender回复receiver: review" with coloured names, or "sender: review" when toUserId
     * is empty; the first result is cached in richText and returned on later calls.
     */
    @JSONField(serialize = false)
    public CharSequence generateRichText() {
        if (richText != null) {
            return richText;
        }
        int color = ContextCompat.getColor(BaseApplication.getInstance(), 2131034269);

        SpannableUtils spannableUtils = new SpannableUtils();
        spannableUtils.append(fromUserName).setForegroundColor(color);
        if (!TextUtils.isEmpty(toUserId)) {
            spannableUtils.append("回复");
            spannableUtils.append(toUserName).setForegroundColor(color);
        }
        spannableUtils.append(": ").append(review);
        return richText = spannableUtils.create();
    }

    /**
     * True only when the signed-in user has a non-empty id equal to parentUserId, that is, when
     * the user wrote the post this comment belongs to.
     */
    @JSONField(serialize = false)
    public boolean isMyDynamic() {
        return !TextUtils.isEmpty(AppSession.getUser().getUserId()) && AppSession.getUser().getUserId().equals(parentUserId);
    }


    public long getCreateMillis() {
        return createMillis;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getReview() {
        return review;
    }

    public String getSecret() {
        return secret;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setCreateMillis(long createMillis) {
        this.createMillis = createMillis;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentMillis(long parentMillis) {
        this.parentMillis = parentMillis;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSourceApp(int sourceApp) {
        this.sourceApp = sourceApp;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }
}
