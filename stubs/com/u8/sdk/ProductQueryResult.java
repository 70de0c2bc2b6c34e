// Stand-in for the channel SDK's product query result; nothing here reads it.
package com.u8.sdk;

public class ProductQueryResult {
}
