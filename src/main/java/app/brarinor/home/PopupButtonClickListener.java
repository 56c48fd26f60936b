/*
 * Handles the event popup's three buttons by action type: close, hide for a period, and open the
 * event content. Each button first sends its own stat path, and the hide and content buttons then
 * work from the Event stored in EventPreference. The close and content buttons mark the session in
 * PopupSessionState, while the hide button instead stores a next-show time in EventPreference.
 */
package app.brarinor.home;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.async.WebInfoUtil;
import app.log.AppLogger;
import app.prefs.EventPreference;
import app.stat.StatHelper;
import com.drabenia.android.brarinor.lib.data.setting.valdatia.Event;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PopupButtonClickListener implements View.OnClickListener {
    public final int actionType;
    public final EventPopupDialog dialog;

    public PopupButtonClickListener(EventPopupDialog dialog, int i) {
        this.actionType = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EventPopupDialog eventPopupDialog = this.dialog;
        switch (this.actionType) {
            // Close only marks the session and dismisses; it changes no stored show time.
            case 0:
                if (eventPopupDialog.getContext() != null) {
                    StatHelper.sendStat(eventPopupDialog.getContext(), "/buddy/m/popup_close");
                }
                PopupSessionState.INSTANCE.setClosedInThisSession(true);
                eventPopupDialog.dismiss();
                return;
            // Hide dismisses the dialog only when both a context and a stored event exist;
            // otherwise the tap does nothing beyond sending the stat.
            case 1:
                if (eventPopupDialog.getContext() != null) {
                    StatHelper.sendStat(eventPopupDialog.getContext(), "/buddy/m/popup_never");
                }
                Context context = eventPopupDialog.getContext();
                if (context != null) {
                    Event eventFromPreference = EventPreference.getInstance().getEventFromPreference(context);
                    if (eventFromPreference != null) {
                        // A null mapping is handled like FOREVER and stores Long.MAX_VALUE.
                        HideDuration from = HideDuration.Companion.from(eventFromPreference.getHideType());
                        if (from == null) {
                            EventPreference.getInstance().setNextShowTime(context, Long.MAX_VALUE);
                        } else {
                            switch (from) {
                                case SEVEN: {
                                    // INTERVAL_DAY is 86,400,000 ms, so the next show time lands
                                    // 604,800,000 ms, or seven days, after now.
                                    long moveTime = System.currentTimeMillis() + (AlarmManager.INTERVAL_DAY * 7);
                                    EventPreference.getInstance().setNextShowTime(context, moveTime);
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                    AppLogger.d("EVENT_POPUP", "7\uc77c \ub3d9\uc548 \ubcf4\uc9c0 \uc54a\uae30");
                                    AppLogger.d("EVENT_POPUP", "\ud604\uc7ac \ub0a0\uc9dc = ", simpleDateFormat.format(Long.valueOf(System.currentTimeMillis())), " 7\uc77c \ub4a4 \ub0a0\uc9dc = ", simpleDateFormat.format(new Date(moveTime)));
                                    break;
                                }
                                case FOREVER:
                                    // Long.MAX_VALUE is a time the clock never reaches, so no
                                    // return time is ever due.
                                    EventPreference.getInstance().setNextShowTime(context, Long.MAX_VALUE);
                                    break;
                                // Any other duration stores nothing but still dismisses the dialog
                                // below.
                                default:
                                    break;
                            }
                        }
                        eventPopupDialog.dismiss();
                    }
                }
                return;
            // Content handling covers every action type other than 0 and 1.
            default:
                if (eventPopupDialog.getContext() != null) {
                    StatHelper.sendStat(eventPopupDialog.getContext(), "/buddy/m/popup_content");
                }
                // The session flag is set before the event lookup, so it stays set even when the
                // dialog remains open.
                PopupSessionState.INSTANCE.setClosedInThisSession(true);
                EventPreference eventPreference2 = EventPreference.getInstance();
                Context dialogContext = eventPopupDialog.getContext();
                if (dialogContext != null) {
                    Event eventFromPreference = eventPreference2.getEventFromPreference(dialogContext);
                    if (eventFromPreference != null) {
                        EventType from2 = EventType.Companion.from(eventFromPreference.getEventType());
                        switch (from2) {
                            case AUTH: {
                                // The auth callback is optional, and the dialog dismisses whether
                                // or not one was set.
                                AuthEventListener authEventListener = eventPopupDialog.authEventClickListener;
                                if (authEventListener != null) {
                                    authEventListener.onAuthEventClick();
                                }
                                eventPopupDialog.dismiss();
                                break;
                            }
                            case GENERAL: {
                                String landingUrl = eventFromPreference.getLandingUrl();
                                // Only a non-empty URL that WebInfoUtil accepts as a web address
                                // is opened with a VIEW intent, and the dialog closes either way.
                                if (landingUrl != null && landingUrl.length() != 0 && WebInfoUtil.isWebUrl(landingUrl)) {
                                    eventPopupDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(landingUrl)));
                                }
                                eventPopupDialog.dismiss();
                                break;
                            }
                            // Event types other than AUTH and GENERAL leave the dialog open.
                            default:
                                break;
                        }
                    }
                }
                return;
        }
    }
}
