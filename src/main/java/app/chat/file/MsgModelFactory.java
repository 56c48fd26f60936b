/*
 * Holder factory in which every create method returns one model of a pair, chosen only by the kind
 * fixed at construction. In each switch the default branch returns inside it, while the empty case
 * 0 label leaves the switch and reaches the code after it. Most models are returned with a listed
 * set of view fields assigned null. The send-file, simple, reply, second send-file and notice
 * models come back straight from their constructors.
 */
package app.chat.file;

import app.factory.MsgHolderFactory;

public final class MsgModelFactory
extends MsgHolderFactory {
    // 0 selects the first model of each pair, any other value the second
    public final int kind;

    /**
     * The value is stored as is with no range check, so negative values behave like any other
     * non-zero kind.
     */
    public MsgModelFactory(int n) {
        this.kind = n;
    }

    /**
     * Example: kind 0 falls through the empty case and returns a TextMsgModel with eight view
     * fields nulled. Kind 1 or -5 takes the default branch and returns an ImageMsgModel, which
     * also has titleView nulled.
     */
    @Override
    public final MsgModel createTextOrImageModel() {
        switch (this.kind) {
            default: {
                ImageMsgModel model = new ImageMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.imageView = null;
                model.timeView = null;
                model.countView = null;
                model.nameView = null;
                model.iconView = null;
                model.titleView = null;
                return model;
            }
            // Because case 0 has no statements, it jumps past the switch. The code after the
            // switch is therefore the kind 0 path, and adding a statement here without a return
            // would still fall to that code.
            case 0: 
        }
        TextMsgModel model = new TextMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.imageView = null;
        model.timeView = null;
        model.countView = null;
        model.nameView = null;
        model.iconView = null;
        return model;
    }

    /**
     * Kind 0 returns a FileMsgModel with only four view fields nulled. Other kinds return a
     * VideoMsgModel with eleven, including descView and linkView.
     */
    @Override
    public final MsgModel createFileOrVideoModel() {
        switch (this.kind) {
            default: {
                VideoMsgModel model = new VideoMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.imageView = null;
                model.timeView = null;
                model.countView = null;
                model.nameView = null;
                model.iconView = null;
                model.titleView = null;
                model.descView = null;
                model.linkView = null;
                return model;
            }
            case 0: 
        }
        FileMsgModel model = new FileMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.imageView = null;
        return model;
    }

    /**
     * Kind 0 gives SimpleMsgModel and other kinds SendFileMsgModel, and neither has any field
     * assigned after construction.
     */
    @Override
    public final MsgModel createSimpleOrSendFileModel() {
        switch (this.kind) {
            default: {
                return new SendFileMsgModel();
            }
            case 0: 
        }
        return new SimpleMsgModel();
    }

    /**
     * Both branches return a new ReplyMsgModel, so kind does not change the result type here. The
     * declared return type is ReplyMsgModel rather than MsgModel.
     */
    @Override
    public final ReplyMsgModel createReplyModel() {
        switch (this.kind) {
            default: {
                return new ReplyMsgModel();
            }
            case 0: 
        }
        return new ReplyMsgModel();
    }

    /**
     * Kind 0 returns ContactMsgModel and other kinds WebMsgModel. Both get the same five view
     * fields nulled, rootView through timeView.
     */
    @Override
    public final MsgModel createContactOrProfileModel() {
        switch (this.kind) {
            default: {
                WebMsgModel model = new WebMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.imageView = null;
                model.timeView = null;
                return model;
            }
            case 0: 
        }
        ContactMsgModel model = new ContactMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.imageView = null;
        model.timeView = null;
        return model;
    }

    /**
     * Kind 0 returns NoticeMsgModel and other kinds SendFileMsgModel2, both unmodified after
     * construction.
     */
    @Override
    public final MsgModel createRecvFileModel() {
        switch (this.kind) {
            default: {
                return new SendFileMsgModel2();
            }
            case 0: 
        }
        return new NoticeMsgModel();
    }

    /**
     * Kind 0 returns WbmlMsgModel with fifteen fields nulled, ending in statusView. Other kinds
     * return MapMsgModel with fourteen, the same list without statusView.
     */
    @Override
    public final MsgModel createWbmlOrLinkModel() {
        switch (this.kind) {
            default: {
                MapMsgModel model = new MapMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.imageView = null;
                model.timeView = null;
                model.countView = null;
                model.nameView = null;
                model.iconView = null;
                model.titleView = null;
                model.descView = null;
                model.linkView = null;
                model.buttonView = null;
                model.layoutView = null;
                model.progressView = null;
                return model;
            }
            case 0: 
        }
        WbmlMsgModel model = new WbmlMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.imageView = null;
        model.timeView = null;
        model.countView = null;
        model.nameView = null;
        model.iconView = null;
        model.titleView = null;
        model.descView = null;
        model.linkView = null;
        model.buttonView = null;
        model.layoutView = null;
        model.progressView = null;
        model.statusView = null;
        return model;
    }

    /**
     * Kind 0 returns EmoticonMsgModel and other kinds StickerMsgModel, each with the same eleven
     * view fields nulled, rootView through linkView.
     */
    @Override
    public final MsgModel createEmoticonOrTalkModel() {
        switch (this.kind) {
            default: {
                StickerMsgModel model = new StickerMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.imageView = null;
                model.timeView = null;
                model.countView = null;
                model.nameView = null;
                model.iconView = null;
                model.titleView = null;
                model.descView = null;
                model.linkView = null;
                return model;
            }
            case 0: 
        }
        EmoticonMsgModel model = new EmoticonMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.imageView = null;
        model.timeView = null;
        model.countView = null;
        model.nameView = null;
        model.iconView = null;
        model.titleView = null;
        model.descView = null;
        model.linkView = null;
        return model;
    }

    /**
     * Kind 0 returns CallMsgModel and other kinds GiftMsgModel. Both set selected to false and
     * null fifteen view fields, and neither assigns imageView in this method.
     */
    @Override
    public final MsgModel createHiddenOrUserModel() {
        switch (this.kind) {
            default: {
                GiftMsgModel model = new GiftMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.selected = false;
                model.timeView = null;
                model.countView = null;
                model.nameView = null;
                model.iconView = null;
                model.titleView = null;
                model.descView = null;
                model.linkView = null;
                model.buttonView = null;
                model.layoutView = null;
                model.progressView = null;
                model.statusView = null;
                model.extraView = null;
                return model;
            }
            case 0: 
        }
        CallMsgModel model = new CallMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.selected = false;
        model.timeView = null;
        model.countView = null;
        model.nameView = null;
        model.iconView = null;
        model.titleView = null;
        model.descView = null;
        model.linkView = null;
        model.buttonView = null;
        model.layoutView = null;
        model.progressView = null;
        model.statusView = null;
        model.extraView = null;
        return model;
    }

    /**
     * Kind 0 returns TalkMsgModel with rootView, contentView, textView and imageView nulled. Other
     * kinds return CardMsgModel, which nulls timeView in place of imageView.
     */
    @Override
    public final MsgModel createTalkOrCardModel() {
        switch (this.kind) {
            default: {
                CardMsgModel model = new CardMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.timeView = null;
                return model;
            }
            case 0: 
        }
        TalkMsgModel model = new TalkMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.imageView = null;
        return model;
    }

    /**
     * Kind 0 returns ShareMsgModel and other kinds ScheduleMsgModel, both with the same six view
     * fields nulled, rootView through countView.
     */
    @Override
    public final MsgModel createShareOrScheduleModel() {
        switch (this.kind) {
            default: {
                ScheduleMsgModel model = new ScheduleMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.imageView = null;
                model.timeView = null;
                model.countView = null;
                return model;
            }
            case 0: 
        }
        ShareMsgModel model = new ShareMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.imageView = null;
        model.timeView = null;
        model.countView = null;
        return model;
    }

    /**
     * Kind 0 returns PollMsgModel with twelve fields nulled, including titleView. Other kinds
     * return VoteMsgModel, whose twelve leave out titleView and add layoutView.
     */
    @Override
    public final MsgModel createVoteOrPollModel() {
        switch (this.kind) {
            default: {
                VoteMsgModel model = new VoteMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.imageView = null;
                model.timeView = null;
                model.countView = null;
                model.nameView = null;
                model.iconView = null;
                model.descView = null;
                model.linkView = null;
                model.buttonView = null;
                model.layoutView = null;
                return model;
            }
            case 0: 
        }
        PollMsgModel model = new PollMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.imageView = null;
        model.timeView = null;
        model.countView = null;
        model.nameView = null;
        model.iconView = null;
        model.titleView = null;
        model.descView = null;
        model.linkView = null;
        model.buttonView = null;
        return model;
    }

    /**
     * Kind 0 returns SystemMsgModel with eleven fields nulled, rootView through linkView. Other
     * kinds return ExtraMsgModel, also with eleven, which drops imageView and adds buttonView.
     */
    @Override
    public final MsgModel createSystemOrExtraModel() {
        switch (this.kind) {
            default: {
                ExtraMsgModel model = new ExtraMsgModel();
                model.rootView = null;
                model.contentView = null;
                model.textView = null;
                model.timeView = null;
                model.countView = null;
                model.nameView = null;
                model.iconView = null;
                model.titleView = null;
                model.descView = null;
                model.linkView = null;
                model.buttonView = null;
                return model;
            }
            case 0: 
        }
        SystemMsgModel model = new SystemMsgModel();
        model.rootView = null;
        model.contentView = null;
        model.textView = null;
        model.imageView = null;
        model.timeView = null;
        model.countView = null;
        model.nameView = null;
        model.iconView = null;
        model.titleView = null;
        model.descView = null;
        model.linkView = null;
        return model;
    }
}
