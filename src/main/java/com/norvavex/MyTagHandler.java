/*
 * Handles the tags that Html.fromHtml passes on. A closing ul adds a line end, an opening li
 * starts a new line if needed and then adds a bullet and a space, and all other tags and events
 * are ignored.
 */
package com.norvavex;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * MyTagHandler INFO : renders the ul and li tags that Html.fromHtml hands over as bulleted lines
 */
public class MyTagHandler implements Html.TagHandler {

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		if (tag.equalsIgnoreCase("ul") && !opening) {
			output.append("\n");
		} else if (tag.equalsIgnoreCase("li") && opening) {
			// Avoids blank lines: on empty text, or right after a line end, the item gets no extra
			// newline.
			if (output.length() > 0 && output.charAt(output.length() - 1) != '\n')
				output.append("\n");
			output.append("\u2022 ");
		}
	}
}
