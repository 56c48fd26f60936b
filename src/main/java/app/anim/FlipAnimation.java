/*
 * Turns a view about its vertical axis in 3D, using a Camera to build each frame's transformation
 * matrix from a rotation angle and a depth shift. initialize must run before frames are drawn,
 * because it creates the Camera that applyTransformation reads. The reverse flag decides whether
 * the depth shift grows or shrinks over the run.
 */
package app.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.intent.IntentFactory;

public class FlipAnimation extends Animation {

    public final float depth;
    public final float fromDegrees;
    public final boolean reverse;
    public final float toDegrees;
    public final float pivotX;
    public final float pivotY;
    public Camera camera;


    public FlipAnimation(float from, float to, float pivotX, float pivotY,
                         float depth, boolean reverse) {
        this.fromDegrees = from;
        this.toDegrees = to;

        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public final void applyTransformation(float interpolatedTime,
                                             Transformation transform) {

        // The angle comes from IntentFactory.interpolate, which is given both end angles and the
        // current progress.
        float degrees = IntentFactory.interpolate(this.toDegrees, this.fromDegrees, interpolatedTime, this.fromDegrees);
        Camera camera = this.camera;

        // Before initialize has run there is no Camera, so the frame keeps its identity matrix.
        if (camera == null) {
            return;
        }
        Matrix matrix = transform.getMatrix();
        // save and restore bracket the moves, so each frame starts from an untouched camera and
        // does not pile onto the last frame's moves.
        camera.save();

        // With depth 300 at time 0.25, reverse gives a z shift of 75 and otherwise 225, so reverse
        // grows the shift from 0 to depth and the default shrinks it from depth to 0.
        if (this.reverse) {
            camera.translate(0.0f, 0.0f, this.depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, this.depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // rotate around the pivot point instead of the origin
        float pivotX = this.pivotX;
        pivotX = -pivotX;
        float pivotY = this.pivotY;
        pivotY = -pivotY;

        matrix.preTranslate(pivotX, pivotY);
        pivotX = this.pivotX;
        pivotY = this.pivotY;

        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }

}
