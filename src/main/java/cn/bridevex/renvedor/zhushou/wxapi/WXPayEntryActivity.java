/*
 * Concrete screen that inherits all payment handling from BaseWXPayEntryActivity unchanged.
 */
package cn.bridevex.renvedor.zhushou.wxapi;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
