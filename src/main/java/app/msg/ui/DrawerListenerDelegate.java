/*
 * Sits between drawer events and the layout's optional drawerListener. On open and close it first
 * moves focus between the drawer and the content view, then forwards the event; slide and state
 * changes are forwarded untouched. Each forward is skipped when drawerListener is null, but the
 * focus moves still happen.
 */
package app.msg.ui;

import android.view.View;

import app.drawer.DrawerEventListener;
import com.drabenia.android.brarinor.uc3.msg.view.DrawerLayout;

public final class DrawerListenerDelegate implements DrawerEventListener {
    public final DrawerLayout drawerLayout;

    public DrawerListenerDelegate(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override // app.drawer.DrawerEventListener
    public void onDrawerClosed(View view) {
        // Focus goes back to the content view only if the closing drawer held it; otherwise focus
        // is left where it is.
        boolean hasFocus = view.hasFocus();
        DrawerLayout drawerLayout = this.drawerLayout;
        if (hasFocus) {
            DrawerLayout.getContentView(drawerLayout).requestFocus(2);
        }
        if (drawerLayout.drawerListener != null) {
            drawerLayout.drawerListener.onDrawerClosed(view);
        }
    }

    @Override // app.drawer.DrawerEventListener
    public void onDrawerOpened(View view) {
        DrawerLayout drawerLayout = this.drawerLayout;
        // This mirrors the close case: the opened drawer takes focus only when the content view
        // held it. The value 2 is passed as the focus direction.
        if (DrawerLayout.getContentView(drawerLayout).hasFocus()) {
            view.requestFocus(2);
        }
        if (drawerLayout.drawerListener != null) {
            drawerLayout.drawerListener.onDrawerOpened(view);
        }
    }

    @Override // app.drawer.DrawerEventListener
    public void onDrawerSlide(View view, float f) {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout.drawerListener != null) {
            drawerLayout.drawerListener.onDrawerSlide(view, f);
        }
    }

    @Override // app.drawer.DrawerEventListener
    public void onDrawerStateChanged(int i) {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout.drawerListener != null) {
            drawerLayout.drawerListener.onDrawerStateChanged(i);
        }
    }
}
