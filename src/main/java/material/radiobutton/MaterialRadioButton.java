/*
 * A radio button that reads a button tint and a useMaterialThemeColors flag from styled
 * attributes, with a theme overlay applied to its context. When the flag is on and no tint is set,
 * onAttachedToWindow installs a tint built from the theme's activated, on-surface and surface
 * colors, cached in materialTintList.
 */
package material.radiobutton;


import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;




import androidx.appcompat.widget.AppCompatRadioButton;
import com.google.android.material.R;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.color.MaterialColors;
import androidx.core.widget.CompoundButtonCompat;

public class MaterialRadioButton extends AppCompatRadioButton
{
  public static final int defaultStyleRes = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
  /**
   * Row order must match the index order of the colors array in getMaterialThemeColorsTintList.
   */
  public static final int[][] enabledCheckedStates = new int[][] { { 16842910, 16842912 }, { 16842910, -16842912 }, { -16842910, 16842912 }, { -16842910, -16842912 } };
  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context)
  {
    this(context, null);
  }

  public MaterialRadioButton(Context context, AttributeSet attrs)
  {
    this(context, attrs, R.attr.radioButtonStyle);
  }

  public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr)
  {
    // The overlay-wrapped context goes to super, so getContext below returns the themed context
    // used for the attribute reads.
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
    Context themedContext = getContext();
    TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialRadioButton, defStyleAttr, defaultStyleRes);
    int buttonTintIndex = R.styleable.MaterialRadioButton_buttonTint;
    // An explicit tint from attributes wins, because onAttachedToWindow applies theme colors only
    // while no tint is set.
    if (attributes.hasValue(buttonTintIndex))
      CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, buttonTintIndex));
    this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
    attributes.recycle();
  }

  // Builds the button tint from the theme colors once and caches it.
  private ColorStateList getMaterialThemeColorsTintList()
  {
    // Built on first use and reused afterwards, with colors read from the theme at that moment.
    if (this.materialTintList == null)
    {
      int[] colors = new int[4];
      int activatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int onSurfaceColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
      int surfaceColor = MaterialColors.getColor(this, R.attr.colorSurface);
      // Each color is a theme color layered over the surface at the given alpha: the activated
      // color at full strength for row 0, on-surface at 0.54 for row 1, and on-surface at 0.38 for
      // rows 2 and 3.
      colors[0] = MaterialColors.layer(surfaceColor, activatedColor, 1.0F);
      colors[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54F);
      colors[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38F);
      colors[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38F);
      this.materialTintList = new ColorStateList(enabledCheckedStates, colors);
    }
    return this.materialTintList;
  }

  public boolean isUseMaterialThemeColors()
  {
    return this.useMaterialThemeColors;
  }

  @Override
  public final void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    if ((this.useMaterialThemeColors) && (CompoundButtonCompat.getButtonTintList(this) == null))
      setUseMaterialThemeColors(true);
  }

  /**
   * Turning the flag on installs the cached theme tint; turning it off sets the tint to null,
   * which also removes any tint set from attributes.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors)
  {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors)
    {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
      return;
    }
    CompoundButtonCompat.setButtonTintList(this, null);
  }
}
