/*
 * Event reporting goes through MyLog.print, so an event shows only while MyLog.isDebug is set.
 */
package love.meaningful.impl.utils;

/**
 * Usage statistics: counts named events. No analytics service is part of this build, so an event
 * is written to the log.
 */
public class ReportEvent {

    public static void onEvent(String eventId) {
        MyLog.print("ReportEvent " + eventId);
    }
}
