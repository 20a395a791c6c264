/*
 * Turns a parsed XML document into a tree of XmlElement objects, one per DOM element, built
 * recursively from the root. Each instance keeps its DOM element, and getAttribute reads from it,
 * so parse or read must have run first. Text and other non-element nodes do not appear in the
 * tree.
 */
package unnamed;

import java.io.Reader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * An element of a parsed XML document; children holds its child elements.
 */
public final class XmlElement {

	public String tagName;
	public ArrayList children = new ArrayList();

	private Element element;

	public final void parse(Reader reader) throws Exception {
		read(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(reader)).getDocumentElement());
	}

	private void read(Element element) {
		this.element = element;
		tagName = element.getTagName();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Only element nodes become children; whitespace text and comments between tags are
			// dropped.
			if (nodes.item(i) instanceof Element) {
				XmlElement child = new XmlElement();
				child.read((Element) nodes.item(i));
				children.add(child);
			}
		}
	}

	/**
	 * null when the attribute is absent.
	 */
	public final String getAttribute(String name) {
		// hasAttribute tells an absent attribute from an empty one, since DOM getAttribute returns
		// an empty string for both.
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	public final String getAttribute(String name, String defaultValue) {
		String value = getAttribute(name);
		return value == null ? defaultValue : value;
	}
}
