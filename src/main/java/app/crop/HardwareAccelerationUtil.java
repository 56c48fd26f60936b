/*
 * Looks up View.setLayerType by reflection once, when the class loads, and uses it to switch a
 * view to software rendering. If the lookup failed or the call throws, nothing happens.
 */
package app.crop;

import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Method;

public abstract class HardwareAccelerationUtil {
	public static final Method setLayerTypeMethod;

	static {
		Class[] setLayerTypeParamTypes = {int.class, Paint.class};
		Method method = null;
		try {
			method = View.class.getMethod("setLayerType", setLayerTypeParamTypes);
		} catch (NoSuchMethodException ignored) {
		}
		// Stays null when the method is not found, which disableHardwareAcceleration checks before
		// calling it.
		setLayerTypeMethod = method;
	}

	public static void disableHardwareAcceleration(View view) {
		try {
			if (setLayerTypeMethod != null) {
				setLayerTypeMethod.invoke(view, View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception ignored) {
		}
	}
}
