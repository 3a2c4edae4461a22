/*
 * Acts as an ExtractorsFactory whose default list comes from DefaultExtractors.create(). URI-aware
 * creation is handed to ExtractorFactoryHelper, with this factory passed along.
 */
package com.ralnevex.insurance.customer;

import android.net.Uri;

import java.util.Map;

public final class MediaExtractorProvider implements ExtractorsFactory {
    @Override
    public final Extractor2[] getDefaultExtractors() {
        return DefaultExtractors.create();
    }

    @Override
    public Extractor2[] createExtractors(Uri uri, Map map) {
        return ExtractorFactoryHelper.createExtractors(this, uri, map);
    }
}
