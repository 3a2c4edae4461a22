/*
 * Reminder callback that, when run, first releases the owning host's resource through UiUtil and
 * then dismisses the dialog. The dismiss happens only if the dialog is still showing, so running
 * it after the dialog has closed only releases the resource.
 */
package com.ralnevex.insurance.customer;

import android.app.Dialog;

public final class DismissDialogTask extends ReminderCallback {
  public final DialogHost owner;
  public final Dialog dialog;
  
  @Override
  public final void execute() {
	  UiUtil.release(this.owner.resource);
	  if(this.dialog.isShowing()) {
		  this.dialog.dismiss();
	  }
  }
  
  public DismissDialogTask(DialogHost owner, Dialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }
}
