package com.torriren.insteon.client;

import java.util.HashMap;
import java.util.Map;

public class DeviceTypes {
    /**
     * General device categories.
     */
	// 0x00 generalized controller
    public static final char DEV_CAT_ZERO                       = 0x00;
	public static final char DEV_CAT_CONTROLLER                 = 0x00;
    // 0x01 dimmable lighting controller
    public static final char DEV_CAT_DIM_LIGHT_CONTROL          = 0x01;

    // 0x02 switched lighting controller
	public static final char DEV_CAT_SWITCHED_LIGHT_CONTROL     = 0x02;
    
    public static final char DEV_CAT_SWITCH_LIGHT_CONTROL     = 0x02;      //duplicate
    
    // 0x03 network bridge (HA bridge)
    public static final char DEV_CAT_NETWORK_BRIDGE             = 0x03;
    
    // 0x04 irrigation controller
    public static final char DEV_CAT_IRRIGATION_CONTROL         = 0x04;
    
    // 0x05 climate controller
    public static final char DEV_CAT_CLIMATE_CONTROL            = 0x05;
    
    // 0x06 pool controller
    public static final char DEV_CAT_POOL_CONTROL               = 0x06;
    
    // 0x07 sensor/actuator
    public static final char DEV_CAT_SENSOR_ACTUATOR            = 0x07;
    
    // 0x08 home entertainment
    public static final char DEV_CAT_HOME_ENTERTAINMENT         = 0x08;
    
    // 0x09 energy management
    public static final char DEV_CAT_ENERGY_MANAGEMENT          = 0x09;
    
    // 0x0a built-in appliance controller
    public static final char DEV_CAT_APPLIANCE_CONTROL          = 0x0a;
    
    // 0x0b plumbing
    public static final char DEV_CAT_PLUMBING                   = 0x0b;
    
    // 0x0c communications
    public static final char DEV_CAT_COMMUNICATION              = 0x0c;
    
    // 0x0d computer control
    public static final char DEV_CAT_COMPUTER_CONTROL           = 0x0d;
    
    // 0x0e window coverings
    public static final char DEV_CAT_WINDOWS_COVERING           = 0x0e;
    
    // 0x0f access control
    public static final char DEV_CAT_ACCESS_CONTROL             = 0x0f;
    
    // 0x10 security/health/safety
    public static final char DEV_CAT_SECURITY_HEALTH_SAFETY     = 0x10;
    
    // 0x11 surveillance
    public static final char DEV_CAT_SURVEILLANCE               = 0x11;
    
    // 0x12 automotive
    public static final char DEV_CAT_AUTOMOTIVE                 = 0x12;
    
    // 0x13 pet care
    public static final char DEV_CAT_PET_CARE                   = 0x13;
    
    // 0x14 toys
    public static final char DEV_CAT_TOYS                       = 0x14;
    
    // 0x15 timekeeping
    public static final char DEV_CAT_TIME_KEEPING               = 0x15;
    
    // 0x16 holiday
    public static final char DEV_CAT_HOLIDAY                    = 0x16;
    
    // 0xff unknown
    public static final char DEV_CAT_UNKNOWN                    = 0xff;
    
    
    /**
     * Subcategory identifier definitions for controlincall devices.
     */
    public static final char DEV_SCAT_CONTROLINC_2430 = 0x00;
    public static final char DEV_SCAT_ICON_REMOTELINC_2843 = 0x05;
    public static final char DEV_SCAT_ICON_TABLETOP_2830 = 0x06;
    public static final char DEV_SCAT_SIGNALINC_2442 = 0x09;

    
    /**
     * Subcategory identifier definitions for dimmers.
     */
    public static final char DEV_SCAT_LAMPLINC_V2_2456D3 = 0x00;
    public static final char DEV_SCAT_SWITCHLINC_V2_DIMMER_2476D = 0x01;
    public static final char DEV_SCAT_INLINE_DIMMABLE = 0x02;              
    public static final char DEV_SCAT_ICON_SWITCH_DIMMER_2876D3 = 0x03;   
    public static final char DEV_SCAT_SWITCHLINK_V2_DIMMER_2476DH = 0x04;   
    public static final char DEV_SCAT_KEYPADLINC_TIMER_2484DWH8 = 0x05;    
    public static final char DEV_SCAT_LAMPLINC_2_PIN = 0x06;
    public static final char DEV_SCAT_ICON_LAMPLINC_V2_2_PIN_2456D2 = 0x07;   
    public static final char DEV_SCAT_KEYPADLINC_DIMMER_2486D = 0x09;
    public static final char DEV_SCAT_ICON_INWALL_CONTROLLER_2886D = 0x0a;         
    public static final char DEV_SCAT_KEYPADLINC_DIMMER_2486DWH8 = 0x0c; 
    public static final char DEV_SCAT_SOCKETLINC_2454D = 0x0d;  
    public static final char DEV_SCAT_ICON_SWITCHLINC_DIMMER_BELL_CANADA = 0x13; 
    public static final char DEV_SCAT_TOGGLELINC_DIMMER_2466D = 0x17;
    public static final char DEV_SCAT_COMPANION_DIMMER_2474D = 0x18;  

    
    /**
     * On/Off Switch
     * Sub categories defined for the On/Off devices.
     */
    public static final char DEV_SCAT_TIMERLINC_2456S3T = 0x07;

	public static final char DEV_SCAT_OUTLETLINC_2473 = 0x8;
    public static final char DEV_SCAT_APPLIANCELINC_2456S3 = 0x09;
    public static final char DEV_SCAT_SWITCHLINC_RELAY_2476S = 0x0a;
    public static final char DEV_SCAT_ICON_ON_OFF_SWITCH_2876S = 0x0b;
    public static final char DEV_SCAT_ICON_APPLIANCE_ADAPTER_2856S3 = 0x0c;
    public static final char DEV_SCAT_TOGGLELINC_RELAY_2466S = 0x0d;
    public static final char DEV_SCAT_SWITCHLINC_RELAY_COUNTDOWN_TIMER_2476ST = 0x0e;
    public static final char DEV_SCAT_KEYPADLINC_RELAY_2486S = 0x0f;
    public static final char DEV_SCAT_INLINE_RELAY = 0x10;
    public static final char DEV_SCAT_EZSWITCH_30 = 0x11;
    public static final char DEV_SCAT_COMPANION_SWITCH_2474S = 0x12;
    public static final char DEV_SCAT_ICON_SWITCHLINC_RELAY_BELL_CANADA = 0x13;
    
    
    
    /**
     * Insteon Network Bridge and PLM devices.
     * Sub categories defined for the bridges and PLM devices.
     */
    public static final char DEV_SCAT_POWERLINC_SERIAL_2414S      = '\u0001';
    public static final char DEV_SCAT_POWERLINK_USB_2414U         = '\u0002';
    
    public static final char DEV_SCAT_ICON_POWERLINC_SERIAL_2814S = 0x03;
    public static final char DEV_SCAT_ICON_POWERLINC_USB_2814U    = 0x04;
    public static final char DEV_SCAT_POWERLINE_MODEM             = 0x05;
    public static final char DEV_SCAT_IRLINC                      = 0x06;
    
    public static final char DEV_SCAT_POWERLINE_MODEM_USB         = 0x0b;
    public static final char DEV_SCAT_COMPACTA_EZX10RF            = 0x0d;
    public static final char DEV_SCAT_COMPACTA_EZX10IR            = 0x0f;
    

    /**
     * Climate Control 5.0 Devices
     * 5.0 Broan SMSC080/Exhaust Fan
     * 5.1 Compacta EZThermostat
     * 5.2 Broan SMSC110
     * 5.3 TotaLinc Thermostat
     * 5.4 Compacta EZThermostatX/HCS
     * 5.5 Broan Venmar/Best Rangeoods
     */
    public static final char DEV_SCAT_COMPACTA_EZRAIN_SPRINKLER_CONTROLLER     = 0x00;
    public static final char DEV_SCAT_BROAN_SMSC080_EXHAUST_FAN = 0x00;
    public static final char DEV_SCAT_COMPACTA_EZTHERM = 0x01;
    public static final char DEV_SCAT_BROAN_SMSC110_EXHAUST_FAN = 0x02;
    public static final char DEV_SCAT_TOTALINE_THERMOSTAT = 0x03;
    public static final char DEV_SCAT_COMPACTA_EZTHERMX = 0x04;
    public static final char DEV_SCAT_BROAN_VENMAR_BEST_RANGEHOODS = 0x05;
    
    
    /**
     * Pool Control 6.0 Devices
     * 6.0 Comppacta EZPool
     */
    public static final char DEV_SCAT_COMPACTA_EZPOOL = 0x00;
    public static final char DEV_SCAT_COMPACTA_EZ_POOL = 0x00;

    
    /**
     * Sensor/Actuator 7.0 Devices
     */
    public static final char DEV_SCAT_MOTION_SENSOR_2420M = 0x00;
    public static final char DEV_SCAT_COMPACTA_EZSENSE = 0x01;
    public static final char DEV_SCAT_COMPACTA_EZIO_8T = 0x02;
    public static final char DEV_SCAT_COMPACTA_EZIO = 0x03;
    public static final char DEV_SCAT_COMPACTA_EZIO_8 = 0x04;
    public static final char DEV_SCAT_COMPACTA_EZSNS_RF = 0x05;
    public static final char DEV_SCAT_COMPACTA_EZISNS_RF = 0x06;
    public static final char DEV_SCAT_COMPACTA_EZIO_6I = 0x07;
    public static final char DEV_SCAT_COMPACTA_EZIO_4O = 0x08;
    
    
    /**
     * Energy Management 9.0 Devices
     * 9.0 Compacta EZEnergy
     */
    public static final char DEV_SCAT_COMPACTA_EZENERGY = 0x00;

    
    /**
     * Generic Values
     */
    public static final char DEV_SCAT_UNKNOWN = 0xff;

    
    
 
	public static String getUDML(char devCat, char devSubCat) {
		return String.format("%d.%d", (int) devCat, (int) devSubCat);
	}

	public static String getCLType() {
		return getUDML(DEV_CAT_ZERO, DEV_SCAT_CONTROLINC_2430);
	}
	
	public static String getRLType() {
		return getUDML(DEV_CAT_CONTROLLER, DEV_SCAT_ICON_REMOTELINC_2843);
	}
	
	public static String getIRLType() {
		return getUDML(DEV_CAT_NETWORK_BRIDGE, DEV_SCAT_IRLINC);
	}
	
	public static String getNetworkBridgeType(char subType) {
		return getUDML(DEV_CAT_NETWORK_BRIDGE, subType);
	}
	
	public static String getEZSnSType() {
		return getUDML(DEV_CAT_SENSOR_ACTUATOR, DEV_SCAT_COMPACTA_EZSNS_RF);
	}
	
	public static String getEZX10Type() {
		return getUDML(DEV_CAT_NETWORK_BRIDGE, DEV_SCAT_COMPACTA_EZX10RF);
	}
    
    /**
     * Known subcategories, indexed by device category.
     */
	public static char [][] types = {
		// Controllers
		{
			DEV_SCAT_CONTROLINC_2430,
			DEV_SCAT_ICON_REMOTELINC_2843,
			DEV_SCAT_ICON_TABLETOP_2830,
			DEV_SCAT_SIGNALINC_2442,
		},
		// Dimmable lighting
		{
			DEV_SCAT_LAMPLINC_V2_2456D3,
			DEV_SCAT_SWITCHLINC_V2_DIMMER_2476D,
			DEV_SCAT_INLINE_DIMMABLE,
			DEV_SCAT_ICON_SWITCH_DIMMER_2876D3,
			DEV_SCAT_SWITCHLINK_V2_DIMMER_2476DH,
			DEV_SCAT_KEYPADLINC_TIMER_2484DWH8,
			DEV_SCAT_LAMPLINC_2_PIN,
			DEV_SCAT_ICON_LAMPLINC_V2_2_PIN_2456D2,
			DEV_SCAT_KEYPADLINC_DIMMER_2486D,
			DEV_SCAT_ICON_INWALL_CONTROLLER_2886D,
			DEV_SCAT_KEYPADLINC_DIMMER_2486DWH8,
			DEV_SCAT_SOCKETLINC_2454D,
			DEV_SCAT_ICON_SWITCHLINC_DIMMER_BELL_CANADA,
			DEV_SCAT_TOGGLELINC_DIMMER_2466D,
			DEV_SCAT_COMPANION_DIMMER_2474D,
		},
		// Switched lighting
		{},
		// Network bridges
		{},
		// Irrigation
		{
			DEV_SCAT_COMPACTA_EZRAIN_SPRINKLER_CONTROLLER,
		},
		// Climate control
		{
			DEV_SCAT_BROAN_SMSC080_EXHAUST_FAN,
			DEV_SCAT_COMPACTA_EZTHERM,
			DEV_SCAT_BROAN_SMSC110_EXHAUST_FAN,
			DEV_SCAT_TOTALINE_THERMOSTAT,
			DEV_SCAT_COMPACTA_EZTHERMX,
			DEV_SCAT_BROAN_VENMAR_BEST_RANGEHOODS,
		},
		// Pool
		{
			DEV_SCAT_COMPACTA_EZPOOL,
			DEV_SCAT_COMPACTA_EZ_POOL,
		},
		// Sensor/actuator
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		{},
		// Security
		{
			DEV_SCAT_MOTION_SENSOR_2420M,
		},
	};

	/**
	 * A table indicating compatibility among Insteon devices.
	 * Key is device type and subtype.  Value is index of group.
	 */
	static Map<Integer, Integer> compatMap = new HashMap<Integer, Integer>();
	
	static {
		// Compatibility groups: the first element of each group is the device
		// category, the remaining elements are its compatible subcategories.
		char[][] compatGroups = {
			// None
			{},
			{},
			// Light
			{
				DEV_CAT_DIM_LIGHT_CONTROL,
				DEV_SCAT_LAMPLINC_V2_2456D3,
				DEV_SCAT_INLINE_DIMMABLE,
				DEV_SCAT_LAMPLINC_2_PIN,
				DEV_SCAT_ICON_LAMPLINC_V2_2_PIN_2456D2,
				DEV_SCAT_SOCKETLINC_2454D,
				0x12,
			},
			// Switched
			{
				DEV_CAT_SWITCHED_LIGHT_CONTROL,
				DEV_SCAT_SWITCHLINC_RELAY_2476S,
				DEV_SCAT_ICON_ON_OFF_SWITCH_2876S,
				DEV_SCAT_ICON_APPLIANCE_ADAPTER_2856S3,
				DEV_SCAT_TOGGLELINC_RELAY_2466S,
				DEV_SCAT_SWITCHLINC_RELAY_COUNTDOWN_TIMER_2476ST,
				DEV_SCAT_INLINE_RELAY,
				0x00,
			},
			{},
			// Security
			{
				DEV_CAT_SECURITY_HEALTH_SAFETY,
				DEV_SCAT_MOTION_SENSOR_2420M,
			},
		};
		for(int i = 0; i < compatGroups.length; i++) {
			for (int j = 1; j < compatGroups[i].length; j++) {
				compatMap.put(toKey(compatGroups[i][0], compatGroups[i][j]), i);
			}
		}
	}
	
	private static int toKey(char type, char subtype) {
		return (type << 8) | subtype;
	}
	
	/**
	 * Check whether devices are compatible.
	 */
	public static boolean isCompatible(char devCat1, char devSCat1, char devCat2, char devSCat2) {
		int key1 = toKey(devCat1, devSCat1);
		int key2 = toKey(devCat2, devSCat2);
		if ((devCat1 == devCat2 && devSCat1 == devSCat2) ||
				(compatMap.containsKey(key1) && compatMap.containsKey(key2) &&
						compatMap.get(key1).intValue() == compatMap.get(key2).intValue())) {
			return true;
		}
		return false;
	}
	
}
