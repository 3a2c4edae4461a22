package com.ralnevex.insurance.customer;

/**
 * Cache limits, created through {@link Builder}.
 */
public abstract class CacheConfig {

    public abstract long getMaxAgeMillis();

    public abstract int getMaxFiles();

    public abstract int getMaxEntries();

    public abstract long getDiskCacheSize();

    public abstract int getMemoryCacheSize();

    /**
     * Disk cache is 10 MiB (10,485,760 bytes), memory cache 80 << 10 = 81,920, and max age 7 days
     * = 604,800,000 ms. The age is computed in int before widening to long; it fits, but a larger
     * day count would overflow.
     */
    public static final CacheConfig DEFAULT = CacheConfig.builder()
            .setDiskCacheSize(10 * 1024 * 1024)
            .setMaxFiles(200)
            .setMaxEntries(10000)
            .setMaxAgeMillis(7 * 24 * 3600000)
            .setMemoryCacheSize(80 << 10)
            .build();

    /**
     * Builder of {@link CacheConfig}.
     */
    @SuppressWarnings("WeakerAccess")
    public abstract static class Builder {
        /**
         * Maximum number of files.
         */
        public abstract Builder setMaxFiles(int maxFiles);

        /**
         * Memory cache size.
         */
        public abstract Builder setMemoryCacheSize(int memoryCacheSize);

        /**
         * Maximum number of entries.
         */
        public abstract Builder setMaxEntries(int maxEntries);

        /**
         * Maximum cache age in milliseconds.
         */
        public abstract Builder setMaxAgeMillis(long maxAgeMillis);

        /**
         * Disk cache size.
         */
        public abstract Builder setDiskCacheSize(long diskCacheSize);

        /**
         * Builds the configuration.
         */
        public abstract CacheConfig build();
    }

    /**
     * Each call returns a new builder instance.
     */
    public static Builder builder() {
        return new CacheConfigImpl.Builder();
    }

}
