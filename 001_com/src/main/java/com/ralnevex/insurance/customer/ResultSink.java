package com.ralnevex.insurance.customer;

/**
 * Where a voice command hands its results (BaseExtension.handleEvent). PlaybackCommandHandler
 * implements it and posts each result on the voice service's message bus.
 */
public interface ResultSink {

    void onTextResult(String text);

    /** A calendar event the command added, or its failure. */
    void onActionResult(ActionResult result);

    /** The route a route_map command asked for. */
    void onRouteInfo(RouteInfo routeInfo);

    /** Media a command hands on (message 6009). */
    void onMedia(MediaEntity mediaEntity);

    /** A PhoneCall command whose numbers are to be called. */
    void onPhoneCall(PhoneCallCommand command);

    /** A service call (guoshouCall) asked for. */
    void onServiceCall(ServiceCallEntity entity);

    /** What a robot command asks the home screen to show. */
    void onRobotEntity(RobotEntity entity);

    /** A music player command (query, open, operate) for the Kuwo player. */
    void onKuwoCommand(String controlType, String operationType, KuwoMusicCommand.SongInfo songInfo);

    void onText(String text);

    void onClose();

    /** An app the command asks to download. */
    void onDownAppData(DownAppData data);

    void onStringInt(String name, int type);

    void onArrays(String[] names, String[] authors, String[] durations, String[] paths, String[] imgUrls,
                  String[] heights, String[] albumIds, int position);

    void onProgress(long progress, long total);

    /** The page an OpenWeb command opens. */
    void onPageConfig(WebPageHandler.PageConfig config);

    void onStart();

    void onSpeak(String path, int startTime, int endTime);

    void onDuration(long duration);

    void onPosition(long position);

    /** A contact a command added; no listener in the app takes contact changes, so it is dropped. */
    default void onContactInserted(long contactId) {
    }

    /** A contact a command replaced, now stored under newId; dropped as onContactInserted. */
    default void onContactUpdated(long oldId, long newId) {
    }

    /** The id of a contact a command deleted; dropped as onContactInserted. */
    default void setResult(int contactId) {
    }
}
