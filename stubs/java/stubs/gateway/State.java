/*
 * Part of the wallet backend stand-in (see Gateway): the state its answers are computed from.
 */
package stubs.gateway;

import java.util.HashMap;
import java.util.Map;

public class State {

    /** Uploaded files by path (files/name): the gateway serves them, beside those of stubs/data. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
}
