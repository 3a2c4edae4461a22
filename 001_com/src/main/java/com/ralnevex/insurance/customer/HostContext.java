package com.ralnevex.insurance.customer;

import android.content.Context;
import android.content.Intent;

/** Where a permission request runs: its context, how it starts activities and asks about rationale. */
public abstract class HostContext {
    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean shouldShowRationale(String permission);
}
