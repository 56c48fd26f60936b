/*
 * Static wrappers around newer platform calls: render nodes for offscreen layers, styleable
 * attribute capture on a CoordinatorLayout, shortcut builder options, the Downloads media URI and
 * TLS session tickets. Each method makes one call and keeps no state of its own. Most of them fix
 * a constant argument so callers need not pass it. The class is abstract, so it is never
 * instantiated directly.
 */
package app.compat;

import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.graphics.RenderNode;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.provider.MediaStore;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import javax.net.ssl.SSLSocket;

import android.graphics.Paint;

public abstract class PlatformCompat {
    public static void enableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }

    /**
     * Passes defStyleAttr with a zero style resource; saveStyleableAttributesAtStart is the mirror
     * image, zeroing the attribute and passing defStyleRes.
     */
    public static void saveStyleableAttributesAtEnd(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, 0);
    }

    public static RenderNode createMainLayerNode() {
        // The main and shadow layers are separate nodes, named here for debugging.
        return new RenderNode("OffscreenLayer.main");
    }

    public static Uri getDownloadsContentUri() {
        // Resolves the Downloads collection on the volume named external_primary.
        return MediaStore.Downloads.getContentUri("external_primary");
    }

    public static void setShortcutLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void setShortcutLongLived(ShortcutInfo.Builder builder, boolean longLived) {
        builder.setLongLived(longLived);
    }

    public static void setShortcutPersons(ShortcutInfo.Builder builder, Person[] persons) {
        builder.setPersons(persons);
    }

    public static void setNodeAlpha(RenderNode renderNode, float alpha) {
        renderNode.setAlpha(alpha);
    }

    public static void setNodeSize(RenderNode renderNode, int width, int height) {
        // Anchors the node at the origin; for example, width 100 and height 50 give bounds (0, 0,
        // 100, 50).
        renderNode.setPosition(0, 0, width, height);
    }

    public static void setNodePosition(RenderNode renderNode, int left, int top, int right, int bottom) {
        renderNode.setPosition(left, top, right, bottom);
    }

    public static void setNodeCompositingLayer(RenderNode renderNode, Paint layerPaint) {
        // Always requests a compositing layer; the paint's alpha and blend settings apply when
        // that layer is drawn.
        renderNode.setUseCompositingLayer(true, layerPaint);
    }

    public static void saveStyleableAttributesAtStart(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleRes) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, defStyleRes);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        // Only turns session tickets on for the socket; nothing here turns them off.
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static RenderNode createShadowLayerNode() {
        return new RenderNode("OffscreenLayer.shadow");
    }
}
