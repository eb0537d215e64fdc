/*
 * Loads installed apps on a background executor, sorts them by the uppercased pinyin of their
 * names, and publishes them to an observable list rendered through the item binding. onResume
 * starts a load while the list has fewer than ten entries. On Android 11 and later, the load is
 * skipped if QUERY_ALL_PACKAGES is not granted. isResumed, toggled in onResume and onPause,
 * decides whether a loading message is shown. Item clicks post the package name on the
 * event_search_app bus, and the permission button opens the app's permission settings.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import app.ads2.AppInfoUtil;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import lib.common.CommonExecutors;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class HomeRenvedorAppListVM extends BaseAppViewModel {

    public final ObservableField<String> permissionHint = new ObservableField<>();
    public final ItemBinding<Object> adapter;

    public HomeRenvedorAppListVM() {
        // Binding id 2 receives each item, and extra id 1 receives the presenter. presenter is
        // already assigned here because field initializers run before the constructor body.
        adapter = ItemBinding.of(2, R.layout.item_app_installed_list);
        adapter.bindExtra(1, presenter);
    }

    public boolean isResumed = false;
    public final View.OnClickListener presenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.tv_icp == v.getId()) {
                // The bean must be in the view's tag; otherwise the click does nothing.
                if (v.getTag() instanceof AppInfoBean) {
                    AppInfoBean app = (AppInfoBean) v.getTag();
                    LiveEventBus.get("event_search_app", String.class).post(app.getPkgName());
                }
            } else if(R.id.tv_set_permission == v.getId()){
                CommonUtil.goAppPermissionSetting(getActivity());
            }
        }
    };

    public final ObservableList<AppInfoBean> appList = new ObservableArrayList<>();

    public final void loadAppList() {
        boolean isGrantedQueryAllPackages = true;
        // Below Android 11 the check is skipped and the query counts as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int res = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.QUERY_ALL_PACKAGES);
            if (res != PackageManager.PERMISSION_GRANTED) {
                isGrantedQueryAllPackages = false;
            }
        }
        MyLog.print("isGrantedQueryAllPackages:" + isGrantedQueryAllPackages);
        if (!isGrantedQueryAllPackages) {
            // Without the permission nothing loads, and the current list stays as it is.
            return;
        }
        // The loading message is shown only while resumed, but the dismiss event is posted either
        // way.
        if (isResumed) {
            loadingEvent.postValue("加载中...");
        }
        CommonExecutors.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<AppInfoBean> list = AppInfoUtil.getInstalledApps(BaseApplication.getContext(), null);
                //排序
                for (AppInfoBean bean : list) {
                    String pinyin;
                    try {
                        // Syllables are joined with no separator. If the format is rejected, the
                        // raw name becomes the sort key.
                        pinyin = PinyinHelper.toHanYuPinyinString(bean.getAppName().toString(), new HanyuPinyinOutputFormat(), "", true);
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        pinyin = bean.getAppName().toString();
                    }
                    // Locale.ROOT keeps the key independent of the device locale; "wechat" and
                    // "WeChat" give the same key.
                    bean.setSortPinyin(pinyin.toUpperCase(Locale.ROOT));
                }
                Collections.sort(list, new Comparator<AppInfoBean>() {
                    @Override
                    public int compare(AppInfoBean s1, AppInfoBean s2) {
                        // Plain String comparison orders keys by UTF-16 code units, so digits sort
                        // before letters.
                        return s1.getSortPinyin().compareTo(s2.getSortPinyin());
                    }
                });
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingEvent.postValue(null);
                        // Clearing first replaces the list, so repeated loads never duplicate
                        // entries.
                        appList.clear();
                        appList.addAll(list);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String hint = "请授予本APP读取应用列表权限\n"
                + "点击此处前往应用设置页面授予\n"
                + AppInfoUtil.getPermissionHint();
        permissionHint.set(hint);
    }

    @Override
    public void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        isResumed = true;
        super.onResume();
        MyLog.print("HomeRenvedorAppListVM onResume");
        // Fewer than ten entries counts as not yet loaded; for example, an empty list after a
        // denied permission is retried when the user returns. Larger lists are not refreshed.
        if (appList.size() < 10) {
            loadAppList();
        }
    }

}
