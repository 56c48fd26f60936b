/*
 * Keeps a local cache of intro screens and picks the one to show. updateIntroInfoList downloads
 * the schedule to a temp file and replaces the stored intro.json when none exists or the new one
 * is newer. It then downloads and unzips each unexpired resource into a directory named by its
 * resource id and removes every other subdirectory. getCurrentIntro reads the stored schedule,
 * finds the first entry active now and loads that directory's intro_format.json. Both methods rely
 * on the same directory naming from getResourceId.
 */
package intro;

import android.content.Context;

import app.config.ApiConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.async.StringUtil;
import app.bridge.BrariNorUtil;
import app.file.share.BrariNorConfig;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtil;
import app.net.PacketUtil;
import app.storage.BrariNorPaths;

public class IntroManager {
	/**
	 * Returns null when the file is missing, empty or not a valid version 1 list.
	 */
	public static IntroList readIntroList(File introFile) {
		JsonReader jsonReader = new FileJsonReader(introFile.getAbsolutePath());
		Parser parser = new IntroListParser();
		String jsonString = jsonReader.readJSON();
		return StringUtil.isNullOrBlank(jsonString) ? null : (IntroList)parser.parse(jsonString);
	}

	public IntroFormat getCurrentIntro(Context context) {
		File introFile = new File(BrariNorPaths.getIntroDirPath(context) + "/intro.json");
		IntroList introList = readIntroList(introFile);
		if (introList == null) {
			return null;
		}

		IntroFormat format = null;
		// Current time in seconds
		long currentUtc = System.currentTimeMillis() / 1000;
		for (IntroList.Intro intro : introList.introList) {
			// Bounds are strict, so an entry whose fromUtc equals now is not yet active; the first
			// match wins even if its format fails to load, and then null is returned.
			if (intro.fromUtc < currentUtc && intro.toUtc > currentUtc) {
				String path = BrariNorPaths.getIntroDirPath(context) + "/" + intro.getResourceId();
				JsonReader jsonReader = new FileJsonReader(path + "/intro_format.json");
				Parser parser = new IntroFormatParser();
				String jsonString = jsonReader.readJSON();
				format = StringUtil.isNullOrBlank(jsonString) ? null : (IntroFormat)parser.parse(jsonString);

				// Layers carry only a file name, so the resource directory is set here to make
				// getFilePath resolve inside it.
				if (format != null) {
					if (format.foreground != null) {
						format.foreground.directory = path;
					}
					if (format.background != null) {
						format.background.directory = path;
					}
				}

				break;
			}
		}

		return format;
	}

	public void updateIntroInfoList(Context context) {
		File introListTemp = null;
		try {
			introListTemp = File.createTempFile("BrariNorIntro", null);
		} catch (IOException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("IntroManager", "Fail to create temp file.");
			}
			return;
		}

		FileOutputStream introListOutputStream = null;
		try {
			introListOutputStream = new FileOutputStream(introListTemp);
		} catch (FileNotFoundException e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("IntroManager", "Fail to find temp file.");
			}
			return;
		}

		// The download goes to a temp file, so the stored intro.json is replaced only after the
		// downloaded text parses as a valid list.
		BrariNorUtil.downloadUrlToStream(ApiConfig.getIntroInfoDownloadUrl("intro/1/intro.json"), introListOutputStream);
		IntroList introList = readIntroList(introListTemp);
		if (introList == null) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logInfo("IntroManager", "No Intro List");
			}

			introListTemp.delete();
			return;
		}

		File introListFile = new File(BrariNorPaths.getIntroDirPath(context) + "/intro.json");
		IntroList oldIntroList = readIntroList(introListFile);
		// For example, stored updateUtc 100 and downloaded 150 replaces the file; downloaded 100
		// keeps the old file, but the loop below still works from the downloaded list.
		if (oldIntroList == null || introList.updateUtc > oldIntroList.updateUtc) {
			boolean moveFileResult = FileUtil.moveFile(introListTemp, introListFile);
			if (!moveFileResult) {
				introListTemp.delete();
				return;
			}
		}

		// Resource directories still in use; all others are removed afterwards
		Set<String> resourcePathSet = new HashSet<>();
		long currentUtc = System.currentTimeMillis() / 1000;
		for (IntroList.Intro intro : introList.introList) {
			// Expired entries stay out of resourcePathSet, which marks their directories for
			// removal below; entries not yet started are kept so their resources are ready in
			// advance.
			if (intro.toUtc < currentUtc) {
				continue;
			}

			File introDir = new File(BrariNorPaths.getIntroDirPath(context) + "/" + intro.getResourceId());
			// An existing directory is taken as already downloaded and is neither checked nor
			// fetched again.
			if (!introDir.exists()) {
				File introResourceTemp = null;
				try {
					introResourceTemp = File.createTempFile("BrariNorIntroResource", null);
					FileOutputStream introResourceOutputStream = new FileOutputStream(introResourceTemp);
					boolean downloaded = BrariNorUtil.downloadUrlToStream(ApiConfig.getIntroResourceDownloadUrl(intro.resourceUrl), introResourceOutputStream) != -1;
					introResourceOutputStream.close();
					// A download that broke off part way is not unzipped; the next check tries again.
					if (!downloaded) {
						continue;
					}
					// The directory is created only after the download succeeds, so a failed
					// download leaves no directory and is tried again on the next run.
					introDir.mkdir();
					PacketUtil.unzip(introResourceTemp.getAbsolutePath(), introDir.getAbsolutePath() + "/");
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logInfo("IntroManager", "Resource Downloaded - " + ApiConfig.getIntroResourceDownloadUrl(intro.resourceUrl));
					}
				} catch (FileNotFoundException e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logErrorValues("IntroManager", "Fail to find temp file.");
					}
					try {
						introDir.delete();
					} catch (Exception exception) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logErrorValues("IntroManager", "Fail to delete resource dir");
						}
					}
					continue;
				} catch (IOException e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logErrorValues("IntroManager", "Fail to create temp file.");
					}
					try {
						introDir.delete();
					} catch (Exception exception) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logErrorValues("IntroManager", "Fail to delete resource dir");
						}
					}
					continue;
				} finally {
					// Runs on every path, including the continue statements, so the zip temp file
					// does not outlive the iteration.
					if (introResourceTemp != null) {
						introResourceTemp.delete();
					}
				}
			}
			resourcePathSet.add(introDir.getAbsolutePath());
		}

		try {
			// listFiles returns null if the directory cannot be listed; only subdirectories are
			// removed, so intro.json stays.
			File[] resources = new File(BrariNorPaths.getIntroDirPath(context)).listFiles();
			if (resources != null) {
				for (File resource : resources) {
					try {
						// Each removal has its own try, so one failing directory does not stop the
						// rest.
						if (resource.isDirectory() && !resourcePathSet.contains(resource.getAbsolutePath())) {
							BrariNorConfig.removeDir(resource.getAbsolutePath());
						}
					} catch (Exception exception) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logErrorValues("IntroManager", "Fail to remove old resources directory");
						}
					}
				}
			}
		} catch (Exception exception) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues("IntroManager", "Fail to remove old resources");
			}
		}

		introListTemp.delete();
	}
}
