/*
 * Implements ExtractorsFactory by delegation. URI-based creation goes to ExtractorFactoryHelper
 * along with this factory and the response headers, and the default array comes from
 * DefaultExtractors.
 */
package com.ralnevex.insurance.customer;

import android.net.Uri;

import java.util.Map;

/**
 * An {@link ExtractorsFactory} implementation.
 *
 */
public final class ExtractorFactory implements ExtractorsFactory {

    @Override
    public Extractor2[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorFactoryHelper.createExtractors(this, uri, responseHeaders);
    }

    @Override
    public final Extractor2[] createDefaultExtractors() {
        return DefaultExtractors.create();
    }
}
