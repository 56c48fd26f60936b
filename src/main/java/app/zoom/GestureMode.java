/*
 * Gesture states for TransformTouchListener: undecided, dragging, or pinch zooming.
 */
package app.zoom;

public enum GestureMode
{
  UNDEFINED, PAN, ZOOM
}
