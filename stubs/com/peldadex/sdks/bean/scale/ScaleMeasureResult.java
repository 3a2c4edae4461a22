// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.bean.scale;

/** A body composition reading of the scale, with who was measured. */
public class ScaleMeasureResult {
    public int sex;
    public int age;
    public int height;
    public String bluetoothAddress;
    public String weightUnit = "kg";
    public float weight;
    public float fat;
    public float resistance;
    public float waterRate;
    public float bmr;
    public float visceralFat;
    public float muscleVolume;
    public float skeletalMuscle;
    public float boneVolume;
    public float bmi;
    public float protein;
    public float bodyScore;
    public float bodyAge;
    /** The scale user the reading belongs to (the id the app sent with its profile). */
    public String userId;

    @Override
    public String toString() {
        return "ScaleMeasureResult{weight=" + weight + weightUnit + ", fat=" + fat + ", resistance=" + resistance
                + ", bmi=" + bmi + ", mac=" + bluetoothAddress + '}';
    }
}
