/*
 * Keeps a single-app search screen in step with its view model. Nine observable slots feed bits
 * 0x1 to 0x100 through onFieldChange, setViewModel adds 0x200, and invalidateAll resets to 0x400.
 * Each view is computed and written under a mask of its own input bit plus those last two. The
 * query drives two stages: the first records whether it is empty as extra bits in the local copy,
 * and the second reads historySize only on the empty-query path to choose between the history list
 * and the empty layout. searchWatcher carries typed text back into the model's searchInput.
 */
package app.renvedor.home.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.bridevex.renvedor.zhushou.bean.AppInfoBean;
import cn.bridevex.renvedor.zhushou.bean.SearchInputBean;
import cn.bridevex.renvedor.zhushou.vm.HomeRenvedorAppOneVM;

import cn.bridevex.renvedor.zhushou.R;

/**
 * Binds HomeRenvedorAppOneVM to the single-app screen. This covers a search box with a clear button
 * and a history list, an empty state, and a details panel showing app name, package, key length,
 * hex and decimal key text, and md5. There are nine observable slots (0 to 8), one for each
 * view-model field in the flag mapping.
 */
public class HomeAppOneDetailBinding extends HomeAppOneBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by id rather than by tag, mapped to their array index. Indexes 20 to 26 are the
     * divider, extraIcon and the five label views handed to the parent constructor.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.vLine, 20);
        viewsWithIds.put(2131231285, 21);
        viewsWithIds.put(2131230969, 22);
        viewsWithIds.put(2131231293, 23);
        viewsWithIds.put(2131231294, 24);
        viewsWithIds.put(2131231295, 25);
        viewsWithIds.put(2131231292, 26);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout historyLayout;
    @NonNull
    public final RecyclerView historyList;
    @NonNull
    public final ConstraintLayout emptyLayout;
    @NonNull
    public final ScrollView scrollView;
    // writes the edited text back into viewModel.searchInput
    public androidx.databinding.InverseBindingListener searchWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads what the user typed and sets the model's searchInput; with a null model or
            // field, the edit is dropped. Setting the field reports through slot 0 as bit 0x1, so
            // the clear button and the history and empty layouts follow each keystroke.
            String searchInputGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
            HomeRenvedorAppOneVM currentViewModel = viewModel;
            if (currentViewModel != null) {
                ObservableField<String> viewModelSearchInput = currentViewModel.searchInput;
                if (viewModelSearchInput != null) {
                    viewModelSearchInput.set(searchInputGet);
                }
            }
        }
    };
    /**
     * Starts at -1 and is replaced by 0x400 in the constructor. Only bits up to 0x400 are ever
     * stored here; the higher branch bits exist only in the local copy inside executeBindings.
     */
    public long dirtyFlags = -1L;

    public HomeAppOneDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The array length 27 gives one entry for each index 0 to 26 that the next constructor
        // casts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 27, includes, viewsWithIds));
    }

    public HomeAppOneDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the HomeAppOneBinding constructor. For example,
        // bindings[8] becomes appIconView and bindings[2] becomes clearButton.
        super(bindingComponent, root, 9
                , (EditText) bindings[1]
                , (ImageView) bindings[8]
                , (ImageView) bindings[2]
                , (ImageView) bindings[22]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[16]
                , (TextView) bindings[14]
                , (TextView) bindings[3]
                , (TextView) bindings[13]
                , (TextView) bindings[21]
                , (TextView) bindings[5]
                , (TextView) bindings[26]
                , (TextView) bindings[23]
                , (TextView) bindings[24]
                , (TextView) bindings[25]
                , (TextView) bindings[15]
                , (TextView) bindings[17]
                , (TextView) bindings[11]
                , (View) bindings[20]);
        // The parent has stored its views by now, so they can be untagged here before this class
        // casts its own five views.
        this.searchInput.setTag(null);
        this.appIconView.setTag(null);
        this.clearButton.setTag(null);
        this.contentLayout.setTag(null);
        // rootLayout, historyLayout, historyList, emptyLayout and scrollView are held only by this
        // class; the parent keeps none of them.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.historyLayout = (ConstraintLayout) bindings[18];
        this.historyLayout.setTag(null);
        this.historyList = (RecyclerView) bindings[19];
        this.historyList.setTag(null);
        this.emptyLayout = (ConstraintLayout) bindings[4];
        this.emptyLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[6];
        this.scrollView.setTag(null);
        this.appNameText.setTag(null);
        this.packageNameText.setTag(null);
        this.copyMd5Button.setTag(null);
        this.copyPublicKeyDecimalButton.setTag(null);
        this.copyPublicKeyButton.setTag(null);
        this.searchButton.setTag(null);
        this.publicKeyLengthView.setTag(null);
        this.testWxButton.setTag(null);
        this.publicKeyHexView.setTag(null);
        this.publicKeyDecimalView.setTag(null);
        this.md5View.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops earlier bits. Bit 0x400 lies in every first-stage mask and is the
            // only bit under which searchWatcher is attached.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted, the same id setViewModel passes to notifyPropertyChanged; other
        // ids return false.
        if (3 == variableId) {
            setViewModel((HomeRenvedorAppOneVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings. An unknown slot returns
        // false and sets nothing.
        switch (localFieldId) {
            case 0:
                return onSearchTextChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onHasResultChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onInputHistoryChanged((androidx.databinding.ObservableList<SearchInputBean>) object, fieldId);
            case 3:
                return onPublicKeyLengthChanged((ObservableInt) object, fieldId);
            case 4:
                return onAppInfoChanged((ObservableField<AppInfoBean>) object, fieldId);
            case 5:
                return onPublicKeyHexChanged((ObservableField<String>) object, fieldId);
            case 6:
                return onMd5Changed((ObservableField<String>) object, fieldId);
            case 7:
                return onPublicKeyDecimalChanged((ObservableField<String>) object, fieldId);
            case 8:
                return onHistorySizeChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    public final boolean onSearchTextChanged(ObservableField<String> object, int fieldId) {
        // As in every handler below, only fieldId 0 sets the bit and returns true; other field ids
        // are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onHasResultChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onInputHistoryChanged(androidx.databinding.ObservableList<SearchInputBean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPublicKeyLengthChanged(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onAppInfoChanged(ObservableField<AppInfoBean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPublicKeyHexChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onMd5Changed(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPublicKeyDecimalChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onHistorySizeChanged(ObservableInt object, int fieldId) {
        // Bit 0x100 lies in mask 0x701 but not 0x601. A size change reruns the history and
        // empty-layout choice without rewriting the search text or the clear button.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable HomeRenvedorAppOneVM viewModel) {
        // viewModel is written outside the lock, before its bit is set. Bit 0x200 lies in every
        // first-stage mask, so a new or null model rebinds every view, but it does not reattach
        // the watcher, which needs 0x400.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear happen in one locked step, so a change arriving mid-pass sets the
            // field again and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        HomeRenvedorAppOneVM viewModel = this.viewModel;
        String publicKeyLengthText;
        int publicKeyLengthVisibility;
        String appPkgName;
        int contentLayoutVisibility;
        String md5Text;
        CharSequence appName;
        String publicKeyDecimalText;
        me.tatarka.bindingcollectionadapter2.ItemBinding adapter;
        androidx.databinding.ObservableList<SearchInputBean> inputHistory;
        String searchText;
        int scrollViewVisibility;
        Drawable appIcon;
        int clearButtonVisibility;
        boolean searchTextIsEmpty;
        View.OnClickListener clickListener;
        String publicKeyHexText;

        // 0x7ff covers all eleven stored bits. When none is set, the else branch gives every local
        // a default and no write block below matches.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // The mask adds historySize (0x100) to the query bit because the empty-query result
            // computed here also feeds the history step further down.
            if ((dirtyFlags & 0x701L) != 0) {
                ObservableField<String> viewModelSearchInput = null;
                if (viewModel != null) {
                    viewModelSearchInput = viewModel.searchInput;
                }

                updateRegistration(0, viewModelSearchInput);

                if (viewModelSearchInput != null) {
                    searchText = viewModelSearchInput.get();
                } else {
                    searchText = null;
                }

                searchTextIsEmpty = TextUtils.isEmpty(searchText);
                // Branch bits go only into the local copy. The history step tests 0x4000 and
                // 0x1000000, so this must run before it. Example: query "" adds 0x4000 and
                // 0x1000000, while query "ab" adds 0x2000 and 0x800000.
                if ((dirtyFlags & 0x701L) != 0) {
                    if (searchTextIsEmpty) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x800000L;
                    }
                }

                if ((dirtyFlags & 0x601L) != 0) {
                    // A null query counts as length 0. Example: "" hides the clear button and "a"
                    // shows it.
                    boolean searchTextNotEmpty = (searchText != null ? searchText.length() : 0) > 0;
                    if ((dirtyFlags & 0x601L) != 0) {
                        if (searchTextNotEmpty) {
                            dirtyFlags |= 0x10000L;
                        } else {
                            dirtyFlags |= 0x8000L;
                        }
                    }

                    clearButtonVisibility = searchTextNotEmpty ? View.VISIBLE : View.GONE;
                } else {
                    // Left at 0 when the mask misses. clearButton is written only under the same
                    // 0x601 mask, so this value never reaches it.
                    clearButtonVisibility = 0;
                }
            } else {
                // These are the defaults when 0x701 is clear. The history and empty layouts are
                // written only under 0x701, so this false searchTextIsEmpty is never applied.
                searchText = null;
                searchTextIsEmpty = false;
                clearButtonVisibility = 0;
            }

            if ((dirtyFlags & 0x602L) != 0) {
                ObservableBoolean viewModelHasResult = null;
                if (viewModel != null) {
                    viewModelHasResult = viewModel.hasResult;
                }

                // Slot 1 routes hasResult changes to onHasResultChanged; the scroll view is shown
                // only while hasResult is true.
                updateRegistration(1, viewModelHasResult);

                boolean hasResult = false;
                if (viewModelHasResult != null) {
                    hasResult = viewModelHasResult.get();
                }

                if ((dirtyFlags & 0x602L) != 0) {
                    if (hasResult) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }

                scrollViewVisibility = hasResult ? View.VISIBLE : View.GONE;
            } else {
                scrollViewVisibility = 0;
            }

            // adapter and list are read as a pair. Registering slot 2 makes list edits report bit
            // 0x4, which rebinds historyList through mask 0x604.
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    inputHistory = viewModel.inputHistory;
                    adapter = viewModel.adapter;
                } else {
                    adapter = null;
                    inputHistory = null;
                }

                updateRegistration(2, inputHistory);
            } else {
                adapter = null;
                inputHistory = null;
            }

            if ((dirtyFlags & 0x608L) != 0) {
                ObservableInt viewModelPublicKeyLength = null;
                if (viewModel != null) {
                    viewModelPublicKeyLength = viewModel.publicKeyLength;
                }

                updateRegistration(3, viewModelPublicKeyLength);

                int publicKeyLength = 0;
                if (viewModelPublicKeyLength != null) {
                    publicKeyLength = viewModelPublicKeyLength.get();
                }

                // Example: 2048 gives "2048位" and shows publicKeyLengthView. A value of 0 or less hides
                // publicKeyLengthView, though its text is still set, e.g. "0位".
                boolean publicKeyLengthPositive = publicKeyLength > 0;
                publicKeyLengthText = publicKeyLength + "位";
                if ((dirtyFlags & 0x608L) != 0) {
                    if (publicKeyLengthPositive) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }

                publicKeyLengthVisibility = publicKeyLengthPositive ? View.VISIBLE : View.GONE;
            } else {
                publicKeyLengthText = null;
                publicKeyLengthVisibility = 0;
            }

            // A null appInfo field and a null value give the same result: name, package and icon
            // stay null and contentLayout is hidden. Any bean shows it.
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableField<AppInfoBean> viewModelAppInfo = null;
                if (viewModel != null) {
                    viewModelAppInfo = viewModel.appInfo;
                }

                updateRegistration(4, viewModelAppInfo);

                AppInfoBean appInfo = null;
                if (viewModelAppInfo != null) {
                    appInfo = viewModelAppInfo.get();
                }
                if (appInfo != null) {
                    appPkgName = appInfo.getPkgName();
                    appIcon = appInfo.getIcon();
                    appName = appInfo.getAppName();
                } else {
                    appPkgName = null;
                    appIcon = null;
                    appName = null;
                }

                boolean appInfoIsNull = appInfo == null;
                if ((dirtyFlags & 0x610L) != 0) {
                    if (appInfoIsNull) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }

                contentLayoutVisibility = appInfoIsNull ? View.GONE : View.VISIBLE;
            } else {
                contentLayoutVisibility = 0;
                appPkgName = null;
                appIcon = null;
                appName = null;
            }

            // publicKeyHex, md5 and publicKeyDecimal follow one pattern: register the slot, then
            // read the string, which stays null when the model or field is missing.
            if ((dirtyFlags & 0x620L) != 0) {
                ObservableField<String> viewModelPublicKeyHex = null;
                if (viewModel != null) {
                    viewModelPublicKeyHex = viewModel.publicKeyHex;
                }

                updateRegistration(5, viewModelPublicKeyHex);

                if (viewModelPublicKeyHex != null) {
                    publicKeyHexText = viewModelPublicKeyHex.get();
                } else {
                    publicKeyHexText = null;
                }
            } else {
                publicKeyHexText = null;
            }

            // clickListener is a plain field with no registration, so it is read again only on
            // setViewModel or invalidateAll (mask 0x600). Replacing it inside the same model does
            // not reach the views until then.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                clickListener = viewModel.clickListener;
            } else {
                clickListener = null;
            }

            if ((dirtyFlags & 0x640L) != 0) {
                ObservableField<String> viewModelMd5 = null;
                if (viewModel != null) {
                    viewModelMd5 = viewModel.md5;
                }

                updateRegistration(6, viewModelMd5);

                if (viewModelMd5 != null) {
                    md5Text = viewModelMd5.get();
                } else {
                    md5Text = null;
                }
            } else {
                md5Text = null;
            }

            if ((dirtyFlags & 0x680L) != 0) {
                ObservableField<String> viewModelPublicKeyDecimal = null;
                if (viewModel != null) {
                    viewModelPublicKeyDecimal = viewModel.publicKeyDecimal;
                }

                updateRegistration(7, viewModelPublicKeyDecimal);

                if (viewModelPublicKeyDecimal != null) {
                    publicKeyDecimalText = viewModelPublicKeyDecimal.get();
                } else {
                    publicKeyDecimalText = null;
                }
            } else {
                publicKeyDecimalText = null;
            }
        } else {
            appName = null;
            publicKeyHexText = null;
            appIcon = null;
            clickListener = null;
            searchText = null;
            searchTextIsEmpty = false;
            clearButtonVisibility = 0;
            scrollViewVisibility = 0;
            publicKeyLengthText = null;
            publicKeyLengthVisibility = 0;
            contentLayoutVisibility = 0;
            appPkgName = null;
            md5Text = null;
            publicKeyDecimalText = null;
            adapter = null;
            inputHistory = null;
        }

        boolean showHistory;
        boolean showEmpty;
        // Entered only on the empty-query path, with bit 0x4000 or 0x1000000 set. For a non-empty
        // query, historySize is neither read nor re-registered in slot 8.
        if ((dirtyFlags & 0x1004000L) != 0) {
            ObservableInt viewModelHistorySize = null;
            if (viewModel != null) {
                viewModelHistorySize = viewModel.historySize;
            }

            updateRegistration(8, viewModelHistorySize);

            int historySize = 0;
            if (viewModelHistorySize != null) {
                historySize = viewModelHistorySize.get();
            }

            // Example: an empty query with historySize 3 gives showHistory true and showEmpty
            // false, size 0 gives the reverse, and a negative size gives both false.
            showHistory = (dirtyFlags & 0x1000000L) != 0 && historySize > 0;
            showEmpty = (dirtyFlags & 0x4000L) != 0 && historySize == 0;
        } else {
            showHistory = false;
            showEmpty = false;
        }

        // with an empty query, the history list shows when it has entries and the empty layout when it has none
        int emptyLayoutVisibility;
        int historyLayoutVisibility;
        // Query "ab" hides both layouts whatever the history size, because a non-empty query
        // forces both flags false here.
        if ((dirtyFlags & 0x701L) != 0) {
            if (!searchTextIsEmpty) {
                showEmpty = false;
            }
            if (!searchTextIsEmpty) {
                showHistory = false;
            }
            if ((dirtyFlags & 0x701L) != 0) {
                if (showEmpty) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x701L) != 0) {
                if (showHistory) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            emptyLayoutVisibility = showEmpty ? View.VISIBLE : View.GONE;
            historyLayoutVisibility = showHistory ? View.VISIBLE : View.GONE;
        } else {
            emptyLayoutVisibility = 0;
            historyLayoutVisibility = 0;
        }

        // Text and clear button share mask 0x601, so text set by the model and the button's
        // visibility always change in the same pass.
        if ((dirtyFlags & 0x601L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, searchText);
            this.clearButton.setVisibility(clearButtonVisibility);
        }
        // The watcher is attached only on a full invalidate, not on setViewModel. It reads the
        // current viewModel each time it fires, so a swapped model still receives the typed text.
        if ((dirtyFlags & 0x400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchWatcher);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // appIconView shows appInfo's icon, so it refreshes under the appInfo mask 0x610.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.appIconView, appIcon);
            this.contentLayout.setVisibility(contentLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appNameText, appName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packageNameText, appPkgName);
        }
        // One listener from the model is set on seven views. With a null model, all seven get null
        // and lose their listeners.
        if ((dirtyFlags & 0x600L) != 0) {
            this.clearButton.setOnClickListener(clickListener);
            this.packageNameText.setOnClickListener(clickListener);
            this.copyMd5Button.setOnClickListener(clickListener);
            this.copyPublicKeyDecimalButton.setOnClickListener(clickListener);
            this.copyPublicKeyButton.setOnClickListener(clickListener);
            this.searchButton.setOnClickListener(clickListener);
            this.testWxButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x701L) != 0) {
            this.historyLayout.setVisibility(historyLayoutVisibility);
            this.emptyLayout.setVisibility(emptyLayoutVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.historyList, adapter, inputHistory,
                    null, null, null, null);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.scrollView.setVisibility(scrollViewVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publicKeyLengthView, publicKeyLengthText);
            this.publicKeyLengthView.setVisibility(publicKeyLengthVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publicKeyHexView, publicKeyHexText);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publicKeyDecimalView, publicKeyDecimalText);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.md5View, md5Text);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.searchInput
        flag 1 (0x2L): viewModel.hasResult
        flag 2 (0x4L): viewModel.inputHistory
        flag 3 (0x8L): viewModel.publicKeyLength
        flag 4 (0x10L): viewModel.appInfo
        flag 5 (0x20L): viewModel.publicKeyHex
        flag 6 (0x40L): viewModel.md5
        flag 7 (0x80L): viewModel.publicKeyDecimal
        flag 8 (0x100L): viewModel.historySize
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        higher flags record which branch each conditional expression took
    flag mapping end*/
}
