/*
 * Receives results through ResultSink and hands them to the voice service, mostly by posting an
 * Android Message with a fixed what code onto the service's message bus. Progress, duration,
 * position and speak-range updates instead go straight to the service's playProgress or
 * onSpeakRange. Music commands are routed by control and operation type. Each music action first
 * checks that the player is installed, posts a speech message to the talk bus, and most then speak
 * the same tip through TtsManager and run the player action only after that speech ends.
 */
package com.ralnevex.insurance.customer;

import android.os.Message;

import com.ralnevex.voice.R;
import com.ralnevex.voice.service.VoiceSdkService;

import java.util.ArrayList;
import java.util.List;

public class PlaybackCommandHandler implements ResultSink {
    /**
     * Every callback reads messageBus, talkBus, playProgress or strings from this service, so it
     * must be set before any result arrives.
     */
    public VoiceSdkService service;

    public PlaybackCommandHandler(VoiceSdkService service) {
        this.service = service;
    }

    @Override
    public void onTextResult(String text) {
        // Message.obtain takes a message from Android's pool; after post, the bus owns it and it
        // must not be reused here.
        Message msg = Message.obtain();
        msg.what = 6029;
        msg.obj = text;
        service.messageBus.post(msg);
    }

    @Override
    public void onActionResult(ActionResult result) {
        Message msg = Message.obtain();
        // 6028 is the code whose reader takes the calendar result (6027's reads a robot entity).
        msg.what = 6028;
        msg.obj = result;
        service.messageBus.post(msg);
    }

    @Override
    public void onRouteInfo(RouteInfo routeInfo) {
        Message msg = Message.obtain();
        msg.what = 6007;
        msg.obj = routeInfo;
        service.messageBus.post(msg);
    }

    @Override
    public void onMedia(MediaEntity mediaEntity) {
        Message msg = Message.obtain();
        // 6010's reader takes a download (DownAppData), so media has a code of its own.
        // The value is a guess (the tree names none).
        msg.what = 6009;
        msg.obj = mediaEntity;
        service.messageBus.post(msg);
    }

    @Override
    public void onPhoneCall(PhoneCallCommand command) {
        Message msg = Message.obtain();
        // 6030 is the code whose reader starts the phone call (6028's reads the calendar result).
        msg.what = 6030;
        msg.obj = command;
        service.messageBus.post(msg);
    }

    @Override
    public void onServiceCall(ServiceCallEntity entity) {
        Message msg = Message.obtain();
        // The what code is the only thing a reader uses to tell which object type sits in obj, so
        // a change here must match the reader's case.
        msg.what = 11022;
        msg.obj = entity;
        service.messageBus.post(msg);
    }

    @Override
    public void onRobotEntity(RobotEntity entity) {
        Message msg = Message.obtain();
        // 6027 is the code whose reader takes the robot entity.
        msg.what = 6027;
        msg.obj = entity;
        service.messageBus.post(msg);
    }

    @Override
    public void onText(String text) {
        Message msg = Message.obtain();
        msg.what = 6025;
        msg.obj = text;
        service.messageBus.post(msg);
    }

    @Override
    public void onClose() {
        Message msg = Message.obtain();
        msg.what = 6026;
        // No obj is attached, so the reader gets only the what code.
        service.messageBus.post(msg);
    }

    @Override
    public void onDownAppData(DownAppData data) {
        Message msg = Message.obtain();
        // 6010 is the code whose reader starts the download (6030's reads a phone call).
        msg.what = 6010;
        msg.obj = data;
        service.messageBus.post(msg);
    }

    @Override
    public void onStringInt(String name, int type) {
        Message msg = Message.obtain();
        msg.what = 6008;
        msg.obj = name;
        // The int goes in arg1 and the string in obj, so one message carries both without a
        // wrapper object.
        msg.arg1 = type;
        service.messageBus.post(msg);
    }

    @Override
    public void onArrays(String[] names, String[] authors, String[] durations, String[] paths, String[] imgUrls,
                         String[] heights, String[] albumIds, int position) {
        // Readers take entries by position: 0 names, 1 authors, 2 durations, 3 paths, 4 image
        // URLs, 5 heights, 6 album ids, 7 position.
        List<String[]> dataList = new ArrayList<>();
        dataList.add(names);
        dataList.add(authors);
        dataList.add(durations);
        dataList.add(paths);
        dataList.add(imgUrls);
        dataList.add(heights);
        dataList.add(albumIds);
        // the last entry carries the position as a one-element array
        dataList.add(new String[]{String.valueOf(position)});

        Message msg = Message.obtain();
        msg.what = 6001;
        msg.obj = dataList;
        service.messageBus.post(msg);
    }

    @Override
    public void onProgress(long progress, long total) {
        service.playProgress.setPosition(progress);
        service.playProgress.setDuration(total);
    }

    @Override
    public void onPageConfig(WebPageHandler.PageConfig config) {
        Message msg = Message.obtain();
        msg.what = 6024;
        msg.obj = config;
        service.messageBus.post(msg);
    }

    @Override
    public void onStart() {
        Message msg = Message.obtain();
        msg.what = 6006;
        service.messageBus.post(msg);
    }

    @Override
    public void onSpeak(String path, int startTime, int endTime) {
        service.onSpeakRange(startTime, endTime, path);
    }

    @Override
    public void onDuration(long duration) {
        service.playProgress.setDuration(duration);
    }

    @Override
    public void onPosition(long position) {
        service.playProgress.setPosition(position);
    }

    @Override
    public void onKuwoCommand(String controlType, String operationType,
                              KuwoMusicCommand.SongInfo songInfo) {
        if ("query".equals(controlType)) {
            recommendPopular(songInfo);
        } else if ("open".equals(controlType)) {
            openKuwo(songInfo);
        } else if ("operate".equals(controlType)) {
            if ("playNext".equals(operationType)) {
                playNextTrack();
            } else if ("playPrev".equals(operationType)) {
                playPreviousTrack();
            } else if ("play".equals(operationType)) {
                startPlayback();
            } else if ("pause".equals(operationType)) {
                pausePlayback();
            } else if ("random".equals(operationType)) {
                randomMode();
            } else if ("order".equals(operationType)) {
                orderMode();
            } else if ("circle".equals(operationType)) {
                circleMode();
            } else if ("singlePlay".equals(operationType)) {
                singlePlayMode();
            }
        } else {
            ToastUtil.show("\u6682\u4e0d\u652f\u6301\u6b64\u64cd\u4f5c");
        }
    }

    /**
     * Same shape as the other mode switches: install check, a type-2 speech message on the talk
     * bus, then the mode is set only once the spoken tip stops, succeeds or fails.
     */
    public final void circleMode() {
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(2,
                service.getString(R.string.br_lib_voice_are_switching_for_you), 0));
        service.talkBus.post(ttsMsg);
        showTipAndRun(service.getString(R.string.br_lib_voice_are_switching_for_you), new ActionCallback() {
            @Override
            public void run() {
                KuwoMusicHelper.setCircleMode();
            }
        });
    }

    public final void orderMode() {
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(2,
                service.getString(R.string.br_lib_voice_are_switching_for_you), 0));
        service.talkBus.post(ttsMsg);
        showTipAndRun(service.getString(R.string.br_lib_voice_are_switching_for_you), new ActionCallback() {
            @Override
            public void run() {
                KuwoMusicHelper.setOrderMode();
            }
        });
    }

    public final void randomMode() {
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(2,
                service.getString(R.string.br_lib_voice_are_switching_for_you), 0));
        service.talkBus.post(ttsMsg);
        showTipAndRun(service.getString(R.string.br_lib_voice_are_switching_for_you), new ActionCallback() {
            @Override
            public void run() {
                KuwoMusicHelper.setRandomMode();
            }
        });
    }

    public final void singlePlayMode() {
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(2,
                service.getString(R.string.br_lib_voice_are_switching_for_you), 0));
        service.talkBus.post(ttsMsg);
        showTipAndRun(service.getString(R.string.br_lib_voice_are_switching_for_you), new ActionCallback() {
            @Override
            public void run() {
                KuwoMusicHelper.setSinglePlayMode();
            }
        });
    }

    public final void recommendPopular(KuwoMusicCommand.SongInfo songInfo) {
        // Unlike the other actions, this only announces the recommendation with a type-3 speech
        // message; songInfo is not read and no player call is made.
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(3,
                service.getString(R.string.br_lib_voice_recommend_following_popular_songs), 0));
        service.talkBus.post(ttsMsg);
    }

    /**
     * Opens the player with songInfo right after posting the tip, without waiting for speech to
     * end as showTipAndRun would.
     */
    public final void openKuwo(KuwoMusicCommand.SongInfo songInfo) {
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(2,
                service.getString(R.string.br_lib_voice_open_kuwo_tip), 0));
        service.talkBus.post(ttsMsg);
        KuwoMusicHelper.open(songInfo);
    }

    /**
     * Called from every action when the player is missing; it shows the helper's prompt and posts
     * a type-3 speech message, and the caller then returns without acting.
     */
    public final void showDownloadTip() {
        KuwoMusicHelper.showDownloadPrompt();
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(3,
                "\u8bf7\u4e0b\u8f7d\u97f3\u4e50\u64ad\u653e\u5668", 0));
        service.talkBus.post(ttsMsg);
    }

    /**
     * Uses the same tip string as playPreviousTrack and playNextTrack, so all three sound alike to
     * the user.
     */
    public final void startPlayback() {
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(2,
                service.getString(R.string.br_lib_voice_play_it_for_you_right_now), 0));
        service.talkBus.post(ttsMsg);
        showTipAndRun(service.getString(R.string.br_lib_voice_play_it_for_you_right_now), new ActionCallback() {
            @Override
            public void run() {
                KuwoMusicHelper.play();
            }
        });
    }

    /**
     * The pause runs inside the speech callback, so playback is not paused until the tip has been
     * spoken or speech ends.
     */
    public final void pausePlayback() {
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(2,
                service.getString(R.string.br_lib_voice_pause_for_you_right_away), 0));
        service.talkBus.post(ttsMsg);
        showTipAndRun(service.getString(R.string.br_lib_voice_pause_for_you_right_away), new ActionCallback() {
            @Override
            public void run() {
                KuwoMusicHelper.pause();
            }
        });
    }

    /**
     * The player steps back only after the spoken tip finishes, stops or fails.
     */
    public final void playPreviousTrack() {
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(2,
                service.getString(R.string.br_lib_voice_play_it_for_you_right_now), 0));
        service.talkBus.post(ttsMsg);
        showTipAndRun(service.getString(R.string.br_lib_voice_play_it_for_you_right_now), new ActionCallback() {
            @Override
            public void run() {
                KuwoMusicHelper.playPrevious();
            }
        });
    }

    /**
     * The player skips ahead only after the spoken tip finishes, stops or fails.
     */
    public final void playNextTrack() {
        if (!KuwoMusicHelper.isKuwoInstalled()) {
            showDownloadTip();
            return;
        }
        TalkMessage ttsMsg = new TalkMessage(ServerTalkClient.getFromServerTalk(2,
                service.getString(R.string.br_lib_voice_play_it_for_you_right_now), 0));
        service.talkBus.post(ttsMsg);
        showTipAndRun(service.getString(R.string.br_lib_voice_play_it_for_you_right_now), new ActionCallback() {
            @Override
            public void run() {
                KuwoMusicHelper.playNext();
            }
        });
    }

    // Speaks the tip, then runs the callback once speech stops, finishes or fails.
    public final void showTipAndRun(String tip, final ActionCallback callback) {
        // A null callback is allowed: each of the three outcomes checks for it and then does
        // nothing beyond speaking the tip.
        TtsManager.INSTANCE.speakOnce(service.getApplicationContext(), tip, true,
                new TtsCallback() {
                    @Override
                    public void onStop() {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
    }

    /**
     * A single-method action that showTipAndRun defers until speech ends, given here as anonymous
     * classes that each call one helper method.
     */
    public interface ActionCallback {
        void run();
    }
}
