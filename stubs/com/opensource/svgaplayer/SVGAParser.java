// Stand-in for com.opensource.svgaplayer.SVGAParser of SVGAPlayer (not served by Maven Central). The renderer is not
// rebuilt, so no file is parsed: every decode reports an error, on the main thread. The shrunk names are those the
// code calls (the companion ˑˆˊ, its shareParser ˊʼᵔ, init יᴵʻ, decodeFromAssets ᴵⁱᴵﹳ and its callback).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** ParseCompletion (shrunk name): ᵔˑᵢ is onComplete, ˑᵔٴ is onError. */
    public interface ua66bua0b3ua132 {
        void ᵔˑᵢ(SVGAVideoEntity videoItem);

        void ˑᵔٴ();
    }

    public static final class Companion {
        private Companion() {
        }

        /** shareParser (shrunk name). */
        public SVGAParser ˊʼᵔ() {
            return shareParser();
        }
    }

    /** The companion (shrunk name). */
    public static final Companion ˑˆˊ = new Companion();

    private static final SVGAParser SHARED = new SVGAParser();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** init (shrunk name). */
    public void יᴵʻ(Context context) {
        init(context);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        fail(callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        fail(callback);
    }

    /** decodeFromAssets (shrunk name). */
    public void ᴵⁱᴵﹳ(String name, final ua66bua0b3ua132 callback) {
        if (callback != null) {
            mainHandler.post(callback::ˑᵔٴ);
        }
    }

    private void fail(final ParseCompletion callback) {
        if (callback != null) {
            mainHandler.post(callback::onError);
        }
    }
}
