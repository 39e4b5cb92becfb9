/*
 * Declares shared static strings: a one-word stop list plus keys and menu item texts, each
 * produced from a literal by IconLibrary.decodeText. The fields are set in textual order when the
 * interface is first initialized, so IconLibrary must be usable by then.
 */
package common;

public interface Refreshable {

	public static String stopWords[] = {"the"};
	public static String defaultKey = IconLibrary.decodeText(
		"#$@$#70");
	public static String fallbackKey = IconLibrary.decodeText(
		"#86#35");
	public static String templateKey = IconLibrary.decodeText(
		"#66#$06#94#$$0#$6#5#49#$05#93#93#4#66#69#7$#79#69#90#75#94#66#83"
		+ "#69#68#70#67#68#79#4#69#88#77#5#65#79#83#89#@6#@7#4#94#8@#94");
	/**
	 * Filled by calling createInitialKey during that same initialization.
	 */
	public static String initialKey = createInitialKey();
	/**
	 * Holds twelve entries, each decoded from its own literal.
	 */
	public static String menuItems[] = {
		IconLibrary.decodeText(
		"#75#58#88#37#$$#9$#$$0#5@#7$#$@4#30#$09#65#$@3#$@3#80#$$3#6#@4"
		+ "#75#@6#$$7"),
		IconLibrary.decodeText(
		"#76#59#94#55#70#78#95#45#93#$7#5#76#$$6#77#66#@6#$$7#70#70#8@"),
		IconLibrary.decodeText(
		"#$7#$@@#9#$$4#98#@6#7$#$@4#6#75#$$#@$#66#$8#$@#78#77#76#@7"),
		IconLibrary.decodeText(
		"#75#6$#70#4$#$04#9@#59#37#96#@5#70#94#9#@6#67#89#8@#$$7#75"),
		IconLibrary.decodeText(
		"#70#$$7#$06#$$0#9@#$7#8@#$09#$$6#30#3#$$7#89#8@#70#89#88#@4#5"),
		IconLibrary.decodeText(
		"#75#4@#$5#4$#95#$$5#39#5@#$$3#$7#$06#@5#75#$$0#$@$#68#7@#$$0"),
		IconLibrary.decodeText(
		"#75#6$#93#88#3$#$5#$08#83#@@#70#$$#@$#75#99"),
		IconLibrary.decodeText(
		"#70#80#$$6#$06#$08#@5#9$#63#$0@#65#$$9#96#$8#$$6#3$#89#75"),
		IconLibrary.decodeText(
		"#$@6#40#$@#46#@@#68#95#$$$#$@@#77#$08#$4#@5#$06#68#$04#@@#@$#$07"
		+ "#$$@"),
		IconLibrary.decodeText(
		"#75#58#3$#64#77#$@4#$$0#36#75#@7#9#30#3$#@9#7$#@$#6#$$0"),
		IconLibrary.decodeText(
		"#9@#9@#30#58#78#$@$#$$4#85#$9#$6#@4#$07#90#$03#$$9#$7#$$@#75#65"),
		IconLibrary.decodeText(
		"#$5#58#@#$$9#@7#87#$09#55#9@#$04#$@#$7#65#$08#75#78#@9#$@3#73")
	};

	/**
	 * Its return value is the decoding of the short literal at its end.
	 */
	static String createInitialKey() {
		String s = IconLibrary.decodeText(
			"#66#$06#94#$$0#$6#5#49#$05#93#93#4#66#69#7$#79#69#90#75#94"
			+ "#66#83#69#68#70#67#68#79#4#69#88#77#5#89#83#68#$$7#9@#79#88#89"
			+ "#67#69#68#4#94#8@#94"
		);
		return IconLibrary.decodeText("#$06#63#$06");
	}
}
