package unnamed;

public interface ActionListener2 {

	void handleEvent(ModelEvent e);
}
