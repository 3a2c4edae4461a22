/*
 * Base for launchers tied to an ActionConfig host that hold optional start and result callbacks
 * and run a ContactTask through a replaceable executor. By default the executor just executes the
 * task with the host's context; canShowOverlay separately probes whether a system overlay window
 * can be shown.
 */
package com.ralnevex.insurance.customer;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.ralnevex.permission.R;

public abstract class ShareLauncher implements ResultCallbackSetter
{
    public ActionConfig host;

    public ResultCallback6<Void> resultCallback;
    public ResultCallback6<Void> startCallback;

    public ShareLauncher(ActionConfig host)
    {
        this.host = host;
    }


    /**
     * Either callback may be null and is then skipped; the value passed is always null.
     */
    public final void invokeStartCallback()
    {
        if (startCallback != null)
            startCallback.onResult(null);
    }

    public final void invokeResultCallback()
    {
        if (resultCallback != null)
            resultCallback.onResult(null);
    }


    /**
     * The default executor ignores the context and value and runs the task at once; assigning
     * another ResultHolder changes what runWithPermission does.
     */
    public ResultHolder<Void> executor = new ResultHolder<Void>()
    {
        @Override
        public void run(Context c, Void value, ContactTask task)
        {
            task.execute();
        }
    };

    public final void runWithPermission(ContactTask task)
    {
        this.executor.run(host.getContext(), null, task);
    }

    /**
     * Tries to show a transparent system overlay dialog to find out whether overlays are allowed.
     */
    public static boolean canShowOverlay(Context context)
    {
        Dialog dialog;
        Window window;
        boolean res;

        dialog = new Dialog(context, R.style.BrLibPermission_Theme_Dialog_Transparent);

        window = dialog.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        else
            window.setType(WindowManager.LayoutParams.TYPE_PHONE);

        res = true;

        // A failed show is read as overlays being denied; the finally dismisses the probe dialog
        // whenever it did appear, so it never stays on screen.
        try
        {
            dialog.show();
        }
        catch (Exception e)
        {
            res = false;
        }
        finally
        {
            if (dialog.isShowing())
                dialog.dismiss();
        }

        return res;
    }

    /**
     * Returns this so calls can be chained.
     */
    @Override
    public final ResultCallbackSetter setResultCallback(ResultCallback6<Void> callback)
    {
        resultCallback = callback;
        return this;
    }
}
