/*
 * A ScrollView that caps its own height at a pixel maximum given through setMaxHeightPx, by
 * rewriting the height MeasureSpec before ScrollView.onMeasure runs. A maxHeightPx equal to
 * WITHOUT_MAX_HEIGHT_VALUE means no cap.
 */
package com.drabenia.android.brarinor.uclib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class ScrollViewWithMaxHeight : ScrollView {

    private var maxHeightPx = WITHOUT_MAX_HEIGHT_VALUE

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        try {
            // With UNSPECIFIED and a cap set, the spec becomes AT_MOST of the cap. The return
            // below still runs the finally block, so super.onMeasure receives the rewritten spec.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                if (maxHeightPx != WITHOUT_MAX_HEIGHT_VALUE) {
                    heightSpec = MeasureSpec.makeMeasureSpec(maxHeightPx, MeasureSpec.AT_MOST)
                }
                return
            }
            val defaultHeight = MeasureSpec.getSize(heightMeasureSpec)
            val maxHeight = if (maxHeightPx != WITHOUT_MAX_HEIGHT_VALUE) maxHeightPx else defaultHeight
            // Worked example: the parent offers 500 with a cap of 300, giving 300; it offers 200,
            // giving 200. The mode becomes AT_MOST even when the parent said EXACTLY.
            val finalHeight = if (defaultHeight <= maxHeight) defaultHeight else maxHeight
            heightSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.AT_MOST)
            // If this throws, for example when layoutParams is null, the catch swallows it and
            // heightSpec already holds the capped spec.
            layoutParams.height = finalHeight
        } catch (e: Exception) {
        } finally {
            // The finally block means super.onMeasure runs on every path, including the early
            // return and any exception.
            super.onMeasure(widthMeasureSpec, heightSpec)
        }
    }

    fun setMaxHeightPx(maxHeight: Int) {
        maxHeightPx = maxHeight
    }

    companion object {
        /**
         * Zero marks "no cap". It is a var on the companion, so reassigning it changes the check
         * in every instance.
         */
        var WITHOUT_MAX_HEIGHT_VALUE = 0
    }
}
