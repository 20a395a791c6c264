package com.torriren.insteon.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class DeviceTypesTest {

	@Test
	public void typeStringsAreCategoryDotSubcategory() {
		assertEquals("5.1", DeviceTypes.getUDML(DeviceTypes.DEV_CAT_CLIMATE_CONTROL, DeviceTypes.DEV_SCAT_COMPACTA_EZTHERM));
		assertEquals("255.255", DeviceTypes.getUDML(DeviceTypes.DEV_CAT_UNKNOWN, DeviceTypes.DEV_SCAT_UNKNOWN));
		Set types = new HashSet();
		types.add(DeviceTypes.getCLType());
		types.add(DeviceTypes.getRLType());
		types.add(DeviceTypes.getIRLType());
		types.add(DeviceTypes.getNetworkBridgeType((char) 2));
		types.add(DeviceTypes.getEZSnSType());
		types.add(DeviceTypes.getEZX10Type());
		assertEquals(6, types.size());
		assertEquals("3.6", DeviceTypes.getIRLType());
	}

	@Test
	public void compatibilityFollowsTheGroups() {
		char dim = DeviceTypes.DEV_CAT_DIM_LIGHT_CONTROL;
		char sw = DeviceTypes.DEV_CAT_SWITCHED_LIGHT_CONTROL;
		// the same type is compatible even when no group lists it
		assertTrue(DeviceTypes.isCompatible((char) 0x0e, (char) 0x01, (char) 0x0e, (char) 0x01));
		// two members of the light group
		assertTrue(DeviceTypes.isCompatible(dim, (char) 0x00, dim, (char) 0x0d));
		// a light and a switched device are in different groups
		assertFalse(DeviceTypes.isCompatible(dim, (char) 0x00, sw, (char) 0x0a));
		// a key that no group lists is compatible with nothing else
		assertFalse(DeviceTypes.isCompatible(dim, (char) 0x01, dim, (char) 0x00));
	}
}
