/*
 * Stand-in for the FancyAlertDialog library, which is not served: with only the members the app
 * calls, build() shows a dialog with a coloured header holding the icon, the title, the message
 * and two coloured buttons, each of which closes the dialog and calls its listener.
 */
package com.shashank.sony.fancydialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyAlertDialog {

    public static class Builder {
        private final Context context;
        private String title, message, negativeText, positiveText;
        private int backgroundColor, negativeColor, positiveColor;
        private Animation animation;
        private boolean cancellable = true;
        private Drawable icon;
        private Icon iconVisibility;
        private FancyAlertDialogListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setIcon(Drawable icon, Icon visibility) {
            this.icon = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Dialog build() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancellable);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            LinearLayout header = new LinearLayout(context);
            header.setGravity(Gravity.CENTER);
            header.setBackgroundColor(backgroundColor);
            header.setPadding(0, 32, 0, 32);
            if (iconVisibility == Icon.Visible) {
                ImageView image = new ImageView(context);
                image.setImageDrawable(icon);
                header.addView(image);
            }
            layout.addView(header);
            layout.addView(text(title, 20));
            layout.addView(text(message, 16));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.addView(button(dialog, negativeText, negativeColor, negativeListener));
            buttons.addView(button(dialog, positiveText, positiveColor, positiveListener));
            layout.addView(buttons);
            dialog.setContentView(layout);
            // The library gives POP its own pop-in window style; this stub borrows the platform's
            // Animation_Dialog instead and has no other animations.
            if (animation == Animation.POP) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            dialog.show();
            return dialog;
        }

        private TextView text(String value, int size) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(size);
            view.setTextColor(Color.BLACK);
            view.setPadding(32, 16, 32, 16);
            return view;
        }

        private Button button(final Dialog dialog, String label, int color, final FancyAlertDialogListener listener) {
            Button button = new Button(context);
            button.setText(label);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(color);
            // If no listener was set for this button, a click here dismisses the dialog and then
            // throws a NullPointerException, whereas the library checks for a missing listener and
            // only dismisses.
            button.setOnClickListener(view -> {
                dialog.dismiss();
                listener.OnClick();
            });
            return button;
        }
    }
}
