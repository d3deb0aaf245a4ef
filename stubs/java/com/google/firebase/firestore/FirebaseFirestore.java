// Stand-in for the Firestore database object: k provides its client.
package com.google.firebase.firestore;

import common.ClientProvider;

public final class FirebaseFirestore {
    public final ClientProvider k = new ClientProvider();
}
