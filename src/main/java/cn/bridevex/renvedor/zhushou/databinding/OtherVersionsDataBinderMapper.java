/*
 * Picks a hand-written binding for an inflated layout root by comparing the root view's tag with a
 * fixed set of layout tag strings. The layoutId argument is never used. The first matching tag
 * builds its binding on that view, and any other tag gets null. The remaining overloads answer
 * null or 0, so multi-root layouts, tag-to-id lookup and BR id names are not resolved here.
 */
package cn.bridevex.renvedor.zhushou.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Resolves the tagged layout roots of the screens and dialogs from other versions (forum, goods,
 * orders, login) to their hand-written bindings, in the style of RenvedorDataBinderMapper.
 */
public class OtherVersionsDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A null or non-string tag matches none of the literals, because equals is called on the
        // literal, and falls through to null.
        Object tag = view.getTag();
        // forum
        if ("layout/activity_dynamic_common_0".equals(tag)) {
            return new DynamicCommonBinding(bindingComponent, view);
        }
        if ("layout/fragment_community_dynamic_0".equals(tag)) {
            return new CommunityDynamicBinding(bindingComponent, view);
        }
        if ("layout/item_dynamic_0".equals(tag)) {
            return new DynamicItemBinding(bindingComponent, view);
        }
        if ("layout/activity_dynamic_message_list_0".equals(tag)) {
            return new DynamicMessageListBinding(bindingComponent, view);
        }
        if ("layout/item_dynamic_message_0".equals(tag)) {
            return new DynamicMessageItemBinding(bindingComponent, view);
        }
        if ("layout/activity_publish_post_dynamic_0".equals(tag)) {
            return new PublishPostDynamicBinding(bindingComponent, view);
        }
        if ("layout/dialog_edit_0".equals(tag)) {
            return new EditDialogBinding(bindingComponent, view);
        }
        // goods, orders and login
        if ("layout/activity_buy_goods_0".equals(tag)) {
            return new BuyGoodsBinding(bindingComponent, view);
        }
        if ("layout/activity_my_goods_order_0".equals(tag)) {
            return new MyGoodsOrderBinding(bindingComponent, view);
        }
        if ("layout/item_my_goods_order_0".equals(tag)) {
            return new MyGoodsOrderItemBinding(bindingComponent, view);
        }
        if ("layout/dialog_account_login_0".equals(tag)) {
            return new AccountLoginBinding(bindingComponent, view);
        }
        // Null means this mapper has no binding for the view.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Layouts whose root is an array of views are not handled.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 for every tag: this mapper resolves by view tag, not by layout id.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
