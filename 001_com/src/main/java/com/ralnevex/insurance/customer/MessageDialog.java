/*
 * Builds and shows a modal message dialog with an optional title, icon, message, tip line,
 * checkbox and ok and cancel buttons, inflated from a library layout. Callers fill a
 * MessageDialogBuilder, whose create() copies each setting into a new MessageDialog through its
 * setters. Those values are only stored until onCreate runs initViews, which looks up the views
 * and applies each setting, so every setting must be in place before the first show(). Title
 * visibility, checkbox visibility and ok and cancel bold are written to static fields and so carry
 * over to later dialogs. Button clicks go through wrapper handlers that may dismiss, call the
 * caller's listener, then report the click to Sensors Data tracking, while show and dismiss post
 * events on EventBus.
 */
package com.ralnevex.insurance.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralnevex.widget.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Values given to setters are read once by initViews, so changing them after onCreate leaves the
 * views as they are, except ok and cancel text colors, whose setters also recolor the buttons once
 * those exist.
 */
public class MessageDialog extends Dialog {
    /**
     * View references stay null until initViews runs from onCreate, so callers reading them
     * earlier, for example through getTitleView, get null.
     */
    public RelativeLayout cancelLayout;
    public LinearLayout container;
    public LinearLayout contentContainer;
    /**
     * Kept for resource lookups, mainly to resolve the color resource ids in initViews and in the
     * color setters.
     */
    public Context context;
    public View customView;
    public TextView messageView;
    public Button okButton;
    public LinearLayout contentLayout;
    public TextView titleTextView;
    public ImageView titleIcon;
    public View titleBar;
    public Button cancelButton;
    public View bodyView;
    public View okLayout;
    public TextView tipTextView;
    public CheckBox rememberCheckBox;

    /**
     * Null or empty text leaves the matching view as the layout inflates it, and a titleIconRes of
     * 0 or -1 means no icon.
     */
    public CharSequence messageText;
    public String okText;
    public String cancelText;
    public String titleText;
    public String checkBoxText;
    public int titleIconRes;
    public CharSequence tipText;

    public float messageTextSize;
    public float cancelTextSize;
    public float lineSpacing;

    /**
     * -1 is the unset marker checked in initViews; any other value, such as Gravity.CENTER from
     * the builder, goes straight to the message view's setGravity.
     */
    public int messageGravity = -1;
    /**
     * These color fields hold color resource ids, not ARGB values, because initViews passes them
     * to getColor(id); 0 means unset and leaves the layout's color.
     */
    public int okTextColor = 0;
    public int cancelTextColor = 0;
    public int titleTextColor = 0;
    public int messageTextColor = 0;
    public int tipTextColor = 0;
    // Whether a button click dismisses the dialog
    private Boolean cancelable = true;

    /**
     * Stored here but attached to the dialog only in initViews, through dispatchDismiss and
     * dispatchCancel, and only if non-null at that moment.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public float okTextSize;
    public boolean singleLineTitle;

    /**
     * Caller callbacks, each invoked from its wrapper handler below after the optional dismiss.
     */
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener okClickListener;
    private View.OnClickListener messageClickListener;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public static final int DEFAULT_CANCEL_LAYOUT_SHOW_MODE_1 = 1;

    public static final int DEFAULT_MESSAGE_STYLE_2 = 2;
    /** The same defaults under the names most callers use. */
    public static final int DEFAULT_MESSAGE_STYLE = DEFAULT_MESSAGE_STYLE_2;
    public static final int DEFAULT_CANCEL_LAYOUT_MODE = DEFAULT_CANCEL_LAYOUT_SHOW_MODE_1;
    /**
     * 0 means not bold; initViews makes a button bold for any other value of the matching static
     * default.
     */
    public static final int DEFAULT_OK_BOLD = 0;
    public static final int DEFAULT_CANCEL_BOLD = 0;
    public static final int DEFAULT_TITLE_VISIBILITY = View.VISIBLE;
    public static final int DEFAULT_CHECK_BOX_VISIBILITY = View.GONE;

    // These defaults are static and therefore shared by every dialog instance
    public static int defaultTitleVisibility = DEFAULT_TITLE_VISIBILITY;

    /**
     * Written by the instance setters setCheckBoxVisibility, setOkBold, setCancelBold and
     * setTitleVisibility, so a value set for one dialog applies to each dialog whose initViews
     * runs afterwards until changed again.
     */
    public static int defaultCancelLayoutMode = DEFAULT_CANCEL_LAYOUT_SHOW_MODE_1;
    public static int defaultOkBold = DEFAULT_OK_BOLD;
    public static int defaultCancelBold = DEFAULT_CANCEL_BOLD;
    public static int defaultMessageStyle = DEFAULT_MESSAGE_STYLE_2;
    public static int defaultCheckBoxVisibility = DEFAULT_CHECK_BOX_VISIBILITY;
    /**
     * Copied from the static default at construction; initViews hides the cancel layout while this
     * still equals the static default, so only a different mode leaves it as inflated.
     */
    public int cancelLayoutMode = defaultCancelLayoutMode;

    /**
     * Writes the static default rather than an instance field, so it affects this dialog and every
     * later one whose onCreate runs after the call.
     */
    public void setCheckBoxVisibility(int visibility) {
        defaultCheckBoxVisibility = visibility;
    }

    public void setCancelLayoutMode(int mode) {
        cancelLayoutMode = mode;
    }

    public MessageDialog(Context context) {
        // The library dialog style supplies the window theme; the layout itself is set in
        // onCreate.
        super(context, R.style.br_lib_widget_DialogFragment);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // requestFeature has to come before setContentView because the window refuses feature
        // requests once content is added, and initViews must follow setContentView since it looks
        // its views up in that layout.
        super.onCreate(bundle);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.br_lib_widget_view_dialog);
        // A fully transparent ColorDrawable replaces the window background, so only the layout's
        // own drawing is visible around the dialog.
        setWindowTransparent();
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Behaves exactly as Dialog.setContentView.
        super.setContentView(layoutResID);
    }

    /**
     * Returns null before onCreate has run.
     */
    public TextView getTitleView() {
        return titleTextView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * Runs once from onCreate and applies each stored setting to the freshly inflated views; each
     * optional setting is guarded by its unset marker, so the layout's own defaults stay in place
     * for settings never given.
     */
    public final void initViews() {
        titleBar = findViewById(R.id.rl_dialog_title);
        titleTextView = (TextView) findViewById(R.id.tv_dialog_title);
        titleIcon = findViewById(R.id.iv_dialog_title_icon);
        container = (LinearLayout) findViewById(R.id.container);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_container);
        contentContainer = (LinearLayout) findViewById(R.id.contentContainer);
        messageView = (TextView) findViewById(R.id.tv_dialog_message);
        tipTextView = (TextView) findViewById(R.id.tv_dialog_message_tip);
        okButton = (Button) findViewById(R.id.bt_dialog_ok);
        okLayout = findViewById(R.id.ly_ok);
        cancelButton = (Button) findViewById(R.id.bt_dialog_cancel);
        cancelLayout = (RelativeLayout) findViewById(R.id.rl_dialog_cancel);
        // Reads the static default at creation time, so the most recent setTitleVisibility call on
        // any dialog decides this.
        titleBar.setVisibility(defaultTitleVisibility);


        rememberCheckBox = (CheckBox) findViewById(R.id.cb_dialog_remember);
        rememberCheckBox.setVisibility(defaultCheckBoxVisibility);
        if (checkBoxText != null) {
            rememberCheckBox.setText(checkBoxText);
        }

        if (titleText != null) {
            titleTextView.setText(titleText);
        }

        // Applied even when false, so the title is put into multi-line mode unless single line was
        // requested.
        titleTextView.setSingleLine(singleLineTitle);

        // Both 0, the field default, and -1 count as no icon; the icon view is made visible only
        // when another resource id is given.
        if (-1 != titleIconRes && 0 != titleIconRes) {
            titleIcon.setImageResource(titleIconRes);
            titleIcon.setVisibility(View.VISIBLE);
        }

        // A custom view takes over the dialog: the window becomes full width with wrapped height
        // (-1 is MATCH_PARENT, -2 WRAP_CONTENT), the standard content layout is hidden and the
        // custom view is added filling the container.
        if (customView != null) {
            getWindow().setLayout(-1, -2);
            contentLayout.setVisibility(View.GONE);
            container.addView(customView, -1, -1);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }

        // A body view is appended to contentContainer at full width and wrapped height; unlike
        // customView it does not hide contentLayout.
        if (bodyView != null) {
            contentContainer.addView(bodyView, -1, -2);
        }

        // A null or empty message leaves the message view's visibility and text as inflated.
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageText);
        }

        // The unit is pixels, so sizes here are raw px, not sp. The ok and cancel sizes below work
        // the same way. A value of 0 keeps the layout's size.
        if (0.0F != messageTextSize) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
        }

        if (0.0F != lineSpacing) {
            // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so lineSpacing is
            // added between lines as raw pixels with the multiplier kept at 1.0; for example 6
            // adds 6 px.
            messageView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, lineSpacing, this.getContext().getResources().getDisplayMetrics()), 1.0F);
        }

        // Builder dialogs pass Gravity.CENTER unless changed, so this check skips only when -1 is
        // set explicitly or the dialog was set up without the builder.
        if (-1 != messageGravity) {
            messageView.setGravity(messageGravity);
        }

        if (!TextUtils.isEmpty(tipText)) {
            tipTextView.setText(tipText);
            tipTextView.setVisibility(View.VISIBLE);
        }

        // getColor resolves the stored id here; an ARGB value passed in would be treated as a
        // resource id and lead to Resources.NotFoundException.
        if (0 != okTextColor) {
            okButton.setTextColor(context.getResources().getColor(okTextColor));
        }

        if (0 != cancelTextColor) {
            cancelButton.setTextColor(context.getResources().getColor(cancelTextColor));
        }

        if (0 != titleTextColor) {
            titleTextView.setTextColor(context.getResources().getColor(titleTextColor));
        }

        if (0 != messageTextColor) {
            messageView.setTextColor(context.getResources().getColor(messageTextColor));
        }

        if (0 != tipTextColor) {
            tipTextView.setTextColor(context.getResources().getColor(tipTextColor));
        }

        // Reads the static default, so whichever dialog last called setOkBold with a non-zero
        // value makes this button bold; bold comes from the paint's fake-bold flag, not a bold
        // typeface.
        if (defaultOkBold != DEFAULT_OK_BOLD) {
            okButton.getPaint().setFakeBoldText(true);
        }

        // Any non-zero static cancel setting turns bold on; both bold defaults are 0.
        if (defaultCancelBold != DEFAULT_OK_BOLD) {
            cancelButton.getPaint().setFakeBoldText(true);
        }

        if (0.0F != cancelTextSize) {
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelTextSize);
        }

        if (0.0F != okTextSize) {
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, okTextSize);
        }

        // The message view gets the caller's listener directly, so a message click never dismisses
        // by itself, while the buttons and checkbox get the wrapper handlers below.
        messageView.setOnClickListener(messageClickListener);
        okButton.setOnClickListener(okClickHandler);
        cancelButton.setOnClickListener(cancelClickHandler);
        rememberCheckBox.setOnCheckedChangeListener(checkedChangeHandler);
        // Wrappers are installed only when a listener is present at this point; a listener set
        // after onCreate reaches dispatchDismiss only if this wrapper was already installed.
        if (dismissListener != null) {
            setOnDismissListener(this::dispatchDismiss);
        }

        if (cancelListener != null) {
            setOnCancelListener(this::dispatchCancel);
        }

        // A null ok text hides the whole ok area, so a dialog built without okText has no ok
        // button.
        if (okText != null) {
            okLayout.setVisibility(View.VISIBLE);
            okButton.setText(okText);
        } else {
            okLayout.setVisibility(View.GONE);
        }
        // A null cancel text keeps the layout's label; the cancel button is not hidden here.
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }
        // With the defaults, for example builder mode 1 against static mode 1, the cancel layout
        // is hidden; setting mode 2 skips this and leaves the layout as inflated.
        if (cancelLayoutMode == defaultCancelLayoutMode) {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // Posted before super.show, so subscribers are told before the window is added.
        EventBus.post(new DialogShowEvent());
        super.show();
    }

    @Override
    public void dismiss() {
        // Posted after the dialog has been dismissed, and on every dismiss call, including those
        // made by the click handlers.
        super.dismiss();
        EventBus.post(new DialogDismissEvent());
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * Private and reached only from Builder.create; the view is read once in initViews.
     */
    private void setCustomView(View view) {
        customView = view;
    }

    public void setCheckBoxText(String text) {
        checkBoxText = text;
    }

    public void setTitleIconRes(int res) {
        titleIconRes = res;
    }

    public void setMessageText(CharSequence text) {
        messageText = text;
    }

    public void setMessageGravity(int g) {
        messageGravity = g;
    }

    public void setOkText(String text) {
        okText = text;
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okClickListener = listener;
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
    }

    /**
     * Before onCreate the button is null and only the id is stored for initViews; afterwards the
     * button is recolored at once through ContextCompat.getColor.
     */
    public void setOkTextColor(int color) {
        okTextColor = color;
        if (okButton != null) {
            okButton.setTextColor(ContextCompat.getColor(context, color));
        }
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
        if (cancelButton != null) {
            cancelButton.setTextColor(ContextCompat.getColor(context, color));
        }
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setMessageTextColor(int color) {
        messageTextColor = color;
    }

    public void setTipTextColor(int color) {
        tipTextColor = color;
    }

    /**
     * Writes the static default, so it also applies to later dialogs; Builder.create calls it
     * every time, resetting it to the builder's value, 0 unless set.
     */
    public void setOkBold(int bold) {
        defaultOkBold = bold;
    }

    public void setCancelBold(int bold) {
        defaultCancelBold = bold;
    }

    /**
     * Controls only whether the click handlers dismiss; Dialog.setCancelable, called separately by
     * the builder, governs back-press and outside-touch cancel.
     */
    public void setCancelableFlag(Boolean flag) {
        cancelable = flag;
    }

    public void setTipText(CharSequence text) {
        tipText = text;
    }

    public void setSingleLineTitle(boolean singleLine) {
        singleLineTitle = singleLine;
    }

    public void setTitleText(String titleString) {
        titleText = titleString;
    }

    /**
     * Writes the static default read by initViews, so this changes title visibility for every
     * dialog whose onCreate runs afterwards, not only this one.
     */
    public void setTitleVisibility(int visibility) {
        defaultTitleVisibility = visibility;
    }

    public final void setWindowTransparent() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Reads dismissListener when the dismiss happens rather than when the wrapper was installed; a
     * null field then does nothing.
     */
    private void dispatchDismiss(DialogInterface dialogInterface) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    private void setBodyView(View ve) {
        bodyView = ve;
    }

    private void dispatchCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    /**
     * Forwards checkbox changes to the caller, then reports the change to the Sensors Data SDK as
     * a click; the SensorsDataInstrumented annotation marks the method for that SDK's
     * auto-tracking.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeHandler = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(compoundButton, b);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }
    };

    // Not attached to any view; the message view uses messageClickListener directly
    public View.OnClickListener messageClickHandler = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (cancelable) {
                dismiss();
            }
            if (messageClickListener != null) {
                messageClickListener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    /**
     * When the flag is set, dismiss runs before the caller's listener, so the DialogDismissEvent
     * is already posted and the dialog gone when the listener runs.
     */
    public View.OnClickListener okClickHandler = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (cancelable) {
                dismiss();
            }
            if (okClickListener != null) {
                okClickListener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    /**
     * Same order as the ok handler: optional dismiss, caller's cancel listener, tracking; it calls
     * dismiss, not Dialog.cancel, so an OnCancelListener is not triggered by this button.
     */
    public View.OnClickListener cancelClickHandler = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (cancelable) {
                dismiss();
            }
            if (cancelClickListener != null) {
                cancelClickListener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Stored for initViews, which attaches it to the message view as it is, without a wrapper.
     */
    public void setMessageClickListener(View.OnClickListener listener) {
        messageClickListener = listener;
    }

    /**
     * Private and reached only from Builder.create; the size is in pixels.
     */
    private void setMessageTextSize(float size) {
        messageTextSize = size;
    }

    private void setCancelTextSize(float size) {
        cancelTextSize = size;
    }

    private void setLineSpacing(float spacing) {
        lineSpacing = spacing;
    }

    private void setOkTextSize(float size) {
        okTextSize = size;
    }

    /** The builder under the name most callers use. */
    public static class Builder extends MessageDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }

    /**
     * Collects settings in plain fields with no effect until create(); setters return the builder
     * for chaining, and each create() builds a new dialog from the current values.
     */
    public static class MessageDialogBuilder {
        public Context context;
        /**
         * CENTER by default, so builder dialogs center the message unless setMessageGravity says
         * otherwise.
         */
        public int messageGravity = Gravity.CENTER;

        public View customView;
        public String title;
        public boolean singleLineTitle;
        /**
         * Defaults to 0, which equals View.VISIBLE, so create() makes the title visible for this
         * and later dialogs unless another value is set.
         */
        public int titleVisibility;
        /**
         * GONE by default and copied into the static default on every create(), so a dialog built
         * without setCheckBoxVisibility hides the checkbox even if an earlier one showed it.
         */
        public int checkBoxVisibility = DEFAULT_CHECK_BOX_VISIBILITY;
        public int titleIconRes;
        public String okText;
        public String cancelText;
        public String checkBoxText;
        public CharSequence messageText;
        public CharSequence tipText;

        public View contentView;

        public float okTextSize;
        public float cancelTextSize;
        public float messageTextSize;
        public float lineSpacing;

        public int okTextColor;
        public int cancelTextColor;
        public int titleTextColor;
        public int messageTextColor;
        public int tipTextColor;
        public int okBold;
        public int cancelBold;

        /**
         * Two separate flags: cancelable goes to Dialog.setCancelable for back press and outside
         * touch, while cancelableFlag decides whether button clicks dismiss.
         */
        public boolean cancelable = true;
        public Boolean cancelableFlag = true;


        public View.OnClickListener okClickListener;
        public View.OnClickListener cancelClickListener;
        public View.OnClickListener messageClickListener;

        public DialogInterface.OnDismissListener dismissListener;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;

        public DialogInterface.OnCancelListener cancelListener;

        /**
         * Captured from the static default when the builder is constructed; leaving it unchanged
         * makes initViews hide the cancel layout.
         */
        public int cancelLayoutMode = defaultCancelLayoutMode;

        public MessageDialogBuilder setTitleVisibility(int visibility) {
            this.titleVisibility = visibility;
            return this;
        }

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setCustomView(View view) {
            customView = view;
            return this;
        }

        /** The same as setCustomView, under the name some callers use. */
        public MessageDialogBuilder setView(View view) {
            return setCustomView(view);
        }

        /** The same as setMessageText, under the name some callers use. */
        public MessageDialogBuilder setMessage(CharSequence text) {
            return setMessageText(text);
        }

        public MessageDialogBuilder setMessageClickListener(View.OnClickListener listener) {
            messageClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setCancelClickListener(View.OnClickListener listener) {
            cancelClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setCancelBold(int bold) {
            this.cancelBold = bold;
            return this;
        }

        public MessageDialogBuilder setCancelTextSize(float size) {
            cancelTextSize = size;
            return this;
        }

        public MessageDialogBuilder setLineSpacing(float spacing) {
            lineSpacing = spacing;
            return this;
        }

        public MessageDialogBuilder setMessageTextSize(float size) {
            messageTextSize = size;
            return this;
        }

        public MessageDialogBuilder setTitleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public MessageDialogBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean flag) {
            cancelable = flag;
            return this;
        }

        public MessageDialogBuilder setMessageGravity(int g) {
            messageGravity = g;
            return this;
        }

        public MessageDialogBuilder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public MessageDialogBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setOkTextSize(float size) {
            okTextSize = size;
            return this;
        }

        public MessageDialogBuilder setOkClickListener(View.OnClickListener listener) {
            okClickListener = listener;
            return this;
        }

        public MessageDialogBuilder setCancelTextColor(int color) {
            cancelTextColor = color;
            return this;
        }

        public MessageDialogBuilder setCancelLayoutMode(int mode) {
            cancelLayoutMode = mode;
            return this;
        }

        public MessageDialogBuilder setTitleIconRes(int titleIconRes) {
            this.titleIconRes = titleIconRes;
            return this;
        }

        public MessageDialogBuilder setTipText(CharSequence text) {
            tipText = text;
            return this;
        }

        public MessageDialogBuilder setOkTextColor(int color) {
            okTextColor = color;
            return this;
        }

        public MessageDialogBuilder setSingleLineTitle(boolean singleLine) {
            singleLineTitle = singleLine;
            return this;
        }

        public MessageDialogBuilder setCancelableFlag(Boolean flag) {
            cancelableFlag = flag;
            return this;
        }

        public MessageDialogBuilder setBodyView(View ve) {
            contentView = ve;
            return this;
        }

        public MessageDialogBuilder setMessageText(CharSequence text) {
            messageText = text;
            return this;
        }

        public MessageDialogBuilder setOkText(String text) {
            okText = text;
            return this;
        }

        public MessageDialogBuilder setMessageTextColor(int color) {
            messageTextColor = color;
            return this;
        }

        /**
         * Returns null rather than throwing when the context is null, so callers must check the
         * result before show().
         */
        public MessageDialog create() {
            if (this.context == null) {
                return null;
            } else {
                MessageDialog dialog = new MessageDialog(context);
                // Each create() overwrites the shared static defaults through these setters;
                // private setters such as setCustomView and setMessageTextSize are reachable
                // because this builder is nested in MessageDialog.
                dialog.setCancelLayoutMode(cancelLayoutMode);
                dialog.setTitleVisibility(titleVisibility);
                dialog.setTitleIconRes(titleIconRes);
                dialog.setTitleText(title);
                dialog.setSingleLineTitle(singleLineTitle);
                dialog.setMessageText(messageText);
                dialog.setTipText(tipText);
                dialog.setMessageTextSize(messageTextSize);
                dialog.setLineSpacing(this.lineSpacing);
                dialog.setMessageGravity(messageGravity);
                dialog.setOkText(okText);
                dialog.setCancelText(cancelText);
                dialog.setOkTextSize(okTextSize);
                dialog.setCancelTextSize(cancelTextSize);
                // The buttons are not inflated yet, so these only store the ids for initViews; 0
                // leaves the layout's colors.
                dialog.setOkTextColor(okTextColor);
                dialog.setCancelTextColor(cancelTextColor);
                dialog.setTitleTextColor(titleTextColor);
                dialog.setMessageTextColor(messageTextColor);
                dialog.setTipTextColor(tipTextColor);
                dialog.setOkBold(okBold);
                dialog.setCancelBold(cancelBold);
                // This is the platform's Dialog.setCancelable, not the click flag set by
                // setCancelableFlag below.
                dialog.setCancelable(cancelable);
                dialog.setMessageClickListener(messageClickListener);
                dialog.setOkClickListener(okClickListener);
                dialog.setCancelClickListener(cancelClickListener);
                dialog.setDismissListener(dismissListener);
                dialog.setOnCheckedChangeListener(checkedChangeListener);
                dialog.setCheckBoxVisibility(checkBoxVisibility);
                dialog.setCheckBoxText(checkBoxText);
                // Goes straight to Dialog.setOnCancelListener rather than the cancelListener
                // field, so the dispatchCancel wrapper in initViews is not installed and the
                // platform calls this listener itself.
                dialog.setOnCancelListener(cancelListener);
                dialog.setCustomView(customView);
                dialog.setBodyView(contentView);
                dialog.setCancelableFlag(cancelableFlag);
                return dialog;
            }
        }
    }
}
