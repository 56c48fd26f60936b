package com.drabenia.android.brarinor.uclib.service;

import android.content.Context;

import app.background.AppListUpdateTask;
import app.background.BatchProcess;
import app.background.IntroInfoUpdateTask;
import app.background.ProtocolReceiver;
import app.file.share.BrariNorConfig;

/**
 * The session's work while the app is in the foreground (JobManager runs it through
 * BrariNorJobScheduler): it keeps the session's receivers registered, logs in again with the
 * stored account, probes a silent connection and runs the periodic jobs of BatchProcess, which
 * are the public methods below.
 */
public class BrariNorJobInForeground {

	public final Context mAppContext;
	public ProtocolReceiver protocolReceiver = null;

	public BrariNorJobInForeground(Context appContext) {
		this.mAppContext = appContext;
		BatchProcess batch = BatchProcess.getInstance();
		batch.setExecutor(this);
		batch.addModule(BrariNorConfig.PERIOD_BATCH_TYPE_UPGRADE, "requestUpgradeInfo");
		batch.addModule(BrariNorConfig.PERIOD_BATCH_TYPE_NOTICE, "requestNoticeList");
		batch.addModule(BrariNorConfig.PERIOD_BATCH_TYPE_EVENT, "requestEventInfo");
		batch.addModule(BrariNorConfig.PERIOD_BATCH_TYPE_CONFIG_AD, "requestConfigAD");
		batch.addModule(BrariNorConfig.PERIOD_BATCH_TYPE_INTRO, "updateIntroInfo");
		batch.addModule(BrariNorConfig.PERIOD_BATCH_TYPE_APP, "updateAppList");
	}

	public void registBrariNorReceiver() {
		protocolReceiver = BrariNorService.getProtocolReceiver(mAppContext);
	}

	/** The receivers stay with the session, which outlives the screens. */
	public void unregistBrariNorReceiver() {
		protocolReceiver = null;
	}

	/**
	 * True when a login was started, so the jobs wait for it.
	 */
	public boolean checkLogin(boolean doLogin) {
		registBrariNorReceiver();
		return doLogin && protocolReceiver.executBackLogin(false);
	}

	public void checkBatchProcess() {
		BatchProcess.getInstance().checkExecute();
	}

	public void checkPingPong() {
		registBrariNorReceiver();
		protocolReceiver.checkLastReceivedTime();
	}

	public void requestUpgradeInfo() {
		registBrariNorReceiver();
		protocolReceiver.requestUpgradeInfo();
	}

	public void requestNoticeList() {
		registBrariNorReceiver();
		protocolReceiver.requestNoticeList();
	}

	public void requestEventInfo() {
		registBrariNorReceiver();
		protocolReceiver.requestEventInfo();
	}

	public void requestConfigAD() {
		registBrariNorReceiver();
		protocolReceiver.requestConfigAD();
	}

	public void updateIntroInfo() {
		new Thread(new IntroInfoUpdateTask(this)).start();
	}

	public void updateAppList() {
		new Thread(new AppListUpdateTask(this)).start();
	}
}
