package com.elbetor.geek.apputils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes in an activity, and keeps BaseUtils.isKeyboardOpen.
 */
public class KeyboardVisibilityEvent {

    public interface KeyboardVisibilityEventListener {
        void onVisibilityChanged(boolean isOpen, int keyboardHeight);
    }

    /**
     * The keyboard counts as open while it covers more than a sixth of the activity's root view.
     * The listener is called on each change, not at registration.
     */
    public static void setEventListener(Activity activity, KeyboardVisibilityEventListener listener) {
        View root = activity.findViewById(android.R.id.content).getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mWasOpen;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int covered = root.getHeight() - visible.bottom;
                boolean isOpen = covered > root.getHeight() / 6;
                if (isOpen != mWasOpen) {
                    mWasOpen = isOpen;
                    BaseUtils.isKeyboardOpen = isOpen;
                    if (listener != null) listener.onVisibilityChanged(isOpen, isOpen ? covered : 0);
                }
            }
        });
    }
}
