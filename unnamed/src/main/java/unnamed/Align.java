package unnamed;

/**
 * START lines a TextLabel's lines up at the start of its text block.
 */
public enum Align {
	START
}
