/*
 * Static hooks, one per player event, each taking a Player.Listener and that event's arguments.
 * Every body is empty, so a call reads none of its arguments, changes no state and returns at
 * once. The methods share no state and may be called in any order.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.PlaybackException;
import com.ralnevex.insurance.customer.Player;
import com.google.android.exoplayer2.u4e7ua131ua66a;
import com.google.android.exoplayer2.u555ua410ua0b3;
import com.google.android.exoplayer2.ua1a8ua27aua132;
import com.google.android.exoplayer2.ua268ua27aua394ua1a8;
import com.google.android.exoplayer2.ua66bua1a9ua0a6;
import com.google.android.exoplayer2.ud3;
import com.ralnevex.insurance.customer.ua0eaua27aua269;
import com.ralnevex.insurance.customer.ua1aaua026u4e6;
import com.ralnevex.insurance.customer.ua1aaua0aeua66a;
import com.ralnevex.insurance.customer.ua268ua40dua66aua0b3;
import com.ralnevex.insurance.customer.ua66aud2ud4;

import java.util.List;

public final class PlayerEvents {
    /**
     * The listener argument is never dereferenced here, so passing null does not throw.
     */
    public static void onAudioAttributesChanged(Player.Listener listener, ua268ua40dua66aua0b3 audioAttributes)
    {
    }

    public static void onDeviceInfoChanged(Player.Listener listener, ua1aaua0aeua66a deviceInfo) {
    }

    public static void onMediaMetadataChanged(Player.Listener listener, ua1a8ua27aua132 mediaMetadata) {
    }

    public static void onPlayWhenReadyChanged(Player.Listener listener, int i, boolean z) {
    }

    /**
     * Neither the discontinuity value nor the int is inspected, so any reason code is accepted.
     */
    public static void onPositionDiscontinuity(Player.Listener listener, ua268ua27aua394ua1a8 discontinuityReason, int i) {
    }

    public static void onPlayerError(Player.Listener listener, PlaybackException playbackException) {
    }

    /**
     * Both PositionInfo arguments and the int are ignored; no comparison between the two
     * PositionInfo values is made.
     */
    public static void onPositionInfoChanged(Player.Listener listener, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
    }

    public static void onTracksChanged(Player.Listener listener, u555ua410ua0b3 tracks) {
    }

    public static void onTimelineChanged(Player.Listener listener, Player.Commands commands) {
    }

    public static void onVideoSizeChanged(Player.Listener listener, ud3 videoSize) {
    }

    public static void onRepeatModeChanged(Player.Listener listener, int i) {
    }

    public static void onShuffleModeChanged(Player.Listener listener, boolean z) {
    }

    /**
     * The raw List is never iterated, so its element types are not checked, and an empty or null
     * list behaves the same.
     */
    public static void onCuesChanged(Player.Listener listener, List list) {
    }

    public static void onSurfaceSizeChanged(Player.Listener listener, int i, int i2) {
    }

    public static void onIsLoadingChanged(Player.Listener listener, boolean z) {
    }

    /**
     * Nothing is forwarded from here to the other hooks; each one has to be called directly.
     */
    public static void onEvents(Player.Listener listener, Player player, Player.Events events) {
    }

    @Deprecated
    public static void onPlayerStateChangedLegacy(Player.Listener listener, boolean z) {
    }

    public static void onMediaItemTransition(Player.Listener listener, ua66bua1a9ua0a6 mediaTransferListener, int i) {
    }

    public static void onPlaybackStateChanged(Player.Listener listener, int i) {
    }

    @Deprecated
    public static void onSeekProcessed(Player.Listener listener) {
    }

    @Deprecated
    public static void onTrackSelectionChanged(Player.Listener listener, ua0eaua27aua269 trackGroupArray, ua1aaua026u4e6 trackSelectionArray) {
    }

    public static void onLoadingChanged(Player.Listener listener, boolean z) {
    }

    public static void onPlaybackParametersChanged(Player.Listener listener, ua66aud2ud4 playbackParameters) {
    }

    public static void onPlaybackSuppressionReasonChanged(Player.Listener listener, u4e7ua131ua66a playbackSuppressionReason) {
    }

    /**
     * Not deprecated, unlike onPlayerStateChangedLegacy; neither the boolean nor the int state
     * value is read.
     */
    public static void onPlayerStateChanged(Player.Listener listener, boolean z, int i) {
    }

    public static void onRenderedFirstFrame(Player.Listener listener) {
    }

    @Deprecated
    public static void onDeviceVolumeChangedLegacy(Player.Listener listener, int i) {
    }
}
