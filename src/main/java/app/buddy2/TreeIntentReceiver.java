/*
 * Turns tree-related request Intents into calls on the shared BrariNorNetHandler. Each process
 * method reads the ACTION_COMMAND extra and picks a branch by its exact value. The branch pulls
 * its own extras, builds an action-result tag with the inherited joinWithTabs, and passes that tag
 * to the matching request method. When a request method returns false, the same branch reports
 * code 1004 straight to the EllaVioEventListener with the arguments it already had, so listeners
 * handle an unsent request through the same callback as a reply. A command that no branch matches
 * is ignored.
 */
package app.buddy2;

import android.content.Context;
import android.content.Intent;

import app.net.BrariNorNetHandler;
import app.net.EllaVioEventListener;
import app.prefs.LoginUtils;

import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;

import java.util.ArrayList;

public class TreeIntentReceiver extends TabJoiner {
    /**
     * Gets the code-1004 fallback calls; replies from a successful send do not pass through this
     * class.
     */
    public final EllaVioEventListener callback;
    /**
     * Used only to read the login CMN for tree-list, close and cancel-close requests.
     */
    public final Context context;
    public final BrariNorNetHandler requester;

    public TreeIntentReceiver(Context context, BrariNorNetHandler requester, EllaVioEventListener callback) {
        this.context = context;
        this.requester = requester;
        this.callback = callback;
    }

    /**
     * ACTION_COMMAND must be present: a null command makes command.equals throw
     * NullPointerException. Only GET_TREE_ALARM_LIST is handled.
     */
    public void processTREE_ALARM(Intent intent) {
        String command = intent.getStringExtra("ACTION_COMMAND");
        if (command.equals("GET_TREE_ALARM_LIST")) {
            String cmn = intent.getStringExtra("CMN");
            long randomID = intent.getLongExtra("LastUpdateUTC", -1);
            // A missing TREE_CACHE extra becomes the string "-1" in the tag, because the default
            // -1 is converted without a check.
            String TREE_CACHE = String.valueOf(intent.getLongExtra("TREE_CACHE", -1));
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_ALARM", command, TREE_CACHE);
            // The LastUpdateUTC value, or -1 if absent, is passed as the request's long argument.
            if (!this.requester.requestWGET_GET_TREE_ALARM_LIST(actionResult, cmn, randomID)) {
                this.callback.onRecvWGET_GET_TREE_ALARM_LIST(1004, actionResult, null);
            }
        }
    }

    /**
     * As in the alarm method, a missing ACTION_COMMAND throws at equals. The tag carries the tree
     * id for the three list commands but not for MODIFY_TREE_CHART.
     */
    public void processTREE_HIERARCHY_INFO(Intent intent) {
        String actionResult;
        long cache;
        String command = intent.getStringExtra("ACTION_COMMAND");
        if (command.equals("GET_TREE_CHART_MEMBER_LIST")) {
            String tree_id = intent.getStringExtra("TREE_ID");
            // Chart members use TREE_BELONG_CACHE, while the dept branch below reuses this
            // variable for TREE_DEPT_CACHE; both default to -1.
            cache = intent.getLongExtra("TREE_BELONG_CACHE", -1);
            actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_HIERARCHY_INFO", command, tree_id);
            if (!this.requester.requestWGET_GET_TREE_CHART_MEMBER_LIST(actionResult, tree_id, cache)) {
                // List fallbacks pass -1 and a null list along with the tag.
                this.callback.onRecvWGET_GET_TREE_CHART_MEMBER_LIST(1004, actionResult, -1, null);
            }
        } else if (command.equals("GET_TREE_MEMBER_UPDATE_LIST")) {
            String tree_id2 = intent.getStringExtra("TREE_ID");
            long randomId2 = intent.getLongExtra("LastUpdateUTC", -1);
            String actionResult2 = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_HIERARCHY_INFO", command, tree_id2);
            if (!this.requester.requestWGET_GET_TREE_MEMBER_UPDATE_LIST(actionResult2, tree_id2, randomId2)) {
                this.callback.onRecvWGET_GET_TREE_MEMBER_UPDATE_LIST(1004, actionResult2, -1, null);
            }
        } else if (command.equals("GET_TREE_DEPT_INFO_LIST")) {
            String tree_id3 = intent.getStringExtra("TREE_ID");
            cache = intent.getLongExtra("TREE_DEPT_CACHE", -1);
            actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_HIERARCHY_INFO", command, tree_id3);
            if (!this.requester.requestWGET_GET_TREE_DEPT_INFO_LIST(actionResult, tree_id3, cache)) {
                this.callback.onRecvWGET_GET_TREE_DEPT_INFO_LIST(1004, actionResult, -1, null);
            }
        } else if (command.equals("MODIFY_TREE_CHART")) {
            String tree_id4 = intent.getStringExtra("TREE_ID");
            // A missing TREE_DEPT_ID defaults to -1; the dept id and name go to both the request
            // and the fallback unchanged.
            int dept_id = intent.getIntExtra("TREE_DEPT_ID", -1);
            String dept_name = intent.getStringExtra("TREE_DEPT_NAME");
            String actionResult3 = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_HIERARCHY_INFO", command);
            if (!this.requester.requestWGET_MODIFY_TREE_CHART(actionResult3, tree_id4, dept_id, dept_name)) {
                this.callback.onRecvWGET_MODIFY_TREE_CHART(1004, actionResult3, tree_id4, dept_id, dept_name);
            }
        }
    }

    /**
     * Only GET_TR_RECENT_MESG_LIST is handled; a missing TREE_MSG_CACHE puts "-1" in the tag, as
     * in processTREE_ALARM.
     */
    public void processTREE_MSG_ALARM(Intent intent) {
        String command = intent.getStringExtra("ACTION_COMMAND");
        if (command.equals("GET_TR_RECENT_MESG_LIST")) {
            String cmn = intent.getStringExtra("CMN");
            long randomID = intent.getLongExtra("LastUpdateUTC", -1);
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MSG_ALARM", command, String.valueOf(intent.getLongExtra("TREE_MSG_CACHE", -1)));
            if (!this.requester.requestWGET_GET_TR_RECENT_MESG_LIST(actionResult, cmn, randomID)) {
                this.callback.onRecvWGET_GET_TR_RECENT_MESG_LIST(1004, actionResult, null);
            }
        }
    }

    /**
     * No ACTION_COMMAND is read; the request and its fallback both use an empty string as the
     * action result, so no tag is built.
     */
    public void requestTREE_CREATE(Intent intent) {
        String tree_name = intent.getStringExtra("TREE_NAME");
        String tree_desc = intent.getStringExtra("TREE_DESC");
        if (!this.requester.requestWGET_CREATE_TREE("", tree_name, tree_desc)) {
            this.callback.onRecvWGET_CREATE_TREE(1004, "", null, null);
        }
    }

    /**
     * The constant-first equals calls let a null ACTION_COMMAND fall through every branch instead
     * of throwing.
     */
    public void processTreeInvtAction(Intent intent) {
        String command = intent.getStringExtra("ACTION_COMMAND");
        if ("TREE_INVT_REFUSE".equals(command)) {
            String TREE_ID = intent.getStringExtra("TREE_ID");
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT", command);
            if (!this.requester.requestWGET_REFUSE_TREE_INVITATION(actionResult, TREE_ID)) {
                // Refuse and accept fallbacks pass 0 and -1 after the tree id.
                this.callback.onRecvWGET_REFUSE_TREE_INVITATION(1004, actionResult, TREE_ID, 0, -1);
            }
        } else if ("TREE_INVT_ACCEPT".equals(command)) {
            String TREE_ID2 = intent.getStringExtra("TREE_ID");
            String actionResult2 = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT", command);
            if (!this.requester.requestWGET_ACCEPT_TREE_INVITATION(actionResult2, TREE_ID2)) {
                this.callback.onRecvWGET_ACCEPT_TREE_INVITATION(1004, actionResult2, TREE_ID2, 0, -1);
            }
        } else if ("GET_TREE_MEMBER_INFO".equals(command)) {
            String TREE_ID3 = intent.getStringExtra("TREE_ID");
            String actionResult3 = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT", command);
            if (!this.requester.requestWGET_GET_TREE_MEMBER_INFO(actionResult3, TREE_ID3)) {
                this.callback.onRecvWGET_GET_TREE_MEMBER_INFO(1004, actionResult3, TREE_ID3, null);
            }
        } else if ("INVITE_TREE".equals(command)) {
            String TREE_ID4 = intent.getStringExtra("TREE_ID");
            // The buddy list is read as a raw ArrayList of parcelables and passed to the request
            // as is.
            ArrayList InvtBuddyList = intent.getParcelableArrayListExtra("InvtBuddyList");
            String actionResult4 = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT", command);
            if (!this.requester.requestWGET_INVITE_TREE(actionResult4, TREE_ID4, InvtBuddyList)) {
                // The invite fallback passes -1 for both trailing values.
                this.callback.onRecvWGET_INVITE_TREE(1004, actionResult4, TREE_ID4, -1, -1);
            }
        }
    }

    public void processTREE_MYTREE(Intent intent) {
        String command = intent.getStringExtra("ACTION_COMMAND");
        if ("GET_TREE_LIST".equals(command)) {
            // The member CMN comes from the stored login, not from the Intent.
            String loginCMN = LoginUtils.getLoginCMN(this.context);
            int status = intent.getIntExtra("TREE_STATUS", -1);
            String tree_status;
            // -1 marks an absent extra: for example status 2 becomes "2" and a missing status
            // becomes "". The cache below follows the same rule, and both converted strings go to
            // the request and the fallback.
            if (status > -1) {
                tree_status = String.valueOf(status);
            } else {
                tree_status = "";
            }
            long cache = intent.getLongExtra("TREE_CACHE", -1);
            String tree_cache = cache > -1 ? String.valueOf(cache) : "";
            // the requesting screen, "etc" when not given
            String by = intent.getStringExtra("by");
            // The tag ends with the "by" extra, or "etc" when it is absent, so replies can be told
            // apart by requester.
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command, by != null ? by : "etc");
            if (!this.requester.requestWGET_GET_TREE_LIST(actionResult, loginCMN, tree_status, tree_cache)) {
                this.callback.onRecvWGET_GET_TREE_LIST(1004, actionResult, tree_status, tree_cache, null);
            }
        } else if ("GET_TREE_INFO".equals(command)) {
            String tree_id = intent.getStringExtra("TREE_ID");
            String by = intent.getStringExtra("by");
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command, by != null ? by : "etc");
            if (!this.requester.requestWGET_GET_TREE_INFO(actionResult, tree_id)) {
                this.callback.onRecvWGET_GET_TREE_INFO(1004, actionResult, tree_id, null);
            }
        } else if ("TREE_QUIT".equals(command)) {
            String tree_id = intent.getStringExtra("TREE_ID");
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command);
            if (!this.requester.requestWGET_QUIT_TREE(actionResult, tree_id)) {
                this.callback.onRecvWGET_QUIT_TREE(1004, tree_id, actionResult, -1);
            }
        } else if ("TREE_MODIFY_NAME".equals(command)) {
            String tree_id = intent.getStringExtra("TREE_ID");
            String tree_name = intent.getStringExtra("TREE_NAME");
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command);
            // A name change is sent as the generic attribute request with the key "name"; the
            // fallback echoes the key and new name with two -1 values.
            if (!this.requester.requestWGET_MODIFY_TREE_ATTR(actionResult, tree_id, "name", tree_name)) {
                this.callback.onRecvWGET_MODIFY_TREE_ATTR(1004, actionResult, tree_id, "name", tree_name, -1, -1);
            }
        } else if ("TREE_NOTI_SET".equals(command)) {
            String tree_id = intent.getStringExtra("TREE_ID");
            // Notification and bookmark branches default TreeSetAction to 0 and echo it in the
            // fallback.
            int setAction = intent.getIntExtra("TreeSetAction", 0);
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command);
            if (!this.requester.requestWGET_TREE_NOTIFICATION(actionResult, tree_id, setAction)) {
                this.callback.onRecvWGET_TREE_NOTIFICATION(1004, actionResult, tree_id, setAction);
            }
        } else if ("TREE_BOOKMARK_SET".equals(command)) {
            String tree_id = intent.getStringExtra("TREE_ID");
            int setAction = intent.getIntExtra("TreeSetAction", 0);
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command);
            if (!this.requester.requestWGET_TREE_BOOKMARK(actionResult, tree_id, setAction)) {
                this.callback.onRecvWGET_TREE_BOOKMARK(1004, actionResult, tree_id, setAction);
            }
        } else if ("TREE_MODIFY_MEMBER_PROFILE".equals(command)) {
            String tree_id = intent.getStringExtra("TREE_ID");
            // The profile Parcelable is cast to TreeMemberProfile without a check and passed to
            // the request unchanged.
            TreeMemberProfile profile = (TreeMemberProfile) intent.getParcelableExtra("TREE_MEMBER_PROFILE");
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command);
            if (!this.requester.requestWGET_MODIFY_MEMBER_PROFILE(actionResult, tree_id, profile)) {
                this.callback.onRecvWGET_MODIFY_MEMBER_PROFILE(1004, actionResult, tree_id, profile, -1);
            }
        } else if ("MODIFY_TREE_ADMIN".equals(command)) {
            String tree_id = intent.getStringExtra("TREE_ID");
            // The new admin's CMN comes from the Intent, unlike the close branches, which use the
            // login CMN.
            String cmn = intent.getStringExtra("CMN");
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command);
            if (!this.requester.requestWGET_MODIFY_TREE_ADMIN(actionResult, tree_id, cmn)) {
                this.callback.onRecvWGET_MODIFY_TREE_ADMIN(1004, actionResult, tree_id, cmn);
            }
        } else if ("TREE_CLOSE".equals(command)) {
            // Close and cancel-close both send the login CMN with the tree id; only the close
            // fallback adds a trailing -1.
            String loginCMN = LoginUtils.getLoginCMN(this.context);
            String tree_id = intent.getStringExtra("TREE_ID");
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command);
            if (!this.requester.requestWGET_CLOSE_TREE(actionResult, loginCMN, tree_id)) {
                this.callback.onRecvWGET_CLOSE_TREE(1004, actionResult, tree_id, -1);
            }
        } else if ("TREE_CANCEL_CLOSE".equals(command)) {
            String loginCMN = LoginUtils.getLoginCMN(this.context);
            String tree_id = intent.getStringExtra("TREE_ID");
            String actionResult = joinWithTabs("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE", command);
            if (!this.requester.requestWGET_CANCEL_CLOSETREE(actionResult, loginCMN, tree_id)) {
                this.callback.onRecvWGET_CANCEL_CLOSETREE(1004, actionResult, tree_id);
            }
        }
    }
}
