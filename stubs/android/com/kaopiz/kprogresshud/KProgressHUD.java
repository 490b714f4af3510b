/*
 * Stand-in for the KProgressHUD library (not served by any registry here): a progress dialog
 * with a spinner and a label under it.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD extends Dialog {

    /**
     * Only the indeterminate spin exists here, while the library's Style also has pie, annular and
     * bar determinate styles.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final ProgressBar spinner;
    private final TextView label;

    public KProgressHUD(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        spinner = new ProgressBar(context);
        label = new TextView(context);
        content.addView(spinner);
        content.addView(label);
        setContentView(content);
    }

    public KProgressHUD setStyle(Style style) {
        spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        setCancelable(cancellable);
        return this;
    }

    /** The platform spinner turns at its own speed: the value is taken and not used. */
    public KProgressHUD setAnimationSpeed(int speed) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        getWindow().setDimAmount(dimAmount);
        return this;
    }
}
