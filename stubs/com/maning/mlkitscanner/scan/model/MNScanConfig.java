// Stand-in for com.maning.mlkitscanner.scan.model.MNScanConfig of MNMLKitScanner (not served by Maven Central): the
// scanner's look. The code sets it through shrunk builder names; each option is kept under the name that set it.
package com.maning.mlkitscanner.scan.model;

import java.util.HashMap;
import java.util.Map;

public class MNScanConfig {
    public enum LaserStyle {
        Line,
        Grid,
        Bitmap
    }

    private final Map<String, Object> options;

    MNScanConfig(Map<String, Object> options) {
        this.options = new HashMap<>(options);
    }

    public Object get(String setterName) {
        return options.get(setterName);
    }

    /** The laser colour ("#RRGGBB"). */
    public String getLaserColor() {
        return (String) options.get("ʿʽـʻ");
    }

    /** The hint shown under the frame, its colour and its size in pixels. */
    public String getScanHintText() {
        return (String) options.get("ʽʾﹳ");
    }

    public String getScanHintTextColor() {
        return (String) options.get("ᵔــ");
    }

    public int getScanHintTextSize() {
        Object size = options.get("ˏʼˑ");
        return size instanceof Integer ? (Integer) size : 0;
    }

    public static class Builder {
        private final Map<String, Object> options = new HashMap<>();

        private Builder set(String name, Object value) {
            options.put(name, value);
            return this;
        }

        public Builder ᵔˑٴ(boolean value) {
            return set("ᵔˑٴ", value);
        }

        public Builder ᐧʿˎˎ(boolean value) {
            return set("ᐧʿˎˎ", value);
        }

        public Builder ᐧⁱᵔ(boolean value) {
            return set("ᐧⁱᵔ", value);
        }

        public Builder ʾיᴵ(boolean value) {
            return set("ʾיᴵ", value);
        }

        /** The laser colour. */
        public Builder ʿʽـʻ(String color) {
            return set("ʿʽـʻ", color);
        }

        /** The laser picture. */
        public Builder ٴٴʼʻ(int drawableRes) {
            return set("ٴٴʼʻ", drawableRes);
        }

        public Builder ˊᐧʼ(boolean value) {
            return set("ˊᐧʼ", value);
        }

        /** The laser style. */
        public Builder ˑˑᐧ(LaserStyle style) {
            return set("ˑˑᐧ", style);
        }

        public Builder ᵔʼי(String color) {
            return set("ᵔʼי", color);
        }

        public Builder ʾˏˎ(boolean value) {
            return set("ʾˏˎ", value);
        }

        /** The hint text. */
        public Builder ʽʾﹳ(String text) {
            return set("ʽʾﹳ", text);
        }

        /** The hint colour. */
        public Builder ᵔــ(String color) {
            return set("ᵔــ", color);
        }

        /** The hint size in pixels. */
        public Builder ˏʼˑ(int size) {
            return set("ˏʼˑ", size);
        }

        public Builder ᵔⁱˑـ(int size) {
            return set("ᵔⁱˑـ", size);
        }

        /** The result points' look. */
        public Builder ᵔᴵᴵ(int size, int strokeWidth, int shadow, String color, String strokeColor) {
            return set("ᵔᴵᴵ", new Object[]{size, strokeWidth, shadow, color, strokeColor});
        }

        /** build (shrunk name). */
        public MNScanConfig ٴᐧⁱᵔ() {
            return new MNScanConfig(options);
        }
    }
}
