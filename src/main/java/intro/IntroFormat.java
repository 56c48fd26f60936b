/*
 * Holds parsed intro display settings: a version, a default visibility flag and optional
 * foreground and background layers, each naming a file or color plus its scaling and size.
 */
package intro;

public class IntroFormat {
	public int ver = 0;
	public boolean defaultVisible = true;
	public Layer foreground = null;
	public Layer background = null;

	public static class Layer {
		public String fileName = null;
		public String color = null;
		public boolean stretch = false;
		public String scaleType = "centerCrop";
		public int width = 0;
		public int height = 0;
		public String unit = "px";
		public String directory = "";

		public String getFilePath() {
			return directory + "/" + fileName;
		}

		public boolean isExistFile() {
			return fileName != null && fileName.length() > 0;
		}
	}
}
