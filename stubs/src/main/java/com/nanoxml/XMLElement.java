// Stand-in for the controller SDK (not served by any registry): an XML element, used only as a callback parameter type.
package com.nanoxml;

public class XMLElement {
}
