// Stand-in for the controller SDK (not served by any registry): a node of the controller, with its type "category.subcategory" and its current control values.
package com.universaldevices.device.model;

import java.util.HashMap;

public class UDNode {

	public String name;

	public String address;

	public String type;

	public HashMap values = new HashMap();

	public String toString() {
		return name;
	}
}
