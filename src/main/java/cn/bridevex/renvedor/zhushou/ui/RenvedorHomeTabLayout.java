/*
 * A row of four RenvedorTabItemView cells, inflated through data binding, with at most one cell
 * showing its selected icon and colour. Taps and the switchItem binding attribute both go through
 * updateItemSelected, which works from the tags "pager_1" to "pager_4". It first repaints every
 * cell through resetItems, then highlights the matching one. Tags and pager indices are translated
 * through the shared HomeViewModel.pagerIndexMap. Only a tap reports the new tag and index to the
 * OnTabSelectedListener set by the onTabSelectedListener attribute. The dynamicMsgUnread attribute
 * controls the red point on the first cell.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import cn.bridevex.renvedor.zhushou.vm.HomeViewModel;
import cn.bridevex.renvedor.zhushou.vm.ItemRenvedorHomeTabVM;

import app.renvedor.home.binding.AbstractItemRenvedorHomeTabBinding;

import java.util.Map;

import cn.bridevex.renvedor.zhushou.R;

public class RenvedorHomeTabLayout extends FrameLayout implements View.OnClickListener {

    public Context mContext;

    public AbstractItemRenvedorHomeTabBinding mBinding;

    public RenvedorTabItemView itemTab1;
    public RenvedorTabItemView itemTab2;
    public RenvedorTabItemView itemTab3;
    public RenvedorTabItemView itemTab4;

    public OnTabSelectedListener onSelectedListener;
    /**
     * Starts null, so the first updateItemSelected call in init always repaints. The check there
     * uses ==, so a call is skipped only when the very same String object is passed again.
     */
    public String lastTag;

    public RenvedorHomeTabLayout(Context context) {
        super(context);
        init(context);
    }

    public RenvedorHomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added, so the binding root becomes this FrameLayout's
        // child and the tab cells come from its fields.
        mBinding = DataBindingUtil.inflate(inflater, 2131427398, null, false);
        addView(mBinding.getRoot());
        mBinding.setVm(new ItemRenvedorHomeTabVM());
        itemTab1 = mBinding.tabOne;
        itemTab2 = mBinding.tabTwo;
        itemTab3 = mBinding.tabThree;
        itemTab4 = mBinding.tabFour;

        // Starts with the first tab highlighted. No listener is set yet, and updateItemSelected
        // never notifies one in any case.
        updateItemSelected("pager_1");
        itemTab1.setOnClickListener(this);
        itemTab2.setOnClickListener(this);
        itemTab3.setOnClickListener(this);
        itemTab4.setOnClickListener(this);
    }

    @BindingAdapter(requireAll = false, value = {"onTabSelectedListener"})
    public static void setOnTabSelectedListener(RenvedorHomeTabLayout tabLayout,
                                          OnTabSelectedListener onSelectedListener){
        // A null value from binding is ignored, so any listener already set is kept rather than
        // cleared.
        if (onSelectedListener != null) {
            tabLayout.setOnSelectedListener(onSelectedListener);
        }
    }

    @BindingAdapter(requireAll = false, value = {"switchItem"})
    public static void switchTabItem(final RenvedorHomeTabLayout tabLayout,
                                     int pagerIndex) {
        // Unlike a tap, selecting by index updates only the highlight and does not call the
        // listener.
        tabLayout.setCurrentItem(pagerIndex);
    }

    @BindingAdapter(requireAll = false, value = {"dynamicMsgUnread"})
    public static void setDynamicMsgUnread(final RenvedorHomeTabLayout tabLayout,
                                          int dynamicMsgUnread){
        tabLayout.setMsgCountDynamicReview(dynamicMsgUnread);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(String selectedTag, int pagerIndex);
    }

    public void setOnSelectedListener(OnTabSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public void onClick(View v) {
        // Only the four cell ids react. The view's tag must be a String; it picks the cell to
        // highlight and, with its index from pagerIndexMap, is passed to the listener.
        if (v.getId() == 2131231197 || v.getId() == 2131231198 || v.getId() == 2131231199 || v.getId() == 2131231200){
            if (v.getTag() instanceof String){
                String checkedTag = v.getTag().toString();
                updateItemSelected(checkedTag);
                if (onSelectedListener != null){
                    onSelectedListener.onTabSelected(checkedTag,
                            getPositionByTag(checkedTag));
                }
            }
        }
    }

    /**
     * An index with no entry in pagerIndexMap maps to "", which is ignored and leaves the current
     * highlight in place.
     */
    public void setCurrentItem(int pagerIndex){
        String tag = getTagByPosition(pagerIndex);
        if (!TextUtils.isEmpty(tag)){
            updateItemSelected(tag);
        }
    }

    public void setMsgCountDynamicReview(int msgCount){
        // The unread count affects only the first cell's red point.
        itemTab1.setRedPointState(msgCount);
    }

    /**
     * Scans pagerIndexMap and returns the first key whose value equals position, or "" if none
     * does. If two tags share an index, the map's iteration order decides which one is returned.
     */
    public static String getTagByPosition(int position){
        Map<String, Integer> pagerIndexMap = HomeViewModel.pagerIndexMap;
        for (Map.Entry<String, Integer> entry : pagerIndexMap.entrySet()){
            if (position == entry.getValue()){
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * The map value is unboxed, so the tag must be a key of pagerIndexMap. Negative indices are
     * clamped: -1 gives 0, while 2 stays 2.
     */
    public static int getPositionByTag(String tag){
        Map<String, Integer> pagerIndexMap = HomeViewModel.pagerIndexMap;
        int position = pagerIndexMap.get(tag);
        return position < 0 ? 0 : position;
    }

    /**
     * Gives all four cells their unselected icon, gray text and a 12sp label; updateItemSelected
     * then overwrites the chosen cell.
     */
    private void resetItems(){
        int unSelectColor = ContextCompat.getColor(mContext, R.color.gray_text_light);

        itemTab1.setImageDrawable(getResources().getDrawable(2131492873));
        itemTab1.setItemText(getResources().getString(2131689514), unSelectColor, 12.0F);

        itemTab2.setImageDrawable(getResources().getDrawable(2131492875));
        itemTab2.setItemText(getResources().getString(2131689515), unSelectColor, 12.0F);

        itemTab3.setImageDrawable(getResources().getDrawable(2131492869));
        itemTab3.setItemText(getResources().getString(2131689516), unSelectColor, 12.0F);

        itemTab4.setImageDrawable(getResources().getDrawable(2131492871));
        itemTab4.setItemText(getResources().getString(2131689517), unSelectColor, 12.0F);
    }

    private void updateItemSelected(String itemTag){
        if (itemTag == lastTag){
            return;
        }
        lastTag = itemTag;
        resetItems();
        // A tag outside pager_1 to pager_4 leaves every cell in its unselected state after the
        // reset.
        int selectedColor = ContextCompat.getColor(mContext, 2131034324);
        if ("pager_1".equals(itemTag)){
            itemTab1.setImageDrawable(getResources().getDrawable(2131492872));
            itemTab1.setItemText(getResources().getString(2131689514), selectedColor, 12.0F);
        }else if ("pager_2".equals(itemTag)){
            itemTab2.setImageDrawable(getResources().getDrawable(2131492874));
            itemTab2.setItemText(getResources().getString(2131689515), selectedColor, 12.0F);
        }else if ("pager_3".equals(itemTag)){
            itemTab3.setImageDrawable(getResources().getDrawable(2131492868));
            itemTab3.setItemText(getResources().getString(2131689516), selectedColor, 12.0F);
        }else if ("pager_4".equals(itemTag)){
            itemTab4.setImageDrawable(getResources().getDrawable(2131492870));
            itemTab4.setItemText(getResources().getString(2131689517), selectedColor, 12.0F);
        }
    }
}
