package com.ralnevex.insurance.customer;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public final class ForwardingAnalyzer implements ImageAnalysis.Analyzer {
    public final ImageAnalysis.Analyzer delegate;

    public ForwardingAnalyzer(ImageAnalysis.Analyzer analyzer) {
        super();
        this.delegate = analyzer;
    }

    @Override
    public final void analyze(ImageProxy proxy) {
        // Each frame goes to the wrapped analyzer, as ImageAnalysis's own forwarding lambda does.
        this.delegate.analyze(proxy);
    }
}
