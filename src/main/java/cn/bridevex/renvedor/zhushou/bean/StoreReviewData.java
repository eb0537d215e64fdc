/*
 * Plain data holder with three int counters and a header text, each with a getter and setter and
 * no logic of its own; unassigned counters read as 0 and contentHead reads as null.
 */
package cn.bridevex.renvedor.zhushou.bean;

public class StoreReviewData {
    public int updateInstall;
    public int appCount;

    public String getContentHead() {
        return contentHead;
    }

    public String contentHead;

    public int getUpdateInstall() {
        return updateInstall;
    }

    public int getAppCount() {
        return appCount;
    }

    public int getTimesAgain() {
        return timesAgain;
    }

    public int timesAgain;

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public void setContentHead(String contentHead) {
        this.contentHead = contentHead;
    }

    public void setTimesAgain(int timesAgain) {
        this.timesAgain = timesAgain;
    }

    public void setUpdateInstall(int updateInstall) {
        this.updateInstall = updateInstall;
    }
}
