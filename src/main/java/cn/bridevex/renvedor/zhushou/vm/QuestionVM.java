/*
 * View model with no state of its own; onCreate only calls the base implementation.
 */
package cn.bridevex.renvedor.zhushou.vm;

import love.meaningful.impl.mvvm.BaseAppViewModel;

public class QuestionVM extends BaseAppViewModel {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
