package material.radiobutton;

import U2.b_2;
import U2.k_2;
import U2.l_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import f0.h_2;


import q3.K_2;

import u3.d_2;
import androidx.appcompat.widget.AppCompatRadioButton;

public class MaterialRadioButton extends AppCompatRadioButton
{
  /**
   * Each row is a state spec whose color is the entry at the same index in the tint array. A
   * negative value means the state must be absent. ColorStateList uses the first row that matches,
   * so rows and colors must keep the same order.
   */
  public static final int defaultStyleRes = k_2.Widget_MaterialComponents_CompoundButton_RadioButton;
  public static final int[][] enabledCheckedStates = new int[][] { { 16842910, 16842912 }, { 16842910, -16842912 }, { -16842910, 16842912 }, { -16842910, -16842912 } };
  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context)
  {
    this(context, null);
  }

  public MaterialRadioButton(Context context, AttributeSet attrs)
  {
    this(context, attrs, b_2.radioButtonStyle);
  }

  public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr)
  {
    // The context is wrapped before the superclass stores it, so getContext() below returns the
    // wrapped context and the attributes are read from it.
    super(F3.a_2.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
    Context themedContext = getContext();
    TypedArray attributes = K_2.obtainStyledAttributes(themedContext, attrs, l_2.MaterialRadioButton, defStyleAttr, defaultStyleRes);
    int buttonTintIndex = l_2.MaterialRadioButton_buttonTint;
    if (attributes.hasValue(buttonTintIndex))
      h_2.setButtonTintList(this, d_2.getColorStateList(themedContext, attributes, buttonTintIndex));
    this.useMaterialThemeColors = attributes.getBoolean(l_2.MaterialRadioButton_useMaterialThemeColors, false);
    attributes.recycle();
  }

  // Builds the button tint from the theme colors once and caches it.
  private ColorStateList getMaterialThemeColorsTintList()
  {
    // The list is built on first use and then reused, so later theme changes do not reach it until
    // the field is cleared.
    if (this.materialTintList == null)
    {
      int[] colors = new int[4];
      int activatedColor = j3.b_2.getColor(this, b_2.colorControlActivated);
      int onSurfaceColor = j3.b_2.getColor(this, b_2.colorOnSurface);
      int surfaceColor = j3.b_2.getColor(this, b_2.colorSurface);
      colors[0] = j3.b_2.layer(surfaceColor, activatedColor, 1.0F);
      colors[1] = j3.b_2.layer(surfaceColor, onSurfaceColor, 0.54F);
      colors[2] = j3.b_2.layer(surfaceColor, onSurfaceColor, 0.38F);
      // The last two rows use the same color, so checked and unchecked look alike in that pair.
      colors[3] = j3.b_2.layer(surfaceColor, onSurfaceColor, 0.38F);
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
    // An existing tint, such as one from buttonTint in the constructor, takes precedence. Theme
    // colors are applied here only when no tint is set.
    if ((this.useMaterialThemeColors) && (h_2.getButtonTintList(this) == null))
      setUseMaterialThemeColors(true);
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors)
  {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors)
    {
      h_2.setButtonTintList(this, getMaterialThemeColorsTintList());
      return;
    }
    // Turning this off clears every button tint, including one set from buttonTint.
    h_2.setButtonTintList(this, null);
  }
}
