/*
 * Opens a fixed external web page for each link button on the about screen through WebPageOpener,
 * using the current activity. Each video entry maps two view IDs, the video view and its button,
 * to the same page, so a tap on either opens it.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.bridevex.renvedor.zhushou.R;

import lib.support.WebPageOpener;

import love.meaningful.impl.mvvm.BaseAppViewModel;

public class SrHwHomeAboutRenvedorVM extends BaseAppViewModel {

    public final View.OnClickListener linkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            // Checks each ID in turn and stops at the first match; a view matching none of them
            // does nothing.
            if (R.id.btn_org_bun == v.getId()) {
                WebPageOpener.open(activity, "https://www.miit.gov.cn/zwgk/zcwj/wjfb/tz/art/2023/art_920db564162e4312916a01bed6540ad8.html");
            } else if (R.id.btn_jinguanju_book == v.getId()) {
                WebPageOpener.open(activity, "https://cloud.tencent.com/document/product/243/97789");
            } else if (R.id.btn_recover_num == v.getId()) {
                WebPageOpener.open(activity, "https://zhuanlan.zhihu.com/p/662187575");
            } else if (R.id.vv_teach_video_youhu == v.getId() || R.id.btn_teach_video_youhu == v.getId()) {
                WebPageOpener.open(activity, "https://www.bilibili.com/video/BV1Qz4y1V7UT/");
            } else if (R.id.vv_teach_video_gzh == v.getId() || R.id.btn_teach_video_gzh == v.getId()) {
                WebPageOpener.open(activity, "https://www.bilibili.com/video/BV1Gw411D78v/");
            } else if (R.id.vv_android_version == v.getId() || R.id.btn_android_version == v.getId()) {
                WebPageOpener.open(activity, "https://www.bilibili.com/video/BV1h94y187UA/");
            }
        }
    };


    @Override
    public void onCreate() {
        // Adds nothing beyond the base class's creation step.
        super.onCreate();
    }

}
