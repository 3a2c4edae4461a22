/*
 * Holds five cache limits that are fixed when the object is built and returns them through the
 * CacheConfig getters. The nested Builder collects the same five values through chained setters.
 * build passes them to the private constructor in one step, so instances are made through the
 * Builder.
 */
package com.ralnevex.insurance.customer;

/**
 * The CacheConfig that {@link CacheConfig#builder()} builds: the values as set.
 */
final class CacheConfigImpl extends CacheConfig {
    private final long maxAgeMillis;
    private final int maxFiles;
    private final int maxEntries;
    private final long diskCacheSize;
    private final int memoryCacheSize;

    /**
     * Stores each argument as given with no range check, so zero or negative limits reach the
     * getters unchanged.
     */
    private CacheConfigImpl(long maxAgeMillis, int maxFiles, int maxEntries, long diskCacheSize, int memoryCacheSize) {
        this.maxAgeMillis = maxAgeMillis;
        this.maxFiles = maxFiles;
        this.maxEntries = maxEntries;
        this.diskCacheSize = diskCacheSize;
        this.memoryCacheSize = memoryCacheSize;
    }

    @Override
    public long getMaxAgeMillis() {
        return maxAgeMillis;
    }

    @Override
    public int getMaxFiles() {
        return maxFiles;
    }

    @Override
    public int getMaxEntries() {
        return maxEntries;
    }

    @Override
    public long getDiskCacheSize() {
        return diskCacheSize;
    }

    @Override
    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    /**
     * Every field starts at the Java default of 0, so any limit never set comes out of build as 0.
     * Setters can be called in any order and more than once, and the last value set wins.
     */
    static final class Builder extends CacheConfig.Builder {
        private long maxAgeMillis;
        private int maxFiles;
        private int maxEntries;
        private long diskCacheSize;
        private int memoryCacheSize;

        @Override
        public CacheConfig.Builder setMaxFiles(int maxFiles) {
            this.maxFiles = maxFiles;
            return this;
        }

        @Override
        public CacheConfig.Builder setMemoryCacheSize(int memoryCacheSize) {
            this.memoryCacheSize = memoryCacheSize;
            return this;
        }

        @Override
        public CacheConfig.Builder setMaxEntries(int maxEntries) {
            this.maxEntries = maxEntries;
            return this;
        }

        @Override
        public CacheConfig.Builder setMaxAgeMillis(long maxAgeMillis) {
            this.maxAgeMillis = maxAgeMillis;
            return this;
        }

        @Override
        public CacheConfig.Builder setDiskCacheSize(long diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
            return this;
        }

        @Override
        public CacheConfig build() {
            // Copies the builder's current primitive values into a new object. Setting values
            // afterwards changes neither this config nor earlier ones, and the same builder can
            // build again.
            return new CacheConfigImpl(maxAgeMillis, maxFiles, maxEntries, diskCacheSize, memoryCacheSize);
        }
    }
}
