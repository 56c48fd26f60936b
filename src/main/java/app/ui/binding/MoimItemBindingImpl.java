/*
 * Implements the group row binding. setData stores a MoimInfo and sets a dirty bit, invalidateAll
 * sets another, and both request a rebind; executeBindings later reads and clears mDirtyFlags
 * under this object's lock and copies the data onto the views. The string fields count only when
 * exactly "true" or "false", and the title colour, the icon strip and the new-message badge all
 * depend on the moimJoin value.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;

import app.ellavio.EllaVioBindingsKt;

public class MoimItemBindingImpl extends MoimItemBinding  {

    /**
     * Slots 6 and 7 are filled by looking these ids up; the rest of the eight slots come from the
     * views' binding tags, which the constructor clears afterwards.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297200, 6);
        sViewsWithIds.put(2131296939, 7);
    }

    public MoimItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private MoimItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the layout: slot 0 is the row's root, slot 7 the more icon and
        // slot 6 the text container, and a cast fails if a slot holds another view type.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.imageAlarm.setTag(null);
        this.imageBookmark.setTag(null);
        this.layoutIcons.setTag(null);
        this.layoutMoim.setTag(null);
        this.textTitle.setTag(null);
        this.viewBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x2. executeBindings() treats bits 0x1 and 0x2 alike through mask
                // 0x3, so dropping a pending 0x1 changes nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (1 == variableId) {
            // A value of another type throws ClassCastException; any id other than 1 is ignored
            // and reported as not set.
            setData((com.drabenia.android.brarinor.lib.data.tree.MoimInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.drabenia.android.brarinor.lib.data.tree.MoimInfo Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks the data as changed; the lock keeps this update from racing
            // executeBindings while it clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and cleared together, so a setData arriving during this pass leaves
            // fresh bits and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MoimInfo data = mData;
        long dataDirty = dirtyFlags & 0x3L;
        int viewBadgeVisibility = 0;
        String dataNotification;
        String dataBookMark;
        String dataMoimName;
        boolean dataMoimJoinTrue;
        boolean dataIsDefaultFalse;
        int textTitleColor;
        if (dataDirty != 0) {
            String dataMoimJoin;
            String dataIsDefault;
            // With null data every string stays null, so both equals checks below are false: icons
            // and badge end up GONE and the title gets the second colour resource.
            if (data != null) {
                dataNotification = data.getNotification();
                dataMoimJoin = data.getMoimJoin();
                dataIsDefault = data.isDefault();
                dataBookMark = data.getBookMark();
                dataMoimName = data.getMoimName();
            } else {
                dataNotification = null;
                dataMoimJoin = null;
                dataIsDefault = null;
                dataBookMark = null;
                dataMoimName = null;
            }
            // value comparisons with equals()
            dataMoimJoinTrue = "true".equals(dataMoimJoin);
            dataIsDefaultFalse = "false".equals(dataIsDefault);
            if (dataDirty != 0) {
                // 40L (0x28) includes bit 0x20, which gates reading the new-message flag below;
                // 20L (0x14) does not, so getNewmsg is never called for a row whose moimJoin is
                // not "true".
                dirtyFlags |= dataMoimJoinTrue ? 40L : 20L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= dataIsDefaultFalse ? 512L : 256L;
            }
            textTitleColor = textTitle.getContext().getColor(dataMoimJoinTrue ? 2131100700 : 2131100699);
        } else {
            dataNotification = null;
            dataMoimName = null;
            dataBookMark = null;
            textTitleColor = 0;
            dataMoimJoinTrue = false;
            dataIsDefaultFalse = false;
        }
        long iconsDirty = dirtyFlags & 0x3L;
        int layoutIconsVisibility;
        if (iconsDirty != 0) {
            // icons only for joined groups that are not the default one
            boolean showIcons = dataIsDefaultFalse && dataMoimJoinTrue;
            if (iconsDirty != 0) {
                dirtyFlags |= showIcons ? 2048L : 1024L;
            }
            layoutIconsVisibility = showIcons ? View.VISIBLE : View.GONE;
        } else {
            layoutIconsVisibility = 0;
        }
        // Example: moimJoin "true", isDefault "false" and newmsg "true" give icons VISIBLE and
        // leave the badge at 0, which is View.VISIBLE; with moimJoin "false" the badge is GONE
        // whatever newmsg holds.
        boolean dataNewmsgTrue = (dirtyFlags & 0x20L) != 0
                && "true".equals(data != null ? data.getNewmsg() : null);
        long badgeDirty = dirtyFlags & 0x3L;
        if (badgeDirty != 0) {
            if (!dataMoimJoinTrue) {
                dataNewmsgTrue = false;
            }
            if (badgeDirty != 0) {
                dirtyFlags |= dataNewmsgTrue ? 128L : 64L;
            }
            if (!dataNewmsgTrue) {
                viewBadgeVisibility = View.GONE;
            }
        }
        // The higher bits OR'ed in above never touch 0x3, so this runs exactly when data or an
        // invalidate marked the row, and the zero defaults of the else branches are never written
        // to views.
        if ((dirtyFlags & 0x3L) != 0) {
            EllaVioBindingsKt.setVisibilityNotification(this.imageAlarm, dataNotification);
            EllaVioBindingsKt.setVisibilityBookmark(this.imageBookmark, dataBookMark);
            this.layoutIcons.setVisibility(layoutIconsVisibility);
            this.textTitle.setTextColor(textTitleColor);
            EllaVioBindingsKt.setText(this.textTitle, dataMoimName);
            this.viewBadge.setVisibility(viewBadgeVisibility);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
