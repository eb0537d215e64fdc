/*
 * A view model with no state of its own; onCreate only runs the base setup.
 */
package cn.bridevex.renvedor.zhushou.vm;

import love.meaningful.impl.mvvm.BaseAppViewModel;

public class ItemRenvedorHomeTabVM extends BaseAppViewModel {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
