// Stand-in for the controller SDK (not served by any registry): a control of a node, such as ST, CLISP or CLIMD.
package com.universaldevices.device.model;

public class UDControl {

	public String name;

	public String label;

	public String desc;

	public UDControl(String name, String label, String desc) {
		this.name = name;
		this.label = label;
		this.desc = desc;
	}
}
