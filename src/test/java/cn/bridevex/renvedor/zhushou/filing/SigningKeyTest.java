/*
 * Checks AppInfoUtil.hexToDecimal, which turns modulus hex into decimal: ff gives 255 and 10001
 * gives 65537, while empty or non-hex input gives an empty string instead of an exception.
 */
package cn.bridevex.renvedor.zhushou.filing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads2.AppInfoUtil;

/**
 * The public key's modulus, read as hex, shown in decimal.
 */
@RunWith(RobolectricTestRunner.class)
public class SigningKeyTest {

    @Test
    public void hexToDecimal() {
        assertEquals("255", AppInfoUtil.hexToDecimal("ff"));
        assertEquals("65537", AppInfoUtil.hexToDecimal("10001"));
        assertEquals("", AppInfoUtil.hexToDecimal(""));
        assertEquals("", AppInfoUtil.hexToDecimal("xyz"));
    }
}
