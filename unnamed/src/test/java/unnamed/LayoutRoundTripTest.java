/*
 * Loads the bundled home.xml layout, writes it out, loads that text again and checks that the two
 * models match: the same node tree field by field, the same written text and the same header
 * settings. Each load gets its own ModelSettings, so the header check shows the settings survive
 * the write instead of being shared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class LayoutRoundTripTest {

	@Test
	public void writtenLayoutLoadsBackTheSame() throws Exception {
		ModelSettings first = new ModelSettings();
		Folders model = load(new InputStreamReader(getClass().getResourceAsStream("/home.xml"), "UTF-8"), first);
		// Ten children under home proves the resource really loaded, so an empty tree cannot pass
		// the comparison trivially.
		assertEquals(10, model.home.children.size());
		String written = write(first, model);

		ModelSettings second = new ModelSettings();
		Folders copy = load(new StringReader(written), second);

		assertTree(model.root, copy.root);
		// Writing the reloaded model must give the exact same text, so the writer's output is
		// stable across a round trip.
		assertEquals(written, write(second, copy));
		assertEquals(header(first), header(second));
	}

	private static Folders load(Reader reader, ModelSettings settings) throws Exception {
		Folders model = new Folders();
		new ModelLoader(model, null).loadModel(reader, settings);
		return model;
	}

	private static String write(ModelSettings settings, Folders model) throws Exception {
		// writeModel reaches the model through settings.folders, so it is set before each write.
		settings.folders = model;
		StringWriter out = new StringWriter();
		ModelLoader.writeModel(settings, out);
		return out.toString();
	}

	private static String header(ModelSettings s) {
		return s.mode + "|" + s.uuid + "|" + s.isyHost + "|" + s.user + "|" + s.password + "|" + s.logSetting + "|"
				+ s.defaultFolderId + "|" + s.showExit + "|" + s.timeZoneOffset + "|" + s.illumination;
	}

	private static void assertTree(Device a, Device b) {
		assertEquals(a.label + "|" + a.type + "|" + a.address + "|" + a.function + "|" + a.sceneKey + "|" + a.action + "|" + a.icon,
				b.label + "|" + b.type + "|" + b.address + "|" + b.function + "|" + b.sceneKey + "|" + b.action + "|" + b.icon);
		assertEquals(a.settings, b.settings);
		assertEquals(a.children.size(), b.children.size());
		for (int i = 0; i < a.children.size(); i++)
			assertTree((Device) a.children.get(i), (Device) b.children.get(i));
	}
}
