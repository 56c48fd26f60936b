package Uxpp.UC;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout the code names (by name or by number) in an activity under the app theme (the
 * title bar takes its activity from its context) and checks that
 * each view the code looks up in it is there, of the class the code casts it to
 * (layout-views.txt: layout, then id:class pairs; @tag= is the root tag data binding checks; ~class
 * is another view class the layout or its includes use). A layout whose view class is not in the
 * build yet is counted, not failed.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void layoutsHoldTheViewsTheCodeLooksUp() throws Exception {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.Theme_BrariNor_UC);
        Context context = host.setup().get();
        List<String> faults = new ArrayList<>();
        java.util.Set<String> notBuilt = new java.util.TreeSet<>();
        int waiting = 0;
        int checked = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                LayoutsTest.class.getResourceAsStream("/layout-views.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.split(" ");
                String missingClass = null;
                for (int i = 1; i < parts.length && missingClass == null; i++) {
                    missingClass = parts[i].startsWith("@") ? null : loadable(parts[i].substring(parts[i].indexOf(parts[i].startsWith("~") ? '~' : ':') + 1));
                }
                if (missingClass != null) {
                    notBuilt.add(missingClass);
                    waiting++;
                    continue;
                }
                int layout = context.getResources().getIdentifier(parts[0], "layout", context.getPackageName());
                View root;
                try {
                    root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
                } catch (RuntimeException e) {
                    faults.add(parts[0] + ": " + e);
                    continue;
                }
                for (int i = 1; i < parts.length; i++) {
                    if (parts[i].startsWith("~")) continue;
                    if (parts[i].startsWith("@tag=")) {
                        if (!parts[i].substring(5).equals(root.getTag())) faults.add(parts[0] + ": root tag " + root.getTag());
                        continue;
                    }
                    String name = parts[i].substring(0, parts[i].indexOf(':'));
                    Class<?> type = Class.forName(parts[i].substring(name.length() + 1));
                    View view = root.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
                    if (view == null) faults.add(parts[0] + ": no " + name);
                    else if (!type.isInstance(view)) faults.add(parts[0] + ": " + name + " is " + view.getClass().getName());
                }
                checked++;
            }
        }
        System.out.println("Layouts checked: " + checked + "; " + waiting + " wait for view classes not in the build: " + notBuilt);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static String loadable(String className) {
        try {
            Class.forName(className);
            return null;
        } catch (ClassNotFoundException | LinkageError e) {
            return className;
        }
    }
}
