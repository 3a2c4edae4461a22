/*
 * Supplies extractor arrays: the no-argument method returns the bundle defaults, while the
 * Uri-and-map method hands this factory to a helper.
 */
package com.ralnevex.insurance.customer;

import android.net.Uri;

import java.util.Map;

public final class ExtractorsFactoryImpl implements ExtractorsFactory {
    @Override
    public final Extractor2[] getExtractors() {
        return ExtractorBundle.getDefaultExtractors();
    }

    @Override
    public Extractor2[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryHelper.createExtractors(this, uri, map);
    }
}
