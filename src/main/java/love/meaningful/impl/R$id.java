package love.meaningful.impl;

/**
 * This module's id resources, which the app's generated R holds.
 */
public final class R$id {
    public static final int tvTitle = cn.bridevex.renvedor.zhushou.R.id.tvTitle;
    public static final int tvMessage = cn.bridevex.renvedor.zhushou.R.id.tvMessage;
    public static final int tvBtnLeft = cn.bridevex.renvedor.zhushou.R.id.tvBtnLeft;
    public static final int tvBtnRight = cn.bridevex.renvedor.zhushou.R.id.tvBtnRight;
    public static final int lineSplitV = cn.bridevex.renvedor.zhushou.R.id.lineSplitV;
    public static final int vLine = cn.bridevex.renvedor.zhushou.R.id.vLine;
    public static final int vBgTopDialog = cn.bridevex.renvedor.zhushou.R.id.vBgTopDialog;
}
