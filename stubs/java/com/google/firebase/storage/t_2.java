// Stand-in for the Firebase storage library's task snapshot.
package com.google.firebase.storage;

public final class t_2 {
    public final long bytesTransferred;
    public final long totalBytes;

    public t_2(long bytesTransferred, long totalBytes) {
        this.bytesTransferred = bytesTransferred;
        this.totalBytes = totalBytes;
    }
}
