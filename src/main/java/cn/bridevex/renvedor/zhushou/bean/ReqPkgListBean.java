/*
 * Groups a device id, a platform string and a list of app package entries into one request object;
 * each field stays null until its setter or direct assignment fills it.
 */
package cn.bridevex.renvedor.zhushou.bean;

import java.util.List;

public class ReqPkgListBean {
    public String getDeviceId() {
        return deviceId;
    }

    public String deviceId;

    public List<AppPkgBean> getPkgList() {
        return pkgList;
    }

    public List<AppPkgBean> pkgList;

    public String platform;

    public String getPlatform() {
        return platform;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPkgList(List<AppPkgBean> pkgList) {
        this.pkgList = pkgList;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
