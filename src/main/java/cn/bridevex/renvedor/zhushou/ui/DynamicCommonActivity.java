/*
 * Hosts the post screens of DynamicCommonVM and picks the title bar text from the key_type intent
 * extra.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.bridevex.renvedor.zhushou.R;
import cn.bridevex.renvedor.zhushou.databinding.DynamicCommonBinding;
import cn.bridevex.renvedor.zhushou.vm.DynamicCommonVM;

import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

public class DynamicCommonActivity extends BaseAppMVVMActivity<DynamicCommonBinding, DynamicCommonVM> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_common;
    }

    @Override
    public int getVariableId() {
        return 4;
    }

    @Override
    public DynamicCommonVM createViewModel() {
        return new DynamicCommonVM();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra defaults to 0; values outside 0 to 2 match no case and leave the title
        // empty.
        int type = intent.getIntExtra("key_type", 0);
        String title = "";
        switch (type) {
            case 0:
                title = "帖子";
                break;
            case 1:
                title = "帖子详情";
                break;
            case 2:
                title = "我的帖子";
                break;
        }
        mBinding.titleBar.setLeftTitle(title);
    }
}
