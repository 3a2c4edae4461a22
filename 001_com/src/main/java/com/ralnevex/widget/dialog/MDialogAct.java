/*
 * Shows a modal dialog as a full-screen, transparent-status-bar activity built from a DialogParams
 * object filled in through chained setters. Callers hand the params over in one of two ways:
 * start() puts them in the static currentParams field, and startWithKey() queues them in
 * pendingParams under their createTime and passes that key in the intent. onCreate resolves the
 * params and keeps them in shownParams, then initViews fills the layout. A button click runs the
 * matching listener and finishes the activity, and onDestroy then runs the dismiss listener and
 * drops any queued entry for its key.
 */
package com.ralnevex.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevex.widget.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;

public final class MDialogAct extends Activity implements View.OnClickListener {

    /**
     * The two layout flags let content draw under the status bar, and the bar itself is painted
     * transparent.
     */
    public static void setStatusBarTransparent(Activity activity) {

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        //两个 flag 要结合使用，表示让应用主题内容占据系统状态栏的空间
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // OR-ing into the current visibility keeps any system UI flags already set on the decor
        // view.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        //设置状态栏背景色为透明
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before it honours setStatusBarColor.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Builder-style dialog configuration whose setters return this so calls can be chained. For
     * every color field, 0 means keep the layout's own color, because initViews applies a color
     * only when it is non-zero.
     */
    public static class DialogParams {
        public long createTime;

        /**
         * These static getters read the fields directly, so a null params argument throws
         * NullPointerException.
         */
        public static int getMessageTipColor(DialogParams params) {
            return params.messageTipColor;
        }

        public static int getCancelTextColor(DialogParams params) {
            return params.cancelTextColor;
        }

        public static int getOkTextColor(DialogParams params) {
            return params.okTextColor;
        }

        public static int getMessageColor(DialogParams params) {
            return params.messageColor;
        }

        public static int getTitleColor(DialogParams params) {
            return params.titleColor;
        }

        public static int getGravity(DialogParams params) {
            return params.gravity;
        }

        public static String getOkText(DialogParams params) {
            return params.okText;
        }

        public static CharSequence getMessageTip(DialogParams params) {
            return params.messageTip;
        }

        public static String getCancelText(DialogParams params) {
            return params.cancelText;
        }

        public static String getMessage(DialogParams params) {
            return params.message;
        }

        public static long getCreateTime(DialogParams params) {
            return params.createTime;
        }

        public static boolean isCancelable(DialogParams params) {
            return params.cancelable;
        }

        public static String getTitle(DialogParams params) {
            return params.title;
        }

        public static View getCustomView(DialogParams params) {
            return params.customView;
        }

        public static int getType(DialogParams params) {
            return params.type;
        }

        public static View.OnClickListener getCancelListener(DialogParams params) {
            return params.cancelListener;
        }

        public static View.OnClickListener getDismissListener(DialogParams params) {
            return params.dismissListener;
        }

        public static View.OnClickListener getOkListener(DialogParams params) {
            return params.okListener;
        }



        public String title;
        public int titleColor;
        public String message;
        public int messageColor;
        public CharSequence messageTip;
        public int messageTipColor;
        public View customView;

        public String okText;
        public int okTextColor;
        public String cancelText;
        public int cancelTextColor;

        /**
         * Any type other than TYPE_SINGLE_BUTTON, including unknown values, gets the two-button
         * layout in initViews.
         */
        public int type = TYPE_DOUBLE_BUTTON;
        public int gravity = Gravity.CENTER;

        /**
         * In initViews this only turns on the #99000000 dim background. The back key is swallowed
         * either way.
         */
        public boolean cancelable;

        public View.OnClickListener okListener;
        public View.OnClickListener cancelListener;
        public View.OnClickListener dismissListener;


        public static int TYPE_SINGLE_BUTTON = 0X0000000001;
        public static int TYPE_DOUBLE_BUTTON = 0X0000000002;

        /**
         * Last key handed out by create(). It is guarded by the class lock that create() holds.
         */
        private static long lastCreateTime;

        /**
         * 创建配置参数
         */
        public synchronized static DialogParams create() {

            // Keys are strictly increasing within the process. If two calls land in the same
            // millisecond 1000, the first gets 1000 and the second 1001. If the clock steps back
            // to 990 after 1001 was issued, the next key is 1002, so startWithKey entries never
            // collide.
            DialogParams dialogParams = new DialogParams();
            long now = System.currentTimeMillis();
            dialogParams.createTime = now > lastCreateTime ? now : lastCreateTime + 1;
            lastCreateTime = dialogParams.createTime;

            return dialogParams;
        }

        /**
         * 设置 标题内容
         */
        public DialogParams setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * 设置标题栏字体颜色
         */
        public DialogParams setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * 设置 message 内容
         */
        public DialogParams setMessage(String message) {
            this.message = message;
            return this;
        }


        /**
         * 设置 message字体颜色
         */
        public DialogParams setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        /**
         * 设置底部小提示文案
         */
        public DialogParams setMessageTip(CharSequence tip) {
            this.messageTip = tip;
            return this;
        }

        /**
         * 底部小提示文案字体颜色
         */
        public DialogParams setMessageTipColor(int colorId) {
            // The value is passed straight to setTextColor, so it must be a resolved ARGB color
            // rather than a resource id.
            this.messageTipColor = colorId;
            return this;
        }

        /**
         * 设置 ok 按钮 内容
         */
        public DialogParams setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        /**
         * 设置 ok 按钮 字体颜色
         */
        public DialogParams setOkTextColor(int colorid) {
            this.okTextColor = colorid;
            return this;
        }

        /**
         * 设置 cancel 按钮 内容
         */
        public DialogParams setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * 设置 cancel 按钮 字体颜色
         */
        public DialogParams setCancelTextColor(int colorid) {
            this.cancelTextColor = colorid;
            return this;
        }

        /**
         * 布局类型
         *
         * @param type 详见 TYPE_SINGLE_BUTTON 或者 TYPE_DOUBLE_BUTTON
         */
        public DialogParams setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 设置 message 显示内容 居中， 左对齐 或者 有对齐 默认居中 {@link Gravity#CENTER },
         */
        public DialogParams setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        /**
         * 设置是否显示半透明遮罩背景
         */
        public DialogParams setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 确定事件监听
         */
        public DialogParams setOkListener(View.OnClickListener okListener) {
            this.okListener = okListener;
            return this;
        }


        /**
         * dialog消失监听
         */
        public DialogParams setDismissListener(View.OnClickListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }
    }


    /**
     * Shared hand-off slot written by start() and read again by onCreate and initViews. A later
     * start() overwrites it for every instance.
     */
    public static DialogParams currentParams;

    /**
     * This activity's own params, captured in onCreate. onClick and onDestroy read it so that a
     * later start() cannot redirect their listeners.
     */
    private DialogParams shownParams;

    /**
     * Params are handed over through a static field; each activity keeps its own reference when it
     * is created, which it reads in onClick and onDestroy.
     */
    public static void start(Context context, DialogParams params) {
        currentParams = params;

        Intent intent = new Intent(context.getApplicationContext(), MDialogAct.class);
        // NEW_TASK is required because the context may not be an Activity, and the intent is built
        // from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Params queued by startWithKey until the launched activity claims them. HashMap is not
     * thread-safe, so every access locks on the map itself.
     */
    public final static HashMap<Long, DialogParams> pendingParams = new HashMap<>();

    public static void startWithKey(Context context, DialogParams params) {

        synchronized (pendingParams) {
            // Reusing the same params object replaces its previous queued entry, since the key is
            // its createTime.
            pendingParams.put(DialogParams.getCreateTime(params), params);
        }

        Intent intent = new Intent(context.getApplicationContext(), MDialogAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_index", DialogParams.getCreateTime(params));
        context.startActivity(intent);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the cancel and OK buttons have this activity as their click listener. Anything that
        // is not the cancel button is treated as OK.
        if (view.getId() == R.id.bt_dialog_cancel) {
            if (DialogParams.getCancelListener(shownParams) != null)
                DialogParams.getCancelListener(shownParams).onClick(view);
        } else {
            if (DialogParams.getOkListener(shownParams) != null)
                DialogParams.getOkListener(shownParams).onClick(view);
        }
        // The listener runs before finish(), and finish() later leads to onDestroy. So the dismiss
        // listener always fires after the ok or cancel listener.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent(this);
        // A plain start() intent carries no extra, so the key falls back to -1.
        final long index = getIntent().getLongExtra("key_index", -1);


        synchronized (pendingParams) {
            if (!pendingParams.isEmpty()) {
                // Whenever the map holds any entry, currentParams is replaced by the entry for
                // this key. If there is no entry for this key, currentParams becomes null and the
                // activity finishes below. An empty map leaves whatever start() stored.
                currentParams = pendingParams.remove(index);
            }
        }
        shownParams = currentParams;

        // With no params there is nothing to render, so the activity closes without inflating a
        // layout.
        if (currentParams != null) {
            setContentView(R.layout.br_lib_widget_view_dialog);

            initViews();

        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The dismiss listener receives a null view, so it must not dereference its argument.
        if (shownParams != null && DialogParams.getDismissListener(shownParams) != null) {
            DialogParams.getDismissListener(shownParams).onClick(null);
        }

        // This drops only the entry queued for this activity, if one is left.
        synchronized (pendingParams) {
            pendingParams.remove(getIntent().getLongExtra("key_index", -1));
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations disables the transition when the dialog leaves the screen.
        overridePendingTransition(0, 0);
    }

    public final void initViews() {

        // This reads the static currentParams, not shownParams, as does the rest of initViews.
        if (DialogParams.isCancelable(currentParams)) findViewById(R.id.container).setBackgroundColor(Color.parseColor("#99000000"));

        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        LinearLayout llTitle = (LinearLayout) findViewById(R.id.rl_dialog_title);

        //标题
        if (!TextUtils.isEmpty(DialogParams.getTitle(currentParams))) {
            tvTitle.setText(DialogParams.getTitle(currentParams));//dialog标题
        } else {
            // An empty or null title hides the whole title row, not just the text. The title color
            // below is still applied to the hidden view.
            llTitle.setVisibility(View.GONE);
        }
        if (DialogParams.getTitleColor(currentParams) != 0)
            tvTitle.setTextColor(DialogParams.getTitleColor(currentParams));


        TextView tvMessage = (TextView) findViewById(R.id.tv_dialog_message);
        // The message view becomes visible only for non-empty text, and gravity and color are
        // applied only in that case.
        if (!TextUtils.isEmpty(DialogParams.getMessage(currentParams))) {
            tvMessage.setText(DialogParams.getMessage(currentParams));
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setGravity(DialogParams.getGravity(currentParams));
            if (DialogParams.getMessageColor(currentParams) != 0)
                tvMessage.setTextColor(DialogParams.getMessageColor(currentParams));
        }

        TextView tvMessageTip = (TextView) findViewById(R.id.tv_dialog_message_tip);
        // TextUtils.isEmpty accepts any CharSequence, so a styled tip is checked and shown as is.
        if (!TextUtils.isEmpty(DialogParams.getMessageTip(currentParams))) {
            tvMessageTip.setVisibility(View.VISIBLE);
            tvMessageTip.setText(DialogParams.getMessageTip(currentParams));
            if (DialogParams.getMessageTipColor(currentParams) != 0)
                tvMessageTip.setTextColor(DialogParams.getMessageTipColor(currentParams));
        }

        if (DialogParams.getCustomView(currentParams) != null) {
            LinearLayout viewById = (LinearLayout) findViewById(R.id.contentContainer);

            // The custom view is added full width and wrap height below the existing content.
            // A view still attached to an earlier container is detached first, so a params object
            // with a custom view can be shown only once at a time.
            View customView = DialogParams.getCustomView(currentParams);
            if (customView.getParent() instanceof ViewGroup)
                ((ViewGroup) customView.getParent()).removeView(customView);
            viewById.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // When a custom view is present and there is no message, the message view is forced to
            // GONE so it takes no space above the custom content.
            if (TextUtils.isEmpty(DialogParams.getMessage(currentParams))) tvMessage.setVisibility(View.GONE);
        }

        if(DialogParams.getType(currentParams) == DialogParams.TYPE_SINGLE_BUTTON){
            // Single-button mode hides the cancel row and never attaches its click listener, so
            // only OK can close the dialog.
            findViewById(R.id.rl_dialog_cancel).setVisibility(View.GONE);
        }else{
            findViewById(R.id.bt_dialog_cancel).setOnClickListener(this);
            TextView btCancel = (Button) findViewById(R.id.bt_dialog_cancel);
            // A null cancel text leaves the button blank, because TextView shows null as empty
            // text.
            btCancel.setText(DialogParams.getCancelText(currentParams));//取消按键文字
            if (DialogParams.getCancelTextColor(currentParams) != 0)
                btCancel.setTextColor(DialogParams.getCancelTextColor(currentParams));
        }

        // The OK button is wired in both layout types.
        findViewById(R.id.bt_dialog_ok).setOnClickListener(this);
        //确定按键文字
        TextView btOk = (Button) findViewById(R.id.bt_dialog_ok);
        // A null OK text likewise shows a blank button.
        btOk.setText(DialogParams.getOkText(currentParams));
        if (DialogParams.getOkTextColor(currentParams) != 0)
            btOk.setTextColor(DialogParams.getOkTextColor(currentParams));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog never closes through it, whatever
        // the cancelable setting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The incoming intent is also passed to the analytics push helper after the normal
        // handling.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
