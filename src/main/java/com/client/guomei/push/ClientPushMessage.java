/*
 * Declares an empty public class with no fields or methods.
 */
package com.client.guomei.push;

public class ClientPushMessage{
}
