package unnamed;

import java.util.ArrayList;

public final class XmlFinder {

	/**
	 * The first element below parent, depth first, with that tag and attribute value; null when
	 * none.
	 */
	public static XmlElement findChild(XmlElement parent, String tag, String attribute, String value) {
		for (int i = 0; i < parent.children.size(); i++) {
			XmlElement child = (XmlElement) parent.children.get(i);
			if (child.tagName.equals(tag) && value.equals(child.getAttribute(attribute)))
				return child;
			XmlElement found = findChild(child, tag, attribute, value);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The direct children with that tag.
	 */
	public static XmlElement[] findChildren(XmlElement parent, String tag) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < parent.children.size(); i++) {
			XmlElement child = (XmlElement) parent.children.get(i);
			if (child.tagName.equals(tag))
				list.add(child);
		}
		return (XmlElement[]) list.toArray(new XmlElement[0]);
	}
}
