/*
 * Builds the forum page's view model from arguments saved at construction. Because the type and id
 * live in the arguments, the view model gets the same values whether the fragment was created in
 * code or recreated by the system.
 */
package app.shared.core.base.fragment;

import android.os.Bundle;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.databinding.CommunityDynamicBinding;
import cn.bridevex.renvedor.zhushou.vm.CommunityDynamicVM;

import love.meaningful.impl.mvvm.BaseAppMVVMFragment;

/**
 * The forum page: the post list of CommunityDynamicVM for a type (0 forum, 1 one post by id, 2 the
 * user's own posts), kept in the arguments so the system can recreate the page.
 */
public class DynamicCommonFragment extends BaseAppMVVMFragment<CommunityDynamicBinding, CommunityDynamicVM> {

    /**
     * This is the constructor the system uses on recreation, and the arguments it restores feed
     * createViewModel.
     */
    public DynamicCommonFragment() {
    }

    public DynamicCommonFragment(int dynamicType, String dynamicId) {
        Bundle args = new Bundle();
        args.putInt("key_type", dynamicType);
        args.putString("key_id", dynamicId);
        setArguments(args);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_dynamic;
    }

    @Override
    public int getVariableId() {
        return 4;
    }

    @Override
    public CommunityDynamicVM createViewModel() {
        // requireArguments throws when no arguments were set, so a fragment made with the empty
        // constructor and never given arguments fails here.
        return new CommunityDynamicVM(requireArguments().getInt("key_type"), requireArguments().getString("key_id"));
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
    }
}
