// Stand-in for the channel SDK's single-purchase order; nothing here reads it.
package com.u8.sdk;

public class U8Order {
}
