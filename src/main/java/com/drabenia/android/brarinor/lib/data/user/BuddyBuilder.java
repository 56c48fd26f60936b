/*
 * Turns space-separated server packet lines into Buddy objects through a shared singleton that
 * keeps no fields, so each parse uses only local state. Tokens are read by position with
 * StringTokenizer, and text fields pass through PacketUtil.packetDecoding. Each field whose token
 * is missing gets a default, and a null packet yields null.
 */
package com.drabenia.android.brarinor.lib.data.user;

import app.async.DateUtil;
import app.async.NumberUtils;
import app.net.PacketUtil;
import chat.status.ChatStatus;

import java.util.StringTokenizer;

public class BuddyBuilder
{
  private static BuddyBuilder instance = new BuddyBuilder();

  public static BuddyBuilder getInstance()
  {
    return instance;
  }

  /**
   * Skips the first four tokens and takes the fifth, sixth and seventh as cmn, id and name. It
   * builds a type 2 Buddy, passing id first as that constructor expects.
   */
  public Buddy parseCbuddyStatus(String packet)
  {
    Object buddy = null;
    if (packet != null)
    {
      // StringTokenizer merges runs of spaces and never returns empty tokens, so an empty field
      // cannot be sent as a blank gap. A missing field would shift every later field one place
      // left.
      StringTokenizer tokenizer = new StringTokenizer(packet, " ");
      String cmn = null;
      String id = null;
      String name = null;

      if (tokenizer.hasMoreTokens())
        tokenizer.nextToken();
      if (tokenizer.hasMoreTokens())
        tokenizer.nextToken();
      if (tokenizer.hasMoreTokens())
        tokenizer.nextToken();

      if (tokenizer.hasMoreTokens())
        tokenizer.nextToken();

      if (tokenizer.hasMoreTokens())
    	cmn = PacketUtil.packetDecoding(tokenizer.nextToken());

      if (tokenizer.hasMoreTokens())
    	id = PacketUtil.packetDecoding(tokenizer.nextToken());

      if (tokenizer.hasMoreTokens())
    	name = PacketUtil.packetDecoding(tokenizer.nextToken());

      return new Buddy(2, id, cmn, name);
    }
    return (Buddy)buddy;
  }

  public Buddy parseLSTA(String packet)
  {
    Buddy buddy = null;
    if (packet != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(packet, " ");
      // Token 1 is the id, token 2 is skipped, token 3 is cmn and token 4 is skipped. Tokens 5 and
      // 6 are flag and status.
      buddy = new Buddy(tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      if (tokenizer.hasMoreTokens())
        tokenizer.nextToken();

      buddy.cmn = (tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      if (tokenizer.hasMoreTokens())
        tokenizer.nextToken();

      // flag and status take the first character of the raw token without decoding. Missing tokens
      // give 'N' and 'F', the same as the constructor defaults.
      buddy.flag = (tokenizer.hasMoreTokens() ? tokenizer.nextToken().charAt(0) : 'N');

      buddy.status = (tokenizer.hasMoreTokens() ? tokenizer.nextToken().charAt(0) : 'F');

      buddy.name = (tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      buddy.nickName = (tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      buddy.birth = (tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      // A missing birthCD token gives -1, matching the field's initial value.
      buddy.birthCD = (tokenizer.hasMoreTokens() ? NumberUtils.toInteger(tokenizer.nextToken().trim(), -1) : -1);

      buddy.mobile = (tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      buddy.cyworld = (tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      // Token 13 is skipped, and tokens 14 to 17 are sessionCount, mobileCount, noteOnlyCount and
      // voipCount.
      if (tokenizer.hasMoreTokens())
        tokenizer.nextToken();

      buddy.sessionCount = (tokenizer.hasMoreTokens() ? NumberUtils.toInteger(tokenizer.nextToken().trim(), 0) : 0);

      buddy.mobileCount = (tokenizer.hasMoreTokens() ? NumberUtils.toInteger(tokenizer.nextToken().trim(), 0) : 0);

      buddy.noteOnlyCount = (tokenizer.hasMoreTokens() ? NumberUtils.toInteger(tokenizer.nextToken().trim(), 0) : 0);

      buddy.voipCount = (tokenizer.hasMoreTokens() ? NumberUtils.toInteger(tokenizer.nextToken().trim(), 0) : 0);

      buddy.comment = (tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      buddy.sessionOtherCount = (tokenizer.hasMoreTokens() ? NumberUtils.toInteger(tokenizer.nextToken().trim(), 0) : 0);

      // The decoded time text is converted with DateUtil.convertLocalDateTime2UTC. A missing token
      // gives 0.
      buddy.createTime = (tokenizer.hasMoreTokens() ? DateUtil.convertLocalDateTime2UTC(PacketUtil.packetDecoding(tokenizer.nextToken())) : 0L);

      buddy.isFavorite = (tokenizer.hasMoreTokens() ? NumberUtils.toBooleanYN(tokenizer.nextToken(), false) : false);

      buddy.profileCacheTime = (tokenizer.hasMoreTokens() ? NumberUtils.toLong(tokenizer.nextToken().trim(), 0L) : 0L);

      buddy.ucrtCacheTime = (tokenizer.hasMoreTokens() ? NumberUtils.toLong(tokenizer.nextToken().trim(), 0L) : 0L);

      // getPrefText is called even when the token is missing, with null.
      buddy.userStatusType = ChatStatus.getPrefText(tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      buddy.userStatusTypeDefined = (tokenizer.hasMoreTokens() ? PacketUtil.packetDecoding(tokenizer.nextToken()) : null);

      // Set last, overriding the default 2 from Buddy(String). Type 0 makes the state checks use
      // flag and leaves the display id unmasked unless flag is 'P'.
      buddy.type = 0;
    }
    return buddy;
  }
}
