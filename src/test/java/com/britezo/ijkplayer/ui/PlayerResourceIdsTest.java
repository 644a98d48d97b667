package com.britezo.ijkplayer.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The resources aapt builds keep the ids of the app's R files: the player's R agrees with the
 * app's, and each resource src/main/res defines has the app's id (attrs and styleables are the
 * gif library's own, numbered by aapt, and left out).
 */
public class PlayerResourceIdsTest {

	static int id(Class<?> r, String type, String name) throws Exception {
		// Reads the static int of the nested class, such as R$id.
		return Class.forName(r.getName() + "$" + type).getField(name).getInt(null);
	}

	@Test
	public void playerAndAaptIdsAreTheAppsIds() throws Exception {
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				// Only int fields are compared; int[] styleables are skipped.
				if (field.getType() == int.class) {
					assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null),
							id(com.tortavio.douta.R.class, type.getSimpleName(), field.getName()));
				}
			}
		}
		String gen = new String(Files.readAllBytes(new File("target/aapt/gen/com/tortavio/douta/R.java").toPath()), "UTF-8");
		// Relies on aapt's layout, where a class ends at a newline, four spaces and "}". The lazy
		// match stops at the first such end.
		Matcher section = Pattern.compile("static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(gen);
		int checked = 0;
		while (section.find()) {
			if (section.group(1).equals("attr") || section.group(1).equals("styleable")) {
				continue;
			}
			// Matches lowercase hex only.
			Matcher entry = Pattern.compile("int (\\w+)=(0x[0-9a-f]+);").matcher(section.group(2));
			while (entry.find()) {
				assertEquals(section.group(1) + "." + entry.group(1), id(com.tortavio.douta.R.class, section.group(1), entry.group(1)),
						Integer.decode(entry.group(2)).intValue());
				checked++;
			}
		}
		// Fails if the regex matches nothing, which would otherwise pass without checking
		// anything.
		assertEquals(true, checked > 10);
	}
}
