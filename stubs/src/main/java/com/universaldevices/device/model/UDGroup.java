// Stand-in for the controller SDK (not served by any registry): a scene, whose members are UDNode elements.
package com.universaldevices.device.model;

import java.util.ArrayList;

public class UDGroup extends UDNode {

	public ArrayList members = new ArrayList();
}
