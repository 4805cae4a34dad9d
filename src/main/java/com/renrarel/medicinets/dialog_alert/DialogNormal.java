/*
 * Offers only the one-button subset of DialogDefault.Builder: it has no negative text or negative
 * listener setters, and each remaining setter forwards to the wrapped builder and returns this.
 * Defaults and the finishing-activity handling are DialogDefault's own. build() shows the dialog
 * immediately, as DialogDefault's build does.
 */
package com.renrarel.medicinets.dialog_alert;

import android.app.Activity;

import androidx.annotation.DrawableRes;

/**
 * DialogDefault with a single button. build() shows it.
 */
public class DialogNormal {

    private final DialogDefault dialogDefault;

    private DialogNormal(DialogDefault dialogDefault) {
        this.dialogDefault = dialogDefault;
    }

    public static class Builder {

        /**
         * All settings live in this wrapped builder; DialogNormal keeps no copies of its own.
         */
        private final DialogDefault.Builder builder;

        public Builder(Activity activity) {
            builder = new DialogDefault.Builder(activity);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            builder.setPositiveBtnText(positiveBtnText);
            return this;
        }

        public Builder setIcon(@DrawableRes int icon, Icon visibilidad) {
            builder.setIcon(icon, visibilidad);
            return this;
        }

        public Builder setAnimation(Animacion animacion) {
            builder.setAnimation(animacion);
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            builder.isCancellable(cancellable);
            return this;
        }

        /**
         * Runs only if setPositiveBtnText was also called; otherwise no button exists to click.
         */
        public Builder OnPositiveClicked(DialogDefaultInterface positiveListener) {
            builder.OnPositiveClicked(positiveListener);
            return this;
        }

        public DialogNormal build() {
            // Still returns when the activity is finishing; the inner DialogDefault then holds a
            // null dialog.
            return new DialogNormal(builder.build());
        }
    }
}
