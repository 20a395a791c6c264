package unnamed;

/**
 * Sets a relay's level (value, 0-255 as text) through the model, so its widget updates.
 */
public final class LevelUpdateTask implements Task {
	public String value;
	private RelayNode node;

	public LevelUpdateTask(RelayNode node) {
		this.node = node;
	}

	public final void run() {
		node.model.updateControl("ST", new Device[] { node }, value, true);
	}
}
