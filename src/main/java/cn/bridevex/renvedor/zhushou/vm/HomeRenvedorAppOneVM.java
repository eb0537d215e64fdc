/*
 * Backs the single-app search screen: the user enters a package name or an app name, and
 * observable fields receive the app's signature MD5 and public key in hex and decimal for data
 * binding. searchApp sends input containing a dot to a direct AppInfoUtil.getAppInfo lookup and
 * other input to an asynchronous name search answered by AppInfoCallback; both paths end in
 * showResult. A successful result is added to a search history kept both in inputHistory and in
 * one '#'-joined preference string, which onCreate loads. One click listener serves the buttons
 * and the history rows, and an event-bus message can also start a search.
 */
package cn.bridevex.renvedor.zhushou.vm;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;
import cn.bridevex.renvedor.zhushou.bean.SearchInputBean;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.ads2.AppInfoUtil;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.UiUtils;

public class HomeRenvedorAppOneVM extends BaseAppViewModel {

    /**
     * searchApp reads its query from this field rather than from a parameter, so history taps, the
     * event bus and the test button set it first and then call searchApp.
     */
    public final ObservableField<String> searchInput = new ObservableField<>();

    public final ObservableField<String> md5 = new ObservableField<>();
    public final ObservableField<String> publicKeyHex = new ObservableField<>();
    /**
     * Character count of the hex modulus string, not a key size in bits; a 512-character hex
     * string stores 512.
     */
    public final ObservableInt publicKeyLength = new ObservableInt(0);
    public final ObservableField<String> publicKeyDecimal = new ObservableField<>();

    public final ObservableField<AppInfoBean> appInfo = new ObservableField<>();
    /**
     * Set true only by showResult once a non-empty MD5 is obtained, and set false by clearResults.
     */
    public final ObservableBoolean hasResult = new ObservableBoolean(false);

    /**
     * Shared by the screen's buttons and the history items and dispatched by view id. The MD5 and
     * public key copies show an error toast instead of copying an empty field.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            int id = v.getId();
            if (R.id.btn_search_app == id) {
                searchApp(activity);
            } else if (R.id.item_home_renvedor_md5 == id) {
                if (TextUtils.isEmpty(md5.get())) {
                    UiUtils.showToast("错误：MD5为空");
                } else {
                    CommonUtil.copy(activity, md5.get());
                    UiUtils.showToast("MD5已复制");
                }
            } else if (R.id.item_home_renvedor_public_key == id) {
                if (TextUtils.isEmpty(publicKeyHex.get())) {
                    UiUtils.showToast("错误：公钥为空");
                } else {
                    CommonUtil.copy(activity, publicKeyHex.get());
                    UiUtils.showToast("公钥已复制");
                }

            } else if (R.id.item_home_renvedor_public_key_decimal == id) {
                if (TextUtils.isEmpty(publicKeyDecimal.get())) {
                    UiUtils.showToast("错误：公钥为空");
                } else {
                    CommonUtil.copy(activity, publicKeyDecimal.get());
                    UiUtils.showToast("公钥已复制");
                }

            } else if (R.id.item_package == id) {
                // appInfo is null after clearResults until a lookup stores a bean, so in that
                // window the tap copies nothing.
                if (appInfo.get() != null) {
                    String packageName = appInfo.get().getPkgName();
                    if (!TextUtils.isEmpty(packageName)) {
                        CommonUtil.copy(BaseApplication.getInstance(), packageName);
                        UiUtils.showLongToast("包名已复制 " + packageName);
                    }
                }
            } else if (R.id.ivSearchInputDelete == id) {
                // Clearing the box also wipes the results shown for the previous search.
                searchInput.set("");
                clearResults();
            } else if (R.id.tvSearchInput == id) {
                // History rows carry their SearchInputBean as the view tag, so a tap reruns the
                // search with that row's text.
                if (v.getTag() instanceof SearchInputBean) {
                    SearchInputBean searchBean = (SearchInputBean) v.getTag();
                    if (!TextUtils.isEmpty(searchBean.getInputText())) {
                        searchInput.set(searchBean.getInputText());
                        searchApp(activity);
                    }
                }

            } else if (R.id.btnTestWx == id) {
                // Fills in a fixed package name and searches; it contains a dot, so it takes the
                // direct lookup path.
                searchInput.set("com.tencent.mm");
                searchApp(activity);
            }
        }
    };

    public final ObservableList<SearchInputBean> inputHistory = new ObservableArrayList<>();

    /**
     * Must equal inputHistory.size(), because saveInputHistory uses it as the loop bound when it
     * rebuilds the stored string; addHistory and loadHistory update it after every change to the
     * list.
     */
    public final ObservableInt historySize = new ObservableInt();
    public final ItemBinding<Object> adapter;

    {
        // 历史输入列表的条目绑定，并把点击监听传给条目
        ItemBinding<Object> itemBinding = ItemBinding.of(2, 2131427397);
        // Every row gets the same clickListener, so a row tap reaches the tvSearchInput branch
        // above.
        itemBinding.bindExtra(1, clickListener);
        adapter = itemBinding;
    }

    /**
     * Static forwarders that AppInfoCallback and PermissionDialogListener use to reach this
     * instance's loading event, showResult and fetchSignInfo.
     */
    public static MutableLiveData dismissLoadingEventOf(HomeRenvedorAppOneVM vm) {
        return vm.dismissLoadingEvent;
    }

    public static void showResultFor(HomeRenvedorAppOneVM vm, FragmentActivity activity, String pkgName) {
        vm.showResult(activity, pkgName);
    }

    public static void fetchSignInfoFor(HomeRenvedorAppOneVM vm, FragmentActivity activity, String userInputText) {
        vm.fetchSignInfo(activity, userInputText);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadHistory();

        // Another screen can post a package name under this key. The name is copied into
        // searchInput and searched as if typed, and the observer is bound to mLifecycleOwner.
        LiveEventBus.get("event_search_app", String.class).observe(mLifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String pkgName) {
                searchInput.set(pkgName);
                searchApp(getActivity());
            }
        });
    }

    /**
     * The newest entry goes first. Duplicates are not checked here; saveInputHistory rejects them
     * before calling. historySize must follow the list size.
     */
    public final void addHistory(String input){
        SearchInputBean bean = new SearchInputBean();
        bean.setInputText(input);
        // Both branches leave the new entry at index 0, so the list stays newest first.
        if (inputHistory.size() == 0){
            inputHistory.add(bean);
        }else {
            inputHistory.add(0,bean);
        }

        historySize.set(inputHistory.size());
    }

    public final void searchApp(FragmentActivity activity) {
        FragmentActivity mActivity = activity;

        // Empty or blank input only shows a hint and keeps the current results.
        if (TextUtils.isEmpty(searchInput.get()) || TextUtils.isEmpty(searchInput.get().trim())) {
            UiUtils.showToast("请输入应用包名或者应用名称");
        } else {
            CommonUtil.hideSoftKeybord(mActivity);
            // Results are cleared before either lookup, so a failed search leaves the fields empty
            // instead of still showing the previous app.
            clearResults();

            // For example, "  com.example.app " is trimmed to "com.example.app", contains a dot
            // and goes to the direct lookup, while "Example App" has no dot and goes to
            // fetchSignInfo.
            String userInputText = searchInput.get().trim();
            if (!userInputText.contains(".")) {// 如果判断用户输入的是应用名称
                fetchSignInfo(activity, userInputText);
            } else {
                String pkgName = userInputText;
                if (TextUtils.isEmpty(pkgName)) {
                    UiUtils.showToast("发生错误，包名为空");
                } else {
                    AppInfoBean appInfoBean = AppInfoUtil.getAppInfo(pkgName);

                    MyLog.print("pkgName:" + pkgName + "; appInfoBean:" + appInfoBean);
                    // The direct path counts a missing app name as not found, while
                    // AppInfoCallback tests the package name instead.
                    if (appInfoBean == null || TextUtils.isEmpty(appInfoBean.getAppName())) {
                        UiUtils.showToast("没有找到相关应用");
                    } else {
                        appInfo.set(appInfoBean);

                        showResult(activity, pkgName);
                    }
                }
            }
        }
    }

    public final void fetchSignInfo(FragmentActivity activity, String userInputText) {
        MyLog.d("execObtainSignMd5AndPublicKey() called with: activity = [" + activity + "], userInputText = [" + userInputText + "]");
        // This message stays up until AppInfoCallback.onResult dismisses it, which happens first
        // thing in that callback.
        loadingEvent.postValue("查询中...");

        // A new callback is made for each search and keeps the activity and trimmed text, so the
        // dialog's confirm button can repeat exactly this query.
        AppInfoUtil.findAppByName(activity, userInputText, new AppInfoCallback(this, activity, userInputText));
    }

    public final void showResult(FragmentActivity activity, String pkgName) {
        String textMD5 = AppInfoUtil.getSignatureHash(getActivity(), pkgName);
        MyLog.print("result textMD5:" + textMD5);
        textMD5 = textMD5.trim();
        MyLog.print("result textMD5:" + textMD5);
        // If the MD5 is empty, only a toast is shown; no other field and no history entry is
        // updated.
        if (TextUtils.isEmpty(textMD5)) {
            UiUtils.showToast("获取MD5失败");
        } else {
            md5.set(textMD5);
            hasResult.set(true);
            String textPublicKeyHex = AppInfoUtil.getModulus(activity, pkgName);
            publicKeyHex.set(textPublicKeyHex);
            publicKeyLength.set(textPublicKeyHex.length());
            publicKeyDecimal.set(AppInfoUtil.hexToDecimal(textPublicKeyHex));
            MyLog.print("textPublicKeyHex.length:" + publicKeyHex.get().length() + "; pkgName:" + pkgName);
            MyLog.print("textPublicKeyDecimal.length:" + publicKeyDecimal.get().length() + "; pkgName:" + pkgName);
            // The untrimmed searchInput text is saved, not the resolved package name, so a name
            // search is stored as the name.
            saveInputHistory(searchInput.get());
        }
    }

    /**
     * 读取本地的历史搜索内容
     */
    public final void loadHistory() {
        //读取本地历史
        String history = PreferenceUtil.getString("search_app_input_history");
        if (!TextUtils.isEmpty(history)) {
            // Entries are stored newest first, so the split order matches the list order; for
            // example "b#a" loads as b then a. Empty pieces from a doubled or edge '#' are
            // skipped.
            String[] array = history.split("#");
            for (int i = 0, length = array.length; i < length; i++) {
                if (!TextUtils.isEmpty(array[i])) {
                    SearchInputBean bean = new SearchInputBean();
                    bean.setInputText(array[i]);
                    inputHistory.add(bean);
                }
            }
        }

        historySize.set(inputHistory.size());
    }

    /**
     * 清空结果
     */
    public final void clearResults() {
        appInfo.set(null);
        md5.set(null);
        publicKeyDecimal.set(null);
        publicKeyHex.set(null);
        hasResult.set(false);
    }

    /**
     * 保存本次搜索的内容
     */
    public final synchronized void saveInputHistory(String inputText) {
        MyLog.d("saveInputHistory() called with: inputText = [" + inputText + "]");

        if (TextUtils.isEmpty(inputText)) {
            return;
        }

        String history = PreferenceUtil.getString("search_app_input_history");
        // With nothing stored yet, the single entry is written as-is, with no separator.
        if (TextUtils.isEmpty(history)) {
            addHistory(inputText);
            PreferenceUtil.setString("search_app_input_history", inputText);
            return;
        }

        // The duplicate check runs against the stored string, not the in-memory list; an exact
        // match returns before either one changes.
        String[] array = history.split("#");
        for (int i = 0, length = array.length; i < length; i++) {
            MyLog.print("inputText:" + inputText + "; array[i]:" + array[i]);
            if (inputText.equals(array[i])) {
                return;
            }
        }

        addHistory(inputText);

        StringBuilder historyBuilder = new StringBuilder();
        // The whole list is written newest first. For example, the list [c, b, a] builds "c#b#a#",
        // and the trailing '#' is cut to give "c#b#a".
        for (int i = 0, count = historySize.get(); i < count; i++) {
            historyBuilder.append(inputHistory.get(i).getInputText()).append("#");
        }
        String historyTx = historyBuilder.toString();
        if (historyTx.endsWith("#")) {
            historyTx = historyTx.substring(0, historyTx.length() - 1);
        }

        PreferenceUtil.setString("search_app_input_history", historyTx);
        MyLog.print("save local history:" + historyTx);
    }
}
