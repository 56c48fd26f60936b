package app.color;

/**
 * An immutable set of four colors. Each on* value is drawn over its matching background value.
 */
public final class AccentColors {

    /** Accent color. */
    public final int accent;

    /** Color for the text and icons placed on top of the accent color. */
    public final int onAccent;

    /** Color for a container of accent colored items. */
    public final int accentContainer;

    /** Color for the text and icons placed on top of the accent container color. */
    public final int onAccentContainer;

    public AccentColors(final int accent, final int onAccent,
                 final int accentContainer, final int onAccentContainer) {
        this.accent = accent;
        this.onAccent = onAccent;
        this.accentContainer = accentContainer;
        this.onAccentContainer = onAccentContainer;
    }

    /**
     * The fields are public and final, so these getters only mirror them.
     */
    public int getAccent() {
        return accent;
    }

    public int getOnAccent() {
        return onAccent;
    }

    public int getAccentContainer() {
        return accentContainer;
    }

    public int getOnAccentContainer() {
        return onAccentContainer;
    }
}
