/*
 * Data model for the downloaded intro schedule: a list-level update time and version, plus entries
 * giving each resource's URL, its active window in seconds and its own update time.
 */
package intro;

import java.util.ArrayList;

import app.async.StringUtil;

public class IntroList {
	public long updateUtc = 0;
	public int ver = 0;
	public ArrayList<Intro> introList = null;

	@Override
	public String toString() {
		return "IntroList{" +
				"updateUtc=" + updateUtc +
				", ver=" + ver +
				", introList=" + introList +
				'}';
	}

	public static class Intro {
		public long updateUtc = 0;
		public long fromUtc = 0;
		public long toUtc = 0;
		public String resourceUrl = null;

		// File name of the resource URL without its extension, followed by the update time
		public String getResourceId() {
			if (StringUtil.isNullOrBlank(resourceUrl)) {
				return null;
			}
			// For example, resourceUrl res/pack.zip with updateUtc 100 gives pack_100, so a
			// changed updateUtc maps to a fresh directory.
			return resourceUrl.substring(resourceUrl.lastIndexOf('/') + 1, resourceUrl.lastIndexOf('.')) + "_" + String.valueOf(updateUtc);
		}

		@Override
		public String toString() {
			return "Intro{" +
					"updateUtc=" + updateUtc +
					", fromUtc=" + fromUtc +
					", toUtc=" + toUtc +
					", resourceUrl='" + resourceUrl + '\'' +
					'}';
		}
	}
}
