// Stand-in for com.maning.mlkitscanner.scan.model.MNScanConfig of MNMLKitScanner (not served by Maven Central): the
// scanner's look. The code sets it through builder setters, some under shrunk names; each option is kept under the
// name of the setter that set it.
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
        return (String) options.get("setScanColor");
    }

    /** The hint shown under the frame, its colour and its size in pixels. */
    public String getScanHintText() {
        return (String) options.get("setScanHintText");
    }

    public String getScanHintTextColor() {
        return (String) options.get("setScanHintTextColor");
    }

    public int getScanHintTextSize() {
        Object size = options.get("setScanHintTextSize");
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
        public Builder setScanColor(String color) {
            return set("setScanColor", color);
        }

        /** The laser picture. */
        public Builder ٴٴʼʻ(int drawableRes) {
            return set("ٴٴʼʻ", drawableRes);
        }

        public Builder ˊᐧʼ(boolean value) {
            return set("ˊᐧʼ", value);
        }

        /** The laser style. */
        public Builder setLaserStyle(LaserStyle style) {
            return set("setLaserStyle", style);
        }

        public Builder setBgColor(String color) {
            return set("setBgColor", color);
        }

        public Builder ʾˏˎ(boolean value) {
            return set("ʾˏˎ", value);
        }

        /** The hint text. */
        public Builder setScanHintText(String text) {
            return set("setScanHintText", text);
        }

        /** The hint colour. */
        public Builder setScanHintTextColor(String color) {
            return set("setScanHintTextColor", color);
        }

        /** The hint size in pixels. */
        public Builder setScanHintTextSize(int size) {
            return set("setScanHintTextSize", size);
        }

        public Builder ᵔⁱˑـ(int size) {
            return set("ᵔⁱˑـ", size);
        }

        /** The result points' look. */
        public Builder setResultPointConfigs(int size, int strokeWidth, int shadow, String color, String strokeColor) {
            return set("setResultPointConfigs", new Object[]{size, strokeWidth, shadow, color, strokeColor});
        }

        public MNScanConfig builder() {
            return new MNScanConfig(options);
        }
    }
}
