/*
 * Tests looking an app up by package name on the filing tab's first sub-tab. It covers the shown
 * label, icon, MD5 and public key, the input history stored in PreferenceUtil under
 * search_app_input_history, the clear button, the copy rows and the error toasts. Each test
 * installs packages, builds a FilingScreen and uses search or tap, which drain the main looper so
 * results can be checked right away. The static helpers read views, the clipboard and the history
 * rows, and the other filing tests use them too.
 */
package cn.bridevex.renvedor.zhushou.filing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;

import app.renvedor.home.binding.SearchInputBinding;
import cn.bridevex.renvedor.zhushou.R;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * The filing tab's first sub-tab looked up by package name: result, history, clear, copy rows.
 */
public class PackageLookupTest extends FilingTest {
    /**
     * Casts to TextView, so it also reads EditText inputs.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads the first item of the primary clip; it throws if nothing has been copied yet.
     */
    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Joins the texts of the laid-out rows with |, so three rows read a|b|c and no rows read as an
     * empty string.
     */
    static String historyRows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            SearchInputBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            rows.append(rows.length() == 0 ? "" : "|").append(text(row.inputView));
        }
        return rows.toString();
    }

    @Test
    public void packageNameShowsTheAppAndItsSigningKeys() {
        FilingScreen.install("com.example.notes", "记事本");
        screen = new FilingScreen();
        // Before any search the empty layout shows and the result scroll view is hidden.
        assertEquals(View.VISIBLE, screen.view.emptyLayout.getVisibility());
        assertEquals(View.GONE, screen.view.scrollView.getVisibility());

        screen.search("com.example.notes");
        assertEquals(View.VISIBLE, screen.view.scrollView.getVisibility());
        assertEquals(View.VISIBLE, screen.view.contentLayout.getVisibility());
        assertEquals(View.GONE, screen.view.emptyLayout.getVisibility());
        assertEquals("记事本", text(screen.view.appNameText));
        assertNotNull(screen.view.appIconView.getDrawable());
        assertEquals("com.example.notes", text(screen.view.packageNameText));
        assertEquals(FilingScreen.RSA_MD5, text(screen.view.md5View));
        assertEquals(FilingScreen.RSA_MODULUS, text(screen.view.publicKeyHexView));
        // The 512 shown equals the number of hex digits in RSA_MODULUS.
        assertEquals("512位", text(screen.view.publicKeyLengthView));
        // The decimal view shows the same modulus converted with BigInteger, so the expected text
        // is computed here instead of stored.
        assertEquals(new BigInteger(FilingScreen.RSA_MODULUS, 16).toString(), text(screen.view.publicKeyDecimalView));
        // A single successful search stores just that input, with no separator.
        assertEquals("com.example.notes", PreferenceUtil.getString("search_app_input_history"));
    }

    @Test
    public void historyIsKeptAcrossStartsNewestFirstWithoutDuplicatesAndARowSearchesAgain() {
        FilingScreen.install("com.example.notes", "记事本");
        FilingScreen.install("com.tencent.mm", "微信");
        // an earlier start's history, with an empty segment
        PreferenceUtil.setString("search_app_input_history", "com.example.notes##Notes");
        screen = new FilingScreen();
        assertEquals(View.VISIBLE, screen.view.historyLayout.getVisibility());
        assertEquals(View.GONE, screen.view.emptyLayout.getVisibility());
        // Rows come from the stored string split on #; the empty segment between the two
        // separators is dropped, which leaves two rows.
        assertEquals("com.example.notes|Notes", historyRows(screen.view.historyList));

        screen.search("com.tencent.mm");
        screen.search("com.example.notes");
        // com.tencent.mm goes in front, while the repeated com.example.notes is not added again
        // and keeps its place, so three entries remain.
        assertEquals("com.tencent.mm#com.example.notes#Notes", PreferenceUtil.getString("search_app_input_history"));
        // The history is hidden while a result is shown.
        assertEquals(View.GONE, screen.view.historyLayout.getVisibility());
        screen.close();

        // Building a new screen after close checks that the history is reloaded from the
        // preferences.
        screen = new FilingScreen();
        assertEquals("com.tencent.mm|com.example.notes|Notes", historyRows(screen.view.historyList));
        // Child 1 is the second row, com.example.notes; clicking it fills the input and searches,
        // and because that entry already exists the history still holds 3 entries.
        screen.view.historyList.getChildAt(1).performClick();
        FilingScreen.idle();
        assertEquals("com.example.notes", text(screen.view.searchInput));
        assertEquals(FilingScreen.RSA_MD5, text(screen.view.md5View));
        assertEquals(3, screen.vm.inputHistory.size());
    }

    @Test
    public void clearButtonEmptiesInputAndResults() {
        FilingScreen.install("com.example.notes", "记事本");
        screen = new FilingScreen();
        screen.search("com.example.notes");
        assertEquals(View.VISIBLE, screen.view.clearButton.getVisibility());

        // The delete icon clears the input and the result, hides itself and brings the history
        // back.
        screen.tap(R.id.ivSearchInputDelete);
        assertEquals("", text(screen.view.searchInput));
        assertNull(screen.vm.md5.get());
        assertEquals(View.GONE, screen.view.scrollView.getVisibility());
        assertEquals(View.GONE, screen.view.contentLayout.getVisibility());
        assertEquals(View.GONE, screen.view.clearButton.getVisibility());
        assertEquals(View.VISIBLE, screen.view.historyLayout.getVisibility());
    }

    @Test
    public void copyRowsCopyTheirValuesWithTheirToasts() {
        FilingScreen.install("com.example.notes", "记事本");
        screen = new FilingScreen();
        screen.search("com.example.notes");

        // Each copy row puts its value on the clipboard and shows its own toast; the toast of the
        // decimal row is not checked.
        screen.tap(R.id.item_home_renvedor_md5);
        assertEquals(FilingScreen.RSA_MD5, clipboard());
        assertEquals("MD5已复制", ShadowToast.getTextOfLatestToast());
        screen.tap(R.id.item_home_renvedor_public_key);
        assertEquals(FilingScreen.RSA_MODULUS, clipboard());
        assertEquals("公钥已复制", ShadowToast.getTextOfLatestToast());
        screen.tap(R.id.item_home_renvedor_public_key_decimal);
        assertEquals(new BigInteger(FilingScreen.RSA_MODULUS, 16).toString(), clipboard());
        screen.tap(R.id.item_package);
        assertEquals("com.example.notes", clipboard());
        assertEquals("包名已复制 com.example.notes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aKeyWithoutModulusLeavesThePublicKeyEmptyAndItsCopyRowsShowErrors() {
        // The EC certificate's key has no RSA modulus, so both public-key texts stay empty and the
        // length view is hidden.
        FilingScreen.install("com.example.ec", "EC应用", "signing_cert_ec.der", 0);
        screen = new FilingScreen();
        screen.search("com.example.ec");
        assertEquals(FilingScreen.EC_MD5, text(screen.view.md5View));
        assertEquals("", text(screen.view.publicKeyHexView));
        assertEquals(View.GONE, screen.view.publicKeyLengthView.getVisibility());

        screen.tap(R.id.item_home_renvedor_public_key);
        assertEquals("错误：公钥为空", ShadowToast.getTextOfLatestToast());
        // The reset matters because both rows show the same error text, so without it the second
        // check could pass on the first toast.
        ShadowToast.reset();
        screen.tap(R.id.item_home_renvedor_public_key_decimal);
        assertEquals("错误：公钥为空", ShadowToast.getTextOfLatestToast());
        // Clearing first empties the MD5, so the MD5 row then reports its empty-value error.
        screen.tap(R.id.ivSearchInputDelete);
        screen.tap(R.id.item_home_renvedor_md5);
        assertEquals("错误：MD5为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatButtonSearchesWeChat() {
        FilingScreen.install("com.tencent.mm", "微信");
        screen = new FilingScreen();
        // One tap both fills in com.tencent.mm and searches it.
        screen.tap(R.id.btnTestWx);
        assertEquals("com.tencent.mm", text(screen.view.searchInput));
        assertEquals("微信", text(screen.view.appNameText));
        assertEquals(FilingScreen.RSA_MD5, text(screen.view.md5View));
    }

    @Test
    public void emptyInputAndUnknownPackageShowTheirToasts() {
        screen = new FilingScreen();
        // Empty input gets the prompt toast and an absent package gets the not-found toast;
        // neither adds anything to the history.
        screen.search("");
        assertEquals("请输入应用包名或者应用名称", ShadowToast.getTextOfLatestToast());
        screen.search("com.example.absent");
        assertEquals("没有找到相关应用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.view.contentLayout.getVisibility());
        assertTrue(screen.vm.inputHistory.isEmpty());
    }
}
