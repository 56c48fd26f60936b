package com.drabenia.android.brarinor.lib.net.scov;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;

/**
 * Builds the content object of a message from its content type and JSON text.
 */
public final class SCOVContentParser {

	/**
	 * Null for a type that carries no structured content (plain wbml, system messages, ...) or
	 * for a null type.
	 */
	public static SCOVContent getSCOVContent(String contentType, String contentJSON) {
		BrariNorMsgProperties.MESSAGE_CONTENT_TYPE type = BrariNorMsgProperties.getMessageContentType(contentType);
		if (type == null) {
			return null;
		}
		SCOVContent content;
		switch (type) {
			case WBML_SNAP: content = new SCOVSnapContent(); break;
			case WBML_MENTION: content = new SCOVMentionContent(); break;
			case WBML_REPLY: content = new SCOVReplyContent(); break;
			case WBML_REPLY_MENTION: content = new SCOVReplyMentionContent(); break;
			case AICHAT_REPLY_WBML: content = new SCOVChatGptReplyContent(); break;
			case INFO: content = new SCOVInfoContent(); break;
			case VOTE: content = new SCOVVoteContent(); break;
			case MELDENIA: content = new SCOVMeldeniaContent(); break;
			case FILE:
			case FILES: content = new SCOVFileContent(); break;
			case BOMB_WBML: content = new SCOVBombWbmlContent(); break;
			case BOMB_WBML_SNAP: content = new SCOVBombWbmlSnapContent(); break;
			case BOMB_FILE: content = new SCOVBombFileContent(); break;
			default: return null;
		}
		content.setJSON(contentJSON);
		return content;
	}
}
