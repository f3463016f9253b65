/*
 * Inflates one root layout whose title and content start hidden. Each setter fills in and reveals
 * a part, or stores an option, and returns the builder for chaining. create() must run before
 * show(). create() builds the AlertDialog and binds both buttons. show() then displays the dialog,
 * puts in the root or a full custom view as the window content, and sizes the window to a fraction
 * of the screen width.
 */
package com.valrira.calsyncwrite.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.utils.DisplayUtils;

/**
 * Builds the app's dialog: a title, a text or a view of its own, and a cancel and a confirm
 * button. The cancel button only closes the dialog unless it is given a listener.
 */
public class MyDailogBuilder {
    private final Context context;
    private final View rootView;
    /**
     * Null until create() is called. show() and both button clicks use it.
     */
    private AlertDialog dialog;
    private View customView;
    private boolean cancelable = true;
    /**
     * A fraction of the screen width. For example, 0.8 on a 1080 px screen gives 864 px.
     */
    private float widthScale = 0.8f;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;

    public MyDailogBuilder(Context context) {
        this.context = context;
        // Inflated with no parent because show() makes it the window content.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_dialog, null, false);
        rootView.findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_dialog_content).setVisibility(View.GONE);
    }

    public MyDailogBuilder setTitle(String title) {
        TextView tvTitle = rootView.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public MyDailogBuilder setContent(String content) {
        TextView tvContent = rootView.findViewById(R.id.tv_dialog_content);
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * fullView true: the view is the whole dialog, with its own buttons; false: it sits above the
     * dialog's buttons.
     */
    public MyDailogBuilder setView(View view, boolean fullView) {
        if (fullView) {
            // A full view replaces rootView in show(). The title, content and buttons set on
            // rootView are then not shown, and their listeners never fire.
            customView = view;
        } else {
            ((FrameLayout) rootView.findViewById(R.id.fl_dialog_view)).addView(view);
        }
        return this;
    }

    public MyDailogBuilder setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Only the confirm button is shown.
     */
    public MyDailogBuilder setSingleButton() {
        // Hides the cancel button together with its divider line.
        rootView.findViewById(R.id.tv_dialog_negative).setVisibility(View.GONE);
        rootView.findViewById(R.id.v_dialog_button_line).setVisibility(View.GONE);
        return this;
    }

    public MyDailogBuilder setNegativeButton() {
        // Default label and no listener, so a click only dismisses the dialog.
        return setNegativeButton("取消", null);
    }

    public MyDailogBuilder setNegativeButton(String text, OnCancelListener listener) {
        ((TextView) rootView.findViewById(R.id.tv_dialog_negative)).setText(text);
        cancelListener = listener;
        return this;
    }

    public MyDailogBuilder setPositiveButton(String text, OnConfirmListener listener) {
        ((TextView) rootView.findViewById(R.id.tv_dialog_positive)).setText(text);
        confirmListener = listener;
        return this;
    }

    public MyDailogBuilder create() {
        dialog = new AlertDialog.Builder(context, R.style.my_dialog).create();
        // cancelable is read here, so a setCancelable call after create() has no effect.
        // widthScale, by contrast, is read in show().
        dialog.setCancelable(cancelable);
        rootView.findViewById(R.id.tv_dialog_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the dismissal, so it has to dismiss the dialog itself if
                // that is wanted.
                if (cancelListener != null) {
                    cancelListener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        rootView.findViewById(R.id.tv_dialog_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public AlertDialog show() {
        dialog.show();
        // The content view is set after show() because AlertDialog installs its own content the
        // first time it is shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(customView != null ? customView : rootView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (DisplayUtils.getScreenWidth(context) * widthScale);
        // The height follows the content, while the width is fixed by widthScale.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    /**
     * Listeners receive the dialog so they can dismiss it.
     */
    public interface OnCancelListener {
        void onClick(AlertDialog dialog);
    }

    public interface OnConfirmListener {
        void onClick(AlertDialog dialog);
    }
}
