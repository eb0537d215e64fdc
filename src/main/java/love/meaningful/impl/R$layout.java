package love.meaningful.impl;

/**
 * This module's layout resources, which the app's generated R holds.
 */
public final class R$layout {
    public static final int dialog_common = cn.bridevex.renvedor.zhushou.R.layout.dialog_common;
}
