/*
 * Adds the sender tag and the installed version code to a caller's parameter map, replacing any
 * values already under those two keys.
 */
package app.shared.common.core.helper;

import java.util.Map;

import app.session.AppSession;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.CommonUtil;

/**
 * The fields every upload carries beside its file: who sends it and from which app version.
 */
public class UploadParamsHelper {

    public static void addCommonParams(Map<String, String> params) {
        // getUserTag falls back to the device id, so this key is filled even when no tag is
        // stored.
        params.put("userTag", AppSession.getUser().getUserTag());
        params.put("version", String.valueOf(CommonUtil.getVersionCode(BaseApplication.getContext())));
    }
}
