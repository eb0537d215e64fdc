/*
 * Each call first makes sure the pager has a FragmentsAdapter. On the first call it creates one
 * from the nearest host fragment, or else from the activity found by unwrapping the view's
 * context. The page callback is registered only at that creation. Later calls reuse the adapter
 * and replace its list only when it differs. Every call then reapplies input, offscreen limit,
 * transformer and current page.
 */
package lib.binding.adapter;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding adapter that shows a list of fragments in a ViewPager2 and keeps it on the bound page.
 */
public class ViewPagerBindings {

    /**
     * @param parent           the fragment that holds the pager; null finds it from the view
     *                         (or uses the activity when the pager is not inside a fragment)
     * @param transformer      page transformer, may be null
     * @param userInputEnabled false: pages change only through the bound index, not by swiping
     * @param currentItem      the page to show
     * @param offscreenLimit   pages kept alive beside the shown one; -1 the default
     * @param callback         page change callback, may be null
     */
    public static void bindFragments(ViewPager2 pager, List<Fragment> fragments, Fragment parent,
                                     ViewPager2.PageTransformer transformer, boolean userInputEnabled,
                                     int currentItem, int offscreenLimit,
                                     ViewPager2.OnPageChangeCallback callback) {
        // A null list changes nothing, not even the current page.
        if (fragments == null) {
            return;
        }
        // A missing FragmentsAdapter marks the first bind; on later binds a passed callback is
        // ignored, so it is never registered twice.
        if (!(pager.getAdapter() instanceof FragmentsAdapter)) {
            if (parent == null) {
                try {
                    // findFragment throws IllegalStateException when the pager is not inside a
                    // fragment's view, which selects the activity instead.
                    parent = FragmentManager.findFragment(pager);
                } catch (IllegalStateException e) {
                    parent = null;
                }
            }
            // With a fragment, pages live in its child FragmentManager and follow its lifecycle;
            // otherwise they follow the activity's.
            FragmentsAdapter adapter = parent != null ? new FragmentsAdapter(parent)
                    : new FragmentsAdapter(activityOf(pager.getContext()));
            pager.setAdapter(adapter);
            if (callback != null) {
                pager.registerOnPageChangeCallback(callback);
            }
        }
        ((FragmentsAdapter) pager.getAdapter()).setFragments(fragments);
        pager.setUserInputEnabled(userInputEnabled);
        // Only positive values or -1 reach the pager, because setOffscreenPageLimit throws
        // IllegalArgumentException for 0 and other values below 1; those are ignored here.
        if (offscreenLimit > 0 || offscreenLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            pager.setOffscreenPageLimit(offscreenLimit);
        }
        if (transformer != null) {
            pager.setPageTransformer(transformer);
        }
        // Out-of-range indexes are ignored; for example, 3 with three fragments does nothing. The
        // jump is unanimated and skipped when already on that page, so rebinding fires no page
        // change.
        if (currentItem >= 0 && currentItem < fragments.size() && pager.getCurrentItem() != currentItem) {
            pager.setCurrentItem(currentItem, false);
        }
    }

    public static FragmentActivity activityOf(Context context) {
        // Stops at the first FragmentActivity. If the chain ends without one, the cast throws
        // ClassCastException; a null context returns null.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    public static class FragmentsAdapter extends FragmentStateAdapter {
        /**
         * The adapter's own copy, so later changes to the caller's list show only after the next
         * setFragments.
         */
        public final List<Fragment> fragments = new ArrayList<>();

        public FragmentsAdapter(Fragment parent) {
            super(parent);
        }

        public FragmentsAdapter(FragmentActivity activity) {
            super(activity);
        }

        public void setFragments(List<Fragment> list) {
            // Fragment equality is identity, so the same instances in the same order cause no
            // reload.
            if (!fragments.equals(list)) {
                fragments.clear();
                fragments.addAll(list);
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
