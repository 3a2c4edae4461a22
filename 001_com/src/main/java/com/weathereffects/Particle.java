package com.weathereffects;

import android.content.Context;

import com.ralnevex.widget.weather.WeatherTypeEnum;

import java.util.Random;

/**
 * One raindrop or snowflake: where it is, how fast it falls, how opaque and how large it is, and
 * (snow) how far it sways. x and y are in the drop's own scaled units.
 */
public class Particle {

    private static final Random RANDOM = new Random();

    public double x;
    public double y;
    public double speed;
    public double alpha;
    public double scale;
    public double amplitude;
    /** The height of the view the particle falls through. */
    public double height;

    private final int width;
    private final WeatherTypeEnum type;
    private double scaleX = 1;
    private double scaleY = 1;

    public Particle(int width, int height, WeatherTypeEnum type) {
        this.width = width;
        this.height = height;
        this.type = type;
    }

    /** Places the particle anywhere from the top to below the cloud (topOffset px) and picks its look. */
    public void reset(Context context, double scaleX, double scaleY, int topOffset) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        respawn();
        y = topOffset / scale + RANDOM.nextDouble() * (height / scale - topOffset / scale);
    }

    /** Starts the particle again above the top with a new position, speed and look. */
    public void respawn() {
        boolean snow = WeatherUtils.isSnow(type);
        alpha = 0.3 + RANDOM.nextDouble() * 0.7;
        scale = snow ? 0.4 + RANDOM.nextDouble() * 0.6 : 0.6 + RANDOM.nextDouble() * 0.4;
        speed = (snow ? 1.5 + RANDOM.nextDouble() * 2.5 : 12 + RANDOM.nextDouble() * 10) * scaleY;
        amplitude = snow ? (1 + RANDOM.nextDouble() * 2) * scaleX : 0;
        x = RANDOM.nextDouble() * width / scale;
    }
}
