package love.meaningful.impl;

/**
 * This module's style resources, which the app's generated R holds.
 */
public final class R$style {
    public static final int CustomDialog = cn.bridevex.renvedor.zhushou.R.style.CustomDialog;
}
