/*
 * Runs a finger-painting screen where the user draws with a shared Paint on a bitmap layer, can
 * place a picked or camera photo under it, and then saves it or leaves. onCreate reads the intent
 * extra, measures margins, builds the paint view, the brush preview and the tool panels, and wires
 * them to outside listeners. setPaintMode changes the one shared Paint and the paintMode field,
 * and FingerPaintView and BrushPreviewView read both on every stroke and redraw. A picked image
 * goes from loadPickedImage or handleImageResult through a posted runnable to ImageLoadTask, which
 * decodes off the UI thread and shows a progress dialog that dismissProgressDialog closes.
 */
package com.drabenia.android.brarinor.uclib.paint;

import task.EmoticonInsertTask;

import app.message.FileUtil;

import listener.ToolButtonClickListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;

import app.media.FileUtils;
import app.image.BitmapUtil;
import app.async.CoroutineAsyncTask;
import app.async.StringUtil;
import app.util3.AndroidUtil;
import app.permission.PermissionDialogHelper;
import app.download.DialogDismissListener;
import app.ui.listener.ViewActionRunnable;
import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.storage.BrariNorPaths;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import listener.CymeraCallback;
import listener.OpacitySeekListener;
import listener.StrokeSeekListener;
import listener.ToolAnimationListener;
import listener.ProgressKeyListener;
import listener.ColorSwatchClickListener;
import listener.MaskButtonClickListener;
import listener.DiscardConfirmListener;

/**
 * The UI thread owns every field. The static helpers take the activity as an argument so listener
 * classes can reach its state.
 */
public class NoteFingerPaintActivity extends PasswordLockActivity implements
		View.OnClickListener {
	public static final int NONE = 0;

	public final FileUtils pathResolver = new FileUtils();
	/**
	 * Both launchers share CymeraCallback and differ only by the index passed, 0 or 1. They must
	 * be registered at construction, before the activity starts.
	 */
	public final ActivityResultLauncher galleryResultLauncher = registerForActivityResult(
			new StartActivityForResult(), new CymeraCallback(this, 0));
	public final ActivityResultLauncher cymeraResultLauncher = registerForActivityResult(
			new StartActivityForResult(), new CymeraCallback(this, 1));

	/**
	 * Brush modes as setPaintMode uses them: 1 is the plain pen, 3 embosses, 4 blurs, 5 draws at
	 * half alpha, and 6 erases with a CLEAR transfer mode and draws straight onto the layer. Case
	 * 2 only resets to mode 1.
	 */
	private static final int paintMode1 = 1;
	private static final int paintMode2 = 2;
	private static final int paintMode3 = 3;
	private static final int paintMode4 = 4;
	private static final int paintMode5 = 5;
	private static final int paintMode6 = 6;

	/**
	 * Drawables for the three indicator images. onEraseAll gives the first one checkImage1 and the
	 * other two checkImage2.
	 */
	private static final int checkImage1 = 2131231789;
	private static final int checkImage2 = 2131231788;

	/**
	 * Copied into maxImageSize. ImageLoadTask uses it as the decode cap when no usable width and
	 * height bounds could be computed.
	 */
	private static final int MAX_BROADCAST_SIZE = 1280;

	public RelativeLayout paintContainer = null;
	public FingerPaintView paintView = null;
	public ImageView overlayImage = null;
	public RelativeLayout bottomLayout = null;
	public RelativeLayout toolPanel = null;
	public ImageButton toolToggleButton = null;
	public ImageView indicatorOne = null;
	public ImageView indicatorTwo = null;
	public ImageView indicatorThree = null;
	public BrushPreviewView brushPreview = null;
	public SeekBar strokeSeekBar = null;
	public SeekBar opacitySeekBar = null;
	public ImageButton clearButton = null;
	public RelativeLayout colorPanel = null;
	public ImageButton colorSwatchOne = null;
	public ImageButton colorSwatchTwo = null;
	public ImageButton colorSwatchThree = null;
	public ImageButton colorSwatchFour = null;
	public ImageButton colorSwatchFive = null;
	public ImageButton colorSwatchSix = null;
	public ImageButton colorSwatchSeven = null;
	public ImageButton colorSwatchEight = null;
	public ImageButton colorSwatchNine = null;
	public ImageButton colorSwatchTen = null;
	public RelativeLayout maskPanel = null;
	public ImageButton redoButton = null;
	public Button maskButtonOne = null;
	public Button maskButtonTwo = null;
	public Button maskButtonThree = null;
	public Button maskButtonFour = null;
	public EmbossMaskFilter embossFilter = null;
	public BlurMaskFilter blurFilter = null;
	public ImageButton undoButton = null;
	public ImageButton saveButton = null;
	public ImageButton shareButton = null;

	/**
	 * Read from the "isBomb" intent extra. In the shown code it only picks the header's left
	 * drawable.
	 */
	public boolean bombMode = false;

	public Paint paint = null;
	/**
	 * Pixel sizes set in onCreate from dip values. createPaintView and the calcAvailable helpers
	 * need them set before they run.
	 */
	public int buttonLayoutHeight = 0;
	public int strokeDp = 0;
	public int paintMarginWidth = 0;
	public int paintMarginHeight = 0;

	public final int maxImageSize = MAX_BROADCAST_SIZE;

	public ImageLoadTask imageLoadTask = null;

	public int paintMode = paintMode1;
	/**
	 * The mode to restore when the eraser is turned off, or NONE when there is nothing to restore.
	 */
	public int previousPaintMode = NONE;

	public final String tempPath = BrariNorPaths.getCymeraTempPath();
	/**
	 * Made once per activity instance from the current milliseconds. handleImageResult deletes
	 * files with this name from the temp and public paths.
	 */
	public final String tempFileName = System.currentTimeMillis() + ".jpg";

	/**
	 * onClick starts a save only while this is null, so repeated taps while it is set start
	 * nothing.
	 */
	public SaveFileTask saveTask = null;

	public ProgressDialog progressDialog = null;

	/**
	 * On Android U and later, when full image access is denied but user-selected access is
	 * granted, this shows the denied-permission dialog and returns without loading or deleting
	 * anything. In every other case it loads the result only if it is RESULT_OK with data. It
	 * deletes both temp copies whether or not loading happened.
	 */
	public static void handleImageResult(NoteFingerPaintActivity activity,
			ActivityResult result) {
		String tempFileName = activity.tempFileName;
		if (AndroidUtil.hasAndroidU()) {
			// checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so this reads as:
			// full access missing but partial access present.
			if (ContextCompat.checkSelfPermission(activity.mContext,
							"android.permission.READ_MEDIA_IMAGES") != 0
					&& ContextCompat.checkSelfPermission(
							activity.mContext,
							"android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
				new PermissionDialogHelper()
						.showDeniedPermissionDialog(activity.mContext,
								activity.mContext
										.getString(2131954445));
			} else {
				if (result.getResultCode() == Activity.RESULT_OK
						&& result.getData() != null) {
					activity.loadPickedImage(result.getData(), true);
				}
				FileUtil.removeFile(activity,
						BrariNorPaths.getCymeraTempPath(), tempFileName);
				FileUtil.removeFile(activity,
						BrariNorPaths.getCymeraPublicPath(tempFileName),
						tempFileName);
			}
		} else {
			if (result.getResultCode() == Activity.RESULT_OK
					&& result.getData() != null) {
				activity.loadPickedImage(result.getData(), true);
			}
			FileUtil.removeFile(activity,
					BrariNorPaths.getCymeraTempPath(), tempFileName);
			FileUtil.removeFile(activity,
					BrariNorPaths.getCymeraPublicPath(tempFileName),
					tempFileName);
		}
	}

	/**
	 * Discard dialog that passes mode 1 to DiscardConfirmListener, where exitWithConfirm passes 0.
	 * The negative button only dismisses.
	 */
	public static void showCancelDialog(NoteFingerPaintActivity activity) {
		AlertDialog.Builder alertDialogBuilder = DialogHelper.getAlertDialogBuilder(
				activity.mContext, 2131953597);
		alertDialogBuilder.setMessage(2131953602);
		alertDialogBuilder.setPositiveButton(
				activity.getString(2131954477),
				new DiscardConfirmListener(activity, 1));
		alertDialogBuilder.setNegativeButton(
				activity.getString(2131951758),
				new DialogDismissListener(13));
		alertDialogBuilder.create().show();
	}

	/**
	 * Returns the height left for an image once the vertical margins, the taken height and the
	 * button bar are removed. For example, a 2000 px display with an 8 px margin, 0 taken and a
	 * 110 px bar gives 2000-16-0-110 = 1874. A negative taken height counts as 0, and any
	 * exception returns -1, which ImageLoadTask treats as having no bound.
	 */
	public static int calcAvailableHeight(NoteFingerPaintActivity activity,
			int availHeight) {
		int imageHeight = availHeight < 0 ? 0 : availHeight;
		try {
			int displayHeight = AndroidUtil
					.getDisplayHeight(activity.mContext);
			int margin = activity.paintMarginHeight;
			return (displayHeight - margin - margin) - imageHeight
					- activity.buttonLayoutHeight;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
			return -1;
		}
	}

	/**
	 * Display width minus both side margins, for example 1080-8-8 = 1064. Returns -1 on failure.
	 */
	public static int calcAvailableWidth(NoteFingerPaintActivity activity) {
		try {
			int displayWidth = AndroidUtil.getDisplayWidth(activity.mContext);
			int margin = activity.paintMarginWidth;
			return (displayWidth - margin) - margin;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
			return -1;
		}
	}

	/**
	 * Redraws the preview because BrushPreviewView sizes its dot or circle from this stroke width.
	 */
	public static void applyStrokeWidth(NoteFingerPaintActivity activity, int width) {
		activity.paint.setStrokeWidth(width);
		activity.brushPreview.invalidate();
	}

	/**
	 * Does nothing while the activity is finishing or while a dialog is already showing, so
	 * overlapping loads share one dialog. ProgressKeyListener handles key presses while it is up.
	 */
	public static void showProgressDialog(NoteFingerPaintActivity activity, String message) {
		if (!activity.isFinishing()
				&& (activity.progressDialog == null || !activity.progressDialog.isShowing())) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(message);
			activity.progressDialog.setOnKeyListener(new ProgressKeyListener(activity));
			activity.progressDialog.show();
		}
	}

	public static Context contextOf(NoteFingerPaintActivity activity) {
		return activity.mContext;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Called before the window flags and the content view are set up.
		onPortraitMode();
		try {
			// A failure is logged and onCreate continues.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}

		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// If reading the extras throws, the exception is swallowed and bombMode stays
				// false.
				bombMode = extras.getBoolean("isBomb", false);
			}
		} catch (Exception e2) {
		}

		setContentView(2131493260);
		// The Paint has to exist before any view that draws with it or before setPaintMode runs.
		initPaint();

		// These dip-to-pixel values must be set before createPaintView, which uses them for
		// margins. With both set to 4dp, the container margins come out to 0 and the paint view is
		// inset by strokeDp on every side.
		buttonLayoutHeight = AndroidUtil.convertDipToPixel(mContext, 55);
		strokeDp = AndroidUtil.convertDipToPixel(mContext, 4);
		paintMarginWidth = AndroidUtil.convertDipToPixel(mContext, 4);
		paintMarginHeight = AndroidUtil.convertDipToPixel(mContext, 4);

		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("이미지편집", "NoteFingerPaintActivity strokeDp=", strokeDp, ", buttonLayoutHeight=", buttonLayoutHeight);
			AppLogger.d("이미지편집", "NoteFingerPaintActivity paintMarginWidth=", paintMarginWidth, ", paintMarginHeight=", paintMarginHeight);
		}

		((LinearLayout) findViewById(2131297180)).setOnClickListener(this);

		TextView txtHeader = (TextView) findViewById(2131298107);

		if (bombMode) {
			txtHeader.setCompoundDrawablesWithIntrinsicBounds(
					2131230944, 0, 0, 0);
		} else {
			txtHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		TextView txtSave = (TextView) findViewById(2131296530);
		txtSave.setOnClickListener(this);

		TextView txtCancel = (TextView) findViewById(2131296528);
		txtCancel.setOnClickListener(this);

		paintContainer = (RelativeLayout) findViewById(2131297097);
		// createPaintView also assigns paintView and applies layout params to the container.
		paintView = createPaintView();
		paintContainer.addView(paintView);

		// A wrap-content ImageView stacked above the paint view in the same container.
		overlayImage = new ImageView(this);
		overlayImage.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		paintContainer.addView(overlayImage);

		toolPanel = (RelativeLayout) findViewById(2131297131);
		clearButton = (ImageButton) findViewById(2131297294);
		redoButton = (ImageButton) findViewById(2131297295);
		undoButton = (ImageButton) findViewById(2131297296);
		saveButton = (ImageButton) findViewById(2131297297);
		shareButton = (ImageButton) findViewById(2131297306);
		indicatorOne = (ImageView) findViewById(2131297299);
		indicatorTwo = (ImageView) findViewById(2131297300);
		indicatorThree = (ImageView) findViewById(2131297301);
		// Stays disabled until something enables it. onEraseAll disables it again.
		clearButton.setEnabled(false);

		ToolButtonClickListener clickListener = new ToolButtonClickListener(this);
		clearButton.setOnClickListener(clickListener);
		redoButton.setOnClickListener(clickListener);
		undoButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);

		toolToggleButton = ((ImageButton) findViewById(2131297293));
		toolToggleButton.setOnClickListener(this);

		bottomLayout = (RelativeLayout) findViewById(2131297132);
		ViewGroup brushContainer = (LinearLayout) findViewById(2131297584);
		// The preview box is 30x30 dp with 10 dp left and 5 dp top margins, whatever the local
		// names suggest.
		int dp16 = BitmapUtil.convertDipToPixel(this, 30);
		int dp12 = BitmapUtil.convertDipToPixel(this, 30);
		int dp8 = BitmapUtil.convertDipToPixel(this, 10);
		int dp5 = BitmapUtil.convertDipToPixel(this, 5);

		RelativeLayout.LayoutParams brushLayoutParams = new RelativeLayout.LayoutParams(dp16, dp12);
		brushLayoutParams.leftMargin = dp8;
		brushLayoutParams.topMargin = dp5;

		brushPreview = new BrushPreviewView(this);
		brushPreview.setLayoutParams(brushLayoutParams);
		brushContainer.addView(brushPreview);

		strokeSeekBar = (SeekBar) findViewById(2131297833);
		strokeSeekBar.setOnSeekBarChangeListener(new StrokeSeekListener(this));
		opacitySeekBar = (SeekBar) findViewById(2131297832);
		opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
		// Hidden at start. onEraseAll later sets it to INVISIBLE and progress 7.
		opacitySeekBar.setVisibility(View.GONE);
		colorPanel = (RelativeLayout) findViewById(2131297068);
		colorSwatchOne = (ImageButton) findViewById(2131296600);
		colorSwatchTwo = (ImageButton) findViewById(2131296601);
		colorSwatchThree = (ImageButton) findViewById(2131296602);
		colorSwatchFour = (ImageButton) findViewById(2131296603);
		colorSwatchFive = (ImageButton) findViewById(2131296604);
		colorSwatchSix = (ImageButton) findViewById(2131296605);
		colorSwatchSeven = (ImageButton) findViewById(2131296606);
		colorSwatchEight = (ImageButton) findViewById(2131296607);
		colorSwatchNine = (ImageButton) findViewById(2131296608);
		colorSwatchTen = (ImageButton) findViewById(2131296609);

		ColorSwatchClickListener swatchListener = new ColorSwatchClickListener(this);
		colorSwatchOne.setOnClickListener(swatchListener);
		colorSwatchTwo.setOnClickListener(swatchListener);
		colorSwatchThree.setOnClickListener(swatchListener);
		colorSwatchFour.setOnClickListener(swatchListener);
		colorSwatchFive.setOnClickListener(swatchListener);
		colorSwatchSix.setOnClickListener(swatchListener);
		colorSwatchSeven.setOnClickListener(swatchListener);
		colorSwatchEight.setOnClickListener(swatchListener);
		colorSwatchNine.setOnClickListener(swatchListener);
		colorSwatchTen.setOnClickListener(swatchListener);
		// Built once and reused by setPaintMode for modes 3 and 4. Emboss uses a light from
		// (1,1,1), 0.4 ambient, specular 6 and blur radius 3.5. The blur uses radius 8 with NORMAL
		// style.
		embossFilter = new EmbossMaskFilter(new float[] { 1, 1, 1 }, .4f, 6, 3.5f);
		blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		maskPanel = (RelativeLayout) findViewById(2131297081);
		maskButtonOne = (Button) findViewById(2131296771);
		maskButtonTwo = (Button) findViewById(2131296772);
		maskButtonThree = (Button) findViewById(2131296773);
		maskButtonFour = (Button) findViewById(2131296774);
		MaskButtonClickListener maskListener = new MaskButtonClickListener(this);
		maskButtonOne.setOnClickListener(maskListener);
		maskButtonTwo.setOnClickListener(maskListener);
		maskButtonThree.setOnClickListener(maskListener);
		maskButtonFour.setOnClickListener(maskListener);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Closing the dialog on pause and on destroy keeps its window from outliving the
		// activity's visible state.
		dismissProgressDialog();
	}

	@Override
	public final void onPause() {
		super.onPause();
		dismissProgressDialog();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Redraws the preview so it matches the current paint after the screen returns.
		brushPreview.invalidate();
	}

	/**
	 * Inner view that draws strokes onto backgroundBitmap through canvas, which acts as the
	 * drawing layer. The picked photo is kept in paintBitmap and drawn scaled into backgroundRect.
	 * painted records whether there is anything to save or to confirm discarding.
	 */
	public class FingerPaintView extends View {
		public Bitmap backgroundBitmap = null;
		public Bitmap paintBitmap = null;
		public Rect backgroundRect = null;
		public Canvas canvas = null;
		public Path path = null;
		public Paint bitmapPaint = null;
		public boolean painted = false;
		public float lastX = 0;
		public float lastY = 0;

		public FingerPaintView(Context context) {
			super(context);

			try {
				// Software rendering, so the blur and emboss mask filters and the CLEAR eraser act
				// on the bitmap the same way as on screen. A failure is only logged.
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}

			path = new Path();
			bitmapPaint = new Paint(Paint.DITHER_FLAG);
		}

		/**
		 * In eraser mode this clears a point right away. Other modes start a Path, and the 0.1 px
		 * curve makes a simple tap still draw a visible dot.
		 */
		public final void startStroke(float x, float y) {
			if (paintMode == paintMode6) {
				canvas.drawPoint(x, y, paint);
			} else {
				path.reset();
				path.moveTo(x, y);
				path.quadTo(x, y, x + 0.1f, y + 0.1f);
			}
			lastX = x;
			lastY = y;
		}

		/**
		 * Moves smaller than 4 px on both axes are ignored. For example, going from (10,10) to
		 * (12,13) does nothing, while going to (10,15) adds a curve to the midpoint (10,12.5) with
		 * the last point as control. The eraser instead clears a straight segment.
		 */
		public final void continueStroke(float x, float y) {
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			if (dx >= 4 || dy >= 4) {
				if (paintMode == paintMode6) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				} else {
					path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				}
				lastX = x;
				lastY = y;
			}
		}

		/**
		 * Sets painted even for eraser strokes. For other modes, it finishes the path at the last
		 * point, draws it into the layer, and resets it so onDraw stops drawing it live.
		 */
		public final void endStroke() {
			painted = true;
			if (paintMode != paintMode6) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.d("이미지편집", "touch_up mX=", lastX);
					AppLogger.d("이미지편집", "touch_up mY=", lastY);
				}
				path.lineTo(lastX, lastY);
				canvas.drawPath(path, paint);
				path.reset();
			}
		}

		/**
		 * These public wrappers reach the same stroke steps as onTouchEvent, for callers outside
		 * the view.
		 */
		public void onTouchStart(float x, float y) {
			startStroke(x, y);
		}

		public void onTouchMove(float x, float y) {
			continueStroke(x, y);
		}

		public void onTouchUp() {
			endStroke();
		}

		public boolean isPainted() {
			return painted;
		}

		/**
		 * Draws in layers: a white fill, then the photo scaled into backgroundRect, then the
		 * drawing layer at 0,0, then the stroke still in progress.
		 */
		@Override
		public final void onDraw(Canvas canvas) {
			canvas.drawColor(0xffffffff);
			if (paintBitmap != null) {
				canvas.drawBitmap(paintBitmap, null, backgroundRect, null);
			}
			canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
			canvas.drawPath(path, paint);
		}

		/**
		 * Replaces the drawing layer with a fresh bitmap at the given size, drops the photo, and
		 * returns every control to its starting state. That means the color panel shown, the mask
		 * panel hidden, mask button one disabled, stroke progress 7, a new default Paint, and all
		 * swatches cleared except swatch nine.
		 */
		public void onEraseAll(int width, int height) {
			painted = false;
			paintBitmap = null;
			backgroundRect = null;
			backgroundBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(backgroundBitmap);
			draw(canvas);
			invalidate();
			clearButton.setEnabled(false);
			strokeSeekBar.setVisibility(View.VISIBLE);
			// The bottom layout is made taller by the color panel's height only when the panel was
			// GONE, so showing it again does not take space from the other controls.
			if (colorPanel.getVisibility() == View.GONE) {
				ViewGroup.LayoutParams layoutParams = bottomLayout
						.getLayoutParams();
				layoutParams.height += colorPanel.getHeight();
			}
			colorPanel.setVisibility(View.VISIBLE);
			indicatorOne.setImageResource(checkImage1);
			indicatorTwo.setImageResource(checkImage2);
			indicatorThree.setImageResource(checkImage2);
			redoButton.setEnabled(true);
			maskPanel.setVisibility(View.INVISIBLE);
			redoButton.setBackgroundResource(2131231791);
			maskButtonOne.setEnabled(false);
			maskButtonTwo.setEnabled(true);
			maskButtonThree.setEnabled(true);
			maskButtonFour.setEnabled(true);
			setPaintMode(paintMode2);
			undoButton.setEnabled(true);
			opacitySeekBar.setVisibility(View.INVISIBLE);
			opacitySeekBar.setProgress(7);
			undoButton.setBackgroundResource(2131231791);
			// Falls back to a drawable if parsing the color throws.
			try {
				clearButton.setBackgroundColor(Color
						.parseColor("#46000000"));
			} catch (Exception e) {
				clearButton.setBackgroundResource(2131231790);
			}
			// The earlier setPaintMode(paintMode2) has already set mode 1 with no filters, so this
			// call changes nothing unless the eraser was still active. initPaint then replaces the
			// Paint anyway.
			setPaintMode(paintMode1);
			strokeSeekBar.setProgress(7);
			initPaint();
			colorSwatchOne.setImageDrawable(null);
			colorSwatchTwo.setImageDrawable(null);
			colorSwatchThree.setImageDrawable(null);
			colorSwatchFour.setImageDrawable(null);
			colorSwatchFive.setImageDrawable(null);
			colorSwatchSix.setImageDrawable(null);
			colorSwatchSeven.setImageDrawable(null);
			colorSwatchEight.setImageDrawable(null);
			colorSwatchNine.setImageResource(2131231775);
			colorSwatchTen.setImageDrawable(null);
		}

		/**
		 * Takes ownership of sourceBitmap and recycles any photo it replaces. It computes a
		 * rectangle that centers a smaller photo. For example, a 1000x800 view with a 600x800
		 * photo gives left 200, top 0, right 800 and bottom 800.
		 */
		public void setBackgroundPhoto(int displayWidth, int displayHeight,
				Bitmap sourceBitmap) {
			painted = true;
			Bitmap oldPaintBitmap = paintBitmap;
			if (oldPaintBitmap != null) {
				oldPaintBitmap.recycle();
			}
			paintBitmap = sourceBitmap;
			int bitmapWidth = sourceBitmap.getWidth();
			int bitmapHeight = sourceBitmap.getHeight();
			// Center the photo inside the view when it is smaller
			int left = displayWidth == bitmapWidth ? 0
					: (displayWidth - bitmapWidth) / 2;
			int diffH = displayHeight == bitmapHeight ? 0
					: (displayHeight - bitmapHeight) / 2;
			int right = bitmapWidth < displayWidth ? (displayWidth - bitmapWidth)
					/ 2 + bitmapWidth : bitmapWidth;
			int bottom = bitmapHeight < displayHeight ? (displayHeight - bitmapHeight)
					/ 2 + bitmapHeight
					: bitmapHeight;
			if (LogConfig.LOG_ENABLE) {
				AppLogger.d("이미지편집", "setBackgroundPhoto width=",
						displayWidth, ", height=", displayHeight);
				AppLogger.d("이미지편집",
						"setBackgroundPhoto imageWidth=", bitmapWidth,
						", imageHeight=", bitmapHeight);
				AppLogger.d("이미지편집", "setBackgroundPhoto left=",
						left, ", top=", diffH, ", right=", right, ", botton=",
						bottom);
			}
			// The photo is drawn into this rectangle by onDraw.
			backgroundRect = new Rect(left, diffH, right, bottom);
			draw(canvas);
			invalidate();
		}

		@Override
		public final void onSizeChanged(int width, int height, int oldw,
				int oldh) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.d("이미지편집",
						"FingerPaintView onSizeChanged...width=", oldw, " ==> ",
						width);
				AppLogger.d("이미지편집",
						"FingerPaintView onSizeChanged...height=", oldh,
						" ==> ", height);
			}
			// The layer is created only on the first size change. Later changes keep the existing
			// bitmap and its size.
			if (backgroundBitmap == null) {
				backgroundBitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				canvas = new Canvas(backgroundBitmap);
				draw(canvas);
			}
			super.onSizeChanged(width, height, oldw, oldh);
		}

		/**
		 * If the touch listener set in createPaintView consumes an event, this method never runs.
		 * Returning true keeps the MOVE and UP events coming after DOWN.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startStroke(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				continueStroke(x, y);
				break;
			case MotionEvent.ACTION_UP:
				endStroke();
			}
			return true;
		}
	}

	/**
	 * Shows the current brush in the middle of a small box. The eraser draws a 1 px outline circle
	 * with the stroke's radius, so a width of 8 gives radius 4. Other modes draw one point with
	 * the shared Paint, which the round cap turns into a dot of the brush size and color.
	 */
	public class BrushPreviewView extends View {
		public Paint cursorPaint = null;

		public BrushPreviewView(Context context) {
			super(context);

			cursorPaint = new Paint();
			cursorPaint.setStyle(Paint.Style.STROKE);
			cursorPaint.setStrokeWidth(1);
			cursorPaint.setAntiAlias(true);
		}

		@Override
		public final void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (paintMode == paintMode6) {
				canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
						paint.getStrokeWidth() / 2, cursorPaint);
			} else {
				canvas.drawPoint(this.getWidth() / 2, this.getHeight() / 2,
						paint);
			}
		}
	}

	/**
	 * Decodes a chosen image in the background. onPreExecute runs on the UI thread to measure the
	 * bounds and show the progress dialog, and onPostExecute closes it. status2 is the height
	 * already taken, passed to calcAvailableHeight.
	 */
	public class ImageLoadTask extends CoroutineAsyncTask {
		/** The screen the decoded photo goes to. */
		public final NoteFingerPaintActivity owner = NoteFingerPaintActivity.this;
		public final boolean fromCymera;
		public int maxWidth = 0;
		public int maxHeight = 0;
		public int imageWidth = 0;
		public int imageHeight = 0;
		public Bitmap bitmap = null;
		public final int status2;

		public ImageLoadTask(boolean fromCymera, int status2) {
			this.fromCymera = fromCymera;
			this.status2 = status2;
		}

		@Override
		public final Object doInBackground(Object[] arrobject) {
			// Expects a String array whose first entry is either a content: URI or a file path.
			String[] paths = (String[]) arrobject;
			if (!isCancelled()) {
				try {
					String filePath = paths[0];
					Uri uri;

					if (filePath.startsWith(ContentResolver.SCHEME_CONTENT)) {
						uri = Uri.parse(filePath);
						filePath = new FileUtils()
								.getPathFromUri(contextOf(NoteFingerPaintActivity.this),
										Uri.parse(filePath), false);
					} else {
						if (AndroidUtil.hasAndroidT()) {
							uri = FileUtils.getUriFromPathOrFile(contextOf(NoteFingerPaintActivity.this), filePath);
						} else {
							uri = Uri.parse("file://".concat(filePath));
						}
					}

					// If either bound came back as 0 or -1 from the calc helpers, the decode falls
					// back to the single 1280 cap.
					if (maxWidth <= 0 || maxHeight <= 0) {
						bitmap = BitmapUtil.decodeSampledBitmap(filePath,
								contextOf(NoteFingerPaintActivity.this), uri,
								maxImageSize);
					} else {
						bitmap = BitmapUtil.decodeSampledBitmap2(contextOf(NoteFingerPaintActivity.this),
								filePath, uri, maxWidth, maxHeight);
					}

					imageWidth = bitmap.getWidth();
					imageHeight = bitmap.getHeight();

					if (LogConfig.LOG_ENABLE) {
						AppLogger.d("이미지편집",
								"ImageLoadAsync 화면사이즈넘지 않도록1 bitmap width=", imageWidth, ", height=", imageHeight, ", size=", StringUtil.byteTranslater(bitmap.getAllocationByteCount()));
					}

					// Only non-Cymera images are rotated by their orientation degree, which only
					// applies when it is above 0, and then fitted to the bounds.
					if (!fromCymera) {
						int degree = BitmapUtil.getDegree(uri, contextOf(NoteFingerPaintActivity.this));
						if (degree > 0) {
							Matrix matrix = new Matrix();
							matrix.postRotate(degree);
							bitmap = Bitmap.createBitmap(bitmap, 0, 0,
									imageWidth, imageHeight, matrix, true);
							imageWidth = bitmap.getWidth();
							imageHeight = bitmap.getHeight();

							if (LogConfig.LOG_ENABLE) {
								AppLogger.d("이미지편집",
										"ImageLoadAsync 회전되었을 경우 bitamp width=", imageWidth, ", height=", imageHeight);
							}
						}

						if (maxWidth > 0 && maxHeight > 0) {
							bitmap = BitmapUtil.resizeBitmapByMax(bitmap,
									maxWidth, maxHeight, false);
						}

						imageWidth = bitmap.getWidth();
						imageHeight = bitmap.getHeight();

						if (LogConfig.LOG_ENABLE) {
							AppLogger.d("이미지편집",
									"ImageLoadAsync 갤러리에서 가져왔을때 화면사이즈넘지 않도록2 bitmap width=", imageWidth, ", height=", imageHeight, ", size=", StringUtil.byteTranslater(bitmap.getAllocationByteCount()));
						}
					}

					// The result is handed to the UI thread through an EmoticonInsertTask built
					// from this task and the paths.
					runOnUiThread(new EmoticonInsertTask(this, paths, 4));
					return true;
				} catch (Exception e) {
					AppLogger.e("이미지편집", e);
				} catch (OutOfMemoryError e) {
					AppLogger.e("OutOfMemoryError - NoteFingerPaintActivity::ImageLoadAsync");
				}
			}
			return true;
		}

		@Override
		public final void onPostExecute(Object arrobject) {
			Boolean boolean_ = (Boolean) arrobject;
			int n = NoteFingerPaintActivity.NONE;
			// The dialog closes whether the load worked or failed, because doInBackground returns
			// true in every path.
			dismissProgressDialog();
		}

		@Override
		public final void onPreExecute() {
			maxWidth = NoteFingerPaintActivity.calcAvailableWidth(
					NoteFingerPaintActivity.this);
			maxHeight = NoteFingerPaintActivity.calcAvailableHeight(
					NoteFingerPaintActivity.this, status2);
			if (LogConfig.LOG_ENABLE) {
				AppLogger.d("이미지편집", "ImageLoadAsync mFromCymera=",
						fromCymera, ", maxWidth=", maxWidth, ", maxHeight=",
						maxHeight, ", status=", status2);
			}
			// Results from an earlier run are cleared before the dialog appears.
			bitmap = null;
			imageHeight = 0;
			imageWidth = 0;
			showProgressDialog(NoteFingerPaintActivity.this,
					NoteFingerPaintActivity.this.getString(2131954570));
		}
	}

	/**
	 * Creates a new Paint rather than resetting the old one, so any mask filter, transfer mode or
	 * alpha is lost. The views read the field on each draw, so they pick up the new object.
	 */
	public final void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(0xff000000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(8);
	}

	public final FingerPaintView createPaintView() {
		if (paintContainer == null) {
			paintContainer = (RelativeLayout) findViewById(2131297097);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Inset by margin minus strokeDp, so the container plus the paint view's strokeDp inset
		// keeps the full margin. The background resource is used only when strokeDp is positive.
		layoutParams.setMargins(paintMarginWidth - strokeDp, paintMarginHeight
				- strokeDp, paintMarginWidth - strokeDp, paintMarginHeight
				- strokeDp);
		paintContainer.setLayoutParams(layoutParams);
		if (strokeDp > 0) {
			paintContainer.setBackgroundResource(2131232410);
		}

		RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		fillParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		fillParams.setMargins(strokeDp, strokeDp, strokeDp, strokeDp);

		paintView = new FingerPaintView(this);
		paintView.setLayoutParams(fillParams);
		paintView.setOnTouchListener(new FingerPaintTouchListener(this));
		return paintView;
	}

	/**
	 * Turning on the eraser (6) saves the current mode in previousPaintMode unless one is already
	 * saved. Mode 1 restores it only when leaving the eraser: a saved 1 goes through case 2, which
	 * sets mode 1 with no filters, and any other saved mode is reapplied. Modes 2 through 5 clear
	 * the saved mode. Values that match no case change nothing.
	 */
	public final void setPaintMode(int mode) {
		switch (mode) {
		case paintMode1:
			// Leaving the eraser restores the mode that was active before it
			if (paintMode == paintMode6
					&& previousPaintMode != NoteFingerPaintActivity.NONE) {
				if (previousPaintMode == NoteFingerPaintActivity.paintMode1) {
					setPaintMode(NoteFingerPaintActivity.paintMode2);
				} else {
					setPaintMode(previousPaintMode);
				}
				previousPaintMode = NoteFingerPaintActivity.NONE;
			}
			break;
		case paintMode2:
			paintMode = paintMode1;
			previousPaintMode = NoteFingerPaintActivity.NONE;
			paint.setMaskFilter(null);
			paint.setXfermode(null);
			paint.setAlpha(0xFF);
			break;
		case paintMode3:
			paintMode = paintMode3;
			previousPaintMode = NoteFingerPaintActivity.NONE;
			paint.setMaskFilter(embossFilter);
			paint.setXfermode(null);
			paint.setAlpha(0xFF);
			break;
		case paintMode4:
			paintMode = paintMode4;
			previousPaintMode = NoteFingerPaintActivity.NONE;
			paint.setMaskFilter(blurFilter);
			paint.setXfermode(null);
			paint.setAlpha(0xFF);
			break;
		case paintMode5:
			paintMode = paintMode5;
			previousPaintMode = NoteFingerPaintActivity.NONE;
			paint.setMaskFilter(null);
			paint.setXfermode(null);
			paint.setAlpha(128);
			break;
		case paintMode6:
			// Eraser: clears pixels of the drawing layer
			paint.setMaskFilter(null);
			paint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.CLEAR));
			if (previousPaintMode == NoteFingerPaintActivity.NONE
					&& paintMode != paintMode6) {
				previousPaintMode = paintMode;
			}
			paintMode = paintMode6;
			break;
		default:
		}
		// Every path ends by redrawing the preview, including a value that matches no case.
		brushPreview.invalidate();
	}

	/**
	 * Returns at once when the panel's shown state already matches the request. isShown also needs
	 * every ancestor to be visible. The toggle button is hidden while the animation runs, and
	 * ToolAnimationListener receives its events.
	 */
	public final void toggleToolPanel(boolean show) {
		Animation animation;
		if (toolPanel.isShown() == show) {
			return;
		}
		toolToggleButton.setVisibility(View.INVISIBLE);
		if (show) {
			toolToggleButton.setBackgroundResource(2131232295);
			animation = AnimationUtils.loadAnimation(this, 2130772003);
			toolPanel.setVisibility(View.VISIBLE);
		} else {
			toolToggleButton.setBackgroundResource(2131232294);
			animation = AnimationUtils.loadAnimation(this, 2130772004);
			toolPanel.setVisibility(View.GONE);
		}
		animation.setAnimationListener(new ToolAnimationListener(this));
		toolPanel.startAnimation(animation);
	}

	/**
	 * A null intent or an empty path only shows a toast. Cymera results carry the path in the
	 * "picture_path" extra, and gallery results resolve it from the data URI.
	 */
	public final void loadPickedImage(Intent intent, boolean fromCymera) {
		if (intent == null) {
			Toast.makeText(mContext, getString(2131953557), Toast.LENGTH_SHORT).show();
			return;
		}

		String path = null;
		if (fromCymera) {
			path = intent.getStringExtra("picture_path");
		} else {
			path = pathResolver.getPathFromUri(mContext,
					intent.getData(), false);
		}

		if (path == null || ("").equals(path)) {
			Toast.makeText(mContext,
					getString(2131953557),
					Toast.LENGTH_SHORT).show();
		} else {
			// Posting to the container queues the load on the UI thread's message queue instead of
			// running it inside this call.
			paintContainer.post(new ViewActionRunnable(this, fromCymera, path, 2));
		}
	}

	/**
	 * Uses the top of the window's visible frame. It stays 0 if the lookup throws.
	 */
	public int getStatusBarHeight() {
		int statusBarHeight = 0;

		try {
			Rect rect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			statusBarHeight = rect.top;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}

		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("이미지편집", "=============================");
			AppLogger.d("이미지편집", "ImageLoadAsync getStatusBarHeight: " + statusBarHeight);
		}
		return statusBarHeight;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case 2131296528:
				exitWithConfirm();
				return;
			case 2131296530:
				// On Android U and later, the same partial-access check as in handleImageResult
				// blocks the save with the denied-permission dialog.
				if (AndroidUtil.hasAndroidU()) {
					if (ContextCompat.checkSelfPermission(mContext, "android.permission.READ_MEDIA_IMAGES") != 0 &&
							ContextCompat.checkSelfPermission(mContext, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
						new PermissionDialogHelper().showDeniedPermissionDialog(mContext, mContext.getString(2131954445));
						return;
					}
					new SaveToCymeraTask(this).execute(new Void[0]);
					return;
				}
				new SaveToCymeraTask(this).execute(new Void[0]);
				return;
			case 2131297180:
				// Saving needs at least one stroke or a loaded photo. Otherwise a toast is shown.
				if (paintView.isPainted()) {
					if (saveTask == null) {
						saveTask = new SaveFileTask(this);
						saveTask.execute(new Void[0]);
					}
					return;
				} else {
					Toast.makeText(this, 2131953605, Toast.LENGTH_SHORT).show();
					return;
				}
			case 2131297293:
				if (toolPanel.isShown()) {
					toggleToolPanel(false);
					return;
				}
				toggleToolPanel(true);
				return;
			default:
				return;
		}
	}

	@Override
	public void onBackPressed() {
		exitWithConfirm();
	}

	@Override
	public final void setOrientation() {
	}

	/**
	 * Leaves right away with RESULT_CANCELED when there is nothing painted, or when the view does
	 * not exist yet. Otherwise it asks first, passing mode 0 to DiscardConfirmListener.
	 */
	public final void exitWithConfirm() {
		if (paintView == null || !paintView.isPainted()) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			return;
		}
		AlertDialog.Builder alertDialogBuilder = DialogHelper.getAlertDialogBuilder(mContext, 2131953604);
		alertDialogBuilder.setMessage(2131953603);
		alertDialogBuilder.setPositiveButton(getString(2131954477), new DiscardConfirmListener(this, 0));
		alertDialogBuilder.setNegativeButton(getString(2131951758), new DialogDismissListener(13));
		alertDialogBuilder.show();
	}

	/**
	 * Clears the field only after dismissing a dialog that was showing.
	 */
	public final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
