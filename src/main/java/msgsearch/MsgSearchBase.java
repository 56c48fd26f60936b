/*
 * Abstract subclass of MsgListBaseActivity that adds no members of its own.
 */
package msgsearch;

import app.msg.ui.MsgListBaseActivity;

public abstract class MsgSearchBase extends MsgListBaseActivity {
}
