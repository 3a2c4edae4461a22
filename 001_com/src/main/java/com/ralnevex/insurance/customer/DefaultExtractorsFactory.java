/*
 * Supplies the default extractor set from ExtractorRegistry on every plain call.
 */
package com.ralnevex.insurance.customer;

import android.net.Uri;

import java.util.Map;

/** A default {@link ExtractorsFactory} implementation */
public final class DefaultExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor2[] createExtractors() {
        return ExtractorRegistry.defaultExtractors();
    }

    @Override
    public Extractor2[] createExtractors(Uri uri, Map responseHeaders) {
        // Passes itself, the URI and the headers to ExtractorsFactoryDefaults, which builds the
        // returned array.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
    }
}
