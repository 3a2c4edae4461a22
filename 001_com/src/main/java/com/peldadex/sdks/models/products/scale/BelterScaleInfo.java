/*
 * Turns one scale reading into a MeasureResult by loading a shared BodyCompositionCalculator with
 * the user's parameters and impedance, then reading composition values back from it. Those
 * composition fields are filled only for adults with a positive fat reading. Weight, fat and a
 * locally computed, one-decimal BMI are set on every call.
 */
package com.peldadex.sdks.models.products.scale;

import com.ralnevex.insurance.customer.BodyCompositionCalculator;

public class BelterScaleInfo {

    public MeasureResult getMeasureResult(int gender, int height, int sysResistance, int age, float weightKg, float fat, int klJbArgs) {
        // The gender is flipped with 1 - gender before the byte cast, so 0 becomes 1 and 1 becomes
        // 0. The calculator instance is reused, so each call overwrites the previous call's inputs
        // before any getter reads them.
        mBuilderEx.setParams((float)height, weightKg,  (byte) (1 - gender), age, klJbArgs);
        mBuilderEx.setImpedance(sysResistance);
        MeasureResult result = new MeasureResult();
        if (fat > 0 && age >= 18) {
            //只有fat>0且age>=18才计算下面的数据，否则保持为0
            result.waterRate = mBuilderEx.getWaterRate();
            result.bmr = mBuilderEx.getBmr();
            result.internalFat = mBuilderEx.getVisceralFat();
            result.muscleMass = mBuilderEx.getMuscleMass();
            result.skeletalMuscle = mBuilderEx.getSkeletalMuscle();
            result.boneMass = mBuilderEx.getBoneMass();
            result.bodyAge = (int) mBuilderEx.getBodyAge();
            // Keeps body age within ten years of the real age. For example, age 30 with a computed
            // 45 gives 40, and a computed 17 gives 20.
            if (Math.abs(result.bodyAge - age) > 10) {
                result.bodyAge = result.bodyAge > age ? age + 10 : age - 10;
            }
            if(result.bodyAge<0){
                result.bodyAge = 0;
            }
            result.protein = mBuilderEx.getProtein();
            result.bodyScore = mBuilderEx.getBodyScore();
        }

        result.weight = weightKg;
        result.fat = fat;
        result.bmi = getBmi(weightKg, height);
        return result;
    }

    private BodyCompositionCalculator mBuilderEx = new BodyCompositionCalculator();

    private float getBmi(float mWeightKg, float mHeightCm) {
        // Height is in centimetres, so dividing by 10000 gives square metres. For example, 70 kg
        // at 175 cm gives 22.857, which rounds through 229 to 22.9.
        float bmi = mWeightKg / (mHeightCm * mHeightCm / 10000.0F);

        int w = Math.round(bmi * 10);
        return w / 10f;
    }

    /**
     * Non-static inner class, so each instance is tied to a BelterScaleInfo. Fields that are
     * skipped stay 0.
     */
    public class MeasureResult {

        public float weight;
        public float fat;
        public float waterRate;          //含水量
        public float bmr;                //基础代谢率
        public float internalFat;        //内脏脂肪
        public float muscleMass;         //肌肉量
        public float skeletalMuscle;     //骨骼肌
        public float boneMass;           //骨量
        public float protein;            //蛋白质
        public float bmi;                //bmi
        public float bodyAge;           //身体年龄
        public float bodyScore;         //身体状况值

        @Override
        public String toString() {
            return "MeasureResult{" +
                    "weight=" + weight +
                    ", fat=" + fat +
                    ", waterRate=" + waterRate +
                    ", bmr=" + bmr +
                    ", internalFat=" + internalFat +
                    ", muscleMass=" + muscleMass +
                    ", skeletalMuscle=" + skeletalMuscle +
                    ", boneMass=" + boneMass +
                    ", protein=" + protein +
                    ", bmi=" + bmi +
                    ", bodyAge=" + bodyAge +
                    ", bodyScore=" + bodyScore +
                    '}';
        }
    }
}
