/*
 * Tests the account login dialog shown over MainActivity. submit fills both fields, clears earlier
 * toasts and taps login, then returns the toast text, or null when no toast was shown. The input
 * rules are checked in order from consent through empty fields to minimum lengths, each input
 * failing only at the step under test. A valid login against TestServer stores the user and calls
 * the click listener, whose calls are recorded in results.
 */
package cn.bridevex.renvedor.zhushou.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ads2.AppInfoUtil;
import app.session.AppSession;
import cn.bridevex.renvedor.zhushou.TestServer;
import cn.bridevex.renvedor.zhushou.databinding.AccountLoginBinding;
import cn.bridevex.renvedor.zhushou.helper.PolicyTextUtils;
import cn.bridevex.renvedor.zhushou.ui.AccountLoginDialog;
import cn.bridevex.renvedor.zhushou.ui.MainActivity;

/**
 * The login dialog: consent, the input rules in their order, and the login against the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginDialogTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * JUnit makes a new instance for each test, so results starts empty in each; every listener
     * call adds "type:ok".
     */
    final List<String> results = new ArrayList<>();

    AccountLoginDialog show() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountLoginDialog dialog = new AccountLoginDialog(activity).setClickListener((type, ok) -> results.add(type + ":" + ok));
        dialog.show();
        return dialog;
    }

    static String submit(AccountLoginBinding binding, String name, String password) {
        binding.etUserName.setText(name);
        binding.etPassword.setText(password);
        ShadowToast.reset();
        binding.tvLogin.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rulesRunInOrderFromConsentToLengths() {
        AccountLoginBinding binding = show().mBinding;
        // Even valid input fails first on consent while the box is unticked.
        assertEquals("请同意用户协议与隐私政策", submit(binding, "abc", "123456"));
        binding.ivCheck.performClick();
        // Each tap swaps the check image, which is observed through the drawable's resource id.
        assertEquals(2131165308, shadowOf(binding.ivCheck.getDrawable()).getCreatedFromResId());
        // The fields are trimmed, so two spaces count as an empty name; the name is checked before
        // the password.
        assertEquals("用户名不能为空", submit(binding, "  ", ""));
        // A 2-letter name passes the empty check, but the blank password is reported before any
        // length rule.
        assertEquals("密码不能为空", submit(binding, "ab", " "));
        // " ab " trims to 2 characters, under 3. The short password is not reported because the
        // name fails first.
        assertEquals("用户名不能少于三位", submit(binding, " ab ", "12"));
        // A 5-character password is under the minimum of 6.
        assertEquals("密码不能少于6位", submit(binding, "abc", "12345"));

        // unticked again, consent is asked first once more
        binding.ivCheck.performClick();
        assertEquals(2131165309, shadowOf(binding.ivCheck.getDrawable()).getCreatedFromResId());
        assertEquals("请同意用户协议与隐私政策", submit(binding, "abc", "123456"));
    }

    @Test
    public void aValidLoginStoresTheUserClosesAndReports() {
        AccountLoginDialog dialog = show();
        dialog.mBinding.ivCheck.performClick();
        // A null toast means the input passed every rule and no toast was shown.
        assertNull(submit(dialog.mBinding, "filing_user", "secret1"));
        TestServer.await(() -> !dialog.isShowing());
        assertEquals("filing_user", AppSession.getUser().getWxNickName());
        // The nick name is the user name, and the open id carries the account_ prefix.
        assertTrue(AppSession.getUser().getWxOpenId().startsWith("account_"));
        assertTrue(AppSession.getUser().getWxMillis() > 0);
        assertTrue(AppSession.getUser().getUserId() != null);
        assertEquals("[login:true]", results.toString());

        // a wrong password for that name: the dialog stays with the error toast
        AccountLoginDialog again = show();
        again.mBinding.ivCheck.performClick();
        submit(again.mBinding, "filing_user", "wrong12");
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong password for an existing name leaves the dialog open with the generic error
        // toast, and the listener is not called, so results keeps one entry.
        assertEquals("网络繁忙，稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        assertEquals(1, results.size());
    }

    @Test
    public void thePolicyTextLinksTheTermsAndPrivacyPages() {
        TextView agreement = show().mBinding.tvAgreement;
        CharSequence text = agreement.getText();
        // The agreement text carries two UrlSpans, terms first and privacy second, each linked to
        // the matching URL from AppInfoUtil.
        PolicyTextUtils.UrlSpan[] links = ((Spanned) text).getSpans(0, text.length(), PolicyTextUtils.UrlSpan.class);
        String[] urls = AppInfoUtil.getPolicyUrls();
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(((Spanned) text).getSpanStart(links[0]), ((Spanned) text).getSpanEnd(links[0])).toString());
        assertEquals(urls[0], links[0].url);
        assertEquals(urls[1], links[1].url);
        assertFalse(urls[0].equals(urls[1]));
    }
}
