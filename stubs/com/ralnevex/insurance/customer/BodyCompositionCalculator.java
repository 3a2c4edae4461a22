// Stand-in for the scale maker's body-composition algorithm (a device SDK class, served by no registry), with
// only the members BodyFatCalculator, ScaleMeasurePresenter2 and BelterScaleInfo call. Its figures are standard
// published estimates, not any vendor's code: BMI = kg/m²; body-fat % by Deurenberg (1991, BMI/age/sex);
// body water by Watson (1980); BMR by Mifflin–St Jeor (1990); skeletal muscle by Janssen (2000, height²/impedance);
// protein = fat-free mass - water - bone (four-compartment model). Bone mass (5% of fat-free mass), visceral fat
// rating, body age and body score have no published standard formula: plain rules from the estimates above.
package com.ralnevex.insurance.customer;

public class BodyCompositionCalculator {
    /** The impedance a reading without one gets (the app's default, see UserEntity.getImpedance). */
    private static final float DEFAULT_RESISTANCE = 500f;

    private float height;     // cm
    private float weight;     // kg
    private byte sex;         // 1 = male, 0 = female
    private int age;
    private float resistance; // ohm
    private int mode;

    /** Height (cm), weight (kg), sex (1 male, 0 female), age, impedance (ohm). */
    public void setInput(float height, float weight, byte sex, int age, float resistance) {
        this.height = height;
        this.weight = weight;
        this.sex = sex;
        this.age = age;
        this.resistance = resistance;
    }

    public void setup(float height, float weight, byte sex, int age, float resistance) {
        setInput(height, weight, sex, age, resistance);
    }

    /** BelterScaleInfo's form: the impedance comes through setImpedance; the fifth value is kept as the mode. */
    public void setParams(float height, float weight, byte sex, int age, int mode) {
        setInput(height, weight, sex, age, resistance);
        setMode(mode);
    }

    public void setImpedance(int resistance) {
        this.resistance = resistance;
    }

    /** The callers use mode 0 (adult); the estimates are the same for every mode. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private boolean male() {
        return sex == 1;
    }

    private boolean valid() {
        return height > 0 && weight > 0;
    }

    private float bmi() {
        float m = height / 100f;
        return weight / (m * m);
    }

    /** Body-fat % (Deurenberg): 1.2 BMI + 0.23 age - 10.8 sex - 5.4. */
    private float fatPercent() {
        float fat = 1.2f * bmi() + 0.23f * age - 10.8f * (male() ? 1 : 0) - 5.4f;
        return Math.max(3f, Math.min(60f, fat));
    }

    private float fatFreeMass() {
        return weight * (1 - fatPercent() / 100f);
    }

    /** Total body water in litres (Watson). */
    private float bodyWater() {
        float water = male()
                ? 2.447f - 0.09516f * age + 0.1074f * height + 0.3362f * weight
                : -2.097f + 0.1069f * height + 0.2466f * weight;
        return Math.min(water, fatFreeMass() * 0.8f);
    }

    private static float round1(float value) {
        return Math.round(value * 10f) / 10f;
    }

    /** Water as % of weight. */
    public float getWaterRate() {
        return valid() ? round1(bodyWater() / weight * 100f) : 0f;
    }

    /** kcal/day (Mifflin–St Jeor): 10 kg + 6.25 cm - 5 age, +5 men / -161 women. */
    public float getBmr() {
        if (!valid()) return 0f;
        return Math.round(10f * weight + 6.25f * height - 5f * age + (male() ? 5f : -161f));
    }

    /** Rating 1..30 (the app reads 9 and 14 as its bands): one step per 1.2 points of fat % over the essential level. */
    public float getVisceralFat() {
        if (!valid()) return 0f;
        float rating = (fatPercent() - (male() ? 8f : 18f)) / 1.2f;
        return Math.round(Math.max(1f, Math.min(30f, rating)));
    }

    /** kg (Janssen): 0.401 cm²/ohm + 3.825 sex - 0.071 age + 5.102, at most the muscle mass. */
    public float getSkeletalMuscle() {
        if (!valid()) return 0f;
        float r = resistance > 0 ? resistance : DEFAULT_RESISTANCE;
        float muscle = 0.401f * height * height / r + 3.825f * (male() ? 1 : 0) - 0.071f * age + 5.102f;
        return round1(Math.max(0f, Math.min(muscle, muscleMass())));
    }

    private float boneMass() {
        return fatFreeMass() * 0.05f;
    }

    private float muscleMass() {
        return fatFreeMass() - boneMass();
    }

    /** kg: fat-free mass less bone. */
    public float getMuscleVolume() {
        return valid() ? round1(muscleMass()) : 0f;
    }

    public float getMuscleMass() {
        return getMuscleVolume();
    }

    /** kg. */
    public float getBoneVolume() {
        return valid() ? round1(boneMass()) : 0f;
    }

    public float getBoneMass() {
        return getBoneVolume();
    }

    /** Age moved one year per 2 points of fat % away from the sex's healthy middle (15 men, 25 women). */
    public float getBodyAge() {
        if (!valid()) return age;
        return Math.round(age + (fatPercent() - (male() ? 15f : 25f)) / 2f);
    }

    /** Protein in kg: fat-free mass - water - bone. */
    public float getProteinRaw() {
        if (!valid()) return 0f;
        return round1(Math.max(0f, fatFreeMass() - bodyWater() - boneMass()));
    }

    public float getProteinBase() {
        return getProteinRaw();
    }

    /** Protein as % of weight. */
    public float getProtein() {
        return valid() ? round1(getProteinRaw() / weight * 100f) : 0f;
    }

    /** 0..100: 100 less 3 per BMI point away from 22 and 1.5 per fat % point away from the healthy middle. */
    public int getBodyScore() {
        if (!valid()) return 0;
        float score = 100f - 3f * Math.abs(bmi() - 22f) - 1.5f * Math.abs(fatPercent() - (male() ? 15f : 25f));
        return Math.round(Math.max(0f, Math.min(100f, score)));
    }
}
