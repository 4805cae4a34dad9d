/*
 * Collects the title, message, icon, buttons, animation and cancel flag in a Builder, then build()
 * creates an AlertDialog and shows it at once. Defaults are: no icon, POP animation and
 * cancellable. Setters may be called in any order, but each build() call shows a new dialog, so
 * calling it twice shows two. The outer class only wraps the shown dialog so callers can reach it
 * later through getDialog.
 */
package com.renrarel.medicinets.dialog_alert;

import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;

/**
 * The app's message dialog: a title, a message, an optional icon and one or two buttons. build()
 * shows it; each button runs its callback and closes it.
 */
public class DialogDefault {

    /**
     * Null when build ran on a missing or finishing activity, so getDialog callers must check for
     * null.
     */
    private final AlertDialog dialog;

    private DialogDefault(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public static class Builder {

        private final Activity activity;
        private String title, message, positiveBtnText, negativeBtnText;
        private int icon;
        /**
         * The icon is shown only when this is Visible and the resource id is non-zero.
         */
        private Icon visibilidadIcon = Icon.Gone;
        private Animacion animacion = Animacion.POP;
        private boolean cancellable = true;
        /**
         * Either listener may stay null; its button still closes the dialog.
         */
        private DialogDefaultInterface positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setIcon(@DrawableRes int icon, Icon visibilidad) {
            this.icon = icon;
            this.visibilidadIcon = visibilidad;
            return this;
        }

        public Builder setAnimation(Animacion animacion) {
            this.animacion = animacion;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder OnPositiveClicked(DialogDefaultInterface positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder OnNegativeClicked(DialogDefaultInterface negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public DialogDefault build() {
            // A screen already gone (a fragment's late answer) has nowhere to show it.
            if (activity == null || activity.isFinishing()) {
                // Returns an empty wrapper rather than null, so chained getDialog() calls yield
                // null instead of throwing.
                return new DialogDefault(null);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancellable);
            // For example, setIcon(R.drawable.x, Icon.Gone) stores the id but shows nothing, and
            // setIcon(0, Icon.Visible) also shows nothing.
            if (visibilidadIcon == Icon.Visible && icon != 0) {
                builder.setIcon(icon);
            }
            // A button exists only when its text was set, so a listener set without text never
            // fires. With no texts at all and isCancellable(false), the user has no way to close
            // the dialog.
            if (positiveBtnText != null) {
                // AlertDialog dismisses itself after a positive or negative button click, so
                // listeners need not close it.
                builder.setPositiveButton(positiveBtnText, (d, which) -> {
                    if (positiveListener != null) positiveListener.OnClick();
                });
            }
            if (negativeBtnText != null) {
                builder.setNegativeButton(negativeBtnText, (d, which) -> {
                    if (negativeListener != null) negativeListener.OnClick();
                });
            }
            AlertDialog dialog = builder.create();
            // With no window, the default animation stays. SLIDE maps to the input-method
            // animation, SIDE to the activity animation, and POP or anything else to the standard
            // dialog animation.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(animacion == Animacion.SLIDE
                        ? android.R.style.Animation_InputMethod
                        : animacion == Animacion.SIDE ? android.R.style.Animation_Activity : android.R.style.Animation_Dialog);
            }
            // The dialog is already visible by the time the caller gets the wrapper.
            dialog.show();
            return new DialogDefault(dialog);
        }
    }
}
