// Stand-in for the Firebase storage library's listener callback.
package com.google.firebase.storage;

public interface A_2 {
    void a(Object listener, Object snapshot);
}
