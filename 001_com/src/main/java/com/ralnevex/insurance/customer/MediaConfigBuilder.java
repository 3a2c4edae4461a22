/*
 * Fluent builder over MediaConfig that starts from the default instance. Each setter calls
 * copyOnWrite before writing its field into instance, then returns this for chaining.
 */
package com.ralnevex.insurance.customer;

public final class MediaConfigBuilder extends GeneratedBuilder
    implements RenderOptions
{

    public MediaConfigBuilder()
    {
        super(MediaConfig.getDefaultInstance());
    }

    public final MediaConfigBuilder setFrameCount(int frameCount)
    {
        copyOnWrite();
        MediaConfig.setFrameCount((MediaConfig)instance, frameCount);
        return this;
    }

    public final MediaConfigBuilder setSampleCount(int sampleCount)
    {
        copyOnWrite();
        MediaConfig.setSampleCount((MediaConfig)instance, sampleCount);
        return this;
    }

    /**
     * Starts from the same default instance as the no-argument constructor.
     */
    public MediaConfigBuilder(BuilderAccess access)
    {
        super(MediaConfig.getDefaultInstance());
    }
}
