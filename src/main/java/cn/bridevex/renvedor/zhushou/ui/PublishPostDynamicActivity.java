/*
 * Post publishing screen backed by PublishPostDynamicVM; the key_type intent extra only changes
 * the input hint.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.bridevex.renvedor.zhushou.databinding.PublishPostDynamicBinding;
import cn.bridevex.renvedor.zhushou.vm.PublishPostDynamicVM;

import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

public class PublishPostDynamicActivity extends BaseAppMVVMActivity<PublishPostDynamicBinding, PublishPostDynamicVM> {

    @Override
    public int getLayoutId() {
        return 2131427366;
    }

    @Override
    public PublishPostDynamicVM createViewModel() {
        return new PublishPostDynamicVM();
    }

    @Override
    public int getVariableId() {
        return 4;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int type = intent.getIntExtra("key_type", 0);
        // Type 1 asks for a rejection reason in place of the layout's hint; any other value,
        // including a missing extra read as 0, keeps the layout hint.
        if (type == 1) {
            mBinding.etContent.setHint("请输入管局驳回原因...");
        }
    }
}
