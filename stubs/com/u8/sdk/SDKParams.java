// Stand-in for the channel SDK's event parameters: the pairs in the order they were put.
package com.u8.sdk;

import java.util.LinkedHashMap;

public class SDKParams extends LinkedHashMap<String, Object> {
}
