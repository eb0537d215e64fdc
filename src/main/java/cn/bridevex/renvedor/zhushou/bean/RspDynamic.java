/*
 * Response pairing a list of posts with a separate list of reviews; both lists stay null until
 * they are assigned.
 */
package cn.bridevex.renvedor.zhushou.bean;

import java.util.List;

public class RspDynamic {
    public List<DynamicBean> dynamicList;
    public List<ReviewBean> reviewList;

    public List<DynamicBean> getDynamicList() {
        return dynamicList;
    }

    public List<ReviewBean> getReviewList() {
        return reviewList;
    }

    public void setDynamicList(List<DynamicBean> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public void setReviewList(List<ReviewBean> reviewList) {
        this.reviewList = reviewList;
    }
}
