package com.ralnevex.insurance.customer;

/**
 * The KuwoMusic voice app command. TalkResponseHandler.isActionSkill drops its replies before a
 * VoiceCommand is built, so it keeps BaseExtension's defaults (declines). Its nested types are what
 * the music player layer (PlaybackCommandHandler.onKuwoCommand, KuwoMusicHelper) is handed.
 */
public class KuwoMusicCommand extends BaseExtension {

    /** The song a Kuwo command names; no reader takes any of its fields. */
    public static class SongInfo {
    }

    /** What KuwoMusicHelper.launchKuwoMusic is started with; no reader takes any of its fields. */
    public static class Args {
    }
}
