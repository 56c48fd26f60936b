/*
 * Builds a digit tree of landline prefixes from a bundled resource when constructed, then finds a
 * listed prefix at the front of a number and cuts it off.
 */
package app.phone;

import app.peltedex.DigitNode;
import app.peltedex.DigitParser;
import app.peltedex.DigitException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class LandlinePreprocessor implements NumberPreprocessor {

	final public DigitNode prefixTree;
	
	public LandlinePreprocessor() throws DigitException, IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/assets/cn-land.dat")));
		String line;
		this.prefixTree = new DigitNode();
		// each non-empty line is a landline prefix; its last node is tagged as LAND
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if ("".equals(line)) continue;
			Properties prop = new Properties();
			prop.setProperty("type", "LAND");
			DigitNode tip = prefixTree;
			String[] data = DigitParser.tokenizePrefix(line);
			for (int i = 0; i < data.length; i ++) {
				DigitNode tmp = new DigitNode(data[i], i == data.length - 1 ? prop : null);
				// The node returned by addChild becomes the new tip, so the next token is added
				// below it.
				tip = tip.addChild(tmp);
			}
		}
		reader.close();
	}
	
	@Override
	public boolean canPreprocess(String number) {
		number = number.replaceAll("^0+", "");
		return null != prefixTree.lookupChildNodesHavingDesc(number);
	}

	@Override
	public String preprocess(String number) {
		// Leading zeros are dropped even when no prefix matches, so 0123 comes back as 123.
		number = number.replaceAll("^0+", "");
		DigitNode nodes = prefixTree.lookupChildNodesHavingDesc(number);
		if (nodes != null) {
			// The found node's depth is taken as the count of leading characters to remove.
			number = number.substring(nodes.getDepth());
		}
		return number;
	}

}
