package geometry;

public abstract class GeometryUtils {

    /**
     * Returns the distance between point1/point2.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;

        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * Returns the value rounded to the nearest int.
     */
    public static int round(float value) {
        // The cast truncates toward zero, so adding ±0.5 rounds halves away from zero: 2.5 gives
        // 3, -2.5 gives -3, -1.4 gives -1.
        return (int) (value + (value < 0 ? -0.5f : 0.5f));
    }

    /**
     * Returns the sum of the elements in the specified array.
     */
    public static int sum(int[] array) {
        // An empty array yields 0; the int total wraps on overflow.
        int sum = 0;
        for (int a : array) {
            sum += a;
        }
        return sum;
    }

    /**
     * Returns the distance between point1/point2.
     */
    public static float distance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2;
        int dy = y1 - y2;

        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

}
