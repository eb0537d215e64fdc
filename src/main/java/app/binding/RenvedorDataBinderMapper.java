/*
 * Picks the data-binding class for each of this module's layouts. layoutCodes turns a layout
 * resource id into a local code from 1 to 14. getDataBinder switches on that code and checks the
 * root view's tag against the expected "layout/<name>_0" string before it builds the matching
 * binding. LayoutIds gives the reverse lookup from tag to resource id for getLayoutId, and BrIds
 * names the variable ids that the binding classes use. The two tables and the switch must list the
 * same 14 layouts, because an id missing from any of them resolves to null.
 */
package app.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.renvedor.home.binding.AppInfoItemBinding;
import app.renvedor.home.binding.RenvedorAboutBinding;
import app.renvedor.home.binding.CopyrightCertDataBinding;
import app.renvedor.home.binding.HomeAppListBinding;
import app.renvedor.home.binding.HomeAppOneDetailBinding;
import app.renvedor.home.binding.HomeRenvedorDataBinding;
import app.renvedor.home.binding.HomeTabBinding;
import app.renvedor.home.binding.ImageTextBinding;
import app.renvedor.home.binding.LaunchPageDataBinding;
import app.renvedor.home.binding.LayoutRenvedorHomeTabBinding;
import app.renvedor.home.binding.MineBinding;
import app.renvedor.home.binding.QuestionBinding;
import app.renvedor.home.binding.SearchInputBinding;
import app.renvedor.home.binding.SettingDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RenvedorDataBinderMapper extends DataBinderMapper {
  // layout resource id -> local layout code used in getDataBinder
  public static final SparseIntArray layoutCodes = new SparseIntArray(14);
  
  static {
    // Codes follow ascending id order. For example, 2131427359, which LayoutIds lists as
    // "layout/activity_home_0", gets code 2, and the switch turns code 2 into HomeTabBinding.
    layoutCodes.put(2131427357, 1);
    layoutCodes.put(2131427359, 2);
    layoutCodes.put(2131427360, 3);
    layoutCodes.put(2131427362, 4);
    layoutCodes.put(2131427387, 5);
    layoutCodes.put(2131427388, 6);
    layoutCodes.put(2131427389, 7);
    layoutCodes.put(2131427390, 8);
    layoutCodes.put(2131427391, 9);
    layoutCodes.put(2131427392, 10);
    layoutCodes.put(2131427393, 11);
    layoutCodes.put(2131427394, 12);
    layoutCodes.put(2131427397, 13);
    layoutCodes.put(2131427398, 14);
  }
  
  /**
   * Mappers of other modules, so their layouts can be resolved too. Each call builds a new instance.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Works in two steps: the id selects the expected binding class, then the view's tag must
   * confirm that the view belongs to that layout.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key it lacks, and no code is 0, so an unknown layout id
    // skips the switch and returns null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root view carries no tag is treated as an error and is not answered
      // with null.
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
      switch (localizedLayoutId) {
        default:
          return null;
        case 14:
          // The tag must match exactly, including the "_0" suffix; a view whose tag names another
          // layout throws IllegalArgumentException instead of getting the wrong binding class.
          if ("layout/layout_renvedor_home_tab_0".equals(tag))
            return new LayoutRenvedorHomeTabBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for layout_renvedor_home_tab is invalid. Received: " + tag);
        case 13:
          if ("layout/item_search_input_history_0".equals(tag))
            return new SearchInputBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for item_search_input_history is invalid. Received: " + tag);
        case 12:
          if ("layout/item_renvedor_home_tab_0".equals(tag))
            return new ImageTextBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for item_renvedor_home_tab is invalid. Received: " + tag);
        case 11:
          if ("layout/item_app_installed_list_0".equals(tag))
            return new AppInfoItemBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for item_app_installed_list is invalid. Received: " + tag);
        case 10:
          if ("layout/fragment_question_0".equals(tag))
            return new QuestionBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for fragment_question is invalid. Received: " + tag);
        case 9:
          if ("layout/fragment_mine_0".equals(tag))
            return new MineBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        case 8:
          if ("layout/fragment_home_renvedor_app_one_0".equals(tag))
            return new HomeAppOneDetailBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for fragment_home_renvedor_app_one is invalid. Received: " + tag);
        case 7:
          if ("layout/fragment_home_renvedor_app_list_0".equals(tag))
            return new HomeAppListBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for fragment_home_renvedor_app_list is invalid. Received: " + tag);
        case 6:
          if ("layout/fragment_home_renvedor_0".equals(tag))
            return new HomeRenvedorDataBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for fragment_home_renvedor is invalid. Received: " + tag);
        case 5:
          if ("layout/fragment_copyright_cert_0".equals(tag))
            return new CopyrightCertDataBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for fragment_copyright_cert is invalid. Received: " + tag);
        case 4:
          if ("layout/activity_setting_0".equals(tag))
            return new SettingDataBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        case 3:
          if ("layout/activity_launch_page_0".equals(tag))
            return new LaunchPageDataBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for activity_launch_page is invalid. Received: " + tag);
        case 2:
          if ("layout/activity_home_0".equals(tag))
            return new HomeTabBinding(bindingComponent, view); 
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        case 1:
          break;
      } 
      // Reached only for code 1, activity_renvedor_about.
      if ("layout/activity_renvedor_about_0".equals(tag))
        return new RenvedorAboutBinding(bindingComponent, view); 
      throw new IllegalArgumentException("The tag for activity_renvedor_about is invalid. Received: " + tag);
    } 
    return null;
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if (views == null || views.length == 0)
      return null; 
    int localizedLayoutId = layoutCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked. An untagged first view of a known layout throws, and
      // in every other case this overload returns null.
      Object tag = views[0].getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag"); 
    } 
    return null;
  }
  
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value that is returned for a tag absent from LayoutIds, so
    // callers can't tell the two cases apart.
    if (tag == null)
      return 0; 
    Integer tmpVal = LayoutIds.idsByLayoutName.get(tag);
    // The lookup uses the exact string, so "layout/fragment_mine" without its "_0" suffix gives 0.
    return (tmpVal == null) ? 0 : tmpVal.intValue();
  }
  
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0–3.
    return BrIds.brIdNames.get(localId);
  }
  
  public static class BrIds {
    /**
     * Id 3, "viewModel", is the variableId the binding classes accept in setVariable and pass to
     * notifyPropertyChanged. Id 0, "_all", is the only fieldId their field-change handlers react
     * to.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(4);
    
    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "clickListener");
      brIdNames.put(2, "item");
      brIdNames.put(3, "viewModel");
    }
  }
  
  public static class LayoutIds {
    /**
     * Each key is a tag that getDataBinder expects and each value is a key of layoutCodes, so the
     * lookups chain. For example, "layout/fragment_mine_0" gives 2131427391, layoutCodes maps that
     * to 9, and the switch builds MineBinding.
     */
    public static final HashMap<String, Integer> idsByLayoutName = new HashMap<String, Integer>(14);
    
    static {
      idsByLayoutName.put("layout/activity_renvedor_about_0", Integer.valueOf(2131427357));
      idsByLayoutName.put("layout/activity_home_0", Integer.valueOf(2131427359));
      idsByLayoutName.put("layout/activity_launch_page_0", Integer.valueOf(2131427360));
      idsByLayoutName.put("layout/activity_setting_0", Integer.valueOf(2131427362));
      idsByLayoutName.put("layout/fragment_copyright_cert_0", Integer.valueOf(2131427387));
      idsByLayoutName.put("layout/fragment_home_renvedor_0", Integer.valueOf(2131427388));
      idsByLayoutName.put("layout/fragment_home_renvedor_app_list_0", Integer.valueOf(2131427389));
      idsByLayoutName.put("layout/fragment_home_renvedor_app_one_0", Integer.valueOf(2131427390));
      idsByLayoutName.put("layout/fragment_mine_0", Integer.valueOf(2131427391));
      idsByLayoutName.put("layout/fragment_question_0", Integer.valueOf(2131427392));
      idsByLayoutName.put("layout/item_app_installed_list_0", Integer.valueOf(2131427393));
      idsByLayoutName.put("layout/item_renvedor_home_tab_0", Integer.valueOf(2131427394));
      idsByLayoutName.put("layout/item_search_input_history_0", Integer.valueOf(2131427397));
      idsByLayoutName.put("layout/layout_renvedor_home_tab_0", Integer.valueOf(2131427398));
    }
  }
}
