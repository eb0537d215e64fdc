package love.meaningful.impl;

/**
 * This module's string resources, which the app's generated R holds.
 */
public final class R {
    public static final class string {
        public static final int app_name = cn.bridevex.renvedor.zhushou.R.string.app_name;
    }
}
