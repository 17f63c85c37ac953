/*
 * Stand-in for the CookieBar popup library, which is not served: with only the members the app
 * calls, it shows a custom layout at the top or bottom of the activity's window, lets the caller
 * fill it in, and removes it after the given time or when it is swiped sideways.
 */
package org.aviran.cookiebar2;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CookieBar {

    public interface CustomViewInitializer {
        void initView(View view);
    }

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int layoutId;
        private CustomViewInitializer initializer;
        private boolean autoDismiss = true;
        private boolean swipeToDismiss = true;
        private long duration = 2000L;
        private int position = Gravity.TOP;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCustomView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCustomViewInitializer(CustomViewInitializer initializer) {
            this.initializer = initializer;
            return this;
        }

        public Builder setEnableAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setSwipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setCookiePosition(int position) {
            this.position = position;
            return this;
        }

        public void show() {
            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            final View cookie = LayoutInflater.from(activity).inflate(layoutId, decor, false);
            if (initializer != null) {
                initializer.initView(cookie);
            }
            // The cookie appears at once here and is later removed outright, whereas the library
            // slides it in from its edge and slides it out when it is dismissed.
            decor.addView(cookie, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, position));
            if (autoDismiss) {
                cookie.postDelayed(() -> decor.removeView(cookie), duration);
            }
            if (swipeToDismiss) {
                cookie.setOnTouchListener(new View.OnTouchListener() {
                    private float downX;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX = event.getRawX();
                        } else if (event.getAction() == MotionEvent.ACTION_UP
                                && Math.abs(event.getRawX() - downX) > view.getWidth() / 3f) {
                            decor.removeView(view);
                        }
                        return true;
                    }
                });
            }
        }
    }
}
