/*
 * Keeps the login screen's views in an ordered stack where only the last one added is visible.
 * addView and removeView change the stack and then call show, which sets the visibility of every
 * stacked view. One shared manager exists per Activity, and the static isLastView reads that
 * shared instance.
 */
package com.vallavan.lib.leto.login.view;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screen's views as a stack: the top one is shown, the others and the backups are hidden.
 */
public class ViewStackManager {
    private static ViewStackManager instance;
    private final List<View> stack = new ArrayList<>();
    private final List<View> backups = new ArrayList<>();
    private Activity activity;

    /**
     * A different Activity replaces the shared manager with an empty one, so the views stacked for
     * the previous Activity are dropped, not carried over.
     */
    public static synchronized ViewStackManager getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new ViewStackManager();
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * This is true when no manager exists yet, and with one view or none on the stack.
     */
    public static boolean isLastView() {
        return instance == null || instance.stack.size() <= 1;
    }

    /** A view that may be pushed later; hidden until then. */
    public void addBackupView(View view) {
        if (view != null && !backups.contains(view)) {
            backups.add(view);
            view.setVisibility(View.GONE);
        }
    }

    public void addView(View view) {
        if (view == null) {
            return;
        }
        // Removing before adding moves a view that is already stacked to the top instead of
        // stacking it twice.
        stack.remove(view);
        stack.add(view);
        show();
    }

    public void removeView(View view) {
        stack.remove(view);
        // The removed view is hidden here because show only touches views still on the stack; show
        // then reveals the new top.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        show();
    }

    public void removeTopView() {
        if (!stack.isEmpty()) {
            removeView(stack.get(stack.size() - 1));
        }
    }

    /**
     * This only empties the lists; each view keeps its current visibility.
     */
    public void clear() {
        stack.clear();
        backups.clear();
    }

    private void show() {
        for (int i = 0; i < stack.size(); i++) {
            View view = stack.get(i);
            int visibility = i == stack.size() - 1 ? View.VISIBLE : View.GONE;
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}
