/*
 * Reads the type and id extras from the launching intent in onCreate and wraps them in one
 * DynamicCommonFragment, which is the only page in the bound list.
 */
package cn.bridevex.renvedor.zhushou.vm;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import app.shared.core.base.fragment.DynamicCommonFragment;

import androidx.databinding.ObservableList;

import love.meaningful.impl.mvvm.BaseAppViewModel;

public class DynamicCommonVM extends BaseAppViewModel {
    public final ObservableInt tabIndex = new ObservableInt(0);

    public final ObservableList<Fragment> fragments = new ObservableArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing extra gives type 0 and a null id, and both are passed to the fragment as they
        // are.
        int dynamicType = getActivity().getIntent().getIntExtra("key_type", 0);
        String dynamicId = getActivity().getIntent().getStringExtra("key_id");
        fragments.add(new DynamicCommonFragment(dynamicType,dynamicId));
    }


}
