/*
 * Inflates an emoticon pallet layout, places a new BrariNorEmoticonView in its body container and
 * registers itself as that view's callback. Selection and delete events arrive through the two
 * callback methods and are relayed to the listener as emoticon text or a delete request. The size
 * helpers give an orientation-dependent height and a width taken from the device metrics.
 */
package com.drabenia.android.brarinor.uclib.extchar;

import app.emoticon.KeyboardOverlayManager;
import app.emoticon.BrariNorEmoticonListener;

import app.meldenia.ui.BrariNorEmoticonCallback;
import app.meldenia.ui.BrariNorEmoticonView;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.util3.DeviceUtils;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;

/**
 * Hosts a BrariNorEmoticonView and forwards its selection and delete callbacks to the listener. With
 * no listener set, both are dropped.
 */
public class BrariNorEmotPalletLayout extends RelativeLayout implements BrariNorEmoticonCallback {
    /**
     * Body container found in the inflated layout; it holds the emoticon view and is set in
     * initView.
     */
    public RelativeLayout palletContainer;
    /**
     * Kept after construction because the size helpers need it for dp and metrics conversion.
     */
    public final Context context;
    public BrariNorEmoticonListener listener = null;

    public BrariNorEmotPalletLayout(Context context) {
        super(context);
        this.context = context;
        // Every constructor ends in initView, so the pallet content exists however the view is
        // created, in code or from XML.
        initView(context);
    }

    public BrariNorEmotPalletLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BrariNorEmotPalletLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children directly, so the
        // body container can be found on this view right after.
        LayoutInflater.from(context).inflate(R.layout.brarinor_emot_pallet_layout, this);
        this.palletContainer = (RelativeLayout) findViewById(R.id.emot_pallet_body);
        KeyboardOverlayManager.setBrariNorEmoticonXY(context);
        BrariNorEmoticonView brariNorEmoticonView = new BrariNorEmoticonView(context);
        // History mode and the callback are both set before the view is added to the container.
        brariNorEmoticonView.setHistoryMode(false);
        brariNorEmoticonView.setListener(this);
        this.palletContainer.addView(brariNorEmoticonView);
    }

    public void setOnSetBrariNorEmoticonListener(BrariNorEmoticonListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBrariNorEmoticon(EmoticonManager.EmoticonData emoticonData) {
        if (this.listener != null) {
            // Only the emoticon's text is passed on, not the data object.
            this.listener.onBrariNorEmoticonSelection(emoticonData.getEmoticonText());
        }
    }

    @Override
    public void setEmoticonDeleteText() {
        if (this.listener != null) {
            this.listener.onSetBrariNorEmoticonDeleteText();
        }
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT gives 190dp. Landscape or any other value gives
     * 119dp.
     */
    public int getPalletLayoutHeight(int orientation) {
        Context ctx = this.context;
        // The context captured at construction supplies the dp-to-pixel conversion for both
        // branches.
        return orientation == Configuration.ORIENTATION_PORTRAIT ? AndroidUtil.dipToPixel(ctx, 190) : AndroidUtil.dipToPixel(ctx, 119);
    }

    public int getPalletLayoutWidth() {
        // Width comes from the device display metrics, not from this view's measured width, so it
        // is available before layout.
        return DeviceUtils.INSTANCE.getMetricsWidthSize(this.context);
    }
}
