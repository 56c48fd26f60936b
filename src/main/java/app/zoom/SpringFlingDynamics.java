/*
 * Steps position and velocity under friction inside the bounds, and under a damped spring pulling
 * back outside them.
 */
package app.zoom;

/**
 * 指定された許容範囲を越えないように設定されたサーフェース付近をばねのように跳ね返る動きをモデル化する。
 */
public class SpringFlingDynamics extends MotionDynamics {
  public float stiffness;
  public float damping;
  public float friction;

  @Override
  public final void advance(int elapsedMillis) {
    float intoSurface = 0.0F;
    float accel = 0.0F;
    float position = getPosition();

    float surface;
    if (position > this.maxPosition) {
      surface = this.maxPosition;
      intoSurface = surface - position;
    } else if (position < this.minPosition) {
      surface = this.minPosition;
      intoSurface = surface - position;
    }

    if (intoSurface != 0.0F) {
      // Example outside the bounds: position 1.2, max 1.0, stiffness 100 and velocity 0 give an
      // acceleration of -20. A 16 ms step then moves the position to about 1.1974, with velocity
      // -0.32.
      accel = intoSurface * this.stiffness - this.damping * getVelocity();
    } else {
      accel = -this.friction * getVelocity();
    }

    float deltaTime = elapsedMillis / 1000.0F;
    float velocity = getVelocity();
    this.position = 0.5F * accel * deltaTime * deltaTime +
        velocity * deltaTime + position;
    this.velocity = accel * deltaTime + velocity;
  }

  public void setFriction(float frictionCoefficient) {
    this.friction = frictionCoefficient;
  }

  public void setSpring(float stiffness, float damping) {
    this.stiffness = stiffness;
    // Stores 2 times the damping ratio times sqrt(stiffness), so stiffness 100 and damping 1 give
    // 20.
    this.damping = (2.0F * damping * (float)Math.sqrt(stiffness));
  }
}
