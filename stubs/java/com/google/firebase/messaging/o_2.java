// Stand-in for the Firebase messaging library's holder of the client event encoder.
package com.google.firebase.messaging;

import common.ClientProvider;

public final class o_2 {
    public static ClientProvider a = new ClientProvider();
}
