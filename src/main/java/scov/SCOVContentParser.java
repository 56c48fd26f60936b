/*
 * Picks an empty SCOVContent subclass from the message content type, then fills it by handing the
 * raw content string to setJSON.
 */
package scov;

import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombFileContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlSnapContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVChatGptReplyContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVFileContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVInfoContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVMeldeniaContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVMentionContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVReplyContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVReplyMentionContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVSnapContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVVoteContent;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * Turns a message's content string into the SCOVContent of its content type.
 */
public class SCOVContentParser {

	/**
	 * Returns null for empty content, for a content type that carries no JSON content (plain
	 * wbml, system types) and when parsing throws.
	 */
	public static SCOVContent getSCOVContent(String contentType, String content) {
		// A null or empty string in either argument ends here, before the type lookup.
		if (TextUtils.isEmpty(contentType) || TextUtils.isEmpty(content)) {
			return null;
		}
		SCOVContent scovContent;
		BrariNorMsgProperties.MESSAGE_CONTENT_TYPE type = BrariNorMsgProperties.getMessageContentType(contentType);
		// A type string that getMessageContentType does not recognise gives null and is treated
		// like a type with no parsed content.
		if (type == null) {
			return null;
		}
		switch (type) {
			case WBML_SNAP:
				scovContent = new SCOVSnapContent();
				break;
			case WBML_MENTION:
				scovContent = new SCOVMentionContent();
				break;
			case WBML_REPLY:
				scovContent = new SCOVReplyContent();
				break;
			case WBML_REPLY_MENTION:
				scovContent = new SCOVReplyMentionContent();
				break;
			case AICHAT_REPLY_WBML:
				scovContent = new SCOVChatGptReplyContent();
				break;
			case INFO:
				scovContent = new SCOVInfoContent();
				break;
			case VOTE:
				scovContent = new SCOVVoteContent();
				break;
			case MELDENIA:
				scovContent = new SCOVMeldeniaContent();
				break;
			// FILE and FILES share SCOVFileContent, so single and multiple files parse into one
			// class.
			case FILE:
			case FILES:
				scovContent = new SCOVFileContent();
				break;
			case BOMB_WBML:
				scovContent = new SCOVBombWbmlContent();
				break;
			case BOMB_WBML_SNAP:
				scovContent = new SCOVBombWbmlSnapContent();
				break;
			case BOMB_FILE:
				scovContent = new SCOVBombFileContent();
				break;
			// Any other known type returns null here, so the try below always has an object to
			// fill.
			default:
				return null;
		}
		try {
			// setJSON may throw on malformed content; the partly filled object is then dropped.
			scovContent.setJSON(content);
		} catch (Exception e) {
			// The if guards only the log call; null is returned whether or not logging is enabled.
			if (LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
			return null;
		}
		// Only an object whose setJSON finished without throwing reaches this return.
		return scovContent;
	}
}
