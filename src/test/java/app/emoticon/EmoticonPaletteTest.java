package app.emoticon;

import static app.emoticon.EmoticonJobsTest.app;
import static app.emoticon.EmoticonJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;

import app.net.UserPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The emoticon palette in a chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EmoticonPaletteTest {

    /** The chat's emoticon button opens the palette, and a picked emoticon goes into the input. */
    @Test
    public void paletteInChatPutsEmoticonIntoInput() throws Exception {
        EmoticonJobsTest.signIn();
        MsgListActivity chat = EmoticonJobsTest.palette();
        ViewGroup container = chat.findViewById(R.id.msg_meldenia_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof MeldeniaPanelView);
        EmoticonManager.EmoticonData first = EmoticonManager.getInstance(chat).getBrariNorEmoticonList().get(0);
        chat.meldeniaSelector.emoticonAdapter.setBrariNorEmoticon(first);
        waitFor("the emoticon in the input", () -> chat.editText.getText().toString().contains(first.getEmoticonText()));
        chat.findViewById(R.id.msg_emoticon).performClick();
        assertEquals(View.GONE, container.getVisibility());

        // opened with no keyboard, the palette closes with the back key, and the room stays
        chat.findViewById(R.id.msg_emoticon).performClick();
        chat.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, container.getVisibility());
        assertFalse(chat.isFinishing());

        // opened again, the palette closes with the back key pressed over the keyboard
        chat.findViewById(R.id.msg_emoticon).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        chat.editText.requestFocus();
        chat.getWindow().getDecorView().dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, container.getVisibility());

        // with the input focused and the keyboard hidden, back closes the palette and the room stays; the next back leaves it
        UserPath.type(chat.editText, "Hm ");
        chat.getWindow().getDecorView().dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        chat.findViewById(R.id.msg_emoticon).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        back(chat);
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(chat.editText.isFocused());
        assertFalse(chat.isFinishing());
        back(chat);
        assertTrue(chat.isFinishing());
    }

    /**
     * The back key, pressed and let go with no keyboard up, through the room window's input stages (the focused view's
     * pre-IME pass, then the screen's); the window has the focus, as the top window has on a phone.
     */
    static void back(MsgListActivity chat) {
        chat.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            chat.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

}
