package com.ralnevex.insurance.customer;

import java.io.File;

/**
 * Source that can provide a {@link File}.
 */
public interface FileSource {
    File getFile();
}
