package com.ralnevex.insurance.customer;

import android.content.Context;

/** The in-memory cache of DefaultClient, holding the context it was made for. */
public class ContextClient extends DefaultClient {
    public final Context context;

    public ContextClient(Context context) {
        this.context = context;
    }
}
