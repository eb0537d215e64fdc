package love.meaningful.impl;

/**
 * This module's color resources, which the app's generated R holds.
 */
public final class R$color {
    public static final int white_gray = cn.bridevex.renvedor.zhushou.R.color.white_gray;
}
