/*
 * Kotlin one-argument function that receives an action string and, for the three tree actions
 * TREE_WTME, TREE_RDME and TREE_AICH, asks the main activity to fetch its list again. The generic
 * invoke casts its argument to String and returns Unit.
 */
package app.ellavio;

import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EllaVioActionConsumer extends Lambda implements Function1 {

    public final EllaVioMainActivity activity;

    public EllaVioActionConsumer(EllaVioMainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        this.invoke((String) value);
        return Unit.INSTANCE;
    }

    public final void invoke(String action) {
        if (action != null) {
            // The hash code picks a candidate branch and equals confirms it, so a colliding string
            // does nothing; null and all other actions are ignored.
            int hash = action.hashCode();
            if (hash != -1230608313) {
                if (hash != -1230106364) {
                    if (hash == -1229942033 && action.equals("com.drabenia.android.brarinor.uc.action.TREE_WTME")) {
                        this.activity.fetchEllaVioList();
                    }
                } else {
                    if (action.equals("com.drabenia.android.brarinor.uc.action.TREE_RDME")) {
                        this.activity.fetchEllaVioList();
                    }
                }
            } else {
                if (action.equals("com.drabenia.android.brarinor.uc.action.TREE_AICH")) {
                    this.activity.fetchEllaVioList();
                }
            }
        }
    }
}
