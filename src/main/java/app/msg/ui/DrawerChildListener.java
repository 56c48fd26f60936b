/*
 * Gives each child added directly to the drawer layout, except its content view, the layout's
 * shared child touch listener.
 */
package app.msg.ui;

import android.view.View;
import android.view.ViewGroup;

import com.drabenia.android.brarinor.uc3.msg.view.DrawerLayout;

public final class DrawerChildListener implements ViewGroup.OnHierarchyChangeListener {
    public final DrawerLayout drawerLayout;

    public DrawerChildListener(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewAdded(View view, View view2) {
        DrawerLayout drawerLayout = this.drawerLayout;
        // Additions to other parents are ignored because the parent must be this very layout.
        // Removal does nothing, so a removed child keeps its touch listener.
        if (drawerLayout == view && view2 != DrawerLayout.getContentView(drawerLayout)) {
            view2.setOnTouchListener(drawerLayout.childTouchListener);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewRemoved(View view, View view2) {
    }
}
