/*
 * Routes each scan result passed to onResult to one of two handler providers, chosen by
 * config.getType(), after turning it into an ApiResult. The constructor builds both providers
 * around one target that ShareRepository makes for ApiType.DEFAULT. The JSON provider exists only
 * if that type lists a "json" format.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

public final class ApiServiceProvider implements ResultCallback4 {

    public final RequestInfo config;
    public final Provider defaultService;

    public Provider jsonService;

    public ApiServiceProvider(Context context, RequestInfo config) {
        this.config = config;

        ApiType type = ApiType.DEFAULT;

        ShareRepository.init(context);
        ApiTarget target = ShareRepository.getInstance().createTarget(type);
        if (type.getFormats().contains(FreeScrollingAction.of("json"))) {
            jsonService = new ApiAdapter<>(new JsonConverter(target));
        }
        defaultService = new ApiAdapter<>(new DefaultService(target));
    }

    public static ApiResult buildResult(RequestInfo config, BarcodeScanner2 result) {
        int type = config.getType();
        // A nonzero format picks fromNormal and zero picks fromAlternate. Both receive the same
        // getBytes(type, false) output.
        if (result.getFormat() != 0) {
            return ApiResult.fromNormal(result.getBytes(type, false));
        } else {
            return ApiResult.fromAlternate(result.getBytes(type, false));
        }
    }

    @Override
    public final void onResult(BarcodeScanner2 result) {
        // Type 0 goes to jsonService. When jsonService was never built, the result is dropped
        // without being handled.
        if (config.getType() == 0) {
            if (jsonService != null) {
                ResultHandler handler = (ResultHandler) jsonService.get();
                ApiResult apiResult = buildResult(config, result);
                handler.handle(apiResult);
            }
        } else {
            ResultHandler handler = (ResultHandler) defaultService.get();
            ApiResult apiResult = buildResult(config, result);
            handler.handle(apiResult);
        }
    }
}
