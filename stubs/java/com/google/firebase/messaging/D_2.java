// Stand-in for the library's merged callback; kind 14 reports snapshots in sync.
package com.google.firebase.messaging;

import channel.EventOutput;

public final class D_2 implements Runnable {
    public final EventOutput sink;
    public final int kind;

    public D_2(EventOutput sink, int kind) {
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public void run() {
        sink.send(null);
    }
}
