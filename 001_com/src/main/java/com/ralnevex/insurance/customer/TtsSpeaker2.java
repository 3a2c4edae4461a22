/*
 * Speaks text through the Baidu speech synthesizer, acting as the SDK listener itself so engine
 * events drive a caller's TtsCallback. initialize stores the context, voice and speed. The first
 * loadAd then copies the bundled model files to storage and builds the engine, and every loadAd
 * stops the current utterance first. Long text is split into numbered batch chunks, and their
 * utterance ids let the listener methods report start only for the first chunk and success only
 * after the last. A failed speak call rebuilds the engine, and a reported error may rebuild it and
 * replay the last text up to four times before the callback gets onError.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TtsSpeaker2 implements AdController, SpeechSynthesizerListener {

    /**
     * Set by initialize and needed before the first loadAd, because the asset copy, storage path
     * and network check all go through it.
     */
    public Context context;
    /**
     * Null until the first loadAd builds it; initEngine releases and replaces it on every rebuild.
     */
    public SpeechSynthesizer synthesizer;
    /**
     * Latches on the first loadAd so the engine is built lazily once; later rebuilds come only
     * from failure paths.
     */
    public boolean initialized = false;
    public TtsCallback callback;
    /**
     * Chooses the speech model file and speaker id in initEngine; setMuted does not update it.
     */
    public boolean maleVoice;
    /**
     * Sent to the engine on each rebuild; setContentUrl changes only the live engine, not this
     * value.
     */
    public String speed = "6";
    /**
     * True from the first chunk's synthesis start until the last chunk finishes or speech is
     * stopped; volatile, so isPlaying sees writes made on any thread.
     */
    public volatile boolean speaking = false;
    public boolean onlineMode = false;

    /**
     * Defaulted lazily by ensureModelFiles; every model path is built from it.
     */
    public String modelDir;
    /**
     * Time of the last error that passed the 500 ms and network check, so closely spaced errors
     * skip the rebuild.
     */
    public long lastErrorTime = 0;
    /**
     * Counts consecutive replays of lastText and is reset on success, on stop or on a final error.
     */
    public int retryCount = 0;
    /**
     * Cleaned text of the latest loadAd, which onError replays.
     */
    public String lastText;
    /**
     * Chunks of the current batch, or null for a single speak call; onSpeechFinish uses its size
     * to tell which utterance id is last.
     */
    public List<SpeechSynthesizeBag> pendingBags;

    /**
     * Reports ready even before the engine exists, because loadAd builds it on demand.
     */
    @Override
    public boolean isReady() { return true; }

    @Override
    public void loadAd(String text, TtsCallback callback) {
        if (!initialized) {
            initialized = true;
            resetEngine();
        }
        // 说话前先停掉之前的声音
        interruptSpeak();
        LogHelper.d("Tts", "speak:" + text);
        if (!TextUtils.isEmpty(text)) {
            // 移除 n2, n1, n0, p150 等修饰符
            text = text.replaceAll("n2", "").replaceAll("n1", "").replaceAll("n0", "").replaceAll("p150", "");
            if (speaking) return;

            // The callback and text are stored only now, after interruptSpeak has sent onStop to
            // the previous callback and cleared it.
            this.callback = callback;
            this.lastText = text;

            if (!TextUtils.isEmpty(text)) {
               if ("空的".equals(text)) text = "添加";
            }
            
            // Stays -1 when there is no engine, so that case also goes into the rebuild below.
            int result = -1;
            if (synthesizer != null) {
                // 文本较长时按 512 字分段批量合成
                if (text.length() >= 512) {
                    pendingBags = new ArrayList<SpeechSynthesizeBag>();
                    // Ceiling division: 1030 chars give (1030+511)/512 = 3 chunks, [0,512),
                    // [512,1024) and [1024,1030), with ids "0", "1" and "2"; exactly 512 chars
                    // give one chunk, which is still sent as a batch.
                    int n = (text.length() + 511) / 512;
                    for (int i = 0; i < n; i++) {
                        int start = i * 512;
                        int end = (i + 1) * 512;
                        // Clamp the last chunk to the end of the text.
                        if (end > text.length()) end = text.length();
                        String sub = text.substring(start, end);
                        pendingBags.add(buildBag(sub, String.valueOf(i)));
                    }
                    result = synthesizer.batchSpeak(pendingBags);
                } else {
                    // Shorter text goes out as one call with two spaces appended; pendingBags is
                    // still null from interruptSpeak, so onSpeechFinish treats the first finish as
                    // the end.
                    result = synthesizer.speak(text + "  ");
                }
            }
            
            // A negative result rebuilds the engine but neither resends the text nor notifies the
            // callback.
            if (result < 0) {
                resetEngine();
            }
        }
    }

    /**
     * The model files must be in place before initEngine points the engine at them, hence this
     * order.
     */
    public final void resetEngine() {
        ensureModelFiles();
        initEngine();
    }

    /**
     * Builds a fresh engine: it releases any previous instance, registers this object as listener,
     * points the engine at the text model and the chosen voice's speech model, and sets speaker,
     * credentials, speed and mix mode before authenticating and initialising.
     */
    public final void initEngine() {
        if (synthesizer != null) {
            synthesizer.release();
            synthesizer = null;
        }
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(this);

        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, modelDir + "/br_lib_tts_Chinese_And_English_Text.dat");
        String speechModelPath = maleVoice ? "br_lib_tts_Chinese_And_English_Speech_Male.dat" : "br_lib_tts_Chinese_And_English_Speech_Female.dat";
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelDir + "/" + speechModelPath);
        
        // Speaker "1" pairs with the male model and "0" with the female one, matching setMuted.
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, maleVoice ? "1" : "0");
        
        synthesizer.setAppId("YOUR_APP_ID");
        synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed);

        if (onlineMode) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        } else {
            synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE);
        }
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOCODER_OPTIM_LEVEL, 2 + "");

        // Authentication always uses mix mode, and only initTts depends on onlineMode; if
        // authentication fails, initTts is skipped.
        AuthInfo authInfo = synthesizer.auth(TtsMode.MIX);
        if (authInfo.isSuccess()) {
            if (onlineMode) synthesizer.initTts(TtsMode.ONLINE);
            else synthesizer.initTts(TtsMode.MIX);
        } else {
            authInfo.getTtsError().getDetailMessage();
        }
    }

    /**
     * Switches the live engine between the male and female speech models, reloading each with the
     * shared text model. It does nothing before the engine exists and leaves maleVoice unchanged,
     * so a later rebuild returns to the voice set in initialize.
     */
    @Override public void setMuted(boolean male) {
        if (synthesizer != null) {
            if (male) {
                synthesizer.loadModel(modelDir + "/br_lib_tts_Chinese_And_English_Speech_Male.dat", modelDir + "/br_lib_tts_Chinese_And_English_Text.dat");
                synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelDir + "/br_lib_tts_Chinese_And_English_Speech_Male.dat");
                synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "1");
            } else {
                synthesizer.loadModel(modelDir + "/br_lib_tts_Chinese_And_English_Speech_Female.dat", modelDir + "/br_lib_tts_Chinese_And_English_Text.dat");
                synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelDir + "/br_lib_tts_Chinese_And_English_Speech_Female.dat");
                synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
            }
        }
    }

    /**
     * Only stores settings; the callback argument is ignored, and the engine is built on the first
     * loadAd.
     */
    @Override public void initialize(Context context, boolean maleVoice, String speed, TtsCallback callback) {
        this.context = context; this.maleVoice = maleVoice; this.speed = speed;
    }
    @Override public void setContentUrl(String speed) {
        // Accepts 0 to 9 inclusive: "10" or "-1" throws RuntimeException, and non-numeric text
        // throws NumberFormatException from Integer.valueOf.
        if (Integer.valueOf(speed) < 0 || Integer.valueOf(speed) > 9) throw new RuntimeException("取值范围[0,9]");
        // Applies only to the live engine; the speed field keeps its old value for rebuilds.
        if (synthesizer != null) synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed);
    }
    /**
     * Works like interruptSpeak, except that the retry counter is also reset when a callback was
     * waiting.
     */
    @Override public void destroy() {
        LogHelper.i("Tts", "stopSpeak");
        speaking = false;
        if (synthesizer != null) synthesizer.stop();
        if (callback != null) { callback.onStop(); resetRetry(); }
        if (pendingBags != null) pendingBags = null;
        callback = null;
    }
    @Override public String getUnitId() { return "百度语音"; }
    @Override public boolean isPlaying() { return speaking; }

    @Override public void onSynthesizeFinish(String utteranceId) {}
    @Override public void onSpeechProgressChanged(String utteranceId, int progress) {}
    
    @Override
    public void onSpeechFinish(String utteranceId) {
        // With three bags, id "2" gives 3 <= 3 and completes, while id "0" gives 3 <= 1 and waits;
        // a null batch short-circuits before the id is parsed.
        if (pendingBags == null || pendingBags.size() <= Integer.parseInt(utteranceId) + 1) {
            speaking = false;
            if (pendingBags != null) pendingBags = null;
            if (callback != null) { callback.onSuccess(); resetRetry(); callback = null; }
        }
    }

    @Override public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {}
    
    @Override public void onSpeechStart(String utteranceId) {
        LogHelper.d("Tts", "onSpeechStart:" + utteranceId);
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        // Utterance ids must be numeric; onStart fires once, for chunk "0".
        int index = Integer.parseInt(utteranceId);
        if (index == 0) {
            speaking = true;
            if (callback != null) callback.onStart();
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        LogHelper.d("Tts", "onError:" + utteranceId + ":" + error);
        // Any error abandons the rest of a batch.
        if (pendingBags != null) pendingBags = null;
        long now = System.currentTimeMillis();
        // 有网络且距上次出错超过 500ms 时重建引擎并重试
        if (now - lastErrorTime > 500 && NetworkUtils.isNetworkAvailable(context)) {
            lastErrorTime = System.currentTimeMillis();
            resetEngine();
            // retryCount <= 3 allows replays at counts 0 to 3, four in all, so the fifth
            // qualifying error goes to onError.
            if (!TextUtils.isEmpty(lastText) && retryCount <= 3) {
                // The callback is detached before interruptSpeak so it gets no onStop, then handed
                // to the replay.
                TtsCallback retryCallback = callback;
                callback = null;
                interruptSpeak();
                loadAd(lastText, retryCallback);
                retryCount++;
            } else if (callback != null) {
                callback.onError(); callback = null; resetRetry();
            }
        } else if (callback != null) {
            callback.onError(); callback = null; resetRetry();
        }
    }

    public final void resetRetry() { retryCount = 0; }

    /**
     * Pairs a chunk with its numeric utterance id so the listener callbacks can tell chunks apart.
     */
    public final SpeechSynthesizeBag buildBag(String text, String id) {
        SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
        bag.setText(text); bag.setUtteranceId(id);
        return bag;
    }

    public final void ensureModelFiles() {
        // When checkMd5 reports true for an existing file, that file is copied only if it is
        // missing; otherwise the bundled asset overwrites it.
        if (modelDir == null) modelDir = FileUtil.getExternalFilesPath(context) + "/Safety/gsjk/baiduTTS";
        ensureDir(modelDir);
        String femaleDat = "br_lib_tts_Chinese_And_English_Speech_Female.dat";
        if (FileMd5Util.checkMd5("e4e6b7bd08a8077c3c760dc460d2a0c3", modelDir + "/" + femaleDat)) {
            copyAsset(false, femaleDat, modelDir + "/" + femaleDat);
        } else {
            copyAsset(true, femaleDat, modelDir + "/" + femaleDat);
        }
        String maleDat = "br_lib_tts_Chinese_And_English_Speech_Male.dat";
        if (FileMd5Util.checkMd5("8205cfd0dd8699457be6cf6ad01260d0", modelDir + "/" + maleDat)) {
            copyAsset(false, maleDat, modelDir + "/" + maleDat);
        } else {
            copyAsset(true, maleDat, modelDir + "/" + maleDat);
        }
        String textDat = "br_lib_tts_Chinese_And_English_Text.dat";
        if (FileMd5Util.checkMd5("fca9e5050bbe83bcda3379064f45a4c5", modelDir + "/" + textDat)) {
            copyAsset(false, textDat, modelDir + "/" + textDat);
        } else {
            copyAsset(true, textDat, modelDir + "/" + textDat);
        }
    }

    // isFirst 为 true 时强制覆盖，否则仅在目标文件不存在时复制
    public final void copyAsset(boolean isFirst, String assetName, String targetPath) {
        File target = new File(targetPath);
        if (!isFirst && target.exists()) return;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getResources().getAssets().open(assetName);
            os = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer, 0, buffer.length)) >= 0) os.write(buffer, 0, length);
        } catch (FileNotFoundException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); } 
        finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input close.
            if (os != null) try { os.close(); } catch (IOException e) { e.printStackTrace(); }
            if (is != null) try { is.close(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    public final void ensureDir(String dir) {
        File d = new File(dir);
        // mkdirs also creates any missing parent folders.
        if (!d.exists()) d.mkdirs();
    }

    /**
     * Stops playback and drops the batch and the callback after sending onStop; unlike destroy it
     * keeps the retry counter, which onError relies on while replaying.
     */
    public final void interruptSpeak() {
        LogHelper.d("Tts", "interStopSpeak");
        speaking = false;
        if (synthesizer != null) synthesizer.stop();
        if (callback != null) callback.onStop();
        if (pendingBags != null) pendingBags = null;
        callback = null;
    }
}
