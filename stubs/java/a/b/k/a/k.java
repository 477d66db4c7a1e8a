package a.b.k.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog (shrunk name k) and its Builder: a framework
 * AlertDialog; the builder fills it in and create() hands it over.
 */
public class k extends AlertDialog {

    k(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private final k dialog;

        public Builder(Context context, int theme) {
            dialog = new k(context, theme);
        }

        /** setMessage */
        public Builder b(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        /** setPositiveButton */
        public Builder a(int text, DialogInterface.OnClickListener listener) {
            return a(dialog.getContext().getText(text), listener);
        }

        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** setNegativeButton */
        public Builder b(int text, DialogInterface.OnClickListener listener) {
            return b(dialog.getContext().getText(text), listener);
        }

        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /** setNeutralButton */
        public Builder c(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEUTRAL, text, listener);
            return this;
        }

        /** create */
        public k b() {
            return dialog;
        }
    }
}
