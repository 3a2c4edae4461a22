package com.ralnevex.insurance.customer;

/**
 * 分数计算器接口
 */
public interface ScoreCalculator {
    /**
     * 计算分数
     */
    float calculateScore(final ChartLineStyle self, final LineDataProvider next);
}
