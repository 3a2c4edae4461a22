package com.ralnevex.widget.weather;

/** The weathers the weather background can show. */
public enum WeatherTypeEnum {
    NONE, SUN, CLOUDY, OVERCAST, FOGGY, RAIN, THUNDER, SNOW
}
