package com.ralnevex.insurance.customer;

import androidx.camera.core.UseCase;
import androidx.camera.core.internal.UseCaseEventConfig;

/**
 * Reads the use case event callback option from a config.
 */
public final class UseCaseCallbacks {
    public static UseCase.EventCallback getEventCallback(
            UseCaseEventConfig useCaseEventConfig,
            UseCase.EventCallback defaultCallback) {
        // Falls back to defaultCallback when the config has no event callback option set.
        return useCaseEventConfig.retrieveOption(
                UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK,
                defaultCallback);
    }
}
