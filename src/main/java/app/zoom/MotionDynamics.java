/*
 * Base state for motion along one axis: position, velocity and bounds. update clamps each time
 * step before a subclass's advance moves the state.
 */
package app.zoom;

/**
 * 動きを表す現在のステートを記録して将来の動きを計算するためのダイナミックスの抽象基底クラス。
 */
public abstract class MotionDynamics {
    public long lastUpdateTime = 0L;
    public float maxPosition = Float.MAX_VALUE;
    public float minPosition = -3.4028235E+38F;
    public float position;
    public float velocity;

    public float getPosition() {
        return position;
    }

    public float getVelocity() {
        return velocity;
    }

    /**
     * Position counts as at rest up to restPlace past either bound. With maxPosition 1.0 and
     * restPlace 0.01, a position of 1.005 passes and 1.02 does not.
     */
    public boolean isAtRest(float restVelocity, float restPlace) {
    boolean isVelocity = Math.abs(velocity) < restVelocity;
    boolean isPosition = ((position - restPlace) < maxPosition) &&
            ((position + restPlace) > minPosition);
    return isVelocity && isPosition;
}

    public void setMaxPosition(float maxPosition) {
        this.maxPosition = maxPosition;
    }

    public void setMinPosition(float minPosition) {
        this.minPosition = minPosition;
    }

    public void setState(float position, float velocity, long now) {
        this.velocity = velocity;
        this.position = position;
        this.lastUpdateTime = now;
    }

    public void update(long now) {
        int i = (int) (now - this.lastUpdateTime);
        // Caps a step at 50 ms, so a 200 ms gap advances the motion by only 50 ms.
        if (i > 50) {
            i = 50;
        }
        advance(i);
        this.lastUpdateTime = now;
    }

    public abstract void advance(int dt);
}
