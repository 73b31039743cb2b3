package com.gallara.util.deviceInfo;

/**
 * Facts about this device, provided through the object graph.
 */
public class DeviceInfoProvider {
}
