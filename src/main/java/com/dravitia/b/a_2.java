/*
 * Static aliases for the SDK's R resource ids, grouped by resource kind, so callers and tests
 * write a_2.c.Bind_fb_bt rather than R.id.Bind_fb_bt. Each nested class holds one kind: drawables,
 * view ids, layouts, strings and styles.
 */
package com.dravitia.b;

/**
 * The code's name for the SDK's resources: each member is the id that aapt gives it in R.
 */
public final class a_2 {
    /**
     * Drawables; BindDialogTest compares an ImageView's source resource id with these.
     */
    public static final class b {
        public static final int icon_wx = R.drawable.icon_wx;
        public static final int bind_wx = R.drawable.bind_wx;
    }

    /**
     * View ids that BindDialog and the pay result screen look up, and that tests click or read.
     */
    public static final class c {
        public static final int pay_text_tip = R.id.pay_text_tip;
        public static final int Layout       = R.id.Layout;
        public static final int Bind_fb_bt   = R.id.Bind_fb_bt;
        public static final int Bind_gp_bt   = R.id.Bind_gp_bt;
        public static final int imageView13  = R.id.imageView13;
        public static final int imageView14  = R.id.imageView14;
        public static final int btnGroup2    = R.id.btnGroup2;
    }

    /**
     * Layout ids for the pay result screen and the bind dialog.
     */
    public static final class d {
        public static final int pay_result  = R.layout.pay_result;
        public static final int bind_dialog = R.layout.bind_dialog;
    }

    /**
     * Text ids for the three pay outcomes shown on the result screen.
     */
    public static final class e {
        public static final int pay_result_ok     = R.string.pay_result_ok;
        public static final int pay_result_cancel = R.string.pay_result_cancel;
        public static final int pay_result_failed = R.string.pay_result_failed;
    }

    public static final class f {
        public static final int Dialog = R.style.Dialog;
    }
}
