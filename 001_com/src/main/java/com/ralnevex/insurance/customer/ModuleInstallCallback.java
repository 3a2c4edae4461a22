/*
 * Receives install status responses through zab and passes each one, together with this callback,
 * as a CallbackTask to the TaskExecutor supplied at construction.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.common.moduleinstall.internal.zag;

/**
 * Callback to receive status for install requests.
 */
public final class ModuleInstallCallback extends zag {

  public final TaskExecutor executor;

  public ModuleInstallCallback(TaskExecutor taskExecutor) {
    this.executor = taskExecutor;
  }

  @Override
  public final void zab(ModuleRequest response) {
    executor.execute(new CallbackTask(this, response));
  }
}
