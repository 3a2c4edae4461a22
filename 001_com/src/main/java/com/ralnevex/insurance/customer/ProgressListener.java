package com.ralnevex.insurance.customer;

/**
 * 进度更新接口
 *
 */
public interface ProgressListener {

    /**
     * 更新进度和总进度
     *
     * @param progress 当前进度
     * @param total 总进度
     * @param pos 当前阶段位置
     */
    void update(int progress, int total, int pos);

    /**
     * Sets the current stage position, the same meaning as pos in update.
     */
    void setCurrent(int pos);
}
