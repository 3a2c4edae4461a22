/*
 * Mutable record of one share event, made of timestamps, retry and status counters, the channel, a
 * sync flag and a payload. Every field has a boxed type, so any of them can be null, and nothing
 * here checks the fields or links them to one another. Callers fill a record through the
 * twelve-argument constructor or through the setters.
 */
package com.ralnevex.insurance.customer;

public class ShareEventRecord {
    /**
     * The fields are public, so code can also read and write them directly and skip the accessors.
     */
    public Integer code;
    public Long expiresAt;
    public Long createdAt;
    public Integer attempts;

    public String channel;
    public Boolean synced;

    public Integer status;
    public Long updatedAt;
    public Integer retryCount;
    public Long duration;
    public String payload;
    public Integer priority;

    /**
     * Leaves every field null, so values must then come from the setters or the public fields.
     */
    public ShareEventRecord() {
    }

    /**
     * The argument order differs from the field declaration order: createdAt, updatedAt,
     * expiresAt, retryCount, status, channel, priority, synced, code, attempts, payload, duration.
     * Swapping two of the Long or Integer arguments still compiles but stores the values in the
     * wrong fields.
     */
    public ShareEventRecord(Long createdAt, Long updatedAt, Long expiresAt, Integer retryCount, Integer status, String channel, Integer priority, Boolean synced, Integer code, Integer attempts, String payload, Long duration) {
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.expiresAt = expiresAt;
        this.retryCount = retryCount;
        this.status = status;
        this.channel = channel;
        this.priority = priority;
        this.synced = synced;
        this.code = code;
        this.attempts = attempts;
        this.payload = payload;
        this.duration = duration;
    }

    /**
     * Returns the boxed value, so unboxing a null result into a long throws NullPointerException.
     */
    public Long getUpdatedAt() {
        return updatedAt;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }

    public Integer getCode() {
        return code;
    }

    public void setExpiresAt(Long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Null means the flag was never set, which is not the same as false.
     */
    public Boolean getSynced() {
        return synced;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getChannel() {
        return channel;
    }

    public Integer getAttempts() {
        return attempts;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public String getPayload() {
        return payload;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setAttempts(Integer attempts) {
        this.attempts = attempts;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setSynced(Boolean synced) {
        this.synced =synced;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount =retryCount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
