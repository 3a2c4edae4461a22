package com.weathereffects;

import com.ralnevex.widget.weather.WeatherTypeEnum;

/** What falls from the sky in a weather. */
public class WeatherUtils {

    /** Rain falls in rain and in thunderstorms. */
    public static boolean isRain(WeatherTypeEnum type) {
        return type == WeatherTypeEnum.RAIN || type == WeatherTypeEnum.THUNDER;
    }

    public static boolean isSnow(WeatherTypeEnum type) {
        return type == WeatherTypeEnum.SNOW;
    }

    /** Whether anything falls at all (rain, thunderstorm or snow). */
    public static boolean isPrecipitation(WeatherTypeEnum type) {
        return isRain(type) || isSnow(type);
    }
}
