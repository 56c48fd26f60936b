/*
 * Shows a dialog for choosing one of seven fixed vibration-pattern strings, each shown as an image
 * row with a radio mark. showBuzzingPatternMenu fills patterns, patternItems, selectedIndex and
 * patternAdapter. PatternDialogListener then reads and changes these on row taps and on OK. A row
 * tap previews its pattern through vibratePattern. OK stores patterns.get(selectedIndex) through
 * saveBuzzingPattern.
 */
package app.notification.sound;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.drabenia.android.brarinor.R;
import app.prefs.SettingsManager;
import app.async.StringUtil;
import app.download.DialogDismissListener;
import app.dialog2.DialogHelper;
import app.util3.DeviceUtils;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class VibratePatternPicker{

    public final Context context;
    /**
     * Row maps keyed "vibrateImage" and "vibrateRadio", in the same index order as patterns.
     */
    public ArrayList patternItems;
	public SimpleAdapter patternAdapter;
	/**
	 * Index into patterns of the checked row; PatternDialogListener updates it on each row tap.
	 */
	public int selectedIndex = 0;
	public ArrayList patterns;

    public VibratePatternPicker(Context context){
        this.context = context;
    }

    public void saveBuzzingPattern(String pattern){
        Context context = this.context;
        SettingsManager settingsManager = SettingsManager.getInstance(context);
        // With no settings manager, the pattern is not saved and no error is raised.
        if(settingsManager == null){
            return;
        }
        settingsManager.setBuzzAlarmPattern(context, pattern);
    }

    public void showBuzzingPatternMenu() {
        Context context = this.context;
        ArrayList<String> arrayList = new ArrayList<>();
        this.patterns = arrayList;
        // The icons line up by index with the pattern strings, so both lists must keep the same
        // length and order.
        ArrayList listImageIds = new ArrayList();

        String buzzingPattern = SettingsManager.getInstance(context).getSettings(context).mBuzzingPattern;

        arrayList.add("0,1000");
        arrayList.add("0,200");
        arrayList.add("0,100,100,100");
        arrayList.add("0,200,100,200");
        arrayList.add("0,400,400,400");
        arrayList.add("0,200,200,200,200,400");
        arrayList.add("0,200,200,400,400,800");

        listImageIds.add(R.drawable.ico_alarm_1);
        listImageIds.add(R.drawable.ico_alarm_2);
        listImageIds.add(R.drawable.ico_alarm_3);
        listImageIds.add(R.drawable.ico_alarm_4);
        listImageIds.add(R.drawable.ico_alarm_5);
        listImageIds.add(R.drawable.ico_alarm_6);
        listImageIds.add(R.drawable.ico_alarm_7);

        if (StringUtil.isNullOrBlank(buzzingPattern)) {
            // With no stored pattern, entry 3, "0,200,100,200", is checked.
            buzzingPattern = arrayList.get(3);
        }

        ArrayList<HashMap> arrayList1 = new ArrayList<>();
        int size = arrayList.size();

        for( int i=0; i<size; i++){

            String pattern = arrayList.get(i);

            // The stored value must match a string exactly. If none matches, no row is checked and
            // selectedIndex keeps its previous value, which is 0 on first use.
            boolean isBuzzingPattern = pattern.equals(buzzingPattern);

            HashMap hashmap = new HashMap();

            Object object = listImageIds.get(i);
            hashmap.put("vibrateImage", object);
            hashmap.put("vibrateRadio", isBuzzingPattern);

            if (isBuzzingPattern) {
                selectedIndex = i;
            }

            arrayList1.add(hashmap);
        }

        this.patternItems = arrayList1;

        ArrayList items = this.patternItems;
        String from[] = new String[]{"vibrateImage", "vibrateRadio"};
        // The radio reuses R.id.ringtone_radio from the shared app_ringtone_row layout.
        int to[] = new int[]{R.id.vibrate_image, R.id.ringtone_radio};
        Context ctx = this.context;
        this.patternAdapter = new SimpleAdapter(ctx, items, R.layout.app_ringtone_row, from, to);


        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context, R.string.settings_when_notification_arrives_buzz_alarm_pattern);


        PatternDialogListener dialogClickListener = new PatternDialogListener(this, 0);
        String positiveButtonText = context.getString(R.string.common_ok);
        builder.setPositiveButton(positiveButtonText, dialogClickListener);

        // Cancel goes to this DialogDismissListener, not to PatternDialogListener.
        DialogDismissListener dialogDismissListener = new DialogDismissListener(17);

        String negativeButtonText = context.getString(R.string.common_cancel);
        builder.setNegativeButton(negativeButtonText, dialogDismissListener);
        PatternDialogListener patterDialogClickListener = new PatternDialogListener(this, 1);

        // Listener code 1 handles list taps. checkedItem -1 leaves the checked marks to the
        // "vibrateRadio" values.
        builder.setSingleChoiceItems(this.patternAdapter, -1, patterDialogClickListener);

        builder.create().show();
    }

    public void vibratePattern(String pattern) {
		// The pattern string is passed on unchanged, both for previews and in the form that
		// saveBuzzingPattern stores.
		DeviceUtils.INSTANCE.setVibrate(context, pattern);
    }
}
