/*
 * Supplies the twelve buttons of a password keypad shown in a RecyclerView. Each holder inflates
 * one PasswordButtonBinding and gets its click listener once, when it is created. Binding only
 * sets the label, based on the holder's adapter position. Positions 0–8 show digits 1–9, position
 * 10 shows 0, and positions 9 and 11 show resource text, matching the actions
 * PasswordKeypadListener gives those positions.
 */
package app.contact2;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.DispatchingClickListener;
import app.ui.binding.PasswordButtonBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordKeypadAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Null until setPasswordClickListener is called, and that setter refuses a null listener.
     */
    public PasswordClickListener passwordClickListener;

    public final class KeypadViewHolder extends RecyclerView.ViewHolder {

        public final PasswordButtonBinding binding;

        public KeypadViewHolder(PasswordButtonBinding passwordButtonBinding) {
            super(passwordButtonBinding.getRoot());
            Intrinsics.checkNotNullParameter(passwordButtonBinding, "binding");
            this.binding = passwordButtonBinding;
            // Attached once per holder and never replaced in bind.
            passwordButtonBinding.textPasswordButton.setOnClickListener(new DispatchingClickListener(PasswordKeypadAdapter.this, this, 10));
        }

        public final void bind() {
            // Uses the holder's own position rather than the argument passed to onBindViewHolder.
            int adapterPosition = getAdapterPosition();
            PasswordKeypadAdapter passwordKeypadAdapter = PasswordKeypadAdapter.this;
            switch (adapterPosition) {
                case 9:
                    this.binding.textPasswordButton.setText(passwordKeypadAdapter.getContext().getResources().getString(2131951758));
                    // Labels are 16sp.
                    this.binding.textPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    return;
                // Position 10 is the only digit key whose label is not its position plus one.
                case 10:
                    this.binding.textPasswordButton.setText("0");
                    return;
                case 11:
                    this.binding.textPasswordButton.setText(passwordKeypadAdapter.getContext().getResources().getString(2131951872));
                    this.binding.textPasswordButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                    return;
                default:
                    // Example: position 4 shows "5", and positions 0 to 8 map to labels 1 to 9.
                    this.binding.textPasswordButton.setText(String.valueOf(getAdapterPosition() + 1));
                    return;
            }
        }

        public final PasswordButtonBinding getBinding() {
            return this.binding;
        }
    }

    public PasswordKeypadAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        // Fixed at twelve: nine digit keys, the zero key, and the two labelled keys at positions 9
        // and 11.
        return 12;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder keypadViewHolder, int i) {
        // The position argument is unused, and the cast assumes every holder came from
        // onCreateViewHolder.
        Intrinsics.checkNotNullParameter(keypadViewHolder, "holder");
        ((KeypadViewHolder) keypadViewHolder).bind();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated against the parent to get layout params but not attached, because RecyclerView
        // attaches the row itself.
        PasswordButtonBinding passwordButtonBindingInflate = PasswordButtonBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(passwordButtonBindingInflate, "inflate(...)");
        return new KeypadViewHolder(passwordButtonBindingInflate);
    }

    public final void setPasswordClickListener(PasswordClickListener passwordClickListener) {
        Intrinsics.checkNotNullParameter(passwordClickListener, "listener");
        this.passwordClickListener = passwordClickListener;
    }
}
