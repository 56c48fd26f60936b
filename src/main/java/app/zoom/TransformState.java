/*
 * Observable zoom, pan and rotation values. Setters mark a change only when a value differs,
 * except setRotate, which always marks one. Callers must call notifyObservers to deliver the
 * change.
 */
package app.zoom;

import java.util.Observable;

/**
 * データモデルクラス。ズーム状態を格納するための可観測のオブザーバを持つズーム、パン、回転値のためのストレージ。
 */
public class TransformState extends Observable {
    public float panX;
    public float panY;
    public float zoom;
    public float rotate;

    public float getPanX() {
        return panX;
    }

    public float getPanY() {
        return panY;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * With zoom 2, a quotient of 2 gives 2 here and 1 from getZoomY. A quotient of 0.5 gives 1
     * here and 2 from getZoomY, so only one axis is ever reduced.
     */
    public float getZoomX(float aspectQuotient) {
        return Math.min(zoom, zoom * aspectQuotient);
    }

    public float getZoomY(float aspectQuotient) {
        return Math.min(zoom, zoom / aspectQuotient);
    }

    public float getRotate() {
        return rotate;
    }

    public void setPanX(float panX) {
        float beforePanX = this.panX;
        if (panX != beforePanX) {
            this.panX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        float beforePanY = this.panY;
        if (panY != beforePanY) {
            this.panY = panY;
            setChanged();
        }
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
        setChanged();
    }

    public void setZoom(float zoom) {
        float beforeZoom = this.zoom;
        if (zoom != beforeZoom) {
            this.zoom = zoom;
            setChanged();
        }
    }
}
