package com.dravitia.gleesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Dialog that shows one layout in the given theme.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int theme, int layout, String name) {
        super(context, theme);
        // Set here so findView works as soon as the dialog exists.
        setContentView(layout);
        setTitle(name);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Sizes the layout, designed at designWidth x designHeight, to the largest size of that shape
     * that fits the screen.
     */
    public void adpation(FrameLayout layout, int designWidth, int designHeight) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // E.g. a 1080x2340 screen and a 1280x720 design: min(0.84375, 3.25) gives 1080x608. Both
        // design sizes must be positive.
        float scale = Math.min(metrics.widthPixels / (float) designWidth,
                               metrics.heightPixels / (float) designHeight);
        // Null for a view with no parent, so the layout must be inflated inside one.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = Math.round(designWidth * scale);
        params.height = Math.round(designHeight * scale);
        layout.setLayoutParams(params);
    }
}
