/*
 * Settings contract over Countable of PathPoint: enabled flag, delay, threshold, maximum steps,
 * version and keys.
 */
package com.ralnevex.insurance.customer;

public interface StepSettings extends Countable<PathPoint> {

  public boolean isEnabled();

  public int getCount2();

  public int getDelay();

  public float getThreshold();

  public int getMaxSteps();

  public int getVersion();

  public String[] getKeys();

}
