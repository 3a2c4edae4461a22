package com.ralnevex.htmlspanner.style;

/**
 * A length in a style: a number of pixels, or a factor of the surrounding font size (EM), or a
 * percentage.
 */
public class StyleValue {

    public enum Unit {
        PX, EM, PERCENTAGE
    }

    private final int intValue;
    private final float floatValue;
    private final Unit unit;

    public StyleValue(int pixels) {
        this.intValue = pixels;
        this.floatValue = 0f;
        this.unit = Unit.PX;
    }

    public StyleValue(float value, Unit unit) {
        this.intValue = 0;
        this.floatValue = value;
        this.unit = unit;
    }

    public int getIntValue() {
        return intValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public Unit getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return unit == Unit.PX ? intValue + "px" : floatValue + unit.name().toLowerCase();
    }
}
