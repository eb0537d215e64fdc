package cn.bridevex.renvedor.zhushou.filing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.AppInfoUtil;

/**
 * The signing MD5 and public key of an installed package, against what openssl reads from the
 * same certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class SigningKeyTest {

    @Test
    public void md5AndModulusOfARealCertificate() {
        FilingScreen.install("com.example.notes", "Notes");
        FilingScreen.install("com.example.ec", "EC", "signing_cert_ec.der", 0);
        Context context = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();

        assertEquals(FilingScreen.RSA_MD5, AppInfoUtil.getSignatureHash(activity, "com.example.notes"));
        assertEquals(FilingScreen.RSA_MODULUS, AppInfoUtil.getModulus(context, "com.example.notes"));
        assertEquals(FilingScreen.EC_MD5, AppInfoUtil.getSignatureHash(activity, "com.example.ec"));
        // an EC key has no modulus
        assertEquals("", AppInfoUtil.getModulus(context, "com.example.ec"));
        assertEquals("", AppInfoUtil.getSignatureHash(activity, "com.example.absent"));
        assertEquals("", AppInfoUtil.getModulus(context, "com.example.absent"));
    }

    @Test
    public void hexToDecimal() {
        assertEquals("255", AppInfoUtil.hexToDecimal("ff"));
        assertEquals("65537", AppInfoUtil.hexToDecimal("10001"));
        assertEquals("", AppInfoUtil.hexToDecimal(""));
        assertEquals("", AppInfoUtil.hexToDecimal("xyz"));
    }
}
